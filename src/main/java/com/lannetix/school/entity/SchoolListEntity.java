/*
 * greenDAO entity for one cached list row. The seven fields set by the full constructor are the
 * stored columns. isClick and type are @Transient, so they live only on the object in memory and
 * come back null from every load until a caller sets them.
 */
package com.lannetix.school.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 学苑列表的一条，本地缓存在 SCHOOL_LIST_ENTITY 表中，主键为学苑id
 */
@Entity
public class SchoolListEntity {
    @Id
    private long sid;
    /**
     * Stored exactly as received. Null is allowed, since no field here is marked not-null.
     */
    private String title;
    private String tab;
    /**
     * Primitive int column, so a row built with the no-argument constructor holds 0 comments, not
     * null.
     */
    private int commentNo;
    /**
     * Kept as a display string and never parsed here.
     */
    private String showTime;
    private String indexUrl;
    private int showType;
    /**
     * A String rather than a boolean, and filled in by callers after loading, for example from the
     * clicked-article table.
     */
    @Transient
    private String isClick;
    @Transient
    private String type;

    /**
     * Parameters follow the order of the persisted fields and leave out both transient ones.
     */
    public SchoolListEntity(long sid, String title, String tab, int commentNo, String showTime, String indexUrl, int showType) {
        this.sid = sid;
        this.title = title;
        this.tab = tab;
        this.commentNo = commentNo;
        this.showTime = showTime;
        this.indexUrl = indexUrl;
        this.showType = showType;
    }

    /**
     * Needed for rows filled field by field through the setters, which leave all fields at their
     * defaults.
     */
    public SchoolListEntity() {
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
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

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getIsClick() {
        return isClick;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
