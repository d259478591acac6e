/*
 * Holds one dance type as an id, a name and a creation date, and can be written with Java
 * serialization.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.Date;

public class DanceType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer dTId;

    private String name;

    private Date createTime;

    /**
     * This is the only constructor. It stores name exactly as given, while setName trims it.
     */
    public DanceType(Integer dTId, String name, Date createTime) {
        super();
        this.dTId = dTId;
        this.name = name;
        this.createTime = createTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public Integer getdTId() {
        return dTId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Null passes through unchanged. Otherwise leading and trailing whitespace is removed, so "
     * jazz " is stored as "jazz".
     */
    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setdTId(Integer dTId) {
        this.dTId = dTId;
    }

}
