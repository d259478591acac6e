/*
 * Plain holder pairing an int id with a text string, set and read through getters and setters;
 * neither value is checked.
 */
package com.lannetix.weibo.custom;

/**
 * REditText 中插入的 @ 对象
 */
public class RObject {

    private int id;
    private String objectText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }
}
