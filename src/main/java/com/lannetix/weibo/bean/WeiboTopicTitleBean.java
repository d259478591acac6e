/*
 * Holds the topics offered when publishing: data lists DataBean entries made of a topic id, a
 * title and a select flag.
 */
package com.lannetix.weibo.bean;

import java.util.List;

/**
 * 发布时可选的话题
 */
public class WeiboTopicTitleBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int topicId;
        private String topicTitle;
        /**
         * A boolean that defaults to false; a list can toggle it to mark the chosen topic,
         * separate from the topic's id and title.
         */
        private boolean select;

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
