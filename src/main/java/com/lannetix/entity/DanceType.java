/*
 * Holds one named entry with an int id, creation and edit times and the ids of its creator and
 * editor, as plain fields with no logic.
 */
package com.lannetix.entity;

public class DanceType  {

    /**
     * Both times are longs, so an unset value reads as 0 rather than null.
     */
    private long createTime;
    /**
     * Typed as Object, so any value or null is accepted; callers must check the runtime type
     * before use.
     */
    private Object createUserId;
    private int dTId;
    private long editTime;
    private Object editUserId;
    private String name;

    public long getCreateTime() {
        return createTime;
    }

    public Object getCreateUserId() {
        return createUserId;
    }

    public int getDTId() {
        return dTId;
    }

    public long getEditTime() {
        return editTime;
    }

    public Object getEditUserId() {
        return editUserId;
    }

    public String getName() {
        return name;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(Object createUserId) {
        this.createUserId = createUserId;
    }

    public void setDTId(int dTId) {
        this.dTId = dTId;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public void setEditUserId(Object editUserId) {
        this.editUserId = editUserId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
