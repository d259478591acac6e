package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for a single int in data, which is 0 until set.
 */
public class CountEntity implements Serializable {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
