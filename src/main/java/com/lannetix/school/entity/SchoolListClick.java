/*
 * greenDAO entity whose key is its only column, so a row's presence for a sid is the whole record.
 * Storing the same sid again hits the same primary key rather than adding a second row.
 */
package com.lannetix.school.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 点过的学苑文章（SCHOOL_LIST_CLICK 表），主键为学苑id
 */
@Entity
public class SchoolListClick {
    @Id
    private long sid;

    public SchoolListClick(long sid) {
        this.sid = sid;
    }

    public SchoolListClick() {
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }
}
