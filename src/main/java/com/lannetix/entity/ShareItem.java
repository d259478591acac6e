package com.lannetix.entity;

/**
 * One target of the share sheet: its type (1 QQ, 2 QQ zone, 3 WeChat, 4 WeChat moments, 5 Sina
 * Weibo, 6 friends in the app, 7 moments in the app), its icon and its title.
 */
public class ShareItem {
    private int type;
    /**
     * imageId is the icon as an int id.
     */
    private int imageId;
    private String title;

    /**
     * All fields are set once here, and there are no setters.
     */
    public ShareItem(int type, int imageId, String title) {
        this.type = type;
        this.imageId = imageId;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
