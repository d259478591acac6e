/*
 * Holds the personal-center summary: data wraps one Bean with counts of posts, followed users,
 * fans, drafts and collections, plus a nickname, an avatar and an authenticated value. Accessors
 * only read or write fields.
 */
package com.lannetix.weibo.bean;

/**
 * 微博个人中心
 */
public class MineBean {

    private Bean data;

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {

        /**
         * The counts are ints and read 0 when never set.
         */
        private int myMicroblogNum;
        private int myConcernNum;
        private int myFansNum;
        private int myDraftNum;
        private int myCollectionNum;
        private String nickName;
        private String userAvatar;
        /**
         * An int, not a boolean, so isAuthenticated returns the raw number; callers compare it
         * against values this class does not define.
         */
        private int authenticated;

        public int getMyMicroblogNum() {
            return myMicroblogNum;
        }

        public void setMyMicroblogNum(int myMicroblogNum) {
            this.myMicroblogNum = myMicroblogNum;
        }

        public int getMyConcernNum() {
            return myConcernNum;
        }

        public void setMyConcernNum(int myConcernNum) {
            this.myConcernNum = myConcernNum;
        }

        public int getMyFansNum() {
            return myFansNum;
        }

        public void setMyFansNum(int myFansNum) {
            this.myFansNum = myFansNum;
        }

        public int getMyDraftNum() {
            return myDraftNum;
        }

        public void setMyDraftNum(int myDraftNum) {
            this.myDraftNum = myDraftNum;
        }

        public int getMyCollectionNum() {
            return myCollectionNum;
        }

        public void setMyCollectionNum(int myCollectionNum) {
            this.myCollectionNum = myCollectionNum;
        }

        /**
         * Spelled getNikeName/setNikeName although the field is nickName; callers must use these
         * names.
         */
        public String getNikeName() {
            return nickName;
        }

        public void setNikeName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public int isAuthenticated() {
            return authenticated;
        }

        public void setAuthenticated(int authenticated) {
            this.authenticated = authenticated;
        }
    }
}
