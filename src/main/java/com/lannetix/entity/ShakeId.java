package com.lannetix.entity;

/**
 * A shake's id (/shake), or the answer to a claim or close (/shake/response: "1" when done).
 */
public class ShakeId {
    /**
     * Compare value with "1" as a string, because it is never parsed to a number here.
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
