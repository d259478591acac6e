package com.lannetix.bean;

/**
 * 我的秀场信息的发布人（字段同 entivity.ShowUser）
 */
public class MyShouUser extends com.lannetix.entivity.ShowUser {
}
