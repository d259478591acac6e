/*
 * One comment: its text and the CommentUser who wrote it, both read-only.
 */
package com.lannetix.bean;

/**
 * 一条评论：内容和评论人
 */
public class CommentData {
    private String content;
    private CommentUser user;

    public String getContent() {
        return content;
    }

    public CommentUser getUser() {
        return user;
    }
}
