/*
 * Holds a list of saved drafts. Each DataBean is one draft with its publish type, text, image and
 * video references, an optional topic and the users it mentions. Each RemindListBean pairs a
 * mentioned user's id with a nickname. Fields have only plain getters and setters, and every list
 * and string stays null until set.
 */
package com.lannetix.weibo.bean;

import java.util.List;

/**
 * 草稿箱列表
 */
public class DraftsBean {

    /**
     * Null until set, so readers check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Identifies the draft; DraftsObject wraps a DataBean together with a checked state for
         * the draft box list.
         */
        private int draftId;
        /**
         * An int code for the kind of post; this class gives its values no meaning.
         */
        private int publishType;
        private String content;
        /**
         * The image reference is kept as a single String.
         */
        private String imgUrl;
        private String videoUrl;
        /**
         * The video and its cover are kept as separate strings.
         */
        private String videoCover;
        /**
         * Topic id and title are stored together; the title is not looked up from the id.
         */
        private int topicId;
        private String topicTitle;
        /**
         * Kept as a String, unlike the long creation times in the comment beans.
         */
        private String createTime;
        /**
         * Users mentioned in the draft; null until set.
         */
        private List<RemindListBean> remindList;

        public int getDraftId() {
            return draftId;
        }

        public void setDraftId(int draftId) {
            this.draftId = draftId;
        }

        public int getPublishType() {
            return publishType;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<RemindListBean> getRemindList() {
            return remindList;
        }

        public void setRemindList(List<RemindListBean> remindList) {
            this.remindList = remindList;
        }

        /**
         * One mentioned user: an id plus the nickname to show.
         */
        public static class RemindListBean {

            private int beRemindUserId;
            private String beNickName;

            public int getBeRemindUserId() {
                return beRemindUserId;
            }

            public void setBeRemindUserId(int beRemindUserId) {
                this.beRemindUserId = beRemindUserId;
            }

            public String getBeNickName() {
                return beNickName;
            }

            public void setBeNickName(String beNickName) {
                this.beNickName = beNickName;
            }
        }
    }
}
