/*
 * Plain mutable holder for one record with an id, name, image path, modifier details, update time
 * and title suffix. Each field has a getter and setter that store and return the value unchanged,
 * with no checks.
 */
package com.lannetix.entity;

public class ShareCardDateBean {

    private int id;
    private String name;
    private String imgPath;
    private int modifierId;
    private String lastUpdateTime;
    /**
     * Typed Object, unlike the String lastUpdateTime, so it keeps whatever was assigned. Callers
     * must check its runtime type before casting, and it is null until set.
     */
    private Object createTime;
    private String modifier;
    private String titleSuffix;

    public Object getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getModifier() {
        return modifier;
    }

    public int getModifierId() {
        return modifierId;
    }

    public String getName() {
        return name;
    }

    public String getTitleSuffix() {
        return titleSuffix;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setModifierId(int modifierId) {
        this.modifierId = modifierId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitleSuffix(String titleSuffix) {
        this.titleSuffix = titleSuffix;
    }
}
