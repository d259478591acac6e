/*
 * Groups product entries under outer entries. Each outer entry has an integer code, a name and a
 * category image string, and carries its own list of products.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class HomeListDate implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private int code;
        private String name;
        private String categoryImage;
        /**
         * Null until set, so an entry with no products may hold either null or an empty list.
         */
        private List<AdvSortProductBean> advSortProduct;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

        public void setCategoryImage(String categoryImage) {
            this.categoryImage = categoryImage;
        }

        public List<AdvSortProductBean> getAdvSortProduct() {
            return advSortProduct;
        }

        public void setAdvSortProduct(List<AdvSortProductBean> advSortProduct) {
            this.advSortProduct = advSortProduct;
        }

        /**
         * Adds no fields, so each product here has exactly the fields of HotDate.ListBean and is
         * Serializable through it.
         */
        public static class AdvSortProductBean extends HotDate.ListBean {
        }
    }
}
