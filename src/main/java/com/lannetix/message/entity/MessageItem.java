/*
 * Carries one message entry and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in the same sequence. The two must stay in lockstep because a
 * Parcel stores no field names, so a mismatch shifts every later value. The rest of the class is
 * plain getters and setters with no checks.
 */
package com.lannetix.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageItem implements Parcelable {
    private String abstractContent;
    private int checkDetailsFlag;
    private String content;
    /**
     * Two time fields sit side by side: createTime as text and createTimes as a long. Both are
     * parcelled, and neither is computed from the other here.
     */
    private String createTime;
    private long createTimes;
    private int flag;
    private int fuserId;
    private int id;
    private String imgUrl;
    private String linkUrl;
    private int newFlag;
    private String nickName;
    private long objectId;
    private String picUrl;
    private String title;
    private int childFlag;

    /**
     * These two fields occupy the last two slots of the parcel layout, written after
     * checkDetailsFlag.
     */
    private int postObjectType;
    private long postObjectUserId;

    /**
     * Leaves every int and long at 0 and every String null.
     */
    public MessageItem() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: five ints, a long, four
     * strings, a long, four strings, two ints, then a long. Reading a different type or position
     * would misalign every field that follows. A null String written with writeString comes back
     * as null.
     */
    protected MessageItem(Parcel in) {
        id = in.readInt();
        fuserId = in.readInt();
        flag = in.readInt();
        newFlag = in.readInt();
        childFlag = in.readInt();
        objectId = in.readLong();
        title = in.readString();
        imgUrl = in.readString();
        linkUrl = in.readString();
        content = in.readString();
        createTimes = in.readLong();
        createTime = in.readString();
        nickName = in.readString();
        picUrl = in.readString();
        abstractContent = in.readString();
        checkDetailsFlag = in.readInt();
        postObjectType = in.readInt();
        postObjectUserId = in.readLong();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparcelling, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {
        @Override
        public MessageItem createFromParcel(Parcel in) {
            return new MessageItem(in);
        }

        @Override
        public MessageItem[] newArray(int size) {
            return new MessageItem[size];
        }
    };

    public String getAbstractContent() {
        return abstractContent;
    }

    public int getCheckDetailsFlag() {
        return checkDetailsFlag;
    }

    public int getChildFlag() {
        return childFlag;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateTimes() {
        return createTimes;
    }

    public int getFlag() {
        return flag;
    }

    public int getFuserId() {
        return fuserId;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public String getNickName() {
        return nickName;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPostObjectType() {
        return postObjectType;
    }

    public long getPostObjectUserId() {
        return postObjectUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setAbstractContent(String abstractContent) {
        this.abstractContent = abstractContent;
    }

    public void setCheckDetailsFlag(int checkDetailsFlag) {
        this.checkDetailsFlag = checkDetailsFlag;
    }

    public void setChildFlag(int childFlag) {
        this.childFlag = childFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimes(long createTimes) {
        this.createTimes = createTimes;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFuserId(int fuserId) {
        this.fuserId = fuserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPostObjectType(int postObjectType) {
        this.postObjectType = postObjectType;
    }

    public void setPostObjectUserId(long postObjectUserId) {
        this.postObjectUserId = postObjectUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(fuserId);
        dest.writeInt(flag);
        dest.writeInt(newFlag);
        dest.writeInt(childFlag);
        dest.writeLong(objectId);
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeString(linkUrl);
        dest.writeString(content);
        dest.writeLong(createTimes);
        dest.writeString(createTime);
        dest.writeString(nickName);
        dest.writeString(picUrl);
        dest.writeString(abstractContent);
        dest.writeInt(checkDetailsFlag);
        dest.writeInt(postObjectType);
        dest.writeLong(postObjectUserId);
    }
}
