/*
 * Plain data holder for one video's details, with getters and setters and no logic. Unset fields
 * keep Java defaults: counts and ids are 0, the three flags false, and strings and ad null, so
 * code reading ad or the URL strings must handle null.
 */
package com.lannetix.sv.entity;

/**
 * 视界详情：视频、作者、播放/点赞/评论数、我是否赞过/关注/收藏、配乐，以及可能带的海报广告（ad）
 */
public class PlaydetailEntity {
    private int videoId;
    private String videoUrl;
    private String imgUrl;
    /**
     * Author id, name and avatar address.
     */
    private int createUserId;
    private String createUserName;
    private String createUserImg;
    /**
     * Counts held as ints, unlike the display string playNoStr carried by list entries.
     */
    private int playNo;
    private int likeNo;
    private int commentNo;
    private boolean like;
    private boolean follow;
    private boolean collection;
    /**
     * The music fields group an id, a name, a URL string and a user count, all 0 or null when the
     * video has none set.
     */
    private int musicId;
    private String musicName;
    private String musicUrl;
    private int musicUserNum;
    /**
     * Null unless set; the ad is a separate holder rather than flat fields, so one null check
     * covers all four ad values.
     */
    private AdBean ad;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserImg() {
        return createUserImg;
    }

    public void setCreateUserImg(String createUserImg) {
        this.createUserImg = createUserImg;
    }

    public int getPlayNo() {
        return playNo;
    }

    public void setPlayNo(int playNo) {
        this.playNo = playNo;
    }

    public int getLikeNo() {
        return likeNo;
    }

    public void setLikeNo(int likeNo) {
        this.likeNo = likeNo;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public int getMusicUserNum() {
        return musicUserNum;
    }

    public void setMusicUserNum(int musicUserNum) {
        this.musicUserNum = musicUserNum;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    /**
     * 海报广告：图片 url，点击按 type 跳转（id、functionUrl）
     */
    public static class AdBean {
        /**
         * Ints default to 0 and strings to null, so an ad with only url set still has id 0 and
         * type 0.
         */
        private int id;
        private int type;
        private String url;
        private String functionUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }
    }
}
