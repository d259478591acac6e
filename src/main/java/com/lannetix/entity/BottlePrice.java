package com.lannetix.entity;

/**
 * The points one more bottle pick costs (/drift/price).
 */
public class BottlePrice {
    /**
     * The points come as a string, so parse them before any arithmetic. The value is null until
     * set.
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
