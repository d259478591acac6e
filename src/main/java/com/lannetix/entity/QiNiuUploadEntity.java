package com.lannetix.entity;

/**
 * A Qiniu upload token and the key to upload the file under (/qiniu/token-key).
 */
public class QiNiuUploadEntity {
    private String token;
    /**
     * The key and token come from the same response, so use them together.
     */
    private String key;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
