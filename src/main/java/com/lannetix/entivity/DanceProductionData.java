/*
 * Describes a paged response as three nested levels: an outer envelope of status, msg and data, a
 * DataEntity holding page numbers, size and totals around a content list, and a ContentEntity for
 * each item in that list. All three classes have only the implicit no-arg constructor, so an
 * instance starts with ints at 0 and references at null and is filled field by field through
 * setters. No method computes, validates or cross-checks anything, and each getter returns exactly
 * what was last set. A reader goes from data to content to each item, checking for null at each
 * step, since nothing guarantees a value was set.
 */
package com.lannetix.entivity;

import java.util.List;

public class DanceProductionData {

    /**
     * Null until setData is called, so getData().getContent() throws NullPointerException on an
     * envelope that never received data.
     */
    private DataEntity data;
    private String msg;
    /**
     * Outer status of the whole envelope, separate from the per-item status field in
     * ContentEntity. Setting one never touches the other.
     */
    private int status;

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without an outer DanceProductionData instance and
     * attached later with setData.
     */
    public static class DataEntity {

        /**
         * Null until set, not an empty list, so code that loops over it must handle null first.
         */
        private List<ContentEntity> content;
        /**
         * The page numbers and totals are independent fields. Nothing derives nextPage, prePage or
         * totalPage from currentPage, pageSize and totalCount, so they agree only if whoever sets
         * them makes them agree. For example, currentPage 3 with nextPage never set reads back
         * nextPage 0.
         */
        private int currentPage;
        private int nextPage;
        private int pageSize;
        private int prePage;
        private int totalCount;
        private int totalPage;

        public List<ContentEntity> getContent() {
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

        /**
         * Keeps the caller's list object itself rather than a copy. Later changes to that list
         * show through getContent, and changes made through getContent show in the caller's list.
         */
        public void setContent(List<ContentEntity> content) {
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
         * Static nested inside DataEntity, so from outside it is named
         * DanceProductionData.DataEntity.ContentEntity.
         */
        public static class ContentEntity {

            /**
             * Counters are plain ints that accept any value, negatives included, and read 0 when
             * never set.
             */
            private int collectionNo;
            private int commentNo;
            /**
             * createTime and examineTime are raw strings, so no parsing or time zone handling
             * happens here. Ordering or comparing two times needs parsing first, since string
             * order need not match time order.
             */
            private String createTime;
            private int dVId;
            private int danceId;
            private int downloadNo;
            private int examineManagerId;
            private String examineTime;
            private String imgUrl;
            /**
             * Typed Object, so any value is held as-is without conversion. Callers must test its
             * runtime type before casting, and it may be null.
             */
            private Object introduction;
            private int musicId;
            private String name;
            private int playNo;
            private int praiseNo;
            private int shareNo;
            private int status;
            private int tabId;
            private int vid;
            private String videoUrl;

            public int getCollectionNo() {
                return collectionNo;
            }

            public int getCommentNo() {
                return commentNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * The accessor pair for dVId uses an upper-case D (getDVId, setDVId), unlike the
             * getdId spelling in DanceNearby. Code must call each by its own spelling.
             */
            public int getDVId() {
                return dVId;
            }

            public int getDanceId() {
                return danceId;
            }

            public int getDownloadNo() {
                return downloadNo;
            }

            public int getExamineManagerId() {
                return examineManagerId;
            }

            public String getExamineTime() {
                return examineTime;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public Object getIntroduction() {
                return introduction;
            }

            public int getMusicId() {
                return musicId;
            }

            public String getName() {
                return name;
            }

            public int getPlayNo() {
                return playNo;
            }

            public int getPraiseNo() {
                return praiseNo;
            }

            public int getShareNo() {
                return shareNo;
            }

            public int getStatus() {
                return status;
            }

            public int getTabId() {
                return tabId;
            }

            public int getVid() {
                return vid;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setCollectionNo(int collectionNo) {
                this.collectionNo = collectionNo;
            }

            public void setCommentNo(int commentNo) {
                this.commentNo = commentNo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDVId(int dVId) {
                this.dVId = dVId;
            }

            public void setDanceId(int danceId) {
                this.danceId = danceId;
            }

            public void setDownloadNo(int downloadNo) {
                this.downloadNo = downloadNo;
            }

            public void setExamineManagerId(int examineManagerId) {
                this.examineManagerId = examineManagerId;
            }

            public void setExamineTime(String examineTime) {
                this.examineTime = examineTime;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIntroduction(Object introduction) {
                this.introduction = introduction;
            }

            public void setMusicId(int musicId) {
                this.musicId = musicId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPlayNo(int playNo) {
                this.playNo = playNo;
            }

            public void setPraiseNo(int praiseNo) {
                this.praiseNo = praiseNo;
            }

            public void setShareNo(int shareNo) {
                this.shareNo = shareNo;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTabId(int tabId) {
                this.tabId = tabId;
            }

            public void setVid(int vid) {
                this.vid = vid;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }
    }
}
