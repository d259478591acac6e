/*
 * Plain holder filled through setters. A single-item answer sets data, and a list answer sets
 * dataList. Fields that are not set stay null, or 0 for code. The class does not enforce which of
 * the two is present.
 */
package com.ixdetec.sop.api.models;

import java.util.List;

/**
 * A parsed answer of the emoticon server: one item (data), a list (data_list), or both.
 */
public class ApiResult<T> {
    private int code;
    private String message;
    private T data;
    private List<T> dataList;
    /**
     * A Long rather than a long, so it can be null when the answer gives no expiry.
     */
    private Long expiresIn;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
