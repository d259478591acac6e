/*
 * Both this class and its nested DataBean implement Serializable, which lets a whole page go into
 * an Intent extra or Bundle or be written with Java serialization. The list holds DataBean
 * objects, so both levels must stay serializable for that to work.
 */
package com.lannetix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The start-up ad page: its ads and the seconds they show in all.
 */
public class AdPage implements Serializable {

    /**
     * An int count of seconds for all ads together, 0 until set.
     */
    private int totalTime;
    /**
     * At run time the list object must itself be serializable, as ArrayList is. Otherwise writing
     * the page fails with NotSerializableException.
     */
    private List<DataBean> data;

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One ad: its image, where a tap leads (type, productId, functionUrl) and whether it may be skipped.
     */
    public static class DataBean implements Serializable {
        private String url;
        private int type;
        private String productId;
        private String functionUrl;
        private int isSkip;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public int getIsSkip() {
            return isSkip;
        }

        public void setIsSkip(int isSkip) {
            this.isSkip = isSkip;
        }
    }
}
