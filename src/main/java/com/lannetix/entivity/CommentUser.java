/*
 * Holds one comment author's profile in twenty-three fields: identity and login ids, contact,
 * location, profile text and ranking, plus the ints sex, state and type. An instance can be built
 * empty and filled by setters, or built at once by a constructor that takes every field in
 * declaration order. toString prints every field in that same order.
 */
package com.lannetix.entivity;

/**
 * 评论人信息
 *
 */
public class CommentUser {
    /**
     * An int id kept apart from the String userNo; nothing here ties one to the other.
     */
    private int id;
    private String userNo; // 用户外在ID
    private String telephone;// 电话号码
    private String nickName;// 昵称
    private String userName;// 真实姓名
    /**
     * An int whose coding of values is neither stated nor checked here; an unset value reads 0.
     */
    private int sex;// 性别
    /**
     * birthday, createTime and lastLoginTime are Strings, not dates, so ordering or comparing them
     * needs parsing first.
     */
    private String birthday;// 生日
    private String createTime;// 创建时间
    private String lastLoginTime;// 最后登陆时间
    private int state; //用户状态
    private String weixinLogin;// 微信unionID
    private String qqLogin;// qq登录
    private String headPic;// 用户头像
    private String pro;// 省份
    private String city;// 城市
    private String area;// 区县
    private String street;// 街道
    private String address;// 地址
    private String sign;// 个性签名
    /**
     * Kept as a String, so numeric sorting or sums need parsing; as text, "9" sorts after "10".
     */
    private String score;// 分数
    private String levelName;// 等级
    private String danceName;//当前拥有舞狮
    /**
     * Only 0 and -1 are described, and nothing here rejects other ints; since 0 is also the
     * default, a user whose type was never set reads as internal.
     */
    private int type;// -内部、外部用户 0此用户为内部用户 -1外部用户

    /**
     * Leaves every String null and the ints id, sex, state and type at 0.
     */
    public CommentUser(){

    }
    /**
     * Nineteen of the parameters are Strings sitting in adjacent runs, so passing two of them in
     * the wrong order compiles and stores each value in the other's field; the order must follow
     * the field list.
     */
    public CommentUser(int id, String userNo, String telephone, String nickName,
                       String userName, int sex, String birthday, String createTime,
                       String lastLoginTime, int state, String weixinLogin, String qqLogin,
                       String headPic, String pro, String city, String area, String street,
                       String address, String sign, String score, String levelName,
                       String danceName, int type) {
        super();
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
    }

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

    /**
     * Returns the stored string without checking that it is a link.
     */
    public String getHeadPic() {
        return headPic;
    }

    public int getId() {
        return id;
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

    /**
     * Returns the String form of the id; compare it with equals rather than ==, since two equal
     * ids can be different String objects.
     */
    public String getUserNo() {
        return userNo;
    }

    public String getWeixinLogin() {
        return weixinLogin;
    }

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

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    /**
     * Stores the given value as is; the login id format is not checked.
     */
    public void setWeixinLogin(String weixinLogin) {
        this.weixinLogin = weixinLogin;
    }

    @Override
    public String toString() {
        // Builds one line with all twenty-three fields in declaration order; null Strings print as
        // null, and CommentData.toString embeds this output.
        return "CommentUser [id=" + id + ", userNo=" + userNo + ", telephone="
                + telephone + ", nickName=" + nickName + ", userName="
                + userName + ", sex=" + sex + ", birthday=" + birthday
                + ", createTime=" + createTime + ", lastLoginTime="
                + lastLoginTime + ", state=" + state + ", weixinLogin="
                + weixinLogin + ", qqLogin=" + qqLogin + ", headPic=" + headPic
                + ", pro=" + pro + ", city=" + city + ", area=" + area
                + ", street=" + street + ", address=" + address + ", sign="
                + sign + ", score=" + score + ", levelName=" + levelName
                + ", danceName=" + danceName + ", type=" + type + "]";
    }

}
