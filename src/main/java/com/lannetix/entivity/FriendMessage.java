/*
 * Holds one friend list response: an envelope with status, message and a data block whose single
 * field is a list of friend members, each with six text fields. Getters return fields as stored,
 * and setters overwrite them with no checks.
 */
package com.lannetix.entivity;

import java.util.List;

public class FriendMessage {

    private DataBean data;
    private String msg;
    /**
     * A primitive int, so a status that was never set reads as 0.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * Stored and returned as the same reference, not a copy. It is null until
         * setMyFriendMember is called.
         */
        private List<MyFriendMemberBean> myFriendMember;

        public List<MyFriendMemberBean> getMyFriendMember() {
            return myFriendMember;
        }

        public void setMyFriendMember(List<MyFriendMemberBean> myFriendMember) {
            this.myFriendMember = myFriendMember;
        }

        /**
         * All six fields are Strings, userId included, so ids compare as text: "7" and "07" are
         * different values.
         */
        public static class MyFriendMemberBean {

            private String imgUrl;
            /**
             * initialLetter is stored as given. Nothing here derives it from nickName or
             * remakName, so it can disagree with them.
             */
            private String initialLetter;
            private String remakName;
            private String sign;
            private String userId;
            private String nickName;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getInitialLetter() {
                return initialLetter;
            }

            public String getRemakName() {
                return remakName;
            }

            public String getSign() {
                return sign;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setInitialLetter(String initialLetter) {
                this.initialLetter = initialLetter;
            }

            public void setRemakName(String remakName) {
                this.remakName = remakName;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
