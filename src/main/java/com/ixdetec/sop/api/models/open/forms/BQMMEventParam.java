package com.ixdetec.sop.api.models.open.forms;

/**
 * What a store event was about: the category, the package, its place in the list and its promotion flag.
 */
public class BQMMEventParam {
    private String categoryId;
    private String packageId;
    /**
     * The package's place in its list, as the caller counted it. It is 0 until set.
     */
    private int index;
    /**
     * 0 until set, like index.
     */
    private int promotion;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPromotion() {
        return promotion;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }
}
