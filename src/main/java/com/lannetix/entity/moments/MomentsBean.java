/*
 * Describes one post and is stored as a greenDAO entity keyed by sId. It holds the author, text,
 * media URLs, a creation time, like, collection, official and share flags, share source details
 * and ad fields. The scalar fields are persisted columns, while the comment and like lists are
 * @Transient and so exist only in memory. The all-fields constructor takes exactly the persisted
 * fields, and the no-argument constructor leaves them at their defaults. With either constructor
 * the two lists start empty, because their field initialisers run before the constructor body.
 */
package com.lannetix.entity.moments;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈动态，本地缓存在 MOMENTS_BEAN 表中，主键为动态id
 */
@Entity
public class MomentsBean {
    /**
     * The primitive long key can never be null: an unset key reads 0, and two beans with the same
     * sId refer to the same row.
     */
    @Id
    private long sId;
    private int userId;
    private String nickName;
    private String picUrl;
    private String content;
    private String imgUrl;
    private String videoUrl;
    private String createTime;
    /**
     * Nothing in this class ties likeCount to likeFlag or to the size of likeList; each setter
     * changes only its own field.
     */
    private int likeCount;
    /**
     * The flag fields are ints rather than booleans, so their meaning rests on the numbers callers
     * store; each reads 0 when unset.
     */
    private int likeFlag;
    private int collectionFlag;
    private int officialFlag;
    private int shareFlag;
    private int sourceType;
    /**
     * The shareSource fields keep their lower-case spellings, such as Sourceid and Sourcetitle, in
     * their accessor names, so renaming a field also changes the getter and setter that callers
     * use.
     */
    private long shareSourceid;
    private String shareSourcetitle;
    private String shareSourcedescribe;
    private String shareSourceurl;
    /**
     * ad, adType, adUrl and objectId match the four ad fields on VideoList.DataBean by name and
     * type.
     */
    private boolean ad;
    private int adType;
    private String adUrl;
    private String objectId;
    @Transient
    private List<CommentListBean> commentList = new ArrayList<>();
    @Transient
    private List<LikeListBean> likeList = new ArrayList<>();

    /**
     * Parameters follow the declaration order of the persisted fields and leave out the two
     * transient lists. Swapping two parameters of the same type, such as imgUrl and videoUrl,
     * still compiles but stores each value in the other's field.
     */
    public MomentsBean(long sId, int userId, String nickName, String picUrl, String content, String imgUrl,
            String videoUrl, String createTime, int likeCount, int likeFlag, int collectionFlag, int officialFlag,
            int shareFlag, int sourceType, long shareSourceid, String shareSourcetitle, String shareSourcedescribe,
            String shareSourceurl, boolean ad, int adType, String adUrl, String objectId) {
        this.sId = sId;
        this.userId = userId;
        this.nickName = nickName;
        this.picUrl = picUrl;
        this.content = content;
        this.imgUrl = imgUrl;
        this.videoUrl = videoUrl;
        this.createTime = createTime;
        this.likeCount = likeCount;
        this.likeFlag = likeFlag;
        this.collectionFlag = collectionFlag;
        this.officialFlag = officialFlag;
        this.shareFlag = shareFlag;
        this.sourceType = sourceType;
        this.shareSourceid = shareSourceid;
        this.shareSourcetitle = shareSourcetitle;
        this.shareSourcedescribe = shareSourcedescribe;
        this.shareSourceurl = shareSourceurl;
        this.ad = ad;
        this.adType = adType;
        this.adUrl = adUrl;
        this.objectId = objectId;
    }

    /**
     * Leaves every scalar field at its default and both lists empty, ready for the setters to
     * fill.
     */
    public MomentsBean() {
    }

    public long getSId() {
        return sId;
    }

    /**
     * Returns the same field as getSId; the two spellings must keep returning the same value.
     */
    public long getsId() {
        return sId;
    }

    public void setSId(long sId) {
        this.sId = sId;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public int getOfficialFlag() {
        return officialFlag;
    }

    public void setOfficialFlag(int officialFlag) {
        this.officialFlag = officialFlag;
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

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show up
     * here; passing null makes getCommentList return null instead of the empty default.
     */
    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    /**
     * Like setCommentList, this keeps the caller's reference, and null replaces the empty default.
     */
    public void setLikeList(List<LikeListBean> likeList) {
        this.likeList = likeList;
    }
}
