/*
 * Mutable record of one score change with a time, an amount, a type name and an item name.
 */
package com.lannetix.entivity;

/**
 * 积分记录 (userScoreinfo/findByList)
 */
public class MyIntergraLogData {
    /**
     * Kept as the raw string; grouping by month happens elsewhere.
     */
    private String createTime;
    /**
     * Signed int, so a spending entry can be negative while an earning entry is positive.
     */
    private int score;
    private String typeName;
    private String matterName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMatterName() {
        return matterName;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }
}
