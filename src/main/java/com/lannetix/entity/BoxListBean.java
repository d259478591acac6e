/*
 * Pages are loaded by passing offset back as the next cursor until a reply carries 0. Each entry
 * is a ListBean with an id, a type, description text and a long time.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * One page of boxes (/luck/boxList) or of box awards (/luck/awardList); offset is the next page's
 * cursor, 0 when there is no more.
 */
public class BoxListBean {
    /**
     * Example: a first reply with offset 20 leads to a request from 20, and a later reply with
     * offset 0 stops loading.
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

    public static class ListBean {
        private int id;
        private int type;
        private String describes;
        /**
         * time is a long. Narrowing it to an int overflows once a value passes 2147483647.
         */
        private long time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
