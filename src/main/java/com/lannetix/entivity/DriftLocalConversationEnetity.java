/*
 * Carries one conversation entry across Android components by flattening its seven fields into a
 * Parcel and rebuilding them in the same order.
 */
package com.lannetix.entivity;

import android.os.Parcel;
import android.os.Parcelable;

public class DriftLocalConversationEnetity implements Parcelable{
    /**
     * Defaults to "bottle" only for the no-argument constructor. The other two constructors
     * overwrite it, with null if null is passed.
     */
    private String tag = "bottle";
    private String address;
    private String picurl;
    private int sex;
    private String toUsername;
    private String context;
    private boolean isText;

    public DriftLocalConversationEnetity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: address, picurl, sex,
     * toUsername, tag, context, isText. Adding or moving a field on one side without the other
     * shifts every later read.
     */
    protected DriftLocalConversationEnetity(Parcel in) {
        address = in.readString();
        picurl = in.readString();
        sex = in.readInt();
        toUsername = in.readString();
        tag = in.readString();
        context = in.readString();
        // A byte of 1 comes back as true and 0 as false. Any other nonzero byte also reads as
        // true.
        isText = in.readByte() != 0;
    }

    public DriftLocalConversationEnetity(String address, String picurl, int sex, String toUsername, String tag, String context, boolean isText) {
        this.address = address;
        this.picurl = picurl;
        this.sex = sex;
        this.toUsername = toUsername;
        this.tag = tag;
        this.context = context;
        this.isText = isText;
    }

    public String getAddress() {
        return address;
    }

    public String getContext() {
        return context;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getSex() {
        return sex;
    }

    public String getTag() {
        return tag;
    }

    public String getToUsername() {
        return toUsername;
    }

    public boolean isText() {
        return isText;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Named setText rather than setIsText, so it pairs with isText() under JavaBeans boolean
     * naming.
     */
    public void setText(boolean text) {
        isText = text;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a public static field with this exact name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<DriftLocalConversationEnetity> CREATOR = new Creator<DriftLocalConversationEnetity>() {
        @Override
        public DriftLocalConversationEnetity createFromParcel(Parcel in) {
            return new DriftLocalConversationEnetity(in);
        }

        @Override
        public DriftLocalConversationEnetity[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new DriftLocalConversationEnetity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(picurl);
        dest.writeInt(sex);
        dest.writeString(toUsername);
        dest.writeString(tag);
        dest.writeString(context);
        dest.writeByte((byte) (isText ? 1 : 0));
    }
}
