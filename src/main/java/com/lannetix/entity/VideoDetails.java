/*
 * Holds everything about one video in flat fields, plus a list of RecommendBean entries. Counts
 * come in two forms. praiseNo and commentNo are ints, while the play count is a ready-made
 * playNoStr string; RecommendBean also has a raw playNo int. Every class only stores and returns
 * values. A caller that flips praise or attention must adjust the matching count itself, since
 * nothing here keeps them in step.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 视频详情：播放页的介绍、作者、点赞和关注状态、评论数与相关推荐
 */
public class VideoDetails {
    /**
     * The field is vId, while its accessors are getVId and setVId.
     */
    private int vId;
    private String name;
    private String videoUrl;
    private String imgUrl;
    private String introduction;
    private String masterName;
    private String masterImgUrl;
    /**
     * Raw int code with no constants here; reads 0 when unset.
     */
    private int masterType;
    /**
     * danceId and createManagerId are plain int ids, 0 when unset, and are not checked against
     * each other.
     */
    private int danceId;
    private int createManagerId;
    /**
     * official is a String, not a boolean, so any test on it is a text comparison.
     */
    private String official;
    /**
     * Play count is kept as a display string and never parsed here.
     */
    private String playNoStr;
    /**
     * Not tied to the praise flag. Switching praise from false to true leaves praiseNo at, say, 41
     * until a caller sets 42.
     */
    private int praiseNo;
    /**
     * Not derived from any comment list; it stays whatever was last set.
     */
    private int commentNo;
    /**
     * Unparsed time string, null when unset.
     */
    private String createTime;
    /**
     * Both praise and attention read false when unset, the same as a negative answer.
     */
    private boolean praise;
    private boolean attention;
    /**
     * May be null or empty, and nothing bounds its size.
     */
    private List<RecommendBean> recommend;

    public int getVId() {
        return vId;
    }

    public void setVId(int vId) {
        this.vId = vId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterImgUrl() {
        return masterImgUrl;
    }

    public void setMasterImgUrl(String masterImgUrl) {
        this.masterImgUrl = masterImgUrl;
    }

    public int getMasterType() {
        return masterType;
    }

    public void setMasterType(int masterType) {
        this.masterType = masterType;
    }

    public int getDanceId() {
        return danceId;
    }

    public void setDanceId(int danceId) {
        this.danceId = danceId;
    }

    public int getCreateManagerId() {
        return createManagerId;
    }

    public void setCreateManagerId(int createManagerId) {
        this.createManagerId = createManagerId;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public String getPlayNoStr() {
        return playNoStr;
    }

    public void setPlayNoStr(String playNoStr) {
        this.playNoStr = playNoStr;
    }

    public int getPraiseNo() {
        return praiseNo;
    }

    public void setPraiseNo(int praiseNo) {
        this.praiseNo = praiseNo;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * One recommended video, a lighter record than the outer class with its own id, name, image,
     * video URL and play counts.
     */
    public static class RecommendBean {
        private int vId;
        private String name;
        private String imgUrl;
        private String videoUrl;
        /**
         * playNo and playNoStr are set independently. Nothing derives the string from the number,
         * so a playNo of 12345 can sit beside any string.
         */
        private int playNo;
        private String playNoStr;
        /**
         * Unparsed time string, null when unset.
         */
        private String createTime;
        /**
         * delFlag and isSmallapp are raw int flags with no constants or checks here; both read 0
         * when unset.
         */
        private int delFlag;
        private int isSmallapp;

        public int getVId() {
            return vId;
        }

        public void setVId(int vId) {
            this.vId = vId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getPlayNo() {
            return playNo;
        }

        public void setPlayNo(int playNo) {
            this.playNo = playNo;
        }

        public String getPlayNoStr() {
            return playNoStr;
        }

        public void setPlayNoStr(String playNoStr) {
            this.playNoStr = playNoStr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public int getIsSmallapp() {
            return isSmallapp;
        }

        public void setIsSmallapp(int isSmallapp) {
            this.isSmallapp = isSmallapp;
        }

    }
}
