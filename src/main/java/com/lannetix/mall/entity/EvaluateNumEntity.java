/*
 * Wraps a single integer count in a Serializable object; the count is 0 until setReadyEvalationNum
 * stores a value.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateNumEntity implements Serializable {
    private int readyEvalationNum;

    public int getReadyEvalationNum() {
        return readyEvalationNum;
    }

    public void setReadyEvalationNum(int readyEvalationNum) {
        this.readyEvalationNum = readyEvalationNum;
    }
}
