/*
 * Carries one transaction record as a Parcelable. Nearly every value, including money, time and
 * status, is held as a String, and only the two event types are ints. Values cross a Parcel
 * through writeToParcel and the protected constructor, which must handle the same fields in the
 * same order. No parsing or formatting happens here, so the strings pass through unchanged.
 */
package com.lannetix.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageTransaction implements Parcelable {
    /**
     * Kept here as a String, whereas MessageItem stores a field of the same name as an int; no
     * conversion between them exists in these classes.
     */
    private String checkDetailsFlag;
    private String id;
    /**
     * Stored as text, not as a number, so a caller that needs arithmetic must parse it; the parcel
     * carries it unchanged.
     */
    private String money;
    private String orderNum;
    private String remark;
    private String time;
    private String title;
    private String type;
    private String detail;
    private String status;
    private String shop;
    private int mainEventType;
    private int subEventType;

    public MessageTransaction() {
    }

    /**
     * Reads eleven strings then two ints, matching writeToParcel. Shop is read before status, the
     * reverse of their declaration order, so the two methods must agree on the parcel order, not
     * on the field list.
     */
    protected MessageTransaction(Parcel in) {
        checkDetailsFlag = in.readString();
        id = in.readString();
        money = in.readString();
        orderNum = in.readString();
        remark = in.readString();
        time = in.readString();
        title = in.readString();
        type = in.readString();
        detail = in.readString();
        shop = in.readString();
        status = in.readString();
        mainEventType = in.readInt();
        subEventType = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR; renaming it stops instances from being
     * unparcelled.
     */
    public static final Creator<MessageTransaction> CREATOR = new Creator<MessageTransaction>() {
        @Override
        public MessageTransaction createFromParcel(Parcel in) {
            return new MessageTransaction(in);
        }

        @Override
        public MessageTransaction[] newArray(int size) {
            return new MessageTransaction[size];
        }
    };

    public String getCheckDetailsFlag() {
        return checkDetailsFlag;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public int getMainEventType() {
        return mainEventType;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getShop() {
        return shop;
    }

    public String getStatus() {
        return status;
    }

    public int getSubEventType() {
        return subEventType;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCheckDetailsFlag(String checkDetailsFlag) {
        this.checkDetailsFlag = checkDetailsFlag;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainEventType(int mainEventType) {
        this.mainEventType = mainEventType;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubEventType(int subEventType) {
        this.subEventType = subEventType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkDetailsFlag);
        dest.writeString(id);
        dest.writeString(money);
        dest.writeString(orderNum);
        dest.writeString(remark);
        dest.writeString(time);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(detail);
        dest.writeString(shop);
        dest.writeString(status);
        dest.writeInt(mainEventType);
        dest.writeInt(subEventType);
    }
}
