/*
 * Holds a group search result: a message and status envelope around a list of DataBean groups.
 * Each group carries its settings and counters plus a nested list of ListBean members. All three
 * levels are plain getter and setter holders with no logic, so any check on status or on null
 * lists is left to callers.
 */
package com.lannetix.entivity;

import java.util.List;

public class SearchGroupUsers {

    private String msg;
    private int status;
    /**
     * Null until setData is called, and an empty list and a null one are not told apart here.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group entry. Its int fields default to 0, so a value never set cannot be told apart from
     * a real 0.
     */
    public static class DataBean {

        private int approval;
        private int danceId;
        /**
         * Typed as Object, like groupNotice, so any value or null is kept as given and must be
         * type-checked before use.
         */
        private Object danceImgurl;
        private String descript;
        private String dimgurl;
        private String groupName;
        private Object groupNotice;
        private int groupNum;
        /**
         * Stored as a plain string; nothing here checks or decodes it.
         */
        private String groupQrcode;
        /**
         * Kept as a String, unlike numeric ids such as danceId and userId.
         */
        private String hwlmGroupId;
        /**
         * Plain int flag with no range check; any number set is kept.
         */
        private int ispublic;
        /**
         * Stored on its own and never compared with the size of list, so the two can differ.
         */
        private int memberCount;
        /**
         * msgNo and msgTop are independent ints, and no rule ties them to other fields.
         */
        private int msgNo;
        private int msgTop;
        private int userId;
        /**
         * Null until setList is called. The getter returns the same list reference, so changes
         * made through it affect this entry.
         */
        private List<ListBean> list;

        public int getApproval() {
            return approval;
        }

        public void setApproval(int approval) {
            this.approval = approval;
        }

        public int getDanceId() {
            return danceId;
        }

        public void setDanceId(int danceId) {
            this.danceId = danceId;
        }

        public Object getDanceImgurl() {
            return danceImgurl;
        }

        public void setDanceImgurl(Object danceImgurl) {
            this.danceImgurl = danceImgurl;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getDimgurl() {
            return dimgurl;
        }

        public void setDimgurl(String dimgurl) {
            this.dimgurl = dimgurl;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public Object getGroupNotice() {
            return groupNotice;
        }

        public void setGroupNotice(Object groupNotice) {
            this.groupNotice = groupNotice;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(int groupNum) {
            this.groupNum = groupNum;
        }

        public String getGroupQrcode() {
            return groupQrcode;
        }

        public void setGroupQrcode(String groupQrcode) {
            this.groupQrcode = groupQrcode;
        }

        public String getHwlmGroupId() {
            return hwlmGroupId;
        }

        public void setHwlmGroupId(String hwlmGroupId) {
            this.hwlmGroupId = hwlmGroupId;
        }

        public int getIspublic() {
            return ispublic;
        }

        public void setIspublic(int ispublic) {
            this.ispublic = ispublic;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getMsgNo() {
            return msgNo;
        }

        public void setMsgNo(int msgNo) {
            this.msgNo = msgNo;
        }

        public int getMsgTop() {
            return msgTop;
        }

        public void setMsgTop(int msgTop) {
            this.msgTop = msgTop;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One member of the enclosing group, with a type code, a user id, display names, a picture
         * link and a signature string.
         */
        public static class ListBean {

            private int mtype;
            private int muserId;
            private String nickname;
            private String picurl;
            /**
             * Typed as Object while nickname is a String, so this can hold null or a value of any
             * type.
             */
            private Object remarkname;
            private String sign;

            public int getMtype() {
                return mtype;
            }

            public void setMtype(int mtype) {
                this.mtype = mtype;
            }

            public int getMuserId() {
                return muserId;
            }

            public void setMuserId(int muserId) {
                this.muserId = muserId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public Object getRemarkname() {
                return remarkname;
            }

            public void setRemarkname(Object remarkname) {
                this.remarkname = remarkname;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
