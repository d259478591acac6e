/*
 * Holder for a list of image source strings and an index string. Nothing initialises src, so it is
 * null until set.
 */
package com.lannetix.school.entity;

import java.util.List;

public class SchoolPicEntity {
    private List<String> src;
    private String index;

    public List<String> getSrc() {
        return src;
    }

    public void setSrc(List<String> src) {
        this.src = src;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
