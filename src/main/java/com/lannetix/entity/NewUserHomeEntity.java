/*
 * Carries the data for a user home page: a background image, a certification flag, four counts,
 * two friend and follow flags, a nickname and an avatar. Every field is set and read on its own,
 * and no method checks or derives one value from another.
 */
package com.lannetix.entity;

public class NewUserHomeEntity {
    private String backgroundImg;//用户主页背景图片
    private boolean boolCertifica;//是否实名认证

    public boolean isBoolCertifica() {
        return boolCertifica;
    }

    public void setBoolCertifica(boolean boolCertifica) {
        this.boolCertifica = boolCertifica;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    /**
     * The four counts are primitive ints, so a count that was never set reads as 0 rather than
     * null, and negative values are kept as given.
     */
    private int myMicroblogNum;//我的帖子数量
    private int myCoffeeShowNum;//我的咖啡秀数量
    private int myConcernNum;//我的关注数量
    private int myFansNum;//我的粉丝数量
    /**
     * Both flags read false until their setters are called.
     */
    private boolean isNotFriend;//ta是否是我的好友
    private boolean isNotFollow;//是否已经关注了这个人
    private String nikeName;//用户主页昵称
    private String userAvatar;//用户主页用户头像

    public int getMyMicroblogNum() {
        return myMicroblogNum;
    }

    public int getMyCoffeeShowNum() {
        return myCoffeeShowNum;
    }

    public int getMyConcernNum() {
        return myConcernNum;
    }

    public int getMyFansNum() {
        return myFansNum;
    }

    /**
     * The accessors keep the full field name after the is and set prefixes, which gives
     * isIsNotFriend and setIsNotFriend rather than isNotFriend.
     */
    public boolean isIsNotFriend() {
        return isNotFriend;
    }

    public boolean isIsNotFollow() {
        return isNotFollow;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setMyMicroblogNum(int myMicroblogNum) {
        this.myMicroblogNum = myMicroblogNum;
    }

    public void setMyCoffeeShowNum(int myCoffeeShowNum) {
        this.myCoffeeShowNum = myCoffeeShowNum;
    }

    public void setMyConcernNum(int myConcernNum) {
        this.myConcernNum = myConcernNum;
    }

    public void setMyFansNum(int myFansNum) {
        this.myFansNum = myFansNum;
    }

    public void setIsNotFriend(boolean isNotFriend) {
        this.isNotFriend = isNotFriend;
    }

    public void setIsNotFollow(boolean isNotFollow) {
        this.isNotFollow = isNotFollow;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
