/*
 * Only data has a getter, so status and msg cannot be read.
 */
package com.lannetix.entivity;

/**
 * 秀场发布权限的判断结果：data 为 1 时发布前要先核对舞队身份
 */
public class JudgeEntity {
    private int status;
    private String msg;
    private int data;

    public int getData() {
        return data;
    }
}
