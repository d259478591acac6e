/*
 * Holds the single message field of an upload callback reply, read-only.
 */
package com.lannetix.entivity;

/**
 * 七牛上传回调的返回体：其中的 msg 是给用户的提示
 */
public class QiNiuCallBack {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
