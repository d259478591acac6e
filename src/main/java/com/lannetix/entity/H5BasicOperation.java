/*
 * Holds a single action string with plain accessors and no check on its value.
 */
package com.lannetix.entity;

public class H5BasicOperation {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
