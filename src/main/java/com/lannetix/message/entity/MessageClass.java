/*
 * Carries the fields of one message class entry and, through the nested TYPE helper, sorts integer
 * type codes into three fixed groups. TYPE fills its lookup lists once, in a static initializer
 * that runs when TYPE is first used, and its three check methods only read those lists. The outer
 * class is a plain mutable holder with no validation, so any values can be set in any order.
 */
package com.lannetix.message.entity;

import java.util.ArrayList;
import java.util.List;

public class MessageClass{
    /**
     * Two distinct status codes, 1 and 2. Nothing in this class compares status against them, so
     * setStatus accepts any int.
     */
    public static final int STATUS_ACCEPT = 0x01;
    public static final int STATUS_NOT_ACCEPT = 0x02;

    /**
     * Classifies a single int type code by membership in one of three lists; a code can be tested
     * against each group independently.
     */
    public static class TYPE{
        /**
         * Package-private and mutable, so any class in this package can add codes at runtime and
         * change what isNormal, isSpecial or isUserState return.
         */
        static List<Integer> normal = new ArrayList<>();
        static List<Integer> special = new ArrayList<>();
        static List<Integer> userState = new ArrayList<>();
        public static final int SPECIAL_TRANSACTION = 0x04;
        public static final int SPECIAL_COMM_REP = 0x0c;
        static {
            normal.add(1);
            normal.add(7);
            normal.add(3);
            normal.add(2);
            normal.add(6);
            normal.add(9);
            normal.add(5);
            normal.add(8);
            normal.add(11);
            special.add(SPECIAL_TRANSACTION);
            special.add(SPECIAL_COMM_REP);
            userState.add(10);
            userState.add(13);
            userState.add(14);
            userState.add(15);
        }
        /**
         * The int is boxed to Integer and compared with equals in a linear scan, so isNormal(7) is
         * true and isNormal(4) is false.
         */
        public static boolean isNormal(int type) {
            return normal.contains(type);
        }
        /**
         * Matches only the two named constants, so isSpecial(0x0c) and isSpecial(12) are the same
         * check and both return true.
         */
        public static boolean isSpecial(int type) {
            return special.contains(type);
        }
        public static boolean isUserState(int type) {
            return userState.contains(type);
        }
    }

    private int classesId;
    private String classesName;
    private String content;
    private int id;
    private String imgUrl;
    private int status;
    private int topFlag;
    private String topTime;
    private int unreadNum;
    /**
     * Stored as a long, while topTime is kept as a String; neither is derived from the other here.
     */
    private long updateTime;
    private int userId;

    public MessageClass() {
    }

    /**
     * The argument order differs from the field order: topTime comes before unreadNum, and status
     * and topFlag come last. Positional callers must follow this signature, not the field list.
     */
    public MessageClass(int classesId, String classesName, String content, int id, String imgUrl, String topTime, int unreadNum, long updateTime, int userId, int status, int topFlag) {
        this.classesId = classesId;
        this.classesName = classesName;
        this.content = content;
        this.id = id;
        this.imgUrl = imgUrl;
        this.topTime = topTime;
        this.unreadNum = unreadNum;
        this.updateTime = updateTime;
        this.userId = userId;
        this.status = status;
        this.topFlag = topFlag;
    }

    public int getClassesId() {
        return classesId;
    }

    public String getClassesName() {
        return classesName;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public String getTopTime() {
        return topTime;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setClassesId(int classesId) {
        this.classesId = classesId;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
