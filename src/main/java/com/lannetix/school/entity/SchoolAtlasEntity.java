/*
 * Plain data holder for one item and its atlas entries and recommendations. The top level carries
 * counters, flags and a list of AtlasRecommendBean. atlasInfo holds AtlasInfoBean entries, each
 * with an image string, a text string, a SchoolPoster and its own AtlasRecommendBean list. All
 * accessors read or write fields directly, so the lists and the poster are shared by reference
 * with callers.
 */
package com.lannetix.school.entity;

import com.lannetix.entity.SchoolPoster;

import java.util.List;

public class SchoolAtlasEntity {

    private int sid;
    private String title;
    private String showTime;
    private String indexUrl;
    /**
     * The time exists in two forms, showTime as a string and showDateTime as a long; setters
     * update each one alone, so they can disagree if only one is set.
     */
    private long showDateTime;
    private int commentNo;
    private String tab;
    private int tabId;
    private int visitNum;
    /**
     * Boolean flags default to false until set; like and dislike are separate fields and nothing
     * prevents both being true.
     */
    private boolean atlas;
    private boolean like;
    private boolean dislike;
    private boolean collection;
    /**
     * likeNo and commentNo are stored counts; setting like does not change likeNo here.
     */
    private int likeNo;
    /**
     * atlasSize is stored as given and is not derived from the size of atlasInfo.
     */
    private int atlasSize;
    /**
     * Null until set. The same element type is reused inside each AtlasInfoBean, so
     * recommendations can appear at two levels.
     */
    private List<AtlasRecommendBean> atlasRecommend;
    private List<AtlasInfoBean> atlasInfo;

    /**
     * Returns the stored list without copying; changes made through it affect this object.
     */
    public List<AtlasInfoBean> getAtlasInfo() {
        return atlasInfo;
    }

    public void setAtlasInfo(List<AtlasInfoBean> atlasInfo) {
        this.atlasInfo = atlasInfo;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public long getShowDateTime() {
        return showDateTime;
    }

    public void setShowDateTime(long showDateTime) {
        this.showDateTime = showDateTime;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public boolean isAtlas() {
        return atlas;
    }

    public void setAtlas(boolean atlas) {
        this.atlas = atlas;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isDislike() {
        return dislike;
    }

    public void setDislike(boolean dislike) {
        this.dislike = dislike;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public int getLikeNo() {
        return likeNo;
    }

    public void setLikeNo(int likeNo) {
        this.likeNo = likeNo;
    }

    public int getAtlasSize() {
        return atlasSize;
    }

    public void setAtlasSize(int atlasSize) {
        this.atlasSize = atlasSize;
    }

    public List<AtlasRecommendBean> getAtlasRecommend() {
        return atlasRecommend;
    }

    public void setAtlasRecommend(List<AtlasRecommendBean> atlasRecommend) {
        this.atlasRecommend = atlasRecommend;
    }

    /**
     * Unlike the top-level class, this bean also has showType, but it has no like, collection or
     * visit fields.
     */
    public static class AtlasRecommendBean {

        private int sid;
        private String title;
        private int tabId;
        private String showTime;
        /**
         * As at the top level, showTime and showDateTime are independent fields.
         */
        private long showDateTime;
        private String indexUrl;
        private int atlasSize;
        private int commentNo;
        private int showType;
        private boolean atlas;
        private String tab;

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public long getShowDateTime() {
            return showDateTime;
        }

        public void setShowDateTime(long showDateTime) {
            this.showDateTime = showDateTime;
        }

        public String getIndexUrl() {
            return indexUrl;
        }

        public void setIndexUrl(String indexUrl) {
            this.indexUrl = indexUrl;
        }

        public int getAtlasSize() {
            return atlasSize;
        }

        public void setAtlasSize(int atlasSize) {
            this.atlasSize = atlasSize;
        }

        public int getCommentNo() {
            return commentNo;
        }

        public void setCommentNo(int commentNo) {
            this.commentNo = commentNo;
        }

        public boolean isAtlas() {
            return atlas;
        }

        public void setAtlas(boolean atlas) {
            this.atlas = atlas;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }
    }

    /**
     * Static nested class; each entry pairs img and text strings with a poster and a nested
     * recommendation list, any of which may stay null.
     */
    public static class AtlasInfoBean {
        private List<AtlasRecommendBean> atlasRecommend;


        /**
         * SchoolPoster comes from com.lannetix.entity; the reference is kept as set, without
         * copying.
         */
        private SchoolPoster poster;

        private String img;
        private String text;

        public List<AtlasRecommendBean> getAtlasRecommend() {
            return atlasRecommend;
        }

        /**
         * The nested list reference is kept as given and is distinct from the outer
         * atlasRecommend, so setting one does not affect the other.
         */
        public void setAtlasRecommend(List<AtlasRecommendBean> atlasRecommend) {
            this.atlasRecommend = atlasRecommend;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public SchoolPoster getPoster() {
            return poster;
        }

        /**
         * Stores the caller's poster reference; later changes to that object are visible through
         * getPoster.
         */
        public void setPoster(SchoolPoster poster) {
            this.poster = poster;
        }
    }
}
