/*
 * The same class describes both the old reply and each category inside it. The outer object uses
 * status and data, and each element of data uses the category name and its list of picture links.
 * Every field has a getter and setter, so instances can also be built by hand.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 朋友圈背景图的分类（摄影师）及其图片；旧版接口的返回 {status, data:[...]}
 */
public class PhotoData {
    private int status;
    private List<PhotoData> data;
    private String showbackgroudclassname;
    private List<ShowBackGroudListBean> showBackGroudList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PhotoData> getData() {
        return data;
    }

    public void setData(List<PhotoData> data) {
        this.data = data;
    }

    public String getShowbackgroudclassname() {
        return showbackgroudclassname;
    }

    public void setShowbackgroudclassname(String showbackgroudclassname) {
        this.showbackgroudclassname = showbackgroudclassname;
    }

    public List<ShowBackGroudListBean> getShowBackGroudList() {
        return showBackGroudList;
    }

    public void setShowBackGroudList(List<ShowBackGroudListBean> showBackGroudList) {
        this.showBackGroudList = showBackGroudList;
    }

    /**
     * One picture of a category, reduced to its link.
     */
    public static class ShowBackGroudListBean {
        private String picurl;

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }
}
