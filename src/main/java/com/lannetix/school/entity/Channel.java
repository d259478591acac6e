/*
 * Holds one channel entry: a title, a numeric title code, an item type and an optional position,
 * set mostly through constructors and read back through getters.
 */
package com.lannetix.school.entity;

public class Channel {
    /**
     * item的类型
     */
    public int itemType;
    public static final String TITLE_SELECTED = "explore_title_selected";
    public static final String TITLE_UNSELECTED = "explore_title_unselected";
    public int TitleCode = 0;
    //频道标题
    public String Title = "";
    //频道标题的类型，分别为选中的和为选中的
    private int type;
    /**
     * Position stays 0 unless the four-argument constructor is used; there is no setter.
     */
    private int position = 0;

    public static final int TYPE_MY = 1;

    public static final int TYPE_OTHER = 2;
    public static final int TYPE_MY_CHANNEL = 3;
    public static final int TYPE_OTHER_CHANNEL = 4;


    /**
     * The two-argument form defaults itemType to TYPE_MY_CHANNEL (3).
     */
    public Channel(String title, int titleCode) {
        this(TYPE_MY_CHANNEL, title, titleCode);
    }

    public Channel(int itemType, String title, int titleCode) {
        this.Title = title;
        this.TitleCode = titleCode;
        this.itemType = itemType;
    }
    public Channel(int itemType, String title, int titleCode,int position) {
        this.Title = title;
        this.TitleCode = titleCode;
        this.itemType = itemType;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    /**
     * type is separate from itemType. No constructor sets it, so it stays 0, which matches none of
     * the TYPE_ constants, until setType is called.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return Title;
    }

    public int getTitleCode() {
        return TitleCode;
    }

    /**
     * item的类型
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * item的类型
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPosition() {
        return position;
    }
}
