/*
 * Holds an integer id together with size and num values in a Serializable object; size and num are
 * stored as strings and nothing parses or checks them.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsHtml implements Serializable {
    private int id;
    private String size;
    private String num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
