/*
 * Holds one user record as a flat set of 24 fields, filled through the all-arguments constructor
 * and afterwards read or overwritten through one getter and one setter per field. No method
 * checks, converts or derives anything: dates and times stay as Strings, the score is a String,
 * and sex, state, type and isAttention are raw int codes whose meanings are not defined here.
 * toString renders every field as one line of text.
 */
package com.lannetix.entivity;

public class VideoVoUser {
    /**
     * id and userNo are separate ints; nothing in this class ties one to the other or keeps either
     * unique.
     */
    private int id;
    private int userNo;
    private String telephone;
    private String nickName;
    private String userName;
    /**
     * sex, state, type and isAttention are plain int codes with no range enforced, so any int,
     * negatives included, is stored as given.
     */
    private int sex;
    /**
     * birthday, createTime and lastLoginTime keep the caller's text with no parsing, so their
     * format is whatever the source supplied and they may be null.
     */
    private String birthday;
    private String createTime;
    private String lastLoginTime;
    private int state;
    private String weixinLogin;
    private String qqLogin;
    private String headPic;
    private String pro;
    private String city;
    private String area;
    private String street;
    private String address;
    private String sign;
    /**
     * score is a String rather than a number, so any arithmetic or sorting on it needs a parse by
     * the caller.
     */
    private String score;
    private String levelName;
    private String danceName;
    private int type;
    private int isAttention;

    /**
     * The only constructor takes all 24 values in declaration order and assigns each unchanged;
     * there is no no-argument form, and swapping two neighbouring parameters of the same type
     * compiles without error.
     */
    public VideoVoUser(int id, int userNo, String telephone, String nickName, String userName, int sex, String birthday, String createTime, String lastLoginTime, int state, String weixinLogin, String qqLogin, String headPic, String pro, String city, String area, String street, String address, String sign, String score, String levelName, String danceName, int type, int isAttention) {
        this.id = id;
        this.userNo = userNo;
        this.telephone = telephone;
        this.nickName = nickName;
        this.userName = userName;
        this.sex = sex;
        this.birthday = birthday;
        this.createTime = createTime;
        this.lastLoginTime = lastLoginTime;
        this.state = state;
        this.weixinLogin = weixinLogin;
        this.qqLogin = qqLogin;
        this.headPic = headPic;
        this.pro = pro;
        this.city = city;
        this.area = area;
        this.street = street;
        this.address = address;
        this.sign = sign;
        this.score = score;
        this.levelName = levelName;
        this.danceName = danceName;
        this.type = type;
        this.isAttention = isAttention;
    }

    /**
     * Getters return the stored values directly; a String field is null if the constructor or its
     * setter received null.
     */
    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDanceName() {
        return danceName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getId() {
        return id;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPro() {
        return pro;
    }

    public String getQqLogin() {
        return qqLogin;
    }

    public String getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public int getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserNo() {
        return userNo;
    }

    public String getWeixinLogin() {
        return weixinLogin;
    }

    /**
     * Each setter overwrites a single field with no validation and no effect on any other field.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDanceName(String danceName) {
        this.danceName = danceName;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setQqLogin(String qqLogin) {
        this.qqLogin = qqLogin;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(int userNo) {
        this.userNo = userNo;
    }

    public void setWeixinLogin(String weixinLogin) {
        this.weixinLogin = weixinLogin;
    }

    @Override
    public String toString() {
        // Concatenates all 24 fields in declaration order; a null String field prints as the text
        // null rather than failing.
        return "VideoVoUser [id=" + id + ", userNo=" + userNo + ", telephone=" + telephone + ", nickName=" + nickName + ", userName=" + userName + ", sex=" + sex + ", birthday=" + birthday + ", createTime=" + createTime + ", lastLoginTime=" + lastLoginTime + ", state=" + state + ", weixinLogin=" + weixinLogin + ", qqLogin=" + qqLogin + ", headPic=" + headPic + ", pro=" + pro + ", city=" + city + ", area=" + area + ", street=" + street + ", address=" + address + ", sign=" + sign + ", score=" + score + ", levelName=" + levelName + ", danceName=" + danceName + ", type=" + type + ", isAttention=" + isAttention + "]";
    }
}
