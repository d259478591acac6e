/*
 * Read-only token and userId with no setters; userId reads 0 and token null when absent.
 */
package com.lannetix.entity;

/**
 * 登录、注册、第三方登录返回的用户凭证
 */
public class UserLoginBean {
    private String token;
    private int userId;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }
}
