/*
 * Holds the detailed view of one response: the reply's own fields, the source it points to, a root
 * comment with its own author and time, and two lists of reply records. Unlike the sibling
 * entities, it has no Parcel methods and does not implement Parcelable. All members are plain
 * accessors with no checks, and the nested bean classes describe entries that such lists can hold.
 */
package com.lannetix.message.entity;

import java.util.List;

public class MsgResDetail {
    private int commentId;
    private String content;
    private String htmlUrl;
    private String imgUrl;
    private String nickName;
    private String picUrl;
    /**
     * Spelled rid here, while MessageResponse spells it rId; the accessors here are getRid and
     * setRid.
     */
    private int rid;
    /**
     * The root fields describe a second comment, separate from the reply's own fields.
     * rootCommentId and rootUserId are longs, while commentId and userId are ints, so copying a
     * root id into a reply field needs a narrowing cast.
     */
    private long rootCommentId;
    private String rootContent;
    private String rootNickName;
    private String rootPicUrl;
    private long rootTime;
    private long rootUserId;
    private String sourceContent;
    private int sourceFlag;
    private int sourceId;
    private long time;
    private String title;
    private int userId;
    /**
     * Both lists stay null until their setters run, because no constructor or initializer creates
     * them; check for null before iterating.
     */
    private List<SchoolReplyListBean> schoolReplyList;
    /**
     * The element type is SchoolReplyListBean, the same as schoolReplyList, so each entry exposes
     * only the SchoolReplyListBean fields.
     */
    private List<SchoolReplyListBean> videoReplyList;

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getRid() {
        return rid;
    }

    public long getRootCommentId() {
        return rootCommentId;
    }

    public String getRootContent() {
        return rootContent;
    }

    public String getRootNickName() {
        return rootNickName;
    }

    public String getRootPicUrl() {
        return rootPicUrl;
    }

    public long getRootTime() {
        return rootTime;
    }

    public long getRootUserId() {
        return rootUserId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it affect this object.
     */
    public List<SchoolReplyListBean> getSchoolReplyList() {
        return schoolReplyList;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public int getSourceFlag() {
        return sourceFlag;
    }

    public int getSourceId() {
        return sourceId;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the stored list itself, as the school list getter does, so the caller and this
     * object share one list.
     */
    public List<SchoolReplyListBean> getVideoReplyList() {
        return videoReplyList;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRootCommentId(long rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    public void setRootContent(String rootContent) {
        this.rootContent = rootContent;
    }

    public void setRootNickName(String rootNickName) {
        this.rootNickName = rootNickName;
    }

    public void setRootPicUrl(String rootPicUrl) {
        this.rootPicUrl = rootPicUrl;
    }

    public void setRootTime(long rootTime) {
        this.rootTime = rootTime;
    }

    public void setRootUserId(long rootUserId) {
        this.rootUserId = rootUserId;
    }

    /**
     * Stores the reference as given, without copying it, so later changes to the caller's list
     * show through the getter.
     */
    public void setSchoolReplyList(List<SchoolReplyListBean> schoolReplyList) {
        this.schoolReplyList = schoolReplyList;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoReplyList(List<SchoolReplyListBean> videoReplyList) {
        this.videoReplyList = videoReplyList;
    }

    /**
     * A flat reply record. It holds the writer (userId, userNickname, userIsOfficial), the user
     * being answered (replyUserId, replyNickname, replyUserIsOfficial), the text, and scid.
     */
    public static class SchoolReplyListBean {

        private String content;
        /**
         * The boolean field is named isMyself, so its getter is isIsMyself and its setter is
         * setIsMyself; renaming any of the three changes the bean property those accessors form.
         */
        private boolean isMyself;
        private String replyNickname;
        private int replyUserId;
        private boolean replyUserIsOfficial;
        private int scid;
        private int userId;
        private boolean userIsOfficial;
        private String userNickname;

        public String getContent() {
            return content;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public int getScid() {
            return scid;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public boolean isIsMyself() {
            return isMyself;
        }

        public boolean isReplyUserIsOfficial() {
            return replyUserIsOfficial;
        }

        public boolean isUserIsOfficial() {
            return userIsOfficial;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsMyself(boolean isMyself) {
            this.isMyself = isMyself;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public void setReplyUserId(int replyUserId) {
            this.replyUserId = replyUserId;
        }

        public void setReplyUserIsOfficial(boolean replyUserIsOfficial) {
            this.replyUserIsOfficial = replyUserIsOfficial;
        }

        public void setScid(int scid) {
            this.scid = scid;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserIsOfficial(boolean userIsOfficial) {
            this.userIsOfficial = userIsOfficial;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }
    }

    /**
     * A fuller reply record than SchoolReplyListBean. It adds createTime and createTimeStr as
     * text, topTime, userPicUrl, and a nested replyList of ReplyListBean entries.
     */
    public static class VideoReplyListBean {

        private String content;
        private String createTime;
        private String createTimeStr;
        private boolean isMyself;
        /**
         * Null until setReplyList runs; nothing here creates an empty list.
         */
        private List<ReplyListBean> replyList;
        private String replyNickname;
        private int replyUserId;
        private boolean replyUserIsOfficial;
        private int scid;
        private String topTime;
        private int userId;
        private boolean userIsOfficial;
        private String userNickname;
        private String userPicUrl;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public int getScid() {
            return scid;
        }

        public String getTopTime() {
            return topTime;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getUserPicUrl() {
            return userPicUrl;
        }

        public boolean isIsMyself() {
            return isMyself;
        }

        public boolean isReplyUserIsOfficial() {
            return replyUserIsOfficial;
        }

        public boolean isUserIsOfficial() {
            return userIsOfficial;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        /**
         * The parameter is named myself, unlike the other setters, and the assignment still
         * targets the isMyself field because the two names differ.
         */
        public void setIsMyself(boolean myself) {
            isMyself = myself;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public void setReplyUserId(int replyUserId) {
            this.replyUserId = replyUserId;
        }

        public void setReplyUserIsOfficial(boolean replyUserIsOfficial) {
            this.replyUserIsOfficial = replyUserIsOfficial;
        }

        public void setScid(int scid) {
            this.scid = scid;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserIsOfficial(boolean userIsOfficial) {
            this.userIsOfficial = userIsOfficial;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public void setUserPicUrl(String userPicUrl) {
            this.userPicUrl = userPicUrl;
        }

        /**
         * Declares no fields or methods, so an instance carries no data of its own.
         */
        public static class ReplyListBean {

        }
    }
}
