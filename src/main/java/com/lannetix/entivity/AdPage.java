/*
 * Holds an advertisement response: a message, an integer status and a list of ad entries. Only the
 * nested entry type can travel in an Android Parcel. It writes its twelve fields in a fixed order
 * and rebuilds itself by reading them back in that same order, so the writer and the reading
 * constructor form one contract. The outer wrapper is a plain getter/setter holder with no parcel
 * support.
 */
package com.lannetix.entivity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The top-level status and msg describe the response as a whole and are separate from the status
 * field that each entry carries.
 */
public class AdPage {

    private String msg;
    /**
     * The list is stored and returned by reference, not copied, and stays null until setData is
     * called.
     */
    private List<DataEntity> data;
    private int status;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * One ad entry. Its only declared constructor takes a Parcel, so the compiler supplies no
     * no-arg constructor, and the setters change fields only after creation.
     */
    public static class DataEntity implements Parcelable{
        private String advDetail;
        private String createName;
        private String createTime;
        private String editMamagerId;
        private String editTime;
        private String functionUrl;
        private int gId;
        private int status;
        private String sysVersion;
        private String time;
        private int type;
        private String url;



        /**
         * The framework uses this to rebuild entries through the Parcel constructor; newArray only
         * allocates an array of the requested size whose slots are all null.
         */
        public static final Creator<AdPage.DataEntity> CREATOR = new Creator<AdPage.DataEntity>() {
            @Override
            public AdPage.DataEntity createFromParcel(Parcel source) {
                return new AdPage.DataEntity(source);
            }

            @Override
            public AdPage.DataEntity[] newArray(int size) {
                return new AdPage.DataEntity[size];
            }
        };

        /**
         * Reads nine strings and three ints in exactly the order writeToParcel writes them: gId
         * and status after functionUrl, and type after time. Reordering one side alone shifts
         * every later read, so an int could be read where a string was written.
         */
        protected DataEntity(Parcel in) {
            this.advDetail = in.readString();
            this.createName = in.readString();
            this.createTime = in.readString();
            this.editMamagerId = in.readString();
            this.editTime = in.readString();
            this.functionUrl = in.readString();
            this.gId = in.readInt();
            this.status = in.readInt();
            this.sysVersion = in.readString();
            this.time = in.readString();
            this.type = in.readInt();
            this.url = in.readString();
        }

        public void setAdvDetail(String advDetail) {
            this.advDetail = advDetail;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEditMamagerId(String editMamagerId) {
            this.editMamagerId = editMamagerId;
        }

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public void setGId(int gId) {
            this.gId = gId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAdvDetail() {
            return advDetail;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEditMamagerId() {
            return editMamagerId;
        }

        public String getEditTime() {
            return editTime;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public int getGId() {
            return gId;
        }

        public int getStatus() {
            return status;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            // Zero means the parcelled content holds no file descriptors; every field here is a
            // string or an int.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null string round-trips as null through writeString and readString, so unset
            // string fields come back null, while int fields come back as written and default to 0
            // if never set.
            dest.writeString(this.advDetail);
            dest.writeString(this.createName);
            dest.writeString(this.createTime);
            dest.writeString(this.editMamagerId);
            dest.writeString(this.editTime);
            dest.writeString(this.functionUrl);
            dest.writeInt(this.gId);
            dest.writeInt(this.status);
            dest.writeString(this.sysVersion);
            dest.writeString(this.time);
            dest.writeInt(this.type);
            dest.writeString(this.url);
        }
    }
}
