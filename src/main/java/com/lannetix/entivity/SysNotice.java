/*
 * Models a system-notice response, made of a message, an integer status and a list of notice
 * entries; both the wrapper and each entry can travel through an Android Parcel. Writing the
 * wrapper hands the list to Parcel, which calls each entry's own writeToParcel, and reading runs
 * the same path backwards through the two CREATOR objects. Each type's writer and reading
 * constructor must keep one identical field order, or every value after the first mismatch lands
 * in the wrong field.
 */
package com.lannetix.entivity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Response wrapper for system notices that is itself Parcelable. Its parcel carries msg, then
 * status, then the data list, in that order.
 */
public class SysNotice implements Parcelable {

    /**
     * This is a typed ArrayList, matching what createTypedArrayList returns in the Parcel
     * constructor; setData accepts only an ArrayList and stores it without copying.
     */
    private ArrayList<DataEntity> data;
    private String msg;
    private int status;

    public static final Creator<SysNotice> CREATOR = new Creator<SysNotice>() {
        @Override
        public SysNotice createFromParcel(Parcel source) {
            return new SysNotice(source);
        }

        @Override
        public SysNotice[] newArray(int size) {
            return new SysNotice[size];
        }
    };

    /**
     * Reads msg, then status, then the data list, mirroring writeToParcel.
     */
    public SysNotice() {
    }

    /**
     * createTypedArrayList rebuilds each entry through DataEntity.CREATOR. It returns null, not an
     * empty list, when a null list was written, so getData can return null after a round trip.
     */
    protected SysNotice(Parcel in) {
        this.msg = in.readString();
        this.status = in.readInt();
        this.data = in.createTypedArrayList(DataEntity.CREATOR);
    }

    public void setData(ArrayList<DataEntity> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.status);
        // writeTypedList records the element count first, using -1 for a null list, then writes
        // each entry through its own writeToParcel, keeping the list order.
        dest.writeTypedList(this.data);
    }

    /**
     * One notice entry. Its only declared constructor takes a Parcel, so there is no no-arg
     * constructor, and fields are otherwise changed only through the setters.
     */
    public static class DataEntity implements Parcelable {
        private String createtime;
        private String desription;
        private String nickname;
        private String joinUser;
        private String objectid;
        private String picUrl;
        private int sysnoticId;
        private String type;
        private int userid;
        private String comment;
        private String imgurl;

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        /**
         * Reads nine strings and two ints in writeToParcel's order: sysnoticId comes after picUrl,
         * and userid sits between type and comment.
         */
        protected DataEntity(Parcel in) {
            this.createtime = in.readString();
            this.desription = in.readString();
            this.nickname = in.readString();
            this.joinUser = in.readString();
            this.objectid = in.readString();
            this.picUrl = in.readString();
            this.sysnoticId = in.readInt();
            this.type = in.readString();
            this.userid = in.readInt();
            this.comment = in.readString();
            this.imgurl = in.readString();
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDesription(String desription) {
            this.desription = desription;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setJoinUser(String joinUser) {
            this.joinUser = joinUser;
        }

        public void setObjectid(String objectid) {
            this.objectid = objectid;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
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

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getDesription() {
            return desription;
        }

        public String getNickname() {
            return nickname;
        }

        public String getJoinUser() {
            return joinUser;
        }

        public String getObjectid() {
            return objectid;
        }

        public String getPicUrl() {
            return picUrl;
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

        public String getComment() {
            return comment;
        }

        public String getImgurl() {
            return imgurl;
        }

        @Override
        public int describeContents() {
            // Zero, because no entry field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null string round-trips as null and unset ints go out as 0. Changing this sequence
            // without the same change in the Parcel constructor misaligns every later field.
            dest.writeString(this.createtime);
            dest.writeString(this.desription);
            dest.writeString(this.nickname);
            dest.writeString(this.joinUser);
            dest.writeString(this.objectid);
            dest.writeString(this.picUrl);
            dest.writeInt(this.sysnoticId);
            dest.writeString(this.type);
            dest.writeInt(this.userid);
            dest.writeString(this.comment);
            dest.writeString(this.imgurl);
        }
    }
}
