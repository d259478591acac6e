/*
 * Holds a paged notice response: an int status and a msg string wrap a DataBean. The DataBean's
 * counters describe one page, and its content list carries one ContentBean per notice. The classes
 * only store what they are given. They do no parsing, validation or paging arithmetic, so nothing
 * ties totalPage to totalCount and pageSize. Callers read status and msg first and then walk
 * data.getContent(). Any field never set stays null for objects or 0 for ints.
 */
package com.hyphenate.chatuidemo.domain;

import java.util.List;

public class MessageNotify {

    /**
     * Null until setData is called; getData returns it as it is, so callers check for null before
     * reading page info.
     */
    private DataBean data;
    private String msg;
    /**
     * Plain int; it reads 0 when never set, the Java default.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A new DataBean has every counter at 0 and content null, so callers must handle both an empty
     * page and a missing list.
     */
    public static class DataBean {
        /**
         * content : []
         * currentPage : 0
         * nextPage : 0
         * pageSize : 0
         * prePage : 0
         * totalCount : 0
         * totalPage : 0
         */

        private int currentPage;
        /**
         * nextPage and prePage are stored page numbers, not values worked out from currentPage.
         * For example, currentPage 2 with nextPage 0 is kept exactly as set.
         */
        private int nextPage;
        private int pageSize;
        private int prePage;
        /**
         * totalCount counts items across all pages, while pageSize bounds one page; neither is
         * checked against content.size().
         */
        private int totalCount;
        private int totalPage;
        /**
         * The setter stores and the getter returns this same list reference, so a change made
         * through either one shows in both.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPrePage() {
            return prePage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One notice row. The fields keep whatever was set, and toString lists all sixteen of
         * them.
         */
        public static class ContentBean {

            /**
             * Typed as Object, so it keeps whatever value type was assigned; check the runtime
             * type before casting.
             */
            private Object comment;
            /**
             * Creation time is kept as the raw string; no date parsing happens here.
             */
            private String createtime;
            /**
             * Spelled desription in the field, getter and setter alike, so any name-based mapping
             * must use that exact spelling.
             */
            private String desription;
            private int id;
            private String imgurl;
            private int joinUser;
            private String linkUrl;
            private String nickname;
            private String objectid;
            /**
             * Also an Object, unlike imgurl, which is a String.
             */
            private Object picUrl;
            private int status;
            /**
             * sysnoticId and id are separate ints, and each is 0 when unset.
             */
            private int sysnoticId;
            /**
             * type is a free string; no set of allowed values is enforced here.
             */
            private String type;
            private int userid;
            private String videoId;
            private String schoolUrl;

            public Object getComment() {
                return comment;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getDesription() {
                return desription;
            }

            public int getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getJoinUser() {
                return joinUser;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getObjectid() {
                return objectid;
            }

            public Object getPicUrl() {
                return picUrl;
            }

            public String getSchoolUrl() {
                return schoolUrl;
            }

            public int getStatus() {
                return status;
            }

            public int getSysnoticId() {
                return sysnoticId;
            }

            public String getType() {
                return type;
            }

            public int getUserid() {
                return userid;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setComment(Object comment) {
                this.comment = comment;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setDesription(String desription) {
                this.desription = desription;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setJoinUser(int joinUser) {
                this.joinUser = joinUser;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setObjectid(String objectid) {
                this.objectid = objectid;
            }

            public void setPicUrl(Object picUrl) {
                this.picUrl = picUrl;
            }

            public void setSchoolUrl(String schoolUrl) {
                this.schoolUrl = schoolUrl;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSysnoticId(int sysnoticId) {
                this.sysnoticId = sysnoticId;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            @Override
            public String toString() {
                // linkUrl is printed last even though it is declared earlier. String fields are
                // shown in quotes, while comment and picUrl use their own toString and print null
                // when unset.
                return "ContentBean{" +
                        "comment=" + comment +
                        ", createtime='" + createtime + '\'' +
                        ", desription='" + desription + '\'' +
                        ", id=" + id +
                        ", imgurl='" + imgurl + '\'' +
                        ", joinUser=" + joinUser +
                        ", nickname='" + nickname + '\'' +
                        ", objectid='" + objectid + '\'' +
                        ", picUrl=" + picUrl +
                        ", status=" + status +
                        ", sysnoticId=" + sysnoticId +
                        ", type='" + type + '\'' +
                        ", userid=" + userid +
                        ", videoId='" + videoId + '\'' +
                        ", schoolUrl='" + schoolUrl + '\'' +
                        ", linkUrl='" + linkUrl + '\'' +
                        '}';
            }
        }
    }
}
