package com.lannetix.entity;

/**
 * One blessing card: its type id, its name and its big picture.
 */
public class BlessingCard {
    /**
     * These are set once in the constructor and have no setters. cardId is a string and bigImageId
     * is an int.
     */
    private String cardId;
    private String cardName;
    private int bigImageId;

    public BlessingCard(String cardId, String cardName, int bigImageId) {
        this.cardId = cardId;
        this.cardName = cardName;
        this.bigImageId = bigImageId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public int getBigImageId() {
        return bigImageId;
    }
}
