/*
 * Plain holder for an id, a name, an int type and an int position, with getters and setters only.
 * It carries no greenDAO annotations, so no table is generated for it.
 */
package com.lannetix.school.entity;

public class SchoolGuiEntity {
    private int id;
    private String name;
    private int type;
    private int position;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
