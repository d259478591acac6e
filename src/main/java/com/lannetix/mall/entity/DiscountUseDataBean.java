/*
 * Holds a three-level tree of plain values. The outer object keeps a list of ListMapperBean
 * groups, and each group keeps a list of ListBean entries. Each entry carries an id, an integer
 * type, a title, a time, a number kept as text and an integer product id. Every class in the tree
 * implements Serializable, and OrderGoodsListDate reuses the innermost entry as the element type
 * of its ticket list.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class DiscountUseDataBean implements Serializable {
    /**
     * Null until setListMapper runs; the getter returns this same list, so edits made through it
     * change this object.
     */
    private List<ListMapperBean> listMapper;

    public List<ListMapperBean> getListMapper() {
        return listMapper;
    }

    public void setListMapper(List<ListMapperBean> listMapper) {
        this.listMapper = listMapper;
    }

    public static class ListMapperBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The strings start null and both ints start at 0; the setters store values without
         * checking them.
         */
        public static class ListBean implements Serializable {
            private String id;
            private int type;
            private String title;
            private String time;
            private String number;
            private int productId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }
        }
    }
}
