/*
 * Pairs a numeric scid with a display name; scid reads 0 and name reads null when unset.
 */
package com.lannetix.entity;

public class SchoolType {
    private int scid;
    private String name;

    public int getScid() {
        return scid;
    }

    public void setScid(int scid) {
        this.scid = scid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
