/*
 * The outer class and DataBean only give the song item a namespace and hold no fields of their
 * own. Each song item holds seven fields and turns itself into a Parcel field by field, and a
 * Parcel is rebuilt into an equal copy through CREATOR. The write order in writeToParcel and the
 * read order in the Parcel constructor must match exactly, since a Parcel stores values by
 * position, not by name.
 */
package com.lannetix.entivity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Songs of one music type (music/findMusicTypePage and the other song lists): the callers read the
 * song items, DataBean.ContentBean, which travel to the music service in a Parcelable list.
 */
public class MusicTypePageBean {

    public static class DataBean {

        public static class ContentBean implements Parcelable {

            private String artistUser;
            private String backgroundUrl;
            /**
             * Numeric song id, which reads 0 when it is not set.
             */
            private int dmId;
            /**
             * A plain int whose values are not given a meaning here.
             */
            private int flag;
            private String name;
            private String typeName;
            private String videoUrl;

            public String getArtistUser() {
                return artistUser;
            }

            public void setArtistUser(String artistUser) {
                this.artistUser = artistUser;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public void setBackgroundUrl(String backgroundUrl) {
                this.backgroundUrl = backgroundUrl;
            }

            public int getDmId() {
                return dmId;
            }

            public void setDmId(int dmId) {
                this.dmId = dmId;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            /**
             * A public no-arg constructor lets reflective parsers and code create an empty item
             * and fill it through the setters.
             */
            public ContentBean() {
            }

            /**
             * Reads in the same order writeToParcel wrote: three strings, two ints and then two
             * strings. Adding a field means adding it at the same position in both places, or
             * every later field would be read from the wrong slot.
             */
            protected ContentBean(Parcel in) {
                artistUser = in.readString();
                backgroundUrl = in.readString();
                dmId = in.readInt();
                flag = in.readInt();
                name = in.readString();
                typeName = in.readString();
                videoUrl = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Null strings are allowed, because Parcel writes a null marker that readString
                // turns back into null.
                dest.writeString(artistUser);
                dest.writeString(backgroundUrl);
                dest.writeInt(dmId);
                dest.writeInt(flag);
                dest.writeString(name);
                dest.writeString(typeName);
                dest.writeString(videoUrl);
            }

            @Override
            public int describeContents() {
                // Returns 0 because the item holds no file descriptors.
                return 0;
            }

            /**
             * Android finds this public static field by the name CREATOR to unparcel the class, so
             * it must not be renamed.
             */
            public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                @Override
                public ContentBean createFromParcel(Parcel in) {
                    return new ContentBean(in);
                }

                @Override
                public ContentBean[] newArray(int size) {
                    // Gives an empty array of the requested size for unparceling arrays and lists.
                    return new ContentBean[size];
                }
            };
        }
    }
}
