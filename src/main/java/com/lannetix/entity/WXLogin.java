/*
 * Read-only holder for a password flag, a token and an int user id.
 */
package com.lannetix.entity;

/**
 * 微信绑定手机号返回的信息，pwdFlag 为 "1" 时表示新建账号使用初始密码
 */
public class WXLogin {
    /**
     * With no setters and no constructor, these fields stay null or 0 unless written reflectively.
     */
    private String pwdFlag;
    private String token;
    private int userId;

    public String getPwdFlag() {
        return pwdFlag;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }
}
