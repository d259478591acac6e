/*
 * Plain bean for one emoticon, filled field by field from the server's emoticon data in
 * EmojiPackageDetail; it is Serializable so it can travel in Intent extras.
 */
package com.ixdetec.bqmmsdk.bean;

import java.io.Serializable;

/**
 * One emoticon of the keyboard: its code, its text and the address of its picture.
 */
public class Emoji implements Serializable {
    private String guid;
    private String emoCode;
    private String emoText;
    /**
     * Spelled as the server model's getThumbail; the setters accept null and the bean checks
     * nothing.
     */
    private String thumbail;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getEmoCode() {
        return emoCode;
    }

    public void setEmoCode(String emoCode) {
        this.emoCode = emoCode;
    }

    public String getEmoText() {
        return emoText;
    }

    public void setEmoText(String emoText) {
        this.emoText = emoText;
    }

    public String getThumbail() {
        return thumbail;
    }

    public void setThumbail(String thumbail) {
        this.thumbail = thumbail;
    }
}
