/*
 * An entry with an int c_id, a remark, an image string, an int tag and an int is_login, all with
 * plain accessors.
 */
package com.lannetix.entity;

public class LabelBean {
    private int c_id;
    private String remark;
    private String img;
    /**
     * tag and is_login read 0 until set, which a reader cannot tell apart from a real 0.
     */
    private int tag;
    /**
     * is_login is an int rather than a boolean, so any number set is kept as given.
     */
    private int is_login;

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

}
