/*
 * Combines a user's microblog list with a MicroblogUserDetail profile block. Accessors only read
 * or write fields, so both parts stay null until set, and nothing ties the list length to
 * microblogNum. The detail type is a non-static inner class, so unlike the static nested beans
 * elsewhere in this package, each instance belongs to an enclosing WeiBoPersonalBean.
 */
package com.lannetix.weibo.bean;

import java.util.List;

public class WeiBoPersonalBean {
    private List<WeiBoBean.MicroblogListBean> microblog;
    private MicroblogUserDetail microblogUserDetail;

    public List<WeiBoBean.MicroblogListBean> getMicroblog() {
        return microblog;
    }

    public MicroblogUserDetail getMicroblogUserDetail() {
        return microblogUserDetail;
    }

    public void setMicroblog(List<WeiBoBean.MicroblogListBean> microblog) {
        this.microblog = microblog;
    }

    public void setMicroblogUserDetail(MicroblogUserDetail microblogUserDetail) {
        this.microblogUserDetail = microblogUserDetail;
    }

    /**
     * Code outside WeiBoPersonalBean must create one through an outer instance, as in outer.new
     * MicroblogUserDetail(), and each instance keeps a reference to that outer object.
     */
    public class MicroblogUserDetail {
        /**
         * Counts use Integer rather than int, so an unset count is null, and assigning
         * getAttentionNum() to an int then throws NullPointerException through auto-unboxing.
         */
        private Integer attentionNum;
        /**
         * The two flags are primitive booleans and read false when unset, unlike the nullable
         * counts beside them.
         */
        private boolean attentionFlag;
        private String backgroundImg;
        private Integer fansNum;
        private boolean friendFlag;
        private Integer microblogNum;
        private String nickName;
        private String picUrl;
        private String position;
        private String remarkName;
        private String sign;
        private String skinUrl;
        private String uinterest;
        /**
         * Held as a String here, while other beans in this package keep userId as an int.
         */
        private String userId;

        public Integer getAttentionNum() {
            return attentionNum;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public Integer getFansNum() {
            return fansNum;
        }

        public Integer getMicroblogNum() {
            return microblogNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPosition() {
            return position;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getSign() {
            return sign;
        }

        public String getSkinUrl() {
            return skinUrl;
        }

        public String getUinterest() {
            return uinterest;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isAttentionFlag() {
            return attentionFlag;
        }

        public boolean isFriendFlag() {
            return friendFlag;
        }

        public void setAttentionFlag(boolean attentionFlag) {
            this.attentionFlag = attentionFlag;
        }

        public void setAttentionNum(Integer attentionNum) {
            this.attentionNum = attentionNum;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public void setFansNum(Integer fansNum) {
            this.fansNum = fansNum;
        }

        public void setFriendFlag(boolean friendFlag) {
            this.friendFlag = friendFlag;
        }

        public void setMicroblogNum(Integer microblogNum) {
            this.microblogNum = microblogNum;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSkinUrl(String skinUrl) {
            this.skinUrl = skinUrl;
        }

        public void setUinterest(String uinterest) {
            this.uinterest = uinterest;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
