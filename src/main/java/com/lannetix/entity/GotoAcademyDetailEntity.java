/*
 * Carries a single int id, which reads 0 until set.
 */
package com.lannetix.entity;

public class GotoAcademyDetailEntity {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
