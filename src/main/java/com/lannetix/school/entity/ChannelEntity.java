/*
 * Holds one integer code with a getter and a setter.
 */
package com.lannetix.school.entity;

public class ChannelEntity {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
