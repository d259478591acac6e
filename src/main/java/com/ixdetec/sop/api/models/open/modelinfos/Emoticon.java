/*
 * Serializable bean of one emoticon: its guid, text and code, two picture fields, its tags, the id
 * of its package and an emoji flag. It only has getter and setter pairs, with no checks. The tags
 * list holds Tags, which is Serializable too, so an emoticon serializes together with its tags.
 */
package com.ixdetec.sop.api.models.open.modelinfos;

import java.io.Serializable;
import java.util.List;

/**
 * One emoticon as the server describes it.
 */
public class Emoticon implements Serializable {
    private String guid;
    private String emoText;
    private String emoCode;
    private String thumbail;
    private String mainImage;
    /**
     * Null until set; Tags is Serializable, so the whole object still serializes.
     */
    private List<Tags> tags;
    private String package_id;
    private boolean isEmoji;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getEmoText() {
        return emoText;
    }

    public void setEmoText(String emoText) {
        this.emoText = emoText;
    }

    public String getEmoCode() {
        return emoCode;
    }

    public void setEmoCode(String emoCode) {
        this.emoCode = emoCode;
    }

    public String getThumbail() {
        return thumbail;
    }

    public void setThumbail(String thumbail) {
        this.thumbail = thumbail;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public boolean isEmoji() {
        return isEmoji;
    }

    /**
     * The setter has the same name as the getter and takes the boolean; isEmoji(true) sets the
     * flag.
     */
    public void isEmoji(boolean isEmoji) {
        this.isEmoji = isEmoji;
    }
}
