/*
 * Pairs an integer offset with a Serializable list of entries, each holding a description, a time
 * and a photo string.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class NewCarData implements Serializable {
    /**
     * Defaults to 0 until set; it is stored separately from the list, and nothing keeps it in step
     * with the list's size.
     */
    private int offset;
    private List<ListBean> list;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Shares no type with the other list entries in this package; its three strings start null.
     */
    public static class ListBean implements Serializable {
        private String description;
        private String time;
        private String photo;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
