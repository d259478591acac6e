/*
 * Holds two lists of plain data records, one list per nested record type, with a public getter and
 * setter for every field and no other logic. The outer class only stores the two list references;
 * the records themselves are static nested classes, so they can be created without an outer
 * instance. A post record can carry its own lists of two smaller record types and a single nested
 * record of its own type, giving a tree of arbitrary depth. No method validates, copies or derives
 * values: each setter stores exactly what it is given, and each getter returns that same value or
 * reference.
 */
package com.lannetix.weibo.bean;

import java.util.List;

/**
 * Root container whose only state is the two list references; both start as null until their
 * setters run, so callers must null-check before iterating.
 */
public class WeiboTopicBean {

    /**
     * Stored by reference, so changes made to the list after setMicroblogList, or through the list
     * returned by getMicroblogList, are seen by every holder of this bean.
     */
    private List<MicroblogListBean> microblogList;
    /**
     * Independent of microblogList: the two lists are set and read separately, and no code here
     * keeps their sizes or contents in step.
     */
    private List<PicTopHeadBean> picTopHead;

    /**
     * Returns the stored reference itself, not a copy, and yields null when the setter has never
     * been called or was given null.
     */
    public List<MicroblogListBean> getMicroblogList() {
        return microblogList;
    }

    public List<PicTopHeadBean> getPicTopHead() {
        return picTopHead;
    }

    /**
     * Accepts null or an empty list without complaint; the bean does not tell the two apart, so
     * readers that need "no entries" must handle both.
     */
    public void setMicroblogList(List<MicroblogListBean> microblogList) {
        this.microblogList = microblogList;
    }

    public void setPicTopHead(List<PicTopHeadBean> picTopHead) {
        this.picTopHead = picTopHead;
    }

    /**
     * Flat record of scalar and string fields with no nested collections; every int and long field
     * defaults to 0 and every String to null, so an unset value cannot be told apart from a stored
     * 0.
     */
    public static class PicTopHeadBean {

        /**
         * The field names are kept exactly as declared, because getter and setter names follow the
         * JavaBeans pattern and any tool that maps properties by that convention depends on the
         * spelling.
         */
        private int createMamagerId;
        private String createName;
        private int editMamagerId;
        /**
         * Both time fields are long, while the id and count fields beside them are int; keep that
         * split when adding fields that hold values too large for int.
         */
        private long editTime;
        private long publicTime;
        /**
         * states and status are two separate int fields with their own accessors; setting one
         * never changes the other.
         */
        private int states;
        private int status;
        private int topicId;
        private String topicImg;
        private int topicImgNum;
        private int topicNum;
        private int topicPartakeNum;
        private String topicPreview;
        private String topicTitle;
        /**
         * Declared last but read and written like the other strings; it is unrelated to the
         * content field of the post and comment records.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public int getCreateMamagerId() {
            return createMamagerId;
        }

        public String getCreateName() {
            return createName;
        }

        public int getEditMamagerId() {
            return editMamagerId;
        }

        public long getEditTime() {
            return editTime;
        }

        public long getPublicTime() {
            return publicTime;
        }

        public int getStates() {
            return states;
        }

        public int getStatus() {
            return status;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopicImg() {
            return topicImg;
        }

        public int getTopicImgNum() {
            return topicImgNum;
        }

        public int getTopicNum() {
            return topicNum;
        }

        public int getTopicPartakeNum() {
            return topicPartakeNum;
        }

        public String getTopicPreview() {
            return topicPreview;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateMamagerId(int createMamagerId) {
            this.createMamagerId = createMamagerId;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setEditMamagerId(int editMamagerId) {
            this.editMamagerId = editMamagerId;
        }

        public void setEditTime(long editTime) {
            this.editTime = editTime;
        }

        public void setPublicTime(long publicTime) {
            this.publicTime = publicTime;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setTopicImg(String topicImg) {
            this.topicImg = topicImg;
        }

        public void setTopicImgNum(int topicImgNum) {
            this.topicImgNum = topicImgNum;
        }

        public void setTopicNum(int topicNum) {
            this.topicNum = topicNum;
        }

        public void setTopicPartakeNum(int topicPartakeNum) {
            this.topicPartakeNum = topicPartakeNum;
        }

        public void setTopicPreview(String topicPreview) {
            this.topicPreview = topicPreview;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }
    }

    /**
     * Record that may hold other records: two lists of the smaller nested types plus one nested
     * instance of its own class, alongside many scalar fields.
     */
    public static class MicroblogListBean {

        private String address;
        private int attentionFlag;
        private int beBlogsId;
        private int blogsId;
        private String blogsStampId;
        /**
         * Only boolean field in the class, so its getter follows the JavaBeans "is" form
         * (isBoolCertifica) rather than "get"; it defaults to false.
         */
        private boolean boolCertifica;
        private int collectionFlag;
        private int collectionNo;
        private int commentNo;
        private String content;
        /**
         * The three time fields (createTime, hotTime, topTime) are long, and every other numeric
         * field is int, so counts above Integer.MAX_VALUE cannot be stored here.
         */
        private long createTime;
        private int delFlag;
        private int forwardNo;
        private String headArticle;
        private String headCover;
        private String headLead;
        private String headTitle;
        private int hot;
        private long hotTime;
        private int hotType;
        private int id;
        private String imgUrl;
        private int interestedNo;
        /**
         * Latitude and longitude are kept as strings and never parsed in this class, so a caller
         * that needs numbers must convert them itself and handle malformed text.
         */
        private String latitude;
        private int likeNo;
        private String longitude;
        private String nickName;
        private int officialFlag;
        private String picUrl;
        private String position;
        private int publishType;
        private int readNo;
        private int recommend;
        private String remarkName;
        private String remarks;
        private int reportNo;
        private int shareNo;
        private int status;
        private int thumbUpFlag;
        private int top;
        private long topTime;
        private int type;
        private int userFansNum;
        private int userId;
        private int userMicroBlogNum;
        private String videoCover;
        private String videoUrl;
        /**
         * Both lists default to null rather than to empty lists, and nothing here creates them on
         * demand.
         */
        private List<RemindListBean> remindList;
        private List<MicroblogCommentListBean> microblogCommentList;
        /**
         * Same type as the enclosing class, so an instance can hold another instance, which can
         * hold a third, with no depth limit; code walking this chain must stop on null, which is
         * the default value.
         */
        private MicroblogListBean microblogMasterBlogsEntity;

        public String getAddress() {
            return address;
        }

        public int getAttentionFlag() {
            return attentionFlag;
        }

        public int getBeBlogsId() {
            return beBlogsId;
        }

        public int getBlogsId() {
            return blogsId;
        }

        public String getBlogsStampId() {
            return blogsStampId;
        }

        public int getCollectionFlag() {
            return collectionFlag;
        }

        public int getCollectionNo() {
            return collectionNo;
        }

        public int getCommentNo() {
            return commentNo;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public int getForwardNo() {
            return forwardNo;
        }

        public String getHeadArticle() {
            return headArticle;
        }

        public String getHeadCover() {
            return headCover;
        }

        public String getHeadLead() {
            return headLead;
        }

        public String getHeadTitle() {
            return headTitle;
        }

        public int getHot() {
            return hot;
        }

        public long getHotTime() {
            return hotTime;
        }

        public int getHotType() {
            return hotType;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getInterestedNo() {
            return interestedNo;
        }

        public String getLatitude() {
            return latitude;
        }

        public int getLikeNo() {
            return likeNo;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOfficialFlag() {
            return officialFlag;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPosition() {
            return position;
        }

        public int getPublishType() {
            return publishType;
        }

        public int getReadNo() {
            return readNo;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getReportNo() {
            return reportNo;
        }

        public int getShareNo() {
            return shareNo;
        }

        public int getStatus() {
            return status;
        }

        public int getThumbUpFlag() {
            return thumbUpFlag;
        }

        public int getTop() {
            return top;
        }

        public long getTopTime() {
            return topTime;
        }

        public int getType() {
            return type;
        }

        public int getUserFansNum() {
            return userFansNum;
        }

        public int getUserId() {
            return userId;
        }

        public int getUserMicroBlogNum() {
            return userMicroBlogNum;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Returns the live list, so adding or removing entries through it changes this record's
         * contents directly.
         */
        public List<RemindListBean> getRemindList() {
            return remindList;
        }

        public List<MicroblogCommentListBean> getMicroblogCommentList() {
            return microblogCommentList;
        }

        /**
         * Yields null unless setMicroblogMasterBlogsEntity was called with a record; the returned
         * record has its own copy of every field and may differ from this one in any of them.
         */
        public MicroblogListBean getMicroblogMasterBlogsEntity() {
            return microblogMasterBlogsEntity;
        }

        /**
         * Property name for JavaBeans tools is boolCertifica, derived from this "is" getter paired
         * with setBoolCertifica.
         */
        public boolean isBoolCertifica() {
            return boolCertifica;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAttentionFlag(int attentionFlag) {
            this.attentionFlag = attentionFlag;
        }

        public void setBeBlogsId(int beBlogsId) {
            this.beBlogsId = beBlogsId;
        }

        public void setBlogsId(int blogsId) {
            this.blogsId = blogsId;
        }

        public void setBlogsStampId(String blogsStampId) {
            this.blogsStampId = blogsStampId;
        }

        /**
         * Plain assignment of a primitive, so there is no null case; false is both the default and
         * a value that can be stored explicitly.
         */
        public void setBoolCertifica(boolean boolCertifica) {
            this.boolCertifica = boolCertifica;
        }

        public void setCollectionFlag(int collectionFlag) {
            this.collectionFlag = collectionFlag;
        }

        public void setCollectionNo(int collectionNo) {
            this.collectionNo = collectionNo;
        }

        public void setCommentNo(int commentNo) {
            this.commentNo = commentNo;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setForwardNo(int forwardNo) {
            this.forwardNo = forwardNo;
        }

        public void setHeadArticle(String headArticle) {
            this.headArticle = headArticle;
        }

        public void setHeadCover(String headCover) {
            this.headCover = headCover;
        }

        public void setHeadLead(String headLead) {
            this.headLead = headLead;
        }

        public void setHeadTitle(String headTitle) {
            this.headTitle = headTitle;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setHotTime(long hotTime) {
            this.hotTime = hotTime;
        }

        public void setHotType(int hotType) {
            this.hotType = hotType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setInterestedNo(int interestedNo) {
            this.interestedNo = interestedNo;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLikeNo(int likeNo) {
            this.likeNo = likeNo;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOfficialFlag(int officialFlag) {
            this.officialFlag = officialFlag;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public void setReadNo(int readNo) {
            this.readNo = readNo;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setReportNo(int reportNo) {
            this.reportNo = reportNo;
        }

        public void setShareNo(int shareNo) {
            this.shareNo = shareNo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThumbUpFlag(int thumbUpFlag) {
            this.thumbUpFlag = thumbUpFlag;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setTopTime(long topTime) {
            this.topTime = topTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserFansNum(int userFansNum) {
            this.userFansNum = userFansNum;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserMicroBlogNum(int userMicroBlogNum) {
            this.userMicroBlogNum = userMicroBlogNum;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Stores the caller's list reference without copying, so the caller and this record share
         * one list from here on.
         */
        public void setRemindList(List<RemindListBean> remindList) {
            this.remindList = remindList;
        }

        public void setMicroblogCommentList(List<MicroblogCommentListBean> microblogCommentList) {
            this.microblogCommentList = microblogCommentList;
        }

        /**
         * Passing this same record would make the chain point back to itself, and nothing here
         * prevents it, so recursive walks over this field need their own guard.
         */
        public void setMicroblogMasterBlogsEntity(MicroblogListBean microblogMasterBlogsEntity) {
            this.microblogMasterBlogsEntity = microblogMasterBlogsEntity;
        }

        /**
         * Small flat record held in the enclosing record's remindList; its fields are set one by
         * one, with no constructor beyond the default.
         */
        public static class RemindListBean {

            /**
             * Two separate user id fields, beRemindUserId and userId, are held here; no method
             * relates them, so callers decide what each one carries.
             */
            private int beRemindUserId;
            /**
             * Named blogsId here but blogId in the comment record; no code in these classes ties
             * either one to the enclosing record's id fields.
             */
            private int blogsId;
            private long createTime;
            private int id;
            private String nickName;
            private int status;
            private int type;
            /**
             * All int fields default to 0 and nickName to null, so an entry built by hand and
             * never filled reads as ids of 0.
             */
            private int userId;

            public int getBeRemindUserId() {
                return beRemindUserId;
            }

            public int getBlogsId() {
                return blogsId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            /**
             * Like every setter in these records, performs a single assignment with no range
             * check, so negative or zero ids are accepted.
             */
            public void setBeRemindUserId(int beRemindUserId) {
                this.beRemindUserId = beRemindUserId;
            }

            public void setBlogsId(int blogsId) {
                this.blogsId = blogsId;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * Flat record held in the enclosing record's microblogCommentList; unlike the reminder
         * record it has no id or status field of its own.
         */
        public static class MicroblogCommentListBean {

            /**
             * The only identifier is blogId, so two entries with the same blogId, userId and
             * content cannot be told apart by their fields alone.
             */
            private int blogId;
            private int commentThumbUpFlag;
            private String content;
            /**
             * Held as a long like the other time fields in this file, so the same value can be
             * copied between these records without narrowing.
             */
            private long createTime;
            private String nickName;
            private String picUrl;
            private int userId;

            public int getBlogId() {
                return blogId;
            }

            public int getCommentThumbUpFlag() {
                return commentThumbUpFlag;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getUserId() {
                return userId;
            }

            /**
             * Stores the value as given; the record does not check it against the blogId or id of
             * any other record.
             */
            public void setBlogId(int blogId) {
                this.blogId = blogId;
            }

            public void setCommentThumbUpFlag(int commentThumbUpFlag) {
                this.commentThumbUpFlag = commentThumbUpFlag;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            /**
             * Last setter in the file; like all the others, it overwrites the previous value with
             * no notification to any other object.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
