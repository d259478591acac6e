package com.lannetix.bean;

/**
 * 评论人信息（字段同 entivity.CommentUser）
 */
public class CommentUser extends com.lannetix.entivity.CommentUser {
}
