package com.lannetix.entity;

/**
 * The record a card given or asked for gets (/luck/createCardRecord); value is the record's id,
 * sent on in the card message.
 */
public class CardRecordEntity {
    /**
     * Send this id on unchanged in the card message. It is a string and null until set.
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
