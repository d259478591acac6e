/*
 * Plain bean for one store category. It is Serializable, so the package list it holds must itself
 * be a serializable list, such as ArrayList, for the bean to be written out.
 */
package com.ixdetec.bqmmsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the store and its packages.
 */
public class PackageCategoryBean implements Serializable {
    private String guid;
    private String categoryName;
    /**
     * Held as given, neither copied nor checked; it may be null.
     */
    private List<EmojiPackage> emojiPackages;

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

    public List<EmojiPackage> getEmojiPackages() {
        return emojiPackages;
    }

    public void setEmojiPackages(List<EmojiPackage> emojiPackages) {
        this.emojiPackages = emojiPackages;
    }
}
