/*
 * Mutable holder for one entry with a name, a remark, an image address and a message count.
 */
package com.lannetix.entivity;

public class FindBean {
    private String name;
    private String remark;
    private String img;
    /**
     * A plain int count that reads 0 until it is set.
     */
    private int msgCount;

    public String getName() {
        return name;
    }

    /**
     * Setters exist so that entries can be built in code rather than only parsed.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

}
