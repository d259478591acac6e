/*
 * Holds timing values in six int fields and a long systemTime, each set and returned as given. No
 * method computes any value from the others.
 */
package com.lannetix.entity;

public class ShakeEventCountDownData {
    private int duringTime;
    private int intervalTime;
    /**
     * remainDuringTime and remainWaitTime are stored rather than computed, so updating duringTime
     * or waitTime leaves them unchanged.
     */
    private int remainDuringTime;
    private int remainTimes;
    private int remainWaitTime;
    /**
     * systemTime is the only long field, and all the others are ints.
     */
    private long systemTime;

    public int getDuringTime() {
        return duringTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getRemainDuringTime() {
        return remainDuringTime;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public int getRemainWaitTime() {
        return remainWaitTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setDuringTime(int duringTime) {
        this.duringTime = duringTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setRemainDuringTime(int remainDuringTime) {
        this.remainDuringTime = remainDuringTime;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public void setRemainWaitTime(int remainWaitTime) {
        this.remainWaitTime = remainWaitTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * waitTime is declared after the methods, which Java allows because field order does not
     * matter. It reads 0 until setWaitTime runs.
     */
    private int waitTime;
}
