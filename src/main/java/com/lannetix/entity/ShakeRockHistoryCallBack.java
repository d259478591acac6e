/*
 * Holds one history response: an int offset plus a list of ListBean entries, each a flat record of
 * user, ticket, red-package and score values. Both classes are plain mutable holders with a
 * default constructor and one getter and setter per field. Nothing is computed, checked or
 * converted, so every value reads back exactly as last set. Unset fields stay at Java defaults:
 * null for objects and lists, 0 for ints.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 类:摇骰子历史记录的实体类
 */
public class ShakeRockHistoryCallBack {

    /**
     * Stored and returned unchanged; no method here adjusts or bounds it, so zero or negative
     * values pass through as given.
     */
    private int offset;
    /**
     * Null until setList is called. The setter keeps the caller's list reference, so later changes
     * to that list show through getList, and an empty list stays empty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getOffset() {
        return offset;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Static nested, so entries can be created without an outer instance; it shares no state with
     * the outer object.
     */
    public static class ListBean {
        private String sex;
        /**
         * The field name itself begins with get, which is why its accessors read getGetTime and
         * setGetTime; they are ordinary accessors like the rest.
         */
        private String getTime;
        private String ticketId;
        private int userId;
        private String nickname;
        /**
         * Like the other int fields (userId, scoreNumber, inActive, redPackageRemainNumber), this
         * reads 0 when never set, so an unset value cannot be told apart from a real 0. The String
         * fields read null instead.
         */
        private int needGet;
        private String resultType;
        private String photo;
        /**
         * Kept as a String, unlike the int redPackageRemainNumber, so callers must parse it before
         * comparing the two; no conversion happens here.
         */
        private String redPackageNumber;
        private int scoreNumber;
        private String ticketName;
        private String ticketImg;
        private String sign;
        private int inActive;
        private int redPackageRemainNumber;
        private String ticketEndTime;
        private String ticketDescription;
        private String activeMark;
        private String jobId;
        /**
         * Held as text rather than a number; no unit or format is imposed here.
         */
        private String distance;

        public String getSex() {
            return sex;
        }

        public String getGetTime() {
            return getTime;
        }

        public String getTicketId() {
            return ticketId;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNeedGet() {
            return needGet;
        }

        public String getResultType() {
            return resultType;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRedPackageNumber() {
            return redPackageNumber;
        }

        public int getScoreNumber() {
            return scoreNumber;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getTicketImg() {
            return ticketImg;
        }

        public String getSign() {
            return sign;
        }

        public int getInActive() {
            return inActive;
        }

        public int getRedPackageRemainNumber() {
            return redPackageRemainNumber;
        }

        public String getTicketEndTime() {
            return ticketEndTime;
        }

        public String getTicketDescription() {
            return ticketDescription;
        }

        public String getActiveMark() {
            return activeMark;
        }

        public String getJobId() {
            return jobId;
        }

        public String getDistance() {
            return distance;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setGetTime(String getTime) {
            this.getTime = getTime;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNeedGet(int needGet) {
            this.needGet = needGet;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setRedPackageNumber(String redPackageNumber) {
            this.redPackageNumber = redPackageNumber;
        }

        public void setScoreNumber(int scoreNumber) {
            this.scoreNumber = scoreNumber;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public void setTicketImg(String ticketImg) {
            this.ticketImg = ticketImg;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setInActive(int inActive) {
            this.inActive = inActive;
        }

        public void setRedPackageRemainNumber(int redPackageRemainNumber) {
            this.redPackageRemainNumber = redPackageRemainNumber;
        }

        public void setTicketEndTime(String ticketEndTime) {
            this.ticketEndTime = ticketEndTime;
        }

        public void setTicketDescription(String ticketDescription) {
            this.ticketDescription = ticketDescription;
        }

        public void setActiveMark(String activeMark) {
            this.activeMark = activeMark;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
