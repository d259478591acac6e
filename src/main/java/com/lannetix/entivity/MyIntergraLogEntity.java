/*
 * Wraps one list row: either a score record or a month header with a time and a month number. A
 * header leaves the record null, and all fields are mutable.
 */
package com.lannetix.entivity;

/**
 * 积分记录列表的一行：月份标题(无记录)或一条记录
 */
public class MyIntergraLogEntity {
    /**
     * Null for a header row, so an adapter must check it before reading record fields.
     */
    private MyIntergraLogData myintergralogdata;
    private String time;
    /**
     * An int that reads 0 when it is unset, for example on a record row.
     */
    private int month;

    public MyIntergraLogData getMyintergralogdata() {
        return myintergralogdata;
    }

    public void setMyintergralogdata(MyIntergraLogData myintergralogdata) {
        this.myintergralogdata = myintergralogdata;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
