/*
 * Holds system-wide settings: image and share-domain strings, a countdown, an indent list, a
 * nested boot media config and a notice switch. The countdown starts at 15. Every other field
 * keeps its Java default until its setter runs, with no validation on any of them.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 系统属性类：包括客服图片，掌要圈图片
 */

public class SysProperties {
    private String kfimgurl;//客服图片
    private String schoolBaseMap;//掌要圈图片
    private String shareDomainName;//分享域名
    //开屏页面倒计时时间（秒）
    private int svTime = 15;
    /**
     * Null until setShareConfig is called. The list reference is stored as given, not copied, so
     * the caller's later changes show through the getter.
     */
    private List<Integer> shareConfig;//分享文案部分的缩进
    //开屏欢迎页面配置实体类
    private SvConfigBean svConfig;
    //首页消息通知，是否开启心跳接口
    private boolean indexNoticeEnabled;

    public String getKfimgurl() {
        return kfimgurl;
    }

    public String getSchoolBaseMap() {
        return schoolBaseMap;
    }

    public List<Integer> getShareConfig() {
        return shareConfig;
    }

    public String getShareDomainName() {
        return shareDomainName;
    }

    /**
     * Returns null when no config was set, so callers must check it before reading bootImg or
     * bootVideo.
     */
    public SvConfigBean getSvConfig() {
        return svConfig;
    }

    public int getSvTime() {
        return svTime;
    }

    /**
     * A boolean, so it is false by default and the switch stays off until set to true.
     */
    public boolean isIndexNoticeEnabled() {
        return indexNoticeEnabled;
    }

    public void setIndexNoticeEnabled(boolean indexNoticeEnabled) {
        this.indexNoticeEnabled = indexNoticeEnabled;
    }

    public void setKfimgurl(String kfimgurl) {
        this.kfimgurl = kfimgurl;
    }

    public void setSchoolBaseMap(String schoolBaseMap) {
        this.schoolBaseMap = schoolBaseMap;
    }

    public void setShareConfig(List<Integer> shareConfig) {
        this.shareConfig = shareConfig;
    }

    public void setShareDomainName(String shareDomainName) {
        this.shareDomainName = shareDomainName;
    }

    public void setSvConfig(SvConfigBean svConfig) {
        this.svConfig = svConfig;
    }

    /**
     * Replaces the default of 15 with no range check, so 0 or negative values are kept as given.
     */
    public void setSvTime(int svTime) {
        this.svTime = svTime;
    }

    /**
     * Either field may be null on its own; nothing here requires an image or a video to be
     * present.
     */
    public static class SvConfigBean {
        private String bootImg;
        private String bootVideo;

        public String getBootImg() {
            return bootImg;
        }

        public String getBootVideo() {
            return bootVideo;
        }

        public void setBootImg(String bootImg) {
            this.bootImg = bootImg;
        }

        public void setBootVideo(String bootVideo) {
            this.bootVideo = bootVideo;
        }
    }
}
