/*
 * Holds two values of different types, an int addNum and a String subNum, so any arithmetic across
 * them needs subNum parsed first.
 */
package com.lannetix.entity;

public class ScreeningResultsEntity {
    private int addNum;
    private String subNum;

    public int getAddNum() {
        return addNum;
    }

    public String getSubNum() {
        return subNum;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }
}
