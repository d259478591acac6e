/*
 * Holds one shake result: activity flags, user fields such as nickname, photo, sex and sign,
 * red-package numbers, a score and ticket details. Codes such as activeMark and resultType are
 * Strings, while inActive and needGet are ints. None of them are checked, so readers must compare
 * each one by its own type. Values arrive only through the setters and are returned as stored.
 */
package com.lannetix.entity;

public class ShakeDataBean {
    /**
     * This code is a String, so compare it with equals against "0", "1" or "2". Using == on
     * strings tests identity and may fail for equal text. It is null until set.
     */
    private String activeMark;//0不是活动限定次数 1偶遇次数耗尽 2互动次数耗尽
    /**
     * distance is stored as text, so any numeric use needs the caller to parse it.
     */
    private String distance;
    /**
     * As an int it reads 0 when unset, so an unset value cannot be told apart from an explicit 0.
     */
    private int inActive;//是否在活动期间
    private String jobId;
    private int needGet;//是否需要领取
    private String nickname;
    private String photo;
    /**
     * redPackageNumber is a String but redPackageRemainNumber is an int. Comparing them needs
     * Integer.parseInt on the first, which throws NumberFormatException for non-numeric text.
     */
    private String redPackageNumber;
    private int redPackageRemainNumber;
    private String resultType;//type的值
    private int scoreNumber;
    private String sex;
    private String sign;
    private String ticketDescription;
    /**
     * ticketEndTime is a String, and nothing here parses it or checks it against the current time.
     */
    private String  ticketEndTime;
    private String ticketId;
    private String ticketImg;
    private String ticketName;//优惠劵或者特权账号领取获取的名字
    /**
     * userId is an int that reads 0 when unset.
     */
    private int userId;

    public String getActiveMark() {
        return activeMark;
    }

    public String getDistance() {
        return distance;
    }

    public int getInActive() {
        return inActive;
    }

    public String getJobId() {
        return jobId;
    }

    public int getNeedGet() {
        return needGet;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRedPackageNumber() {
        return redPackageNumber;
    }

    public int getRedPackageRemainNumber() {
        return redPackageRemainNumber;
    }

    public String getResultType() {
        return resultType;
    }

    public int getScoreNumber() {
        return scoreNumber;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getTicketDescription() {
        return ticketDescription;
    }

    public String getTicketEndTime() {
        return ticketEndTime;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketImg() {
        return ticketImg;
    }

    public String getTicketName() {
        return ticketName;
    }

    public int getUserId() {
        return userId;
    }

    public void setActiveMark(String activeMark) {
        this.activeMark = activeMark;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setInActive(int inActive) {
        this.inActive = inActive;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setNeedGet(int needGet) {
        this.needGet = needGet;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRedPackageNumber(String redPackageNumber) {
        this.redPackageNumber = redPackageNumber;
    }

    public void setRedPackageRemainNumber(int redPackageRemainNumber) {
        this.redPackageRemainNumber = redPackageRemainNumber;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setScoreNumber(int scoreNumber) {
        this.scoreNumber = scoreNumber;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTicketDescription(String ticketDescription) {
        this.ticketDescription = ticketDescription;
    }

    public void setTicketEndTime(String ticketEndTime) {
        this.ticketEndTime = ticketEndTime;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketImg(String ticketImg) {
        this.ticketImg = ticketImg;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
