/*
 * Mutable holder with a type, an image and a link, plus a nested data object that repeats the type
 * and image without a link. The outer and inner type and image are separate fields, so setting one
 * pair leaves the other pair unchanged.
 */
package com.lannetix.entivity;

public class FriendRexgetensionByUserEntity {
    private int type;
    private String img;
    private String url;
    /**
     * Null until set, so check it before reading its type or image.
     */
    private DataBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only a type and an image and, unlike the outer class, has no url field.
     */
    public static class DataBean {
        private int type;
        private String img;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

    }

}
