// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android, not served by any registry): the properties
// of a deep link.
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class LinkProperties implements Parcelable {
    private String channel = "";
    private String feature = "";
    private final ArrayList<String> tags = new ArrayList<String>();
    private String stage = "";
    private String h5Url = "";
    private String lmLink = "";
    private boolean newUser;
    private final HashMap<String, String> controlParams = new HashMap<String, String>();

    public LinkProperties() {
    }

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties addTag(String tag) {
        tags.add(tag);
        return this;
    }

    public LinkProperties setStage(String stage) {
        this.stage = stage;
        return this;
    }

    public LinkProperties setH5Url(String h5Url) {
        this.h5Url = h5Url;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public String getLMLink() {
        return lmLink;
    }

    public boolean isLMNewUser() {
        return newUser;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(channel);
        out.writeString(feature);
        out.writeStringList(tags);
        out.writeString(stage);
        out.writeString(h5Url);
        out.writeString(lmLink);
        out.writeInt(newUser ? 1 : 0);
        out.writeSerializable(controlParams);
    }

    @SuppressWarnings("unchecked")
    private LinkProperties(Parcel in) {
        channel = in.readString();
        feature = in.readString();
        in.readStringList(tags);
        stage = in.readString();
        h5Url = in.readString();
        lmLink = in.readString();
        newUser = in.readInt() == 1;
        controlParams.putAll((HashMap<String, String>) in.readSerializable());
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            return new LinkProperties(in);
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
