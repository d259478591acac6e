package com.lannetix.entity;

/**
 * What an opened box held (/luck/openBox): the prize's picture and text; type 8 is nothing to
 * show off.
 */
public class OpenBoxBean {
    private int id;
    /**
     * Compare with 8 before showing off the prize, since the other type values are not listed
     * here.
     */
    private int type;
    private String img;
    /**
     * describes is the prize text that goes with img.
     */
    private String describes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }
}
