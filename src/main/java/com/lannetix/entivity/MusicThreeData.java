/*
 * Models a paged music-content response: an outer wrapper with a message, a status and one page
 * object, and a page object with paging counters and a list of content items. The content items
 * can pass between Android components through a Parcel and also through Java serialization. The
 * wrapper and the page object implement neither and are plain getter/setter holders. A content
 * item's parcel form is sixteen values written and read in one fixed order, which the reading
 * constructor must follow exactly.
 */
package com.lannetix.entivity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Status and msg describe the response; data holds the single page and is null until setData is
 * called.
 */
public class MusicThreeData {

    private DataBean data;
    private String msg;
    private int status;
    public DataBean getData() {
        return data;
    }
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * Paging counters are stored exactly as set, and no method checks them or derives one from
     * another. For example, totalPage is not computed from totalCount and pageSize, and nextPage
     * and prePage are not bounded by totalPage.
     */
    public static class DataBean {
        private int currentPage;
        private int nextPage;
        private int pageSize;
        private int prePage;
        private int totalCount;
        private int totalPage;
        /**
         * The getter and setter pass this list by reference without copying it; it is null until
         * set.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPrePage() {
            return prePage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One content item. Under Serializable, default Java serialization covers all sixteen
         * instance fields because none is transient, and CREATOR, being static, is left out. The
         * Parcelable path instead uses the explicit order in writeToParcel.
         */
        public static class ContentBean implements Parcelable,Serializable {

            private String backgroundUrl;
            private String artistUser;
            private int collectionNo;
            private String createTime;
            private int dmId;
            private int downloadNo;
            private int editManagerId;
            private String editTime;
            private int flag;
            private String introduction;
            private int managerId;
            private String name;
            private int playNo;
            private int status;
            private String videoUrl;
            private String typeName;

            public String getArtistUser() {
                return artistUser;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public int getCollectionNo() {
                return collectionNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getDmId() {
                return dmId;
            }

            public int getDownloadNo() {
                return downloadNo;
            }

            public int getEditManagerId() {
                return editManagerId;
            }

            public String getEditTime() {
                return editTime;
            }

            public int getFlag() {
                return flag;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getManagerId() {
                return managerId;
            }

            public String getName() {
                return name;
            }

            public int getPlayNo() {
                return playNo;
            }

            public int getStatus() {
                return status;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setArtistUser(String artistUser) {
                this.artistUser = artistUser;
            }

            public void setBackgroundUrl(String backgroundUrl) {
                this.backgroundUrl = backgroundUrl;
            }

            public void setCollectionNo(int collectionNo) {
                this.collectionNo = collectionNo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDmId(int dmId) {
                this.dmId = dmId;
            }

            public void setDownloadNo(int downloadNo) {
                this.downloadNo = downloadNo;
            }

            public void setEditManagerId(int editManagerId) {
                this.editManagerId = editManagerId;
            }

            public void setEditTime(String editTime) {
                this.editTime = editTime;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setManagerId(int managerId) {
                this.managerId = managerId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPlayNo(int playNo) {
                this.playNo = playNo;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            /**
             * The arguments follow their own order, not the parcel order: typeName is second here
             * but last in the parcel. Because backgroundUrl, typeName and artistUser are all
             * Strings, swapping them still compiles, so match arguments by name.
             */
            public ContentBean(String backgroundUrl, String typeName, String artistUser, int collectionNo, String createTime, int dmId, int downloadNo, int editManagerId, String editTime, int flag, String introduction, int managerId, String name, int playNo, int status, String videoUrl) {
                this.backgroundUrl = backgroundUrl;
                this.typeName = typeName;
                this.artistUser = artistUser;
                this.collectionNo = collectionNo;
                this.createTime = createTime;
                this.dmId = dmId;
                this.downloadNo = downloadNo;
                this.editManagerId = editManagerId;
                this.editTime = editTime;
                this.flag = flag;
                this.introduction = introduction;
                this.managerId = managerId;
                this.name = name;
                this.playNo = playNo;
                this.status = status;
                this.videoUrl = videoUrl;
            }

            /**
             * The framework uses this hook to rebuild items through the Parcel constructor;
             * newArray returns an array of the requested size that holds only nulls.
             */
            public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                @Override
                public ContentBean createFromParcel(Parcel source) {
                    return new ContentBean(source);
                }

                @Override
                public ContentBean[] newArray(int size) {
                    return new ContentBean[size];
                }
            };

            //把你所有的内容写入
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Eight strings and eight ints go out interleaved in this sequence. Any field
                // added or moved here has to be added or moved at the same spot in the Parcel
                // constructor, or every later read picks up the wrong value or type.
                dest.writeString(backgroundUrl);
                dest.writeString(artistUser);
                dest.writeInt(collectionNo);
                dest.writeString(createTime);
                dest.writeInt(dmId);
                dest.writeInt(downloadNo);
                dest.writeInt(editManagerId);
                dest.writeString(editTime);
                dest.writeInt(flag);
                dest.writeString(introduction);
                dest.writeInt(managerId);
                dest.writeString(name);
                dest.writeInt(playNo);
                dest.writeInt(status);
                dest.writeString(videoUrl);
                dest.writeString(typeName);
            }

            @Override
            public int describeContents() {
                // Zero, because the item carries no file descriptors, only strings and ints.
                return 0;
            }

            /**
             * Because other constructors are declared, the compiler adds no implicit no-arg one.
             * This constructor yields an item with null strings and zero ints for the setters to
             * fill.
             */
            public ContentBean (){
            }

            //和writeToParcel的写入顺序一样
            public ContentBean(Parcel in) {
                // A string that was null when written reads back as null, and each int reads back
                // as its written value, so a round trip reproduces the item field for field.
                backgroundUrl = in.readString();
                artistUser = in.readString();
                collectionNo = in.readInt();
                createTime = in.readString();
                dmId = in.readInt();
                downloadNo = in.readInt();
                editManagerId = in.readInt();
                editTime = in.readString();
                flag = in.readInt();
                introduction = in.readString();
                managerId = in.readInt();
                name = in.readString();
                playNo = in.readInt();
                status = in.readInt();
                videoUrl = in.readString();
                typeName = in.readString();
            }



        }
    }
}
