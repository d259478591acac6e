/*
 * Holds one comment on a post together with the replies under it. CommentBean carries the
 * comment's author, text, time, like count and several int flags. ReplyCommentListBean describes
 * each reply, with its own id, user and nickname stored beside fid, fuserId and fnickName. Every
 * accessor only reads or writes its field, with no checks.
 */
package com.lannetix.weibo.bean;

import java.util.List;

/**
 * 微博评论，replyCommentList 为楼中回复
 */
public class CommentBean {

    private int id;
    private int userId;
    private String nickName;
    private String photoUrl;
    private String content;
    /**
     * Stored as a long, whereas drafts keep their creation time as a String.
     */
    private long createTime;
    /**
     * Like count; as an int it reads 0 when never set.
     */
    private int likeNo;
    private int thumbUpFlag;
    private int fuserId;
    private boolean author;
    private int flag;
    /**
     * Stays null until set, so callers check it before iterating.
     */
    private List<ReplyCommentListBean> replyCommentList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeNo() {
        return likeNo;
    }

    public void setLikeNo(int likeNo) {
        this.likeNo = likeNo;
    }

    public int getThumbUpFlag() {
        return thumbUpFlag;
    }

    public void setThumbUpFlag(int thumbUpFlag) {
        this.thumbUpFlag = thumbUpFlag;
    }

    public int getFuserId() {
        return fuserId;
    }

    public void setFuserId(int fuserId) {
        this.fuserId = fuserId;
    }

    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<ReplyCommentListBean> getReplyCommentList() {
        return replyCommentList;
    }

    public void setReplyCommentList(List<ReplyCommentListBean> replyCommentList) {
        this.replyCommentList = replyCommentList;
    }

    /**
     * One reply in the thread; its id, userId and nickName sit next to fid, fuserId and fnickName,
     * all passed through unchanged.
     */
    public static class ReplyCommentListBean {

        private int id;
        private int userId;
        private String nickName;
        private int fid;
        private int fuserId;
        private String fnickName;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public int getFuserId() {
            return fuserId;
        }

        public void setFuserId(int fuserId) {
            this.fuserId = fuserId;
        }

        public String getFnickName() {
            return fnickName;
        }

        public void setFnickName(String fnickName) {
            this.fnickName = fnickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
