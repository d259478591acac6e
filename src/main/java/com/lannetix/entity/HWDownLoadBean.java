/*
 * Describes one download by name, address, cover, uploader and two ints, can be passed between
 * Android components as a Parcelable, and sits in a list as item type 0.
 */
package com.lannetix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.disposables.Disposable;

import zlc.season.practicalrecyclerview.ItemType;

public class HWDownLoadBean implements Parcelable, ItemType {
    //标题
    public String name;
    //下载地址
    public String url;
    //封面
    public String icon;
    //视频创建者
    public String uploader;
    public int type;
    public int dmid;

    /**
     * Arguments take dmid before type.
     */
    public HWDownLoadBean(String name, String url, String icon, String uploader, int dmid, int type) {
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.uploader = uploader;
        this.dmid = dmid;
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then dmid, then type;
     * changing the order on one side only would swap values between fields.
     */
    protected HWDownLoadBean(Parcel in) {
        name = in.readString();
        url = in.readString();
        icon = in.readString();
        uploader = in.readString();
        dmid = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(icon);
        dest.writeString(uploader);
        dest.writeInt(dmid);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<HWDownLoadBean> CREATOR = new Creator<HWDownLoadBean>() {
        @Override
        public HWDownLoadBean createFromParcel(Parcel in) {
            return new HWDownLoadBean(in);
        }

        @Override
        public HWDownLoadBean[] newArray(int size) {
            return new HWDownLoadBean[size];
        }
    };

    @Override
    public int itemType() {
        return 0;
    }

    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR has a null disposable.
     */
    public Disposable disposable;

}
