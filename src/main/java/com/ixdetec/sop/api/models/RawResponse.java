package com.ixdetec.sop.api.models;

/**
 * One answer of the emoticon server: the HTTP status code and message, and the body text.
 */
public class RawResponse {
    /**
     * The HTTP status. Error statuses are kept too, so check it before relying on the body.
     */
    private int code;
    private String message;
    private String body;

    public RawResponse(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }
}
