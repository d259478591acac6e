/*
 * Holds one link string with a getter and a setter.
 */
package com.lannetix.entivity;

public class GameLobbyJumpEntity {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
