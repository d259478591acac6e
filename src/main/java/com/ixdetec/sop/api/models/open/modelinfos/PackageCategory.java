/*
 * Serializable bean of one category: guid, name, code field, active flag, region, and the packages
 * it holds. It only has accessors, with no checks. Because the packages are full EmoticonPackage
 * objects, a serialized category carries every package and their emoticons.
 */
package com.ixdetec.sop.api.models.open.modelinfos;

import java.io.Serializable;
import java.util.List;

/**
 * A category of packages (for example the recommended ones).
 */
public class PackageCategory implements Serializable {
    private String guid;
    private String categoryName;
    /**
     * Full package objects, each with its own emoticons and tags; null until set.
     */
    private List<EmoticonPackage> emoticonPackages;
    private String codeField;
    /**
     * A primitive, so false unless set; it is read through getIsActive.
     */
    private boolean isActive;
    private String region;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<EmoticonPackage> getEmoticonPackages() {
        return emoticonPackages;
    }

    public void setEmoticonPackages(List<EmoticonPackage> emoticonPackages) {
        this.emoticonPackages = emoticonPackages;
    }

    public String getCodeField() {
        return codeField;
    }

    public void setCodeField(String codeField) {
        this.codeField = codeField;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
