/*
 * Carries a response entry, with its author, content and the ids of the source it refers to, as a
 * Parcelable. writeToParcel and the Parcel constructor walk all twelve fields in the same order,
 * so an instance survives crossing Android component boundaries. The ten-argument constructor
 * fills every field except microUserId and microType, which stay 0 until their setters run.
 */
package com.lannetix.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageResponse implements Parcelable {
    private int commentId;
    private String content;
    private int microType;
    private int microUserId;
    private String nickName;
    private String picUrl;
    private String sourceContent;
    private int sourceFlag;
    private int sourceId;
    private long time;
    private int userId;
    /**
     * Read and written through getrId and setrId, with a lowercase r after get and set.
     */
    private int rId;

    public MessageResponse() {
    }

    /**
     * The argument order follows the parcel layout rather than the field declaration order,
     * starting with rId and ending with time.
     */
    public MessageResponse(int rId, int userId, String picUrl, String nickName, String content, int commentId, int sourceFlag, int sourceId, String sourceContent, long time) {
        this.rId = rId;
        this.userId = userId;
        this.picUrl = picUrl;
        this.nickName = nickName;
        this.content = content;
        this.commentId = commentId;
        this.sourceFlag = sourceFlag;
        this.sourceId = sourceId;
        this.sourceContent = sourceContent;
        this.time = time;
    }

    /**
     * Mirrors writeToParcel slot by slot: two ints, three strings, three ints, a string, a long,
     * then microUserId and microType. If only one side were reordered, every later value would be
     * misaligned; for example, time could be read from int slots.
     */
    protected MessageResponse(Parcel in) {
        this.rId = in.readInt();
        this.userId = in.readInt();
        this.picUrl = in.readString();
        this.nickName = in.readString();
        this.content = in.readString();
        this.commentId = in.readInt();
        this.sourceFlag = in.readInt();
        this.sourceId = in.readInt();
        this.sourceContent = in.readString();
        this.time = in.readLong();
        this.microUserId = in.readInt();
        this.microType = in.readInt();
    }

    /**
     * Android requires this field under the exact name CREATOR; createFromParcel only delegates to
     * the protected constructor.
     */
    public static final Creator<MessageResponse> CREATOR = new Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel source) {
            return new MessageResponse(source);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public int getMicroType() {
        return microType;
    }

    public int getMicroUserId() {
        return microUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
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

    public int getUserId() {
        return userId;
    }

    public int getrId() {
        return rId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMicroType(int microType) {
        this.microType = microType;
    }

    public void setMicroUserId(int microUserId) {
        this.microUserId = microUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rId);
        dest.writeInt(userId);
        dest.writeString(picUrl);
        dest.writeString(nickName);
        dest.writeString(content);
        dest.writeInt(commentId);
        dest.writeInt(sourceFlag);
        dest.writeInt(sourceId);
        dest.writeString(sourceContent);
        dest.writeLong(time);
        dest.writeInt(microUserId);
        dest.writeInt(microType);
    }
}
