/*
 * Holds a single name string for one filter option; it is null until set.
 */
package com.lannetix.entity;

/**
 * 积分记录筛选的一项
 */
public class ScreeningEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
