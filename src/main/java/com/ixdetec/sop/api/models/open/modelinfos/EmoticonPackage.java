package com.ixdetec.sop.api.models.open.modelinfos;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An emoticon package as the server describes it.
 */
public class EmoticonPackage implements Serializable {
    private String guid;
    private String name;
    private String banner;
    private String intro;
    private String copyright;
    private String author;
    /**
     * java.util.Date, which is Serializable; null when unset, like updatetime.
     */
    private Date createtime;
    private Date updatetime;
    /**
     * A primitive int, so 0 when the server gives no order.
     */
    private int displayOrder;
    /**
     * The package's emoticons, each Serializable; null until set.
     */
    private List<Emoticon> emoticions;
    private List<Tags> tags;
    private String type;
    private String chatIcon;
    private String cover;
    /**
     * An int flag like BQMMEventParam's promotion; 0 by default.
     */
    private int promotion;
    /**
     * A primitive, so false unless set; it is read through getIs_emoji.
     */
    private boolean is_emoji;
    private String recommend_pic;
    private String md5;
    private String preload;
    private String restrict_region;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in the package.
     */
    public List<Emoticon> getEmoticions() {
        return emoticions;
    }

    public void setEmoticions(List<Emoticon> emoticions) {
        this.emoticions = emoticions;
    }

    /**
     * The stored list itself, not a copy.
     */
    public List<Tags> getTags() {
        return tags;
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChatIcon() {
        return chatIcon;
    }

    public void setChatIcon(String chatIcon) {
        this.chatIcon = chatIcon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPromotion() {
        return promotion;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }

    /**
     * A get-prefixed getter for a boolean field, named after the field as it stands.
     */
    public boolean getIs_emoji() {
        return is_emoji;
    }

    public void setIs_emoji(boolean is_emoji) {
        this.is_emoji = is_emoji;
    }

    public String getRecommend_pic() {
        return recommend_pic;
    }

    public void setRecommend_pic(String recommend_pic) {
        this.recommend_pic = recommend_pic;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPreload() {
        return preload;
    }

    public void setPreload(String preload) {
        this.preload = preload;
    }

    public String getRestrict_region() {
        return restrict_region;
    }

    public void setRestrict_region(String restrict_region) {
        this.restrict_region = restrict_region;
    }
}
