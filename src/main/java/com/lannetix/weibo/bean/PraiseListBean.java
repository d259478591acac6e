/*
 * Holds a list-shaped response as plain data. A PraiseListBean wraps a list of DataBean entries,
 * and each entry can carry its own list of OriginalMicroBlogListBean entries. No method does more
 * than read or write one field, so there is no shared state, validation or required call order,
 * and whatever fills these objects decides every value. Fields that are never set read as 0 for
 * int, false for boolean and null for String or List, so callers need a null check before
 * iterating either list.
 */
package com.lannetix.weibo.bean;

import java.util.List;

public class PraiseListBean {

    /**
     * Null until setData is called; the getter returns the same list reference it was given, so
     * changes made through it show in this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the outer list; as a static nested class it can be created without any
     * PraiseListBean instance.
     */
    public static class DataBean {

        /**
         * Int flag fields default to 0 when never set, and the class gives no meaning to
         * particular values.
         */
        private int attentFlag;
        private int blogsId;
        private boolean boolCertifica;
        private String content;
        /**
         * Held as a long so values beyond int's range are kept whole; no conversion or formatting
         * happens here.
         */
        private long createdDate;
        private String imgUrl;
        private String nickName;
        /**
         * Nested entries for this item; null rather than empty when never set, and stored by
         * reference exactly as passed in.
         */
        private List<OriginalMicroBlogListBean> originalMicroBlogList;
        private String photoUrl;
        private int publishType;
        /**
         * Kept separate from userId; neither is filled from the other by this class.
         */
        private int publishUserId;
        private int type;
        private int userId;
        private String videoCover;
        private String videoUrl;



        public int getAttentFlag() {
            return attentFlag;
        }

        public int getBlogsId() {
            return blogsId;
        }

        public String getContent() {
            return content;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public List<OriginalMicroBlogListBean> getOriginalMicroBlogList() {
            return originalMicroBlogList;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getPublishType() {
            return publishType;
        }

        public int getPublishUserId() {
            return publishUserId;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isBoolCertifica() {
            return boolCertifica;
        }

        public void setAttentFlag(int attentFlag) {
            this.attentFlag = attentFlag;
        }

        public void setBlogsId(int blogsId) {
            this.blogsId = blogsId;
        }

        public void setBoolCertifica(boolean boolCertifica) {
            this.boolCertifica = boolCertifica;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOriginalMicroBlogList(List<OriginalMicroBlogListBean> originalMicroBlogList) {
            this.originalMicroBlogList = originalMicroBlogList;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public void setPublishUserId(int publishUserId) {
            this.publishUserId = publishUserId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Nested entry type that repeats several DataBean fields and adds delFlag, but has no id,
         * image, video or date fields of its own.
         */
        public static class OriginalMicroBlogListBean {

            private int attentFlag;
            private boolean boolCertifica;
            private String content;
            /**
             * Int flag defaulting to 0; nothing here filters or hides entries by its value.
             */
            private int delFlag;
            private String nickName;
            private String photoUrl;
            private int publishType;
            private int publishUserId;
            private int type;

            public int getAttentFlag() {
                return attentFlag;
            }

            public String getContent() {
                return content;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public int getPublishType() {
                return publishType;
            }

            public int getPublishUserId() {
                return publishUserId;
            }

            public int getType() {
                return type;
            }

            public boolean isBoolCertifica() {
                return boolCertifica;
            }

            public void setAttentFlag(int attentFlag) {
                this.attentFlag = attentFlag;
            }

            public void setBoolCertifica(boolean boolCertifica) {
                this.boolCertifica = boolCertifica;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public void setPublishType(int publishType) {
                this.publishType = publishType;
            }

            public void setPublishUserId(int publishUserId) {
                this.publishUserId = publishUserId;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
