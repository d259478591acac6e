/*
 * Plain bean for one store package whose download fields are changed in place. DownloadManager
 * writes the state and progress on the object it is given, and EmojiPackageDetail reads the state
 * to label its button. It is Serializable so a package can be passed as an Intent extra.
 */
package com.ixdetec.bqmmsdk.bean;

import java.io.Serializable;

/**
 * An emoticon package of the store: downstate "0" not downloaded, "2" downloading, "1" downloaded; downloadpro the part done (-1 unknown).
 */
public class EmojiPackage implements Serializable {
    private String guid;
    private String name;
    private String intro;
    private String author;
    private String createtime;
    private String cover;
    private int promotion;
    /**
     * Starts at "0", so a package nobody has touched counts as not downloaded; only "1" disables
     * the detail page's button.
     */
    private String downstate = "0";
    /**
     * Starts at 0. DownloadManager sets -1 when a download begins and 1 when it succeeds, and
     * leaves -1 after a failure.
     */
    private float downloadpro;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    public String getDownstate() {
        return downstate;
    }

    public void setDownstate(String downstate) {
        this.downstate = downstate;
    }

    public float getDownloadpro() {
        return downloadpro;
    }

    public void setDownloadpro(float downloadpro) {
        this.downloadpro = downloadpro;
    }
}
