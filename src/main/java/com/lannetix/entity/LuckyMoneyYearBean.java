/*
 * Wraps the years as a list of Integer values; getData returns null until setData is called.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 有红包记录的年份
 */
public class LuckyMoneyYearBean {
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
