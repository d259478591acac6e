/*
 * Carries two String values, flowerNumber and flowerUserId, through plain getters and setters;
 * both stay null until set, and neither is parsed or checked.
 */
package com.lannetix.entivity;

public class payHData {
    private String flowerNumber;
    private String flowerUserId;

    public String getFlowerNumber() {
        return flowerNumber;
    }

    public String getFlowerUserId() {
        return flowerUserId;
    }

    public void setFlowerNumber(String flowerNumber) {
        this.flowerNumber = flowerNumber;
    }

    public void setFlowerUserId(String flowerUserId) {
        this.flowerUserId = flowerUserId;
    }
}
