/*
 * Holds the reply to a shake action: a message and status envelope around one DataBean. The
 * DataBean carries score and money details, a nested CwButtenBean, and three lists of red packet
 * entries and records. Every class here is a plain getter and setter holder, and nothing computes,
 * validates or links one field to another. Totals, counts and times therefore stay exactly as set.
 * The nested types are static, so each can be created without an outer instance.
 */
package com.lannetix.entivity;

import java.util.List;

public class ShakeSensorCallBack {

    /**
     * Null until setData is called, so callers must check it before reading nested fields.
     */
    private DataBean data;
    private String msg;
    /**
     * Only stores the int; any check of status against a success value is left to callers.
     */
    private int status;


    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Main payload. Its int and double fields default to 0 and its object fields to null, so unset
     * and zero values look alike.
     */
    public static class DataBean {

        /**
         * Declared long here, while CwButtenBean and BigRedpacketRecordListBean use int for a
         * field of the same name. Only this one can hold values above 2147483647.
         */
        private long countDownTime;
        /**
         * currScore and score are separate ints, and neither is derived from the other.
         */
        private int currScore;
        /**
         * Kept as an unparsed string, unlike millisecondTime in RedpacketRecordListBean, which is
         * a long.
         */
        private String currentTime;
        private CwButtenBean cwButten;
        /**
         * flag, frendflag, isShare, sex and type are plain ints with no range check, so any number
         * set is kept.
         */
        private int flag;
        private int frendflag;
        /**
         * Typed as Object, like nickName, remakName and sign, so any value or null is kept and
         * must be type-checked before use.
         */
        private Object imgUrl;
        private int isShare;
        /**
         * A double, so decimal amounts are binary approximations: 0.1 + 0.2 gives
         * 0.30000000000000004. Keep that in mind when comparing or summing amounts.
         */
        private double money;
        private Object nickName;
        /**
         * Held as a String rather than a number, so no numeric range or format is checked.
         */
        private String randomNumber;
        private int redpacketId;
        /**
         * Stored independently of the lengths of the lists below, and nothing keeps them in step.
         */
        private int remainNumber;
        private Object remakName;
        private int score;
        private int sex;
        private String shareContent;
        private Object sign;
        private int type;
        private int userId;
        /**
         * The three lists start null and are returned by reference, so a caller that edits a
         * returned list edits this object's list.
         */
        private List<BigRedpacketRecordListBean> bigRedpacketRecordList;
        private List<RedpacketListBean> redpacketList;
        private List<RedpacketRecordListBean> redpacketRecordList;

        public long getCountDownTime() {
            return countDownTime;
        }

        public void setCountDownTime(long countDownTime) {
            this.countDownTime = countDownTime;
        }

        public int getCurrScore() {
            return currScore;
        }

        public void setCurrScore(int currScore) {
            this.currScore = currScore;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public CwButtenBean getCwButten() {
            return cwButten;
        }

        public void setCwButten(CwButtenBean cwButten) {
            this.cwButten = cwButten;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getFrendflag() {
            return frendflag;
        }

        public void setFrendflag(int frendflag) {
            this.frendflag = frendflag;
        }

        public Object getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(Object imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public Object getNickName() {
            return nickName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public String getRandomNumber() {
            return randomNumber;
        }

        public void setRandomNumber(String randomNumber) {
            this.randomNumber = randomNumber;
        }

        public int getRedpacketId() {
            return redpacketId;
        }

        public void setRedpacketId(int redpacketId) {
            this.redpacketId = redpacketId;
        }

        public int getRemainNumber() {
            return remainNumber;
        }

        public void setRemainNumber(int remainNumber) {
            this.remainNumber = remainNumber;
        }

        public Object getRemakName() {
            return remakName;
        }

        public void setRemakName(Object remakName) {
            this.remakName = remakName;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public Object getSign() {
            return sign;
        }

        public void setSign(Object sign) {
            this.sign = sign;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public List<BigRedpacketRecordListBean> getBigRedpacketRecordList() {
            return bigRedpacketRecordList;
        }

        public void setBigRedpacketRecordList(List<BigRedpacketRecordListBean> bigRedpacketRecordList) {
            this.bigRedpacketRecordList = bigRedpacketRecordList;
        }

        public List<RedpacketListBean> getRedpacketList() {
            return redpacketList;
        }

        public void setRedpacketList(List<RedpacketListBean> redpacketList) {
            this.redpacketList = redpacketList;
        }

        public List<RedpacketRecordListBean> getRedpacketRecordList() {
            return redpacketRecordList;
        }

        public void setRedpacketRecordList(List<RedpacketRecordListBean> redpacketRecordList) {
            this.redpacketRecordList = redpacketRecordList;
        }

        /**
         * Single nested entry with content text, a link, an amount, a countdown and a status. Its
         * fields mirror BigRedpacketRecordListBean, except that linkUrl is a String here and there
         * is no redpacketBigId.
         */
        public static class CwButtenBean {

            private String content;
            /**
             * An int here, so at most 2147483647, while the outer DataBean's countDownTime is a
             * long.
             */
            private int countDownTime;
            /**
             * Typed as Object, as is picUrl, so any value or null is kept as given.
             */
            private Object createTime;
            private int createUid;
            private int id;
            private String linkUrl;
            /**
             * Double amount, with the same binary rounding behaviour described for the outer money
             * field.
             */
            private double money;
            private Object picUrl;
            /**
             * Plain int status with no meaning fixed in this class; any number set is kept.
             */
            private int status;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getCountDownTime() {
                return countDownTime;
            }

            public void setCountDownTime(int countDownTime) {
                this.countDownTime = countDownTime;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public int getCreateUid() {
                return createUid;
            }

            public void setCreateUid(int createUid) {
                this.createUid = createUid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public Object getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(Object picUrl) {
                this.picUrl = picUrl;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Entry type for bigRedpacketRecordList. It has the same shape as CwButtenBean plus
         * redpacketBigId, with linkUrl held as Object instead of String.
         */
        public static class BigRedpacketRecordListBean {

            private String content;
            private int countDownTime;
            private Object createTime;
            private int createUid;
            private int id;
            /**
             * Typed as Object, so moving a value in from CwButtenBean's String linkUrl compiles.
             * Reading it back as a String needs a cast and a type check.
             */
            private Object linkUrl;
            private double money;
            private Object picUrl;
            /**
             * Also present in RedpacketListBean. Nothing in these classes joins entries by this
             * id, so any matching is left outside them.
             */
            private int redpacketBigId;
            private int status;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getCountDownTime() {
                return countDownTime;
            }

            public void setCountDownTime(int countDownTime) {
                this.countDownTime = countDownTime;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public int getCreateUid() {
                return createUid;
            }

            public void setCreateUid(int createUid) {
                this.createUid = createUid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(Object linkUrl) {
                this.linkUrl = linkUrl;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public Object getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(Object picUrl) {
                this.picUrl = picUrl;
            }

            public int getRedpacketBigId() {
                return redpacketBigId;
            }

            public void setRedpacketBigId(int redpacketBigId) {
                this.redpacketBigId = redpacketBigId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Entry type for redpacketList, holding per-minute and total counts, a total amount, start
         * and end time strings, a status and a type.
         */
        public static class RedpacketListBean {

            /**
             * averMinuteNumber, lastMinuteNumber, minuteNumber and sumNumber are stored
             * separately, and none is computed from another. With sumNumber 100 and minuteNumber
             * 10, the class keeps whatever averMinuteNumber it is given.
             */
            private int averMinuteNumber;
            /**
             * createTime and editTime are Object while startTime and endTime are String, so the
             * two pairs need different handling when read.
             */
            private Object createTime;
            private int createUid;
            private Object editTime;
            private int editUid;
            /**
             * Plain strings; endTime is never compared with startTime, so an end before the start
             * is kept as is.
             */
            private String endTime;
            private int lastMinuteNumber;
            private int minuteNumber;
            private int redpacketBigId;
            private String startTime;
            /**
             * Plain int with no range check. It is 0 on a new object, the same as an unset value.
             */
            private int status;
            /**
             * Double total, so summing several double amounts may not reproduce it exactly because
             * of binary rounding.
             */
            private double sumMoney;
            private int sumNumber;
            private int type;

            public int getAverMinuteNumber() {
                return averMinuteNumber;
            }

            public void setAverMinuteNumber(int averMinuteNumber) {
                this.averMinuteNumber = averMinuteNumber;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public int getCreateUid() {
                return createUid;
            }

            public void setCreateUid(int createUid) {
                this.createUid = createUid;
            }

            public Object getEditTime() {
                return editTime;
            }

            public void setEditTime(Object editTime) {
                this.editTime = editTime;
            }

            public int getEditUid() {
                return editUid;
            }

            public void setEditUid(int editUid) {
                this.editUid = editUid;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getLastMinuteNumber() {
                return lastMinuteNumber;
            }

            public void setLastMinuteNumber(int lastMinuteNumber) {
                this.lastMinuteNumber = lastMinuteNumber;
            }

            public int getMinuteNumber() {
                return minuteNumber;
            }

            public void setMinuteNumber(int minuteNumber) {
                this.minuteNumber = minuteNumber;
            }

            public int getRedpacketBigId() {
                return redpacketBigId;
            }

            public void setRedpacketBigId(int redpacketBigId) {
                this.redpacketBigId = redpacketBigId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public void setSumMoney(double sumMoney) {
                this.sumMoney = sumMoney;
            }

            public int getSumNumber() {
                return sumNumber;
            }

            public void setSumNumber(int sumNumber) {
                this.sumNumber = sumNumber;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Entry type for redpacketRecordList. Each record holds a time string, a millisecond time,
         * an amount, a flag, a red packet id and user details.
         */
        public static class RedpacketRecordListBean {

            private String createTime;
            /**
             * Plain int with no range check, independent of the outer DataBean's flag.
             */
            private int flag;
            private int id;
            /**
             * A long, so full millisecond epoch counts fit. createTime beside it is an unparsed
             * string, and the two are not kept in step.
             */
            private long millisecondTime;
            private double money;
            private String nickname;
            /**
             * Stored on its own; nothing checks that it matches the outer DataBean's redpacketId.
             */
            private int redpacketId;
            /**
             * Held as a String, so leading zeros are kept as given.
             */
            private String tel;
            /**
             * An int separate from any id in DataBean, and nothing here ties them.
             */
            private int uid;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getMillisecondTime() {
                return millisecondTime;
            }

            public void setMillisecondTime(long millisecondTime) {
                this.millisecondTime = millisecondTime;
            }

            /**
             * Second setId overload, whose cast keeps only the low 32 bits. So 2147483648L is
             * stored as -2147483648 and 4294967297L as 1, while values from -2147483648 to
             * 2147483647 pass through unchanged. A call with an int argument such as setId(5)
             * picks the int overload, while setId(5L) picks this one.
             */
            public void setId(long id) {
                this.id = (int) id;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getRedpacketId() {
                return redpacketId;
            }

            public void setRedpacketId(int redpacketId) {
                this.redpacketId = redpacketId;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
