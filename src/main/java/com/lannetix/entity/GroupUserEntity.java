/*
 * Holds one membership row: a group id, a member id, the user id, a member type, a status and a
 * creation time, as plain fields behind getters and setters with no logic.
 */
package com.lannetix.entity;

public class GroupUserEntity {

    private long createtime;
    /**
     * groupId is a String while the other ids are ints, so an unset groupId is null and an unset
     * int id is 0.
     */
    private String groupId;
    private int hwlmGroupMemberId;
    private int memberType;
    private int status;
    private int userId;

    public long getCreatetime() {
        return createtime;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getHwlmGroupMemberId() {
        return hwlmGroupMemberId;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHwlmGroupMemberId(int hwlmGroupMemberId) {
        this.hwlmGroupMemberId = hwlmGroupMemberId;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
