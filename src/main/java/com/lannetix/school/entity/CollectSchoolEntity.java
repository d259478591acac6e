/*
 * Plain data holder for one item: eight private fields, each read and written directly by its own
 * getter and setter, with no checks.
 */
package com.lannetix.school.entity;

public class CollectSchoolEntity {

    private int sid;
    private String title;
    /**
     * showTime is a string as supplied; unlike SchoolAtlasEntity, there is no numeric timestamp
     * beside it.
     */
    private String showTime;
    /**
     * showType is a plain int with no range check, so any value is accepted.
     */
    private int showType;
    private String indexUrl;
    private int commentNo;
    /**
     * tab and tabId are stored independently; nothing here keeps the name and the id consistent.
     */
    private String tab;
    private int tabId;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
