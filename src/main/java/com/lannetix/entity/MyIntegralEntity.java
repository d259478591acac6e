/*
 * Holds two integer scores, currScore and todayScore, behind plain getters and setters; neither is
 * checked or derived from the other.
 */
package com.lannetix.entity;

public class MyIntegralEntity {
    private int currScore;
    private int todayScore;

    public int getCurrScore() {
        return currScore;
    }

    public int getTodayScore() {
        return todayScore;
    }

    public void setCurrScore(int currScore) {
        this.currScore = currScore;
    }

    public void setTodayScore(int todayScore) {
        this.todayScore = todayScore;
    }
}
