/*
 * Holds a list of topic summaries plus an int offset. Each ListBean carries a topic id, counts and
 * texts set from outside, and one extra isSelect flag that only setSelect changes, so it can hold
 * a selected state for each item alongside the topic data. Accessors do no checks, and list is
 * null until it is set.
 */
package com.lannetix.weibo.bean;

import java.util.List;

public class WeiboMoreTopicBean {

        private List<ListBean> list;

        /**
         * An int here, whereas WeiBoNewsMineBean keeps its offset as a String.
         */
        private int offset;

        public List<ListBean> getList() {
            return list;
        }

        public int getOffset() {
            return offset;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public static class ListBean {
            private String content;
            private int topicId;
            private int topicImgNum;
            private int topicNum;
            private int topicPartakeNum;
            private String topicPreview;
            private String topicTitle;

            /**
             * The accessor names make the bean property select while the field is named isSelect;
             * mapping by fields uses isSelect.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * Starts false for each new ListBean, and none of the other setters touch it.
             */
            private boolean isSelect;

            public String getContent() {
                return content;
            }

            public int getTopicId() {
                return topicId;
            }

            public int getTopicImgNum() {
                return topicImgNum;
            }

            public int getTopicNum() {
                return topicNum;
            }

            public int getTopicPartakeNum() {
                return topicPartakeNum;
            }

            public String getTopicPreview() {
                return topicPreview;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public void setTopicImgNum(int topicImgNum) {
                this.topicImgNum = topicImgNum;
            }

            public void setTopicNum(int topicNum) {
                this.topicNum = topicNum;
            }

            public void setTopicPartakeNum(int topicPartakeNum) {
                this.topicPartakeNum = topicPartakeNum;
            }

            public void setTopicPreview(String topicPreview) {
                this.topicPreview = topicPreview;
            }

            public void setTopicTitle(String topicTitle) {
                this.topicTitle = topicTitle;
            }
        }

}
