package com.hyphenate.easeui.domain;

/**
 * A chat user of the chat UI, known by its IM username.
 */
public class EaseUser {
    /**
     * Set once in the constructor and never changed.
     */
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
