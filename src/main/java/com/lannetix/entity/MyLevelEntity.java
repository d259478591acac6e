/*
 * Holds level display values, a current name, a current type name, a next name and a percent, each
 * set on its own with no checks.
 */
package com.lannetix.entity;

public class MyLevelEntity {
    private String LevelCurrName;//当前等级名称
    private String LevelCurrTypeName;

    public String getLevelCurrName() {
        return LevelCurrName;
    }

    public String getLevelCurrTypeName() {
        return LevelCurrTypeName;
    }

    public String getLevelNextName() {
        return levelNextName;
    }

    public double getPercent() {
        return percent;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment writes the field without needing this.
     */
    public void setLevelCurrName(String levelCurrName) {
        LevelCurrName = levelCurrName;
    }

    public void setLevelCurrTypeName(String levelCurrTypeName) {
        LevelCurrTypeName = levelCurrTypeName;
    }

    public void setLevelNextName(String levelNextName) {
        this.levelNextName = levelNextName;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    private String levelNextName;

    /**
     * Reads 0.0 until setPercent is called, and no range is enforced on it.
     */
    private double percent;
}
