/*
 * Holds a Serializable list of code and name pairs, with both values kept as strings.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsClassDate implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Unlike HomeListDate.ListBean, whose code is an int, this code is text, so leading zeros or
     * non-digits are kept as given.
     */
    public static class ListBean implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
