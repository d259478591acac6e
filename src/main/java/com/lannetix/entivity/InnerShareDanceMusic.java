/*
 * Carries a position string and a list of MusicTypePageBean.DataBean.ContentBean items, and can be
 * flattened into an Android Parcel and rebuilt from one. writeToParcel writes position and then
 * the list. The protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.lannetix.entivity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class InnerShareDanceMusic implements Parcelable,Serializable{
        private String position;
        private ArrayList<MusicTypePageBean.DataBean.ContentBean> musics;

    /**
     * Reads must mirror writeToParcel exactly: the string first, then the typed list. Swapping
     * them would misread the parcel.
     */
    protected InnerShareDanceMusic(Parcel in) {
        position = in.readString();
        musics = in.createTypedArrayList(MusicTypePageBean.DataBean.ContentBean.CREATOR);
    }

    public InnerShareDanceMusic(String position, ArrayList<MusicTypePageBean.DataBean.ContentBean> musics) {
            this.position = position;
            this.musics = musics;
        }

        @Override
        public String toString() {
            return "InnerShareDanceMusic{" +
                    "position='" + position + '\'' +
                    ", musics=" + musics +
                    '}';
        }

    public ArrayList<MusicTypePageBean.DataBean.ContentBean> getMusics() {
        return musics;
    }

    public void setMusics(ArrayList<MusicTypePageBean.DataBean.ContentBean> musics) {
        this.musics = musics;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeTypedList(musics);
    }

    /**
     * Android's Parcelable machinery uses this static field to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<InnerShareDanceMusic> CREATOR = new Creator<InnerShareDanceMusic>() {
        @Override
        public InnerShareDanceMusic createFromParcel(Parcel in) {
            return new InnerShareDanceMusic(in);
        }

        @Override
        public InnerShareDanceMusic[] newArray(int size) {
            return new InnerShareDanceMusic[size];
        }
    };

}
