/*
 * Wraps a Serializable list of entries that each hold a single picture URL string, null until
 * setPictureUrl stores one. The getter returns the stored list itself.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class NewHomeDate implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String pictureUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
