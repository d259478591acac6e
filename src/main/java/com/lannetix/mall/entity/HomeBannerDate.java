/*
 * Wraps a Serializable list of entries, each holding an image URL, a link id and a link URL as
 * plain strings.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class HomeBannerDate implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The three strings are independent and each starts null; nothing here requires linkId or
     * linkUrl to be set.
     */
    public static class DataBean implements Serializable {
        private String imgUrl;
        private String linkId;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkId() {
            return linkId;
        }

        public void setLinkId(String linkId) {
            this.linkId = linkId;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
