/*
 * Carries a single user id as a String, with plain accessors.
 */
package com.lannetix.entity;

public class GoUserHomeEntity {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
