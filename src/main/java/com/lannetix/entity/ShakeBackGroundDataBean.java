/*
 * Holds four strings, top, resultFigure, mainFigure and down, each set and returned as given and
 * null until set. No method relates one value to another.
 */
package com.lannetix.entity;

public class ShakeBackGroundDataBean {
    private String top;//确定背景图
    private String resultFigure;//中心形象标志
    private String mainFigure; //主题图
    private String down;  //底部图

    public String getDown() {
        return down;
    }

    public String getMainFigure() {
        return mainFigure;
    }

    public String getResultFigure() {
        return resultFigure;
    }

    public String getTop() {
        return top;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setMainFigure(String mainFigure) {
        this.mainFigure = mainFigure;
    }

    public void setResultFigure(String resultFigure) {
        this.resultFigure = resultFigure;
    }

    /**
     * setTop replaces only top, and the other three keep their earlier values.
     */
    public void setTop(String top) {
        this.top = top;
    }
}
