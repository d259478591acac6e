/*
 * Holds a friends-and-groups result as plain Java objects. An outer object carries a message, an
 * integer status and a DataBean. The DataBean carries a flat list of friend entries and a list of
 * lists of group entries, and each group owns a list of member entries. Nothing here loads or
 * validates data: fields are filled through setters or constructors and read back through getters,
 * and lists are stored and returned as given. Friend entries compare by user id plus display name
 * and may also match an EaseUser by name, groups compare by every field except status, and group
 * members compare by user id alone.
 */
package com.hyphenate.easeui.domain;

import android.text.TextUtils;

import java.util.List;

/**
 * Outer holder; this class gives no meaning to particular status or msg values, and data stays
 * null until setData is called.
 */
public class FriendList {

    private DataBean data;
    private String msg;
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

    /**
     * Container for the two result lists; either may be null if its setter was never called, so
     * callers must check before iterating.
     */
    public static class DataBean{

        private List<MyFriendMemberBean> myFriendMember;
        /**
         * Nested lists: the outer list holds lists of group entries, and each inner list may hold
         * several groups; no flattening or ordering is done here.
         */
        private List<List<MyGroupMemberListBean>> myGroupMemberList;

        public List<MyFriendMemberBean> getMyFriendMember() {
            return myFriendMember;
        }

        public List<List<MyGroupMemberListBean>> getMyGroupMemberList() {
            return myGroupMemberList;
        }

        public void setMyFriendMember(List<MyFriendMemberBean> myFriendMember) {
            this.myFriendMember = myFriendMember;
        }

        public void setMyGroupMemberList(List<List<MyGroupMemberListBean>> myGroupMemberList) {
            this.myGroupMemberList = myGroupMemberList;
        }

        /**
         * A friend entry. Its display name from getName drives hashCode and equals, so changing
         * remakName or nickName after using the bean as a HashSet element or HashMap key leaves it
         * in the wrong bucket.
         */
        public static class MyFriendMemberBean {
            private String imgUrl;
            private String nickName;
            private String remakName;
            private String sign;
            private int userId;
            private String initialLetter;

            public MyFriendMemberBean() {
            }

            /**
             * Parses id as a decimal int: "42" gives userId 42, while "abc", "" or null throw
             * NumberFormatException, which is caught and printed, leaving userId at 0 and every
             * other field null.
             */
            public MyFriendMemberBean(String id) {
                try {
                    this.userId = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            /**
             * Stores initialLetter exactly as passed, unlike setInitialLetter, so "a" stays
             * lowercase here but becomes "A" through the setter.
             */
            public MyFriendMemberBean(String imgUrl, String nickName, String remakName, String sign, int userId, String initialLetter) {
                this.imgUrl = imgUrl;
                this.nickName = nickName;
                this.remakName = remakName;
                this.sign = sign;
                this.userId = userId;
                this.initialLetter = initialLetter;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getRemakName() {
                return remakName;
            }

            public String getSign() {
                return sign;
            }

            public int getUserId() {
                return userId;
            }

            public String getInitialLetter() {
                return initialLetter;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setRemakName(String remakName) {
                this.remakName = remakName;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            /**
             * Upper-cases using the default locale; a null argument throws NullPointerException
             * because toUpperCase is called on it.
             */
            public void setInitialLetter(String initialLetter) {
                this.initialLetter = initialLetter.toUpperCase();
            }

            @Override
            public String toString() {
                return "MyFriendMemberBean{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", remakName='" + remakName + '\'' +
                        ", sign='" + sign + '\'' +
                        ", userId=" + userId +
                        ", initialLetter='" + initialLetter + '\'' +
                        '}';
            }

            /** Remark name if set, otherwise nickname; never null. */
            public String getName() {
                // Example: remakName "" or null with nickName "Ann" gives "Ann"; remakName "Bo"
                // gives "Bo" whatever the nickname; both null gives "".
                return TextUtils.isEmpty(remakName) ? (nickName == null ? "" : nickName) : remakName;
            }

            @Override
            public int hashCode() {
                // Built only from the display name, so two beans equal by userId and name share a
                // hash, while beans with the same name but different ids collide, which hashing
                // allows. getName never returns null, so this cannot throw; an empty name gives 17
                // * 0 = 0.
                return 17 * getName().hashCode();
            }

            @Override
            public boolean equals(Object o) {
                // True against another MyFriendMemberBean with the same user id and display name,
                // or an EaseUser whose username equals this bean's display name. An
                // EaseUser is never equal back to this bean through this method, so the relation
                // is not symmetric and collections may find a match or miss it depending on which
                // side calls equals.
                if (o instanceof MyFriendMemberBean) {
                    // Example: ids 5 and 5 with names "Ann" and "Ann" are equal; ids 5 and 6 with
                    // the same name are not, though both hash alike.
                    return userId == ((MyFriendMemberBean) o).userId && getName().equals(((MyFriendMemberBean) o).getName());
                }
                if (o != null && o instanceof EaseUser) {
                    return getName().equals(((EaseUser) o).getUsername());
                }

                return false;

            }
        }

        /**
         * A group entry with its member list. Status is the one field that equals and hashCode
         * skip, and toString also leaves out grouppic and status.
         */
        public static class MyGroupMemberListBean{

            private int approval;
            private int danceId;
            private Object descript;
            private Object groupName;
            private Object groupNotice;
            private int groupNum;
            private Object groupQrcode;
            private String hwlmGroupId;
            private int ispublic;
            private int memberCount;
            private int msgNo;
            private int msgTop;
            private String grouppic;
            private int userId;
            private int status;
            /**
             * Member entries of this group. They take part in equals and hashCode, so two groups
             * differ if their member lists differ in user ids or in order.
             */
            private List<ListBean> list;

            public MyGroupMemberListBean() {
            }

            public MyGroupMemberListBean(int approval, int danceId, Object descript, Object groupName, Object groupNotice, int groupNum,
                                         Object groupQrcode, String hwlmGroupId, int ispublic, int memberCount, int msgNo, int msgTop,
                                         String grouppic, int userId, int status, List<ListBean> list) {
                this.approval = approval;
                this.danceId = danceId;
                this.descript = descript;
                this.groupName = groupName;
                this.groupNotice = groupNotice;
                this.groupNum = groupNum;
                this.groupQrcode = groupQrcode;
                this.hwlmGroupId = hwlmGroupId;
                this.ispublic = ispublic;
                this.memberCount = memberCount;
                this.msgNo = msgNo;
                this.msgTop = msgTop;
                this.grouppic = grouppic;
                this.userId = userId;
                this.status = status;
                this.list = list;
            }

            /**
             * Same as the full constructor without status, which stays 0. Because equals ignores
             * status, a bean built by either constructor can equal one built by the other.
             */
            public MyGroupMemberListBean(int approval, int danceId, Object descript, Object groupName, Object groupNotice, int groupNum,
                                         Object groupQrcode, String hwlmGroupId, int ispublic, int memberCount, int msgNo, int msgTop,
                                         String grouppic, int userId, List<ListBean> list) {
                this.approval = approval;
                this.danceId = danceId;
                this.descript = descript;
                this.groupName = groupName;
                this.groupNotice = groupNotice;
                this.groupNum = groupNum;
                this.groupQrcode = groupQrcode;
                this.hwlmGroupId = hwlmGroupId;
                this.ispublic = ispublic;
                this.memberCount = memberCount;
                this.msgNo = msgNo;
                this.msgTop = msgTop;
                this.grouppic = grouppic;
                this.userId = userId;
                this.list = list;
            }

            public int getApproval() {
                return approval;
            }

            public int getDanceId() {
                return danceId;
            }

            public Object getDescript() {
                return descript;
            }

            public Object getGroupName() {
                return groupName;
            }

            public Object getGroupNotice() {
                return groupNotice;
            }

            public int getGroupNum() {
                return groupNum;
            }

            public Object getGroupQrcode() {
                return groupQrcode;
            }

            public String getGrouppic() {
                return grouppic;
            }

            public String getHwlmGroupId() {
                return hwlmGroupId;
            }

            public int getIspublic() {
                return ispublic;
            }

            public int getMemberCount() {
                return memberCount;
            }

            public int getMsgNo() {
                return msgNo;
            }

            public int getMsgTop() {
                return msgTop;
            }

            public int getStatus() {
                return status;
            }

            public int getUserId() {
                return userId;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setApproval(int approval) {
                this.approval = approval;
            }

            public void setDanceId(int danceId) {
                this.danceId = danceId;
            }

            public void setDescript(Object descript) {
                this.descript = descript;
            }

            public void setGroupName(Object groupName) {
                this.groupName = groupName;
            }

            public void setGroupNotice(Object groupNotice) {
                this.groupNotice = groupNotice;
            }

            public void setGroupNum(int groupNum) {
                this.groupNum = groupNum;
            }

            public void setGroupQrcode(Object groupQrcode) {
                this.groupQrcode = groupQrcode;
            }

            public void setGrouppic(String grouppic) {
                this.grouppic = grouppic;
            }

            public void setHwlmGroupId(String hwlmGroupId) {
                this.hwlmGroupId = hwlmGroupId;
            }

            public void setIspublic(int ispublic) {
                this.ispublic = ispublic;
            }

            public void setMemberCount(int memberCount) {
                this.memberCount = memberCount;
            }

            public void setMsgNo(int msgNo) {
                this.msgNo = msgNo;
            }

            public void setMsgTop(int msgTop) {
                this.msgTop = msgTop;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Checks the primitive fields first, then the nullable Object and String fields with a
             * null-safe pattern: two nulls match, and a null against a non-null does not. It
             * requires the exact same runtime class, so a subclass instance never equals a base
             * instance.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null || getClass() != o.getClass()) {
                    return false;
                }
                MyGroupMemberListBean that = (MyGroupMemberListBean) o;
                if (approval != that.approval) {
                    return false;
                }
                if (danceId != that.danceId) {
                    return false;
                }
                if (groupNum != that.groupNum) {
                    return false;
                }
                if (ispublic != that.ispublic) {
                    return false;
                }
                if (memberCount != that.memberCount) {
                    return false;
                }
                if (msgNo != that.msgNo) {
                    return false;
                }
                if (msgTop != that.msgTop) {
                    return false;
                }
                if (userId != that.userId) {
                    return false;
                }
                // Example: descript null on both sides passes this check; "x" against null fails
                // it, as does null against "x".
                if (descript != null ? !descript.equals(that.descript) : that.descript != null) {
                    return false;
                }
                if (groupName != null ? !groupName.equals(that.groupName) : that.groupName != null) {
                    return false;
                }
                if (groupNotice != null ? !groupNotice.equals(that.groupNotice) : that.groupNotice != null) {
                    return false;
                }
                if (groupQrcode != null ? !groupQrcode.equals(that.groupQrcode) : that.groupQrcode != null) {
                    return false;
                }
                if (hwlmGroupId != null ? !hwlmGroupId.equals(that.hwlmGroupId) : that.hwlmGroupId != null) {
                    return false;
                }
                if (grouppic != null ? !grouppic.equals(that.grouppic) : that.grouppic != null) {
                    return false;
                }
                // List.equals compares sizes, then elements pairwise in order with
                // ListBean.equals, so only member user ids are matched, in sequence; names and
                // images are ignored, and member ids [1,2] and [2,1] differ.
                return list != null ? list.equals(that.list) : that.list == null;
            }

            @Override
            public int hashCode() {
                // Folds the same fields equals compares, skipping status, by multiplying by 31 and
                // adding each field in turn. Null fields add 0, and int overflow wraps silently.
                // Example: approval 1 and danceId 2 give 31*1+2 = 33 after two steps, and that
                // keeps being multiplied by 31.
                int result = approval;
                result = 31 * result + danceId;
                result = 31 * result + (descript != null ? descript.hashCode() : 0);
                result = 31 * result + (groupName != null ? groupName.hashCode() : 0);
                result = 31 * result + (groupNotice != null ? groupNotice.hashCode() : 0);
                result = 31 * result + groupNum;
                result = 31 * result + (groupQrcode != null ? groupQrcode.hashCode() : 0);
                result = 31 * result + (hwlmGroupId != null ? hwlmGroupId.hashCode() : 0);
                result = 31 * result + ispublic;
                result = 31 * result + memberCount;
                result = 31 * result + msgNo;
                result = 31 * result + msgTop;
                result = 31 * result + (grouppic != null ? grouppic.hashCode() : 0);
                result = 31 * result + userId;
                result = 31 * result + (list != null ? list.hashCode() : 0);
                return result;
            }

            @Override
            public String toString() {
                return "MyGroupMemberListBean{" +
                        "approval=" + approval +
                        ", danceId=" + danceId +
                        ", descript=" + descript +
                        ", groupName=" + groupName +
                        ", groupNotice=" + groupNotice +
                        ", groupNum=" + groupNum +
                        ", groupQrcode=" + groupQrcode +
                        ", hwlmGroupId='" + hwlmGroupId + '\'' +
                        ", ispublic=" + ispublic +
                        ", memberCount=" + memberCount +
                        ", msgNo=" + msgNo +
                        ", msgTop=" + msgTop +
                        ", userId=" + userId +
                        ", list=" + list +
                        '}';
            }

            /**
             * A group member. Only userId takes part in equality and hashing; the other fields are
             * typed Object, so any value can be stored in them.
             */
            public static class ListBean {

                private int userId;
                private Object nickname;
                private Object imgUrl;
                private Object remakName;
                private Object sign;

                public ListBean() {
                }

                /**
                 * Sets only the user id and leaves the Object fields null. That is enough for
                 * lookups in a set or list, since equals and hashCode read only userId.
                 */
                public ListBean(int userId) {
                    this.userId = userId;
                }

                public int getUserId() {
                    return userId;
                }

                public Object getNickname() {
                    return nickname;
                }

                public Object getImgUrl() {
                    return imgUrl;
                }

                public Object getRemakName() {
                    return remakName;
                }

                public Object getSign() {
                    return sign;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public void setNickname(Object nickname) {
                    this.nickname = nickname;
                }

                public void setImgUrl(Object imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setRemakName(Object remakName) {
                    this.remakName = remakName;
                }

                public void setSign(Object sign) {
                    this.sign = sign;
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (o == null || getClass() != o.getClass()) {
                        return false;
                    }
                    ListBean listBean = (ListBean) o;
                    return userId == listBean.userId;
                }

                @Override
                public int hashCode() {
                    // The hash is the user id itself, matching equals: two members with id 7 are
                    // equal and both hash to 7, whatever their nicknames.
                    return userId;
                }

                @Override
                public String toString() {
                    return "ListBean{" +
                            ", userId=" + userId +
                            ", nickname=" + nickname +
                            ", imgUrl=" + imgUrl +
                            ", remakName=" + remakName +
                            ", sign=" + sign +
                            '}';
                }
            }
        }

    }
}
