/*
 * Holds a list of ads. Each DataBean carries an id, an int type, an int skip flag and three
 * strings: image url, functionUrl and productId. Everything is mutable and unchecked.
 */
package com.lannetix.entity;

import java.util.List;

public class AdData {
    /**
     * Stays null until setData is called, so readers must null-check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The nested class is static, so entries can be built without an AdData instance.
     */
    public static class DataBean {
        private int id;
        private int type;
        /**
         * The skip flag is an int rather than a boolean, so any number set is stored as given.
         */
        private int isSkip;
        private String url;
        private String functionUrl;
        private String productId;
        private String title;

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

        public int getIsSkip() {
            return isSkip;
        }

        public void setIsSkip(int isSkip) {
            this.isSkip = isSkip;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
