/*
 * Mutable holder for three strings: image, type and message.
 */
package com.lannetix.entity;

/**
 * 完善推广资料后的返回：奖励图片、奖励类型和提示语
 */
public class FinishUserMessageCallBack {

    private String img;
    /**
     * type is a String, not an int, so compare it with equals rather than ==.
     */
    private String type;
    private String message;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
