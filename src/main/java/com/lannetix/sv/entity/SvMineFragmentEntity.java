/*
 * One entry of a video grid, bound by SvMineFAdapter and SvMAdapter and carried in
 * SvMessageEntity; it is Serializable, so it can travel in an Intent or Bundle.
 */
package com.lannetix.sv.entity;

import java.io.Serializable;

/**
 * 短视频列表项：视频封面、播放地址、作者和播放次数；num 只在草稿箱那一项里有值（草稿数）
 */
public class SvMineFragmentEntity implements Serializable {
    private int videoId;
    private String imgUrl;
    private String createUserImg;
    private String createUserName;
    /**
     * Already a display string; adapters show it as is, or blank when it is null.
     */
    private String playNoStr;
    /**
     * SvMineFAdapter picks the draft layout whenever this is non-null, so video entries must leave
     * it null.
     */
    private String num;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCreateUserImg() {
        return createUserImg;
    }

    public void setCreateUserImg(String createUserImg) {
        this.createUserImg = createUserImg;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getPlayNoStr() {
        return playNoStr;
    }

    public void setPlayNoStr(String playNoStr) {
        this.playNoStr = playNoStr;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
