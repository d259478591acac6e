/*
 * Plain data holders for a feed response: the outer WeiBoBean carries an int count and five lists,
 * each typed by a static nested class made of private fields with one getter and one setter per
 * field. Nothing here validates, copies or derives a value: every setter stores its argument as
 * given and every getter returns the stored value or reference, so unset references read as null
 * and unset numbers as zero. Only MicroblogListBean implements Parcelable, and its Parcel
 * constructor and writeToParcel must read and write the same subset of its fields in the same
 * order, with CREATOR joining the two for Android. MicroblogListBean also nests its own
 * advertisement, comment and remind types and can hold another MicroblogListBean.
 */
package com.lannetix.weibo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves refreshMicroblogNum at 0 and
 * all five lists null until their setters run; the class is not Parcelable, so only its
 * MicroblogListBean elements can go through a Parcel.
 */
public class WeiBoBean {
    /**
     * Plain int with no range check; nothing in this class ties it to the size of microblogList,
     * so code that needs the two to agree must keep them in step itself.
     */
    private int refreshMicroblogNum;
    private List<MicroblogBannerListBean> microblogBannerList;
    private List<MicroblogListBean> microblogList;
    private List<PicTopHeadBean> picTopHead;
    private List<RecommendUserListBean> recommendUserList;
    private List<MicroblogTopicEntityListBean> microblogTopicEntityList;

    public int getRefreshMicroblogNum() {
        return refreshMicroblogNum;
    }

    public void setRefreshMicroblogNum(int refreshMicroblogNum) {
        this.refreshMicroblogNum = refreshMicroblogNum;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes what this object holds; returns null if the setter was never called.
     */
    public List<MicroblogBannerListBean> getMicroblogBannerList() {
        return microblogBannerList;
    }

    /**
     * Keeps the caller's list reference as is, so later edits the caller makes to that list are
     * visible here; passing null clears the field.
     */
    public void setMicroblogBannerList(List<MicroblogBannerListBean> microblogBannerList) {
        this.microblogBannerList = microblogBannerList;
    }

    /**
     * Elements are MicroblogListBean, the one type in this file with parcel code, but the list as
     * a whole has no parcel code in this class.
     */
    public List<MicroblogListBean> getMicroblogList() {
        return microblogList;
    }

    /**
     * Same reference rule as the banner setter: the list is stored, not copied, and null is
     * accepted.
     */
    public void setMicroblogList(List<MicroblogListBean> microblogList) {
        this.microblogList = microblogList;
    }

    /**
     * Elements are PicTopHeadBean, whose fields match MicroblogTopicEntityBean one for one; the
     * two are unrelated classes, so a list of one cannot be passed where the other is expected.
     */
    public List<PicTopHeadBean> getPicTopHead() {
        return picTopHead;
    }

    public void setPicTopHead(List<PicTopHeadBean> picTopHead) {
        this.picTopHead = picTopHead;
    }

    /**
     * Returns null until setRecommendUserList runs; an empty list and an unset list are distinct
     * states here, and this class never turns one into the other.
     */
    public List<RecommendUserListBean> getRecommendUserList() {
        return recommendUserList;
    }

    public void setRecommendUserList(List<RecommendUserListBean> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }

    /**
     * Uses the same element type as the microblogTopicEntityList field inside MicroblogListBean,
     * so one element instance can sit in both lists without conversion.
     */
    public List<MicroblogTopicEntityListBean> getMicroblogTopicEntityList() {
        return microblogTopicEntityList;
    }

    public void setMicroblogTopicEntityList(List<MicroblogTopicEntityListBean> microblogTopicEntityList) {
        this.microblogTopicEntityList = microblogTopicEntityList;
    }

    /**
     * Record of thirteen fields with plain accessors; it does not implement Parcelable, so unlike
     * MicroblogListBean it cannot be written with Parcel's parcelable methods.
     */
    public static class MicroblogBannerListBean {
        private int bannerId;
        /**
         * Stored as received; no list in this class is ever sorted by this value, so any ordering
         * by it has to be applied by the code that reads the list.
         */
        private int sorts;
        private String imgUrl;
        private String linkUrl;
        private int channelType;
        private int bannerType;
        private int linkId;
        /**
         * A long, wider than the int fields around it, so values past the int range fit; no unit
         * or conversion is applied here.
         */
        private long createTime;
        private int createMamagerId;
        private String createName;
        private long editTime;
        private int editMamagerId;
        /**
         * Int with no named constants or checks, so any value passes through the setter unchanged.
         */
        private int status;

        public int getBannerId() {
            return bannerId;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public int getSorts() {
            return sorts;
        }

        public void setSorts(int sorts) {
            this.sorts = sorts;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public int getBannerType() {
            return bannerType;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public int getLinkId() {
            return linkId;
        }

        public void setLinkId(int linkId) {
            this.linkId = linkId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getCreateMamagerId() {
            return createMamagerId;
        }

        public void setCreateMamagerId(int createMamagerId) {
            this.createMamagerId = createMamagerId;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public long getEditTime() {
            return editTime;
        }

        public void setEditTime(long editTime) {
            this.editTime = editTime;
        }

        public int getEditMamagerId() {
            return editMamagerId;
        }

        public void setEditMamagerId(int editMamagerId) {
            this.editMamagerId = editMamagerId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * The only Parcelable type in this file. Its parcel layout holds 35 values; every other field,
     * including all three nested objects and all three lists, is left out, so an instance built by
     * createFromParcel has 0 or null in those fields even when the sender had set them.
     */
    public static class MicroblogListBean implements Parcelable {
        private int id;
        private int userId;
        private int blogsId;
        private String blogsStampId;
        private String content;
        private long createTime;
        private long topTime;
        private String userRegion;
        private long hotTime;
        private int publishType;
        private int type;
        private int thumbUpFlag;
        private int collectionFlag;
        private int interestedNo;
        private int commentNo;
        private int forwardNo;
        private int likeNo;
        private String nickName;
        private String picUrl;
        private int top;
        private int officialFlag;
        private int attentionFlag;
        private int delFlag;
        private String address;
        private String position;
        private int reportNo;
        private int collectionNo;
        private int readNo;
        private int essence;
        private int userMicroBlogNum;
        private int userFansNum;
        private int topicState;
        private int hotType;
        private String videoUrl;
        private String videoCover;
        /**
         * Single topic object of type MicroblogTopicEntityBean, a different class from the
         * elements of microblogTopicEntityList; not written by writeToParcel.
         */
        private MicroblogTopicEntityBean microblogTopicEntity;
        private MicroblogAdvertisementEntityBean microblogAdvertisementEntity;
        /**
         * Holds another MicroblogListBean, so posts can nest; the class puts no limit on nesting
         * depth, and this field is not parceled.
         */
        private MicroblogListBean microblogMasterBlogsEntity;
        /**
         * Not parceled; after createFromParcel this list is null, not empty.
         */
        private List<RemindListBean> remindList;
        private List<MicroblogTopicEntityListBean> microblogTopicEntityList;
        private int status;
        private String remarkName;
        private String delTextTips;// 文字提示
        private int beBlogsId;
        private int hot;
        private int recommend;
        /**
         * Travels through the Parcel as a single byte, the last value in the layout.
         */
        private boolean boolCertifica;  // 是否认证
        private String imgUrl;
        private String remarks;
        /**
         * Kept as a String, so no parsing or range check happens here; writeToParcel writes
         * latitude first and longitude second, the reverse of their declaration order, and what
         * matters is that the constructor reads them in that same order.
         */
        private String longitude;   // 经度
        private String latitude;   //  纬度
        /**
         * Not part of the parcel layout; an instance rebuilt from a Parcel reads 0 here.
         */
        private int shareNo;
        /**
         * Not parceled; a rebuilt instance has null here, so callers that iterate it after
         * unparceling must handle null.
         */
        private List<MicroblogCommentListBean> microblogCommentList;

        /**
         * Declaring the Parcel constructor removes Java's implicit default constructor, and this
         * one restores a way to build an empty instance with every field at 0, false or null.
         */
        public MicroblogListBean() {
        }

        /**
         * A Parcel stores no field names, so each read takes the next value by position and must
         * mirror writeToParcel call for call. Adding, removing or reordering one side alone shifts
         * every later read: inserting a writeInt before address would make the first readString
         * consume that int slot, and each value after it would land in the wrong field. Android
         * reaches this constructor through CREATOR.createFromParcel.
         */
        protected MicroblogListBean(Parcel in) {
            address = in.readString();
            attentionFlag = in.readInt();
            beBlogsId = in.readInt();
            blogsId = in.readInt();
            blogsStampId = in.readString();
            collectionFlag = in.readInt();
            content = in.readString();
            // Long slots must be read with readLong; readInt would take a narrower value and
            // misalign every read after it.
            createTime = in.readLong();
            delFlag = in.readInt();
            // The four head fields are declared further down the class; in Java that makes no
            // difference to their use here, and in the parcel they sit between delFlag and hot.
            headArticle = in.readString();
            headCover = in.readString();
            headLead = in.readString();
            headTitle = in.readString();
            hot = in.readInt();
            // hotTime is a long and hotType right after it is an int, so the reads must keep
            // readLong then readInt in this order.
            hotTime = in.readLong();
            hotType = in.readInt();
            imgUrl = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            nickName = in.readString();
            officialFlag = in.readInt();
            picUrl = in.readString();
            publishType = in.readInt();
            remarkName = in.readString();
            recommend = in.readInt();
            remarks = in.readString();
            // status, thumbUpFlag and top are consecutive ints; swapping two of them with the
            // matching writes also swapped would still work, but swapping only one side would
            // silently exchange their values, since all three share the same slot type.
            status = in.readInt();
            thumbUpFlag = in.readInt();
            top = in.readInt();
            topTime = in.readLong();
            type = in.readInt();
            userId = in.readInt();
            videoUrl = in.readString();
            videoCover = in.readString();
            // The flag travels as a byte: writeToParcel stores 1 or 0, and this test maps 0 to
            // false and any other byte to true.
            boolCertifica = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // First slot of the layout; the constructor's first read must stay the matching
            // readString.
            dest.writeString(address);
            dest.writeInt(attentionFlag);
            dest.writeInt(beBlogsId);
            dest.writeInt(blogsId);
            dest.writeString(blogsStampId);
            dest.writeInt(collectionFlag);
            dest.writeString(content);
            dest.writeLong(createTime);
            dest.writeInt(delFlag);
            // The head strings are written here, after delFlag and before hot, even though their
            // fields are declared much later in the class; declaration position has no effect on
            // parcel order.
            dest.writeString(headArticle);
            dest.writeString(headCover);
            dest.writeString(headLead);
            dest.writeString(headTitle);
            dest.writeInt(hot);
            dest.writeLong(hotTime);
            dest.writeInt(hotType);
            dest.writeString(imgUrl);
            dest.writeString(latitude);
            dest.writeString(longitude);
            dest.writeString(nickName);
            dest.writeInt(officialFlag);
            dest.writeString(picUrl);
            dest.writeInt(publishType);
            dest.writeString(remarkName);
            dest.writeInt(recommend);
            dest.writeString(remarks);
            dest.writeInt(status);
            dest.writeInt(thumbUpFlag);
            dest.writeInt(top);
            dest.writeLong(topTime);
            dest.writeInt(type);
            dest.writeInt(userId);
            dest.writeString(videoUrl);
            dest.writeString(videoCover);
            // Last slot: 1 for true, 0 for false, matching the != 0 test that ends the
            // constructor.
            dest.writeByte((byte) (boolCertifica ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds the rebuild logic through a public static field named exactly CREATOR, so
         * renaming it or narrowing its access stops this type from being unparceled, whether on
         * its own or as an element of a parceled list.
         */
        public static final Creator<MicroblogListBean> CREATOR = new Creator<MicroblogListBean>() {
            @Override
            public MicroblogListBean createFromParcel(Parcel in) {
                // Delegates to the protected Parcel constructor, which does all of the field
                // reads.
                return new MicroblogListBean(in);
            }

            @Override
            public MicroblogListBean[] newArray(int size) {
                // Returns an array of the requested size with every element null; a size of 0
                // gives an empty array.
                return new MicroblogListBean[size];
            }
        };

        /**
         * delTextTips is not parceled, so this returns null on any instance rebuilt from a Parcel.
         */
        public String getDelTextTips() {
            return delTextTips;
        }

        public void setDelTextTips(String delTextTips) {
            this.delTextTips = delTextTips;
        }

        /**
         * remarkName is parceled between publishType and recommend, one of the 35 values that
         * survive a Parcel round trip.
         */
        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getShareNo() {
            return shareNo;
        }

        public void setShareNo(int shareNo) {
            this.shareNo = shareNo;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * These four strings are parceled between delFlag and hot; because the fields carry no
         * initializers, declaring them after the constructor changes nothing about their starting
         * null values.
         */
        private String headArticle;
        private String headCover;
        private String headLead;
        private String headTitle;

        public String getHeadArticle() {
            return headArticle;
        }

        public void setHeadArticle(String headArticle) {
            this.headArticle = headArticle;
        }

        public String getHeadCover() {
            return headCover;
        }

        public void setHeadCover(String headCover) {
            this.headCover = headCover;
        }

        public String getHeadLead() {
            return headLead;
        }

        public void setHeadLead(String headLead) {
            this.headLead = headLead;
        }

        public String getHeadTitle() {
            return headTitle;
        }

        public void setHeadTitle(String headTitle) {
            this.headTitle = headTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Uses the is prefix because the field is a real boolean, while flags such as officialFlag
         * and thumbUpFlag are ints read through get methods.
         */
        public boolean isBoolCertifica() {
            return boolCertifica;
        }

        public void setBoolCertifica(boolean boolCertifica) {
            this.boolCertifica = boolCertifica;
        }

        /**
         * Returns the stored list, not a copy; null on an instance rebuilt from a Parcel, because
         * the comment list is not written there.
         */
        public List<MicroblogCommentListBean> getMicroblogCommentList() {
            return microblogCommentList;
        }

        public void setMicroblogCommentList(List<MicroblogCommentListBean> microblogCommentList) {
            this.microblogCommentList = microblogCommentList;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getBeBlogsId() {
            return beBlogsId;
        }

        public void setBeBlogsId(int beBlogsId) {
            this.beBlogsId = beBlogsId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * id is not part of the parcel layout, so an instance rebuilt from a Parcel returns 0 here
         * even though userId, blogsId and beBlogsId come back with their values.
         */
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

        public int getBlogsId() {
            return blogsId;
        }

        public void setBlogsId(int blogsId) {
            this.blogsId = blogsId;
        }

        public String getBlogsStampId() {
            return blogsStampId;
        }

        public void setBlogsStampId(String blogsStampId) {
            this.blogsStampId = blogsStampId;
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

        public long getTopTime() {
            return topTime;
        }

        public void setTopTime(long topTime) {
            this.topTime = topTime;
        }

        /**
         * userRegion is not parceled, unlike address and the two coordinate strings, so a rebuilt
         * instance returns null here.
         */
        public String getUserRegion() {
            return userRegion;
        }

        public void setUserRegion(String userRegion) {
            this.userRegion = userRegion;
        }

        public long getHotTime() {
            return hotTime;
        }

        public void setHotTime(long hotTime) {
            this.hotTime = hotTime;
        }

        public int getPublishType() {
            return publishType;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Int flag, parceled between status and top; the setter accepts any int, so callers that
         * toggle it choose the values themselves.
         */
        public int getThumbUpFlag() {
            return thumbUpFlag;
        }

        public void setThumbUpFlag(int thumbUpFlag) {
            this.thumbUpFlag = thumbUpFlag;
        }

        public int getCollectionFlag() {
            return collectionFlag;
        }

        public void setCollectionFlag(int collectionFlag) {
            this.collectionFlag = collectionFlag;
        }

        /**
         * interestedNo, commentNo, forwardNo and likeNo are all left out of the parcel layout, so
         * a rebuilt instance reports 0 for each until it is set again.
         */
        public int getInterestedNo() {
            return interestedNo;
        }

        public void setInterestedNo(int interestedNo) {
            this.interestedNo = interestedNo;
        }

        public int getCommentNo() {
            return commentNo;
        }

        public void setCommentNo(int commentNo) {
            this.commentNo = commentNo;
        }

        public int getForwardNo() {
            return forwardNo;
        }

        public void setForwardNo(int forwardNo) {
            this.forwardNo = forwardNo;
        }

        public int getLikeNo() {
            return likeNo;
        }

        public void setLikeNo(int likeNo) {
            this.likeNo = likeNo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getOfficialFlag() {
            return officialFlag;
        }

        public void setOfficialFlag(int officialFlag) {
            this.officialFlag = officialFlag;
        }

        public int getAttentionFlag() {
            return attentionFlag;
        }

        public void setAttentionFlag(int attentionFlag) {
            this.attentionFlag = attentionFlag;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * position is a String here, while the advertisement type's position is an int; this one
         * is not parceled.
         */
        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * reportNo, collectionNo, readNo, essence, userMicroBlogNum, userFansNum and topicState
         * are likewise not parceled and read 0 after createFromParcel.
         */
        public int getReportNo() {
            return reportNo;
        }

        public void setReportNo(int reportNo) {
            this.reportNo = reportNo;
        }

        public int getCollectionNo() {
            return collectionNo;
        }

        public void setCollectionNo(int collectionNo) {
            this.collectionNo = collectionNo;
        }

        public int getReadNo() {
            return readNo;
        }

        public void setReadNo(int readNo) {
            this.readNo = readNo;
        }

        public int getEssence() {
            return essence;
        }

        public void setEssence(int essence) {
            this.essence = essence;
        }

        public int getUserMicroBlogNum() {
            return userMicroBlogNum;
        }

        public void setUserMicroBlogNum(int userMicroBlogNum) {
            this.userMicroBlogNum = userMicroBlogNum;
        }

        public int getUserFansNum() {
            return userFansNum;
        }

        public void setUserFansNum(int userFansNum) {
            this.userFansNum = userFansNum;
        }

        public int getTopicState() {
            return topicState;
        }

        public void setTopicState(int topicState) {
            this.topicState = topicState;
        }

        public int getHotType() {
            return hotType;
        }

        public void setHotType(int hotType) {
            this.hotType = hotType;
        }

        /**
         * videoUrl and videoCover are the last two strings in the parcel layout, just before the
         * certification byte.
         */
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

        /**
         * Returns a MicroblogTopicEntityBean, not a MicroblogTopicEntityListBean, so a topic taken
         * from this field cannot be added to microblogTopicEntityList without copying its fields
         * into the other type.
         */
        public MicroblogTopicEntityBean getMicroblogTopicEntity() {
            return microblogTopicEntity;
        }

        public void setMicroblogTopicEntity(MicroblogTopicEntityBean microblogTopicEntity) {
            this.microblogTopicEntity = microblogTopicEntity;
        }

        public MicroblogAdvertisementEntityBean getMicroblogAdvertisementEntity() {
            return microblogAdvertisementEntity;
        }

        public void setMicroblogAdvertisementEntity(MicroblogAdvertisementEntityBean microblogAdvertisementEntity) {
            this.microblogAdvertisementEntity = microblogAdvertisementEntity;
        }

        /**
         * May return a post that has its own nested post, so code walking the chain stops only
         * when this returns null; always null after unparceling.
         */
        public MicroblogListBean getMicroblogMasterBlogsEntity() {
            return microblogMasterBlogsEntity;
        }

        public void setMicroblogMasterBlogsEntity(MicroblogListBean microblogMasterBlogsEntity) {
            this.microblogMasterBlogsEntity = microblogMasterBlogsEntity;
        }

        /**
         * Returns the stored list itself; not parceled.
         */
        public List<RemindListBean> getRemindList() {
            return remindList;
        }

        public void setRemindList(List<RemindListBean> remindList) {
            this.remindList = remindList;
        }

        public List<MicroblogTopicEntityListBean> getMicroblogTopicEntityList() {
            return microblogTopicEntityList;
        }

        public void setMicroblogTopicEntityList(List<MicroblogTopicEntityListBean> microblogTopicEntityList) {
            this.microblogTopicEntityList = microblogTopicEntityList;
        }

        /**
         * Declared static, so it can be created without an enclosing post; it is not Parcelable
         * and the enclosing writeToParcel never writes it.
         */
        public static class MicroblogAdvertisementEntityBean {
            private int id;
            private String content;
            private String linkUrl;
            private int channelType;
            private int advertisingType;
            private int linkType;
            private String img;
            private String videoUrl;
            private long createTime;
            private int videoId;
            /**
             * An int here, unlike the String position of the enclosing post type; no range is
             * enforced.
             */
            private int position;
            private int delFlag;
            /**
             * The begin and end longs are stored independently; the setters keep any relation
             * between them, such as begin not after end, up to their callers.
             */
            private long promotionTimeBegin;
            private long promotionTimeEnd;
            private int publishState;
            /**
             * clickNum and closingNum have no increment helper here; a caller adds to one by
             * reading it and setting the new value.
             */
            private int clickNum;
            private int closingNum;


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getChannelType() {
                return channelType;
            }

            public void setChannelType(int channelType) {
                this.channelType = channelType;
            }

            public int getAdvertisingType() {
                return advertisingType;
            }

            public void setAdvertisingType(int advertisingType) {
                this.advertisingType = advertisingType;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public long getPromotionTimeBegin() {
                return promotionTimeBegin;
            }

            public void setPromotionTimeBegin(long promotionTimeBegin) {
                this.promotionTimeBegin = promotionTimeBegin;
            }

            public long getPromotionTimeEnd() {
                return promotionTimeEnd;
            }

            public void setPromotionTimeEnd(long promotionTimeEnd) {
                this.promotionTimeEnd = promotionTimeEnd;
            }

            public int getPublishState() {
                return publishState;
            }

            public void setPublishState(int publishState) {
                this.publishState = publishState;
            }

            public int getClickNum() {
                return clickNum;
            }

            public void setClickNum(int clickNum) {
                this.clickNum = clickNum;
            }

            public int getClosingNum() {
                return closingNum;
            }

            public void setClosingNum(int closingNum) {
                this.closingNum = closingNum;
            }

        }

        /**
         * Record of seven fields with plain accessors; not Parcelable, so a post's comment list is
         * lost when the post goes through a Parcel.
         */
        public static class MicroblogCommentListBean {
            private int blogId;
            private String content;
            private int userId;
            private String nickName;
            /**
             * Int flag like the post's thumbUpFlag, but a separate field on each comment; nothing
             * here links the two.
             */
            private int commentThumbUpFlag;
            private String picUrl;
            private long createTime;

            public int getBlogId() {
                return blogId;
            }

            public void setBlogId(int blogId) {
                this.blogId = blogId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public int getCommentThumbUpFlag() {
                return commentThumbUpFlag;
            }

            public void setCommentThumbUpFlag(int commentThumbUpFlag) {
                this.commentThumbUpFlag = commentThumbUpFlag;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * Record of eight fields with plain accessors; not Parcelable.
         */
        public static class RemindListBean {
            private int id;
            private int blogsId;
            /**
             * beRemindUserId and userId are two separate user ids; neither setter reads or changes
             * the other.
             */
            private int beRemindUserId;
            private String nickName;
            private int userId;
            private int type;
            private long createTime;
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getBlogsId() {
                return blogsId;
            }

            public void setBlogsId(int blogsId) {
                this.blogsId = blogsId;
            }

            public int getBeRemindUserId() {
                return beRemindUserId;
            }

            public void setBeRemindUserId(int beRemindUserId) {
                this.beRemindUserId = beRemindUserId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * Fifteen fields with the same names and types as PicTopHeadBean, and
     * MicroblogTopicEntityListBean has these plus createTime. The three are unrelated classes, so
     * moving data between them means copying field by field.
     */
    public static class MicroblogTopicEntityBean {
        private int topicId;
        private String topicTitle;
        private String topicPreview;
        private int topicNum;
        private int topicPartakeNum;
        private int createMamagerId;
        private String createName;
        private long editTime;
        private int editMamagerId;
        private int status;
        private String topicImg;
        private int topicImgNum;
        private String content;
        /**
         * Long like editTime; no conversion or unit handling happens in this class.
         */
        private long publicTime;
        /**
         * states sits alongside status as a separate int; the two are independent and neither
         * setter touches the other.
         */
        private int states;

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

        public String getTopicPreview() {
            return topicPreview;
        }

        public void setTopicPreview(String topicPreview) {
            this.topicPreview = topicPreview;
        }

        public int getTopicNum() {
            return topicNum;
        }

        public void setTopicNum(int topicNum) {
            this.topicNum = topicNum;
        }

        public int getTopicPartakeNum() {
            return topicPartakeNum;
        }

        public void setTopicPartakeNum(int topicPartakeNum) {
            this.topicPartakeNum = topicPartakeNum;
        }

        public int getCreateMamagerId() {
            return createMamagerId;
        }

        public void setCreateMamagerId(int createMamagerId) {
            this.createMamagerId = createMamagerId;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public long getEditTime() {
            return editTime;
        }

        public void setEditTime(long editTime) {
            this.editTime = editTime;
        }

        public int getEditMamagerId() {
            return editMamagerId;
        }

        public void setEditMamagerId(int editMamagerId) {
            this.editMamagerId = editMamagerId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTopicImg() {
            return topicImg;
        }

        public void setTopicImg(String topicImg) {
            this.topicImg = topicImg;
        }

        public int getTopicImgNum() {
            return topicImgNum;
        }

        public void setTopicImgNum(int topicImgNum) {
            this.topicImgNum = topicImgNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getPublicTime() {
            return publicTime;
        }

        public void setPublicTime(long publicTime) {
            this.publicTime = publicTime;
        }

        public int getStates() {
            return states;
        }

        public void setStates(int states) {
            this.states = states;
        }
    }

    /**
     * Field-for-field twin of MicroblogTopicEntityBean with no shared parent type, so a field
     * added to one class is not present in the other.
     */
    public static class PicTopHeadBean {
        private int topicId;
        private String topicTitle;
        private String topicPreview;
        private int topicNum;
        private int topicPartakeNum;
        private int createMamagerId;
        private String createName;
        private long editTime;
        private int editMamagerId;
        private int status;
        private String topicImg;
        private int topicImgNum;
        private String content;
        private long publicTime;
        private int states;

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

        public String getTopicPreview() {
            return topicPreview;
        }

        public void setTopicPreview(String topicPreview) {
            this.topicPreview = topicPreview;
        }

        public int getTopicNum() {
            return topicNum;
        }

        public void setTopicNum(int topicNum) {
            this.topicNum = topicNum;
        }

        public int getTopicPartakeNum() {
            return topicPartakeNum;
        }

        public void setTopicPartakeNum(int topicPartakeNum) {
            this.topicPartakeNum = topicPartakeNum;
        }

        public int getCreateMamagerId() {
            return createMamagerId;
        }

        public void setCreateMamagerId(int createMamagerId) {
            this.createMamagerId = createMamagerId;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public long getEditTime() {
            return editTime;
        }

        public void setEditTime(long editTime) {
            this.editTime = editTime;
        }

        public int getEditMamagerId() {
            return editMamagerId;
        }

        public void setEditMamagerId(int editMamagerId) {
            this.editMamagerId = editMamagerId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTopicImg() {
            return topicImg;
        }

        public void setTopicImg(String topicImg) {
            this.topicImg = topicImg;
        }

        public int getTopicImgNum() {
            return topicImgNum;
        }

        public void setTopicImgNum(int topicImgNum) {
            this.topicImgNum = topicImgNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getPublicTime() {
            return publicTime;
        }

        public void setPublicTime(long publicTime) {
            this.publicTime = publicTime;
        }

        public int getStates() {
            return states;
        }

        public void setStates(int states) {
            this.states = states;
        }
    }

    /**
     * Four fields; the image is held as photoUrl here, where the post type uses picUrl, so code
     * copying a user between the two types has to map the names itself.
     */
    public static class RecommendUserListBean {
        private int userId;
        private String nickName;
        private String photoUrl;
        /**
         * Same name and type as the post's boolCertifica, but this type is not Parcelable, so the
         * flag only travels through a Parcel on the post type.
         */
        private boolean boolCertifica;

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

        public boolean isBoolCertifica() {
            return boolCertifica;
        }

        public void setBoolCertifica(boolean boolCertifica) {
            this.boolCertifica = boolCertifica;
        }
    }

    /**
     * Element type of both WeiBoBean.microblogTopicEntityList and
     * MicroblogListBean.microblogTopicEntityList, and the only one of the three topic types with a
     * createTime field.
     */
    public static class MicroblogTopicEntityListBean {
        private int topicId;
        private String topicTitle;
        private String topicPreview;
        private int topicNum;
        private int topicPartakeNum;
        /**
         * The one field the other two topic types lack; any copy from one of them into this type
         * leaves it at 0.
         */
        private long createTime;
        private int createMamagerId;
        private String createName;
        private long editTime;
        private int editMamagerId;
        private int status;
        private String topicImg;
        private int topicImgNum;
        private String content;
        private long publicTime;
        private int states;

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

        public String getTopicPreview() {
            return topicPreview;
        }

        public void setTopicPreview(String topicPreview) {
            this.topicPreview = topicPreview;
        }

        public int getTopicNum() {
            return topicNum;
        }

        public void setTopicNum(int topicNum) {
            this.topicNum = topicNum;
        }

        public int getTopicPartakeNum() {
            return topicPartakeNum;
        }

        public void setTopicPartakeNum(int topicPartakeNum) {
            this.topicPartakeNum = topicPartakeNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getCreateMamagerId() {
            return createMamagerId;
        }

        public void setCreateMamagerId(int createMamagerId) {
            this.createMamagerId = createMamagerId;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public long getEditTime() {
            return editTime;
        }

        public void setEditTime(long editTime) {
            this.editTime = editTime;
        }

        public int getEditMamagerId() {
            return editMamagerId;
        }

        public void setEditMamagerId(int editMamagerId) {
            this.editMamagerId = editMamagerId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTopicImg() {
            return topicImg;
        }

        public void setTopicImg(String topicImg) {
            this.topicImg = topicImg;
        }

        public int getTopicImgNum() {
            return topicImgNum;
        }

        public void setTopicImgNum(int topicImgNum) {
            this.topicImgNum = topicImgNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getPublicTime() {
            return publicTime;
        }

        public void setPublicTime(long publicTime) {
            this.publicTime = publicTime;
        }

        public int getStates() {
            return states;
        }

        /**
         * Stores any int as given; status on this object is unaffected.
         */
        public void setStates(int states) {
            this.states = states;
        }
    }
}
