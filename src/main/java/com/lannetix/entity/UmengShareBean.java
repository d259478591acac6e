/*
 * Collects the values for one share action: title, image, text, link, QR-code extras, an id string
 * and an untyped extension, each with a getter and setter. The link is the only field with logic.
 * getShareUrl turns null into an empty string. The Context overload of setShareUrl swaps the
 * default share prefix for the domain from PublicResource before storing it.
 */
package com.lannetix.entity;

import android.content.Context;

import com.lannetix.lannetix.PublicResource;

/**
 * 描述：友盟分享实体类：用于实例化各种分享，将数据保存到实体类当中，后期方便维护
 */

public class UmengShareBean {
    private String title;//分享的标题
    private String iconPath;//分享的图片
    private String shareContent;//分享的内容
    private String shareUrl;//分享的链接地址
    //二维码分享时，带分享人的昵称
    private String qcodeShareNickName;
    //二维码分享时，下载二维码图片地址
    private String qcodeSharePic;
    private String shareForId;//分享的id值，也充当着分享的类型
    private Object shareExtend;//扩展字段

    public String getIconPath() {
        return iconPath;
    }

    public String getQcodeShareNickName() {
        return qcodeShareNickName;
    }

    public String getQcodeSharePic() {
        return qcodeSharePic;
    }

    public String getShareContent() {
        return shareContent;
    }

    public Object getShareExtend() {
        return shareExtend;
    }

    public String getShareForId() {
        return shareForId;
    }

    public String getShareUrl() {
        // Callers always get a non-null String here, even if no URL was set, while the field
        // itself still holds null.
        if (shareUrl == null) {
            return "";
        }
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setQcodeShareNickName(String qcodeShareNickName) {
        this.qcodeShareNickName = qcodeShareNickName;
    }

    public void setQcodeSharePic(String qcodeSharePic) {
        this.qcodeSharePic = qcodeSharePic;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareExtend(Object shareExtend) {
        this.shareExtend = shareExtend;
    }

    public void setShareForId(String shareForId) {
        this.shareForId = shareForId;
    }

    // 把默认分享域名替换为服务端配置的分享域名
    public void setShareUrl(Context context, String shareUrl) {
        // shareUrl must not be null here, because startsWith is called on it directly; the plain
        // overload below has no such need.
        if (shareUrl.startsWith("https://h5.share.example/")) {
            // replaceAll treats the prefix as a regular expression and removes each occurrence of
            // it. What remains of the path becomes tag.
            String tag = shareUrl.replaceAll("https://h5.share.example/", "");
            String replaceStr = PublicResource.getInstance().getShareDomainName();
            // Joined with no separator, so the configured domain must end with its own slash. For
            // a URL made of the prefix plus v/12, the stored value is the configured domain
            // followed directly by v/12.
            shareUrl = replaceStr + tag;
        }
        this.shareUrl = shareUrl;
    }

    /**
     * Stores the value as given, with no prefix rewriting.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
