/*
 * Two ints, status and number, set and read through plain accessors. Both are 0 until set.
 */
package com.lannetix.entity;

public class BlessingCheckEntity {
    private int status;
    private int number;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
