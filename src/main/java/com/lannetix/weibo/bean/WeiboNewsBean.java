/*
 * Holds four int counters, each read and written through one accessor with no checks, so each
 * reads 0 until set. No accessor adds them up or changes one when another is set.
 */
package com.lannetix.weibo.bean;

public class WeiboNewsBean {
    private int remindNum;
    private int thumbUpNum;
    private int commentNum;
    private int attentNum;

    public int getAttentNum() {
        return attentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getRemindNum() {
        return remindNum;
    }

    public int getThumbUpNum() {
        return thumbUpNum;
    }

    public void setAttentNum(int attentNum) {
        this.attentNum = attentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setRemindNum(int remindNum) {
        this.remindNum = remindNum;
    }

    public void setThumbUpNum(int thumbUpNum) {
        this.thumbUpNum = thumbUpNum;
    }
}
