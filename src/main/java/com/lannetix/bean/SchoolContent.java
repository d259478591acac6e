package com.lannetix.bean;

import com.lannetix.entivity.SchoolContentDataA;

/**
 * Answer of /app/school/findSchoolByPage.json: code, msg and the page of schools with the ads.
 */
public class SchoolContent {
    /**
     * Has setters, unlike most beans here, so code, msg and data can be replaced after creation.
     */
    private int code;
    private String msg;
    /**
     * data is entivity.SchoolContentDataA, which holds both the page of schools and the ads.
     */
    private SchoolContentDataA data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SchoolContentDataA getData() {
        return data;
    }

    public void setData(SchoolContentDataA data) {
        this.data = data;
    }
}
