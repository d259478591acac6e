/*
 * Wraps a list of video records, each with text fields for its name, introduction and image and
 * video addresses, a set of int and Object counters, and review and edit details. Like the other
 * holders here it has no logic: every accessor reads or writes one field directly, int fields
 * default to 0 and String and Object fields to null. Reaching a video goes from getData to one
 * DataBean.
 */
package com.lannetix.entity;

import java.util.List;

public class DanceVideoByDanceId {

    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One video record; static nested, so instances need no outer object.
     */
    public static class DataBean {
        /**
         * Fields typed Object, such as collectionNo, commentNo, praiseNo and isTop, accept any
         * value and can be null; callers must test the runtime type before treating them as
         * numbers or flags, unlike the int counters beside them.
         */
        private Object collectionNo;
        private Object commentNo;
        private int createManagerId;
        /**
         * The three times use three types: createTime is a String, editTime an Object and
         * examineTime a long, so each needs its own handling, and an unset examineTime reads as 0
         * while the other two read as null.
         */
        private String createTime;
        /**
         * danceId is an Object even though musicId, tabId and vId are ints, so a missing danceId
         * is null while a missing int id is 0.
         */
        private Object danceId;
        private int delFlag;
        private int downloadNo;
        private Object editManagerId;
        private Object editTime;
        private int examineManagerId;
        private long examineTime;
        private String imgUrl;
        private String introduction;
        /**
         * isSmallapp is an int rather than a boolean, so any value may be stored; nothing here
         * limits it to 0 and 1.
         */
        private int isSmallapp;
        private Object isTop;
        private Object masterImgUrl;
        private Object masterName;
        private int musicId;
        private String name;
        /**
         * playNo and realPlayNo are two separate counters; neither is derived from the other and
         * each changes only through its own setter.
         */
        private int playNo;
        private Object praiseNo;
        private int realPlayNo;
        /**
         * seachKeyword and source are Objects and may hold any type or null.
         */
        private Object seachKeyword;
        private int shareNo;
        private Object source;
        /**
         * status is a plain int with no range check; 0 is also its value when never set.
         */
        private int status;
        private int tabId;
        private Object topTime;
        private int vId;
        /**
         * Stored as given; no URL parsing or validation happens in this class.
         */
        private String videoUrl;

        public Object getCollectionNo() {
            return collectionNo;
        }

        public void setCollectionNo(Object collectionNo) {
            this.collectionNo = collectionNo;
        }

        public Object getCommentNo() {
            return commentNo;
        }

        public void setCommentNo(Object commentNo) {
            this.commentNo = commentNo;
        }

        public int getCreateManagerId() {
            return createManagerId;
        }

        public void setCreateManagerId(int createManagerId) {
            this.createManagerId = createManagerId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getDanceId() {
            return danceId;
        }

        public void setDanceId(Object danceId) {
            this.danceId = danceId;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public int getDownloadNo() {
            return downloadNo;
        }

        public void setDownloadNo(int downloadNo) {
            this.downloadNo = downloadNo;
        }

        public Object getEditManagerId() {
            return editManagerId;
        }

        public void setEditManagerId(Object editManagerId) {
            this.editManagerId = editManagerId;
        }

        public Object getEditTime() {
            return editTime;
        }

        public void setEditTime(Object editTime) {
            this.editTime = editTime;
        }

        public int getExamineManagerId() {
            return examineManagerId;
        }

        public void setExamineManagerId(int examineManagerId) {
            this.examineManagerId = examineManagerId;
        }

        public long getExamineTime() {
            return examineTime;
        }

        public void setExamineTime(long examineTime) {
            this.examineTime = examineTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getIsSmallapp() {
            return isSmallapp;
        }

        public void setIsSmallapp(int isSmallapp) {
            this.isSmallapp = isSmallapp;
        }

        public Object getIsTop() {
            return isTop;
        }

        public void setIsTop(Object isTop) {
            this.isTop = isTop;
        }

        public Object getMasterImgUrl() {
            return masterImgUrl;
        }

        public void setMasterImgUrl(Object masterImgUrl) {
            this.masterImgUrl = masterImgUrl;
        }

        public Object getMasterName() {
            return masterName;
        }

        public void setMasterName(Object masterName) {
            this.masterName = masterName;
        }

        public int getMusicId() {
            return musicId;
        }

        public void setMusicId(int musicId) {
            this.musicId = musicId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPlayNo() {
            return playNo;
        }

        public void setPlayNo(int playNo) {
            this.playNo = playNo;
        }

        public Object getPraiseNo() {
            return praiseNo;
        }

        public void setPraiseNo(Object praiseNo) {
            this.praiseNo = praiseNo;
        }

        public int getRealPlayNo() {
            return realPlayNo;
        }

        public void setRealPlayNo(int realPlayNo) {
            this.realPlayNo = realPlayNo;
        }

        public Object getSeachKeyword() {
            return seachKeyword;
        }

        public void setSeachKeyword(Object seachKeyword) {
            this.seachKeyword = seachKeyword;
        }

        public int getShareNo() {
            return shareNo;
        }

        public void setShareNo(int shareNo) {
            this.shareNo = shareNo;
        }

        public Object getSource() {
            return source;
        }

        public void setSource(Object source) {
            this.source = source;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public Object getTopTime() {
            return topTime;
        }

        public void setTopTime(Object topTime) {
            this.topTime = topTime;
        }

        public int getVId() {
            return vId;
        }

        public void setVId(int vId) {
            this.vId = vId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
