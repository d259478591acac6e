package com.lannetix.bean;

/**
 * 我的秀场信息的一张图片（字段同 entivity.ShowPic）
 */
public class MyShouPic extends com.lannetix.entivity.ShowPic {
}
