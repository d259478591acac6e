/*
 * Carries a product or order card (title, price, score, description, image, link, flag, product
 * id, order id and order number) and can be written to and rebuilt from a Parcel. Getters tidy
 * values on read: price and score fall back to "0", and desc and img_url lose their surrounding
 * quotes, which also rewrites the stored field. Setting an order number forces flag to 1.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.hyphenate.chatuidemo.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 商品封装类
 */

public class ShopTrackEntity implements Parcelable {
    private String title; // 标题
    private String price;// 价格
    private String score;// 消耗积分
    private String desc; // 描述
    private String img_url;// 图片URL
    private String item_url;// 详情链接
    // 发送订单用
    private int flag; // 用于标记发送类型（1 标示为订单类的消息）
    private int productId; // 商品id
    private int orderId; // 订单id

    private String orderNo; // 订单编号

    /**
     * Fields start as null or 0, but getPrice and getScore still return "0" for the null strings.
     */
    public ShopTrackEntity() {
    }

    /**
     * Assigns flag exactly as given and skips the flag-1 rule of setOrderNo, so passing an orderNo
     * with flag 0 leaves flag at 0.
     */
    public ShopTrackEntity(String title, String price, String score, String desc, String img_url, String item_url, int flag, int productId, int orderId, String orderNo) {
        this.title = title;
        this.price = price;
        this.score = score;
        this.desc = desc;
        this.img_url = img_url;
        this.item_url = item_url;
        this.flag = flag;
        this.productId = productId;
        this.orderId = orderId;
        this.orderNo = orderNo;
    }



    public String getTitle() {
        return title;
    }

    public String getPrice() {
        // A null or empty price reads as "0", so callers never get null here, but a non-numeric
        // string still passes through.
        return TextUtils.isEmpty(price) ? "0" : price;
    }

    public String getScore() {
        return TextUtils.isEmpty(score) ? "0" : score;
    }

    /**
     * When desc starts with a quote, replace removes every quote, not only the first: "\"a\"b\""
     * becomes "ab". If it only ends with a quote, just the last character is cut. The cleaned text
     * is written back to desc, so once this getter has run, writeToParcel sends the cleaned value.
     */
    public String getDesc() {
        if(!TextUtils.isEmpty(desc)) {
            if (desc.startsWith("\"")) {
                desc = desc.replace("\"", "");
            }
            if (desc.endsWith("\"")) {
                desc = desc.substring(0, desc.length() - 1);
            }
        }
        return desc;
    }

    /**
     * Uses the same quote stripping as getDesc, and the result is likewise kept in img_url.
     */
    public String getImg_url() {
        if(!TextUtils.isEmpty(img_url)) {
            if (img_url.startsWith("\"")) {
                img_url = img_url.replace("\"", "");
            }
            if (img_url.endsWith("\"")) {
                img_url = img_url.substring(0, img_url.length() - 1);
            }
        }
        return img_url;
    }

    public String getItem_url() {
        return item_url;
    }

    public int getFlag() {
        return flag;
    }

    public int getProductId() {
        return productId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        // Any call, even one with null, sets flag to 1; call setFlag afterwards if a different
        // type is needed.
        this.orderNo = orderNo;
        this.flag = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor exactly; a new field has
        // to go in at the same position in both places.
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.score);
        dest.writeString(this.desc);
        dest.writeString(this.img_url);
        dest.writeString(this.item_url);
        dest.writeInt(this.flag);
        dest.writeInt(this.productId);
        dest.writeInt(this.orderId);
        dest.writeString(this.orderNo);
    }

    /**
     * Restores the stored values as they were written; no quote stripping or "0" default is
     * applied until the getters run.
     */
    protected ShopTrackEntity(Parcel in) {
        this.title = in.readString();
        this.price = in.readString();
        this.score = in.readString();
        this.desc = in.readString();
        this.img_url = in.readString();
        this.item_url = in.readString();
        this.flag = in.readInt();
        this.productId = in.readInt();
        this.orderId = in.readInt();
        this.orderNo = in.readString();
    }

    /**
     * Used to rebuild single instances and arrays from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<ShopTrackEntity> CREATOR = new Creator<ShopTrackEntity>() {
        @Override
        public ShopTrackEntity createFromParcel(Parcel source) {
            return new ShopTrackEntity(source);
        }

        @Override
        public ShopTrackEntity[] newArray(int size) {
            return new ShopTrackEntity[size];
        }
    };
}
