package com.lannetix.entity;

/**
 * A reason a user can be reported for.
 */
public class ReportTypeEntity {
    private String name;

    /**
     * This is the only constructor, and name cannot change afterwards because there is no setter.
     */
    public ReportTypeEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
