/*
 * One class serves two shapes. A single post lives in the top-level fields from sId to
 * shareSourceurl. The old reply lives in status, msg and data, with its list of ContentEntity
 * posts. The two post forms differ: the top-level createTime is a long while ContentEntity keeps
 * it as a String, and only the top-level form has the share fields. Every field has a getter and
 * setter, so a caller can also build or convert a post in code.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 个人秀场：朋友圈个人页的一条动态（createTime 为毫秒），
 * 旧版个人秀场接口的返回 {status, msg, data:{content:[...]}}
 */
public class ShowPersonal {
    private int status;
    private String msg;
    /**
     * Used only by the old reply shape. This class never copies between it and the post fields.
     */
    private DataEntity data;
    private int sId;
    private int userId;
    private String content;
    private String imgUrl;
    private String videoUrl;
    /**
     * A long, because a millisecond count such as 1,500,000,000,000 exceeds the int maximum of
     * 2,147,483,647.
     */
    private long createTime;
    private int shareFlag;
    private int sourceType;
    /**
     * A long, unlike the int sId, so a shared item's id can exceed the int range.
     */
    private long shareSourceid;
    private String shareSourcetitle;
    private String shareSourcedescribe;
    private String shareSourceurl;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * The accessors are getsId and setsId here but getSId and setSId in ContentEntity, so code
     * handling both forms needs the matching name for each.
     */
    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getShareSourceid() {
        return shareSourceid;
    }

    public void setShareSourceid(long shareSourceid) {
        this.shareSourceid = shareSourceid;
    }

    public String getShareSourcetitle() {
        return shareSourcetitle;
    }

    public void setShareSourcetitle(String shareSourcetitle) {
        this.shareSourcetitle = shareSourcetitle;
    }

    public String getShareSourcedescribe() {
        return shareSourcedescribe;
    }

    public void setShareSourcedescribe(String shareSourcedescribe) {
        this.shareSourcedescribe = shareSourcedescribe;
    }

    public String getShareSourceurl() {
        return shareSourceurl;
    }

    public void setShareSourceurl(String shareSourceurl) {
        this.shareSourceurl = shareSourceurl;
    }

    /**
     * The old reply's post list. Its posts lack the share fields and carry createTime as text.
     */
    public static class DataEntity {
        private List<ContentEntity> content;

        public List<ContentEntity> getContent() {
            return content;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        /**
         * One post in the old reply, with id, owner, text and media links.
         */
        public static class ContentEntity {
            private int sId;
            private int userId;
            private String content;
            private String imgUrl;
            private String videoUrl;
            /**
             * A String here, so moving a post from this form to the top-level form requires
             * parsing it into the long milliseconds.
             */
            private String createTime;

            public int getSId() {
                return sId;
            }

            public void setSId(int sId) {
                this.sId = sId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
