package com.lannetix.mutualaid;

/**
 * 回调H5的实体：只带结果码，"0" 为成功（gson 按字段、fastjson 按 getter 序列化为 {"code":"0"}）
 */
public class H5CallBackCodeEntity {
    private String code;

    /**
     * The code is stored as given. Neither gson nor fastjson writes a null field by default, so
     * null yields {}.
     */
    public H5CallBackCodeEntity(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
