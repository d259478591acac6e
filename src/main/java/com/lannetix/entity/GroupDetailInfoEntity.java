/*
 * Bundles two nested holders: GroupBean with a group's own stored fields and GroupVoBean with
 * three int limits. Both are reached through the outer getters, each null until its setter runs,
 * and neither class validates or derives anything; every accessor reads or writes one field.
 */
package com.lannetix.entity;

public class GroupDetailInfoEntity {

    /**
     * Null until setGroup is called, so callers going through getGroup must handle that.
     */
    private GroupBean group;
    /**
     * Set independently of group; either may be present without the other.
     */
    private GroupVoBean groupVo;

    public GroupBean getGroup() {
        return group;
    }

    public GroupVoBean getGroupVo() {
        return groupVo;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public void setGroupVo(GroupVoBean groupVo) {
        this.groupVo = groupVo;
    }

    /**
     * A group's fields; static nested, so it can be built without an outer instance.
     */
    public static class GroupBean {
        private int danceid;
        private int approval;
        /**
         * descript, groupNotice and groupQrcode are Objects, so any type or null may be stored and
         * callers must check the type before use.
         */
        private Object descript;
        /**
         * createtime is a long, so an unset value is 0.
         */
        private long createtime;
        /**
         * memberCount is stored, not counted from any member list; it changes only through
         * setMemberCount.
         */
        private int memberCount;
        private String grouppic;
        private Object groupNotice;
        /**
         * hwlmGroupId is a String while groupnum is an int; they are separate fields and nothing
         * here keeps them consistent.
         */
        private String hwlmGroupId;
        /**
         * ispublic and approval are ints rather than booleans, so any value may be stored, and 0
         * is also their default.
         */
        private int ispublic;
        private int userId;
        private int groupnum;
        private int status;
        private int groupLevel;
        /**
         * msgNo and msgTop are plain ints with no link between them or to status.
         */
        private int msgNo;
        private int msgTop;
        private Object groupQrcode;
        private String groupName;

        public int getDanceid() {
            return danceid;
        }

        public int getApproval() {
            return approval;
        }

        public Object getDescript() {
            return descript;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public String getGrouppic() {
            return grouppic;
        }

        public Object getGroupNotice() {
            return groupNotice;
        }

        public String getHwlmGroupId() {
            return hwlmGroupId;
        }

        public int getIspublic() {
            return ispublic;
        }

        public int getUserId() {
            return userId;
        }

        public int getGroupnum() {
            return groupnum;
        }

        public int getStatus() {
            return status;
        }

        public int getGroupLevel() {
            return groupLevel;
        }

        public int getMsgNo() {
            return msgNo;
        }

        public int getMsgTop() {
            return msgTop;
        }

        public Object getGroupQrcode() {
            return groupQrcode;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setDanceid(int danceid) {
            this.danceid = danceid;
        }

        public void setApproval(int approval) {
            this.approval = approval;
        }

        public void setDescript(Object descript) {
            this.descript = descript;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setGrouppic(String grouppic) {
            this.grouppic = grouppic;
        }

        public void setGroupNotice(Object groupNotice) {
            this.groupNotice = groupNotice;
        }

        public void setHwlmGroupId(String hwlmGroupId) {
            this.hwlmGroupId = hwlmGroupId;
        }

        public void setIspublic(int ispublic) {
            this.ispublic = ispublic;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setGroupnum(int groupnum) {
            this.groupnum = groupnum;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setGroupLevel(int groupLevel) {
            this.groupLevel = groupLevel;
        }

        public void setMsgNo(int msgNo) {
            this.msgNo = msgNo;
        }

        public void setMsgTop(int msgTop) {
            this.msgTop = msgTop;
        }

        public void setGroupQrcode(Object groupQrcode) {
            this.groupQrcode = groupQrcode;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }

    /**
     * Three int limits held side by side; nothing in this class compares them with each other or
     * with GroupBean.memberCount, so any such check is up to the caller.
     */
    public static class GroupVoBean {
        /**
         * An unset limit reads as 0, which cannot be told apart from a stored 0.
         */
        private int currentGroupMaxNumber;
        private int invitationMaxNumber;
        private int nextGroupMaxNumber;

        public int getCurrentGroupMaxNumber() {
            return currentGroupMaxNumber;
        }

        public int getInvitationMaxNumber() {
            return invitationMaxNumber;
        }

        public int getNextGroupMaxNumber() {
            return nextGroupMaxNumber;
        }

        public void setCurrentGroupMaxNumber(int currentGroupMaxNumber) {
            this.currentGroupMaxNumber = currentGroupMaxNumber;
        }

        public void setInvitationMaxNumber(int invitationMaxNumber) {
            this.invitationMaxNumber = invitationMaxNumber;
        }

        public void setNextGroupMaxNumber(int nextGroupMaxNumber) {
            this.nextGroupMaxNumber = nextGroupMaxNumber;
        }
    }
}
