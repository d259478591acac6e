/*
 * Serializable pair of a guid and a display label, used in the tag lists of both Emoticon and
 * EmoticonPackage.
 */
package com.ixdetec.sop.api.models.open.modelinfos;

import java.io.Serializable;

/**
 * A label of an emoticon or a package.
 */
public class Tags implements Serializable {
    private String guid;
    private String label;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
