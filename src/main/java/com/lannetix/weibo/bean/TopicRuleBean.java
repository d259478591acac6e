/*
 * Carries one topic record, topEntity, inside an outer object, and all of its data sits in the
 * nested TopEntityBean, whose accessors only read or write single fields. Nothing here checks that
 * the active-time range is ordered, that counts are non-negative, or that any String is present.
 * Every such rule rests with the code that fills or reads the bean. topEntity is null until
 * setTopEntity is called, so the result of getTopEntity needs a null check.
 */
package com.lannetix.weibo.bean;

public class TopicRuleBean {


    public TopEntityBean getTopEntity() {
        return topEntity;
    }

    public void setTopEntity(TopEntityBean topEntity) {
        this.topEntity = topEntity;
    }

    /**
     * Declared after its accessors; field placement in Java has no effect on them.
     */
    private TopEntityBean topEntity;

    /**
     * Static nested, so it can be built without an enclosing TopicRuleBean.
     */
    public static class TopEntityBean {
        /**
         * Begin and end are separate longs with no check that begin is not after end; both read 0
         * when unset.
         */
        private long activeTimeBegin;
        private long activeTimeEnd;
        private String content;
        private long createTime;
        private long publicTime;
        private String ruleContent;
        /**
         * states and status are two distinct fields with their own accessors, and neither is
         * derived from the other here.
         */
        private int states;
        private int status;
        private int topicId;
        private String topicImg;
        /**
         * The count fields are ints kept as given; no link between them or to topicImg is checked.
         */
        private int topicImgNum;
        private int topicNum;
        private int topicPartakeNum;
        private String topicPreview;
        private String topicTitle;

        public long getActiveTimeBegin() {
            return activeTimeBegin;
        }

        public long getActiveTimeEnd() {
            return activeTimeEnd;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getPublicTime() {
            return publicTime;
        }

        public String getRuleContent() {
            return ruleContent;
        }

        public int getStates() {
            return states;
        }

        public int getStatus() {
            return status;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopicImg() {
            return topicImg;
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

        public void setActiveTimeBegin(long activeTimeBegin) {
            this.activeTimeBegin = activeTimeBegin;
        }

        public void setActiveTimeEnd(long activeTimeEnd) {
            this.activeTimeEnd = activeTimeEnd;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setPublicTime(long publicTime) {
            this.publicTime = publicTime;
        }

        public void setRuleContent(String ruleContent) {
            this.ruleContent = ruleContent;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setTopicImg(String topicImg) {
            this.topicImg = topicImg;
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
