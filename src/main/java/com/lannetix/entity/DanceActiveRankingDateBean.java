/*
 * Models a ranking result made of one MeBean entry and a List of AllBean entries. Each entry pairs
 * integral and pm values with a nested dance record and a nested grade record. Every class is a
 * plain holder: setters store exactly what they receive and getters return it, with no validation,
 * copying or derived values. MeBean and AllBean declare fields with the same names, but their
 * nested classes are separate types. The two dance classes disagree on many field types, so an
 * entry of one kind cannot be assigned to, or copied directly into, the other.
 */
package com.lannetix.entity;

import java.util.List;

public class DanceActiveRankingDateBean {

    /**
     * Starts null; getMe returns null until setMe runs, so reads such as getMe().getPm() need a
     * guard.
     */
    private MeBean me;
    /**
     * The list reference is stored exactly as passed to setAll, not copied. Later additions or
     * removals through the caller's list are therefore visible through getAll, and both null and
     * empty lists are accepted.
     */
    private List<AllBean> all;

    /**
     * Returns the stored MeBean itself, so changes made through the returned reference alter this
     * bean's contents.
     */
    public MeBean getMe() {
        return me;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that sorts or edits it
     * changes what every later getAll call sees.
     */
    public List<AllBean> getAll() {
        return all;
    }

    public void setMe(MeBean me) {
        this.me = me;
    }

    public void setAll(List<AllBean> all) {
        this.all = all;
    }

    /**
     * Static nested type holding a single entry. Its dance and grade members use MeBean's own
     * nested classes, not the AllBean ones, so getters on the two entry types return unrelated
     * classes.
     */
    public static class MeBean {

        private DanceBean dance;
        private GradeBean grade;
        /**
         * A primitive int, so an absent value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int danceId;
        private int pm;
        /**
         * user, userId and id are typed as Object, so any value can be stored and callers must
         * check the runtime type or cast before use; each is null until set.
         */
        private Object user;
        private Object userId;
        private Object id;
        /**
         * Like pm, integral is limited to the int range and defaults to 0.
         */
        private int integral;

        /**
         * Returns the same DanceBean instance that was set, so edits made through it show up in
         * this entry.
         */
        public DanceBean getDance() {
            return dance;
        }

        public GradeBean getGrade() {
            return grade;
        }

        public int getDanceId() {
            return danceId;
        }

        public int getPm() {
            return pm;
        }

        public Object getUser() {
            return user;
        }

        public Object getUserId() {
            return userId;
        }

        public Object getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public void setDance(DanceBean dance) {
            this.dance = dance;
        }

        public void setGrade(GradeBean grade) {
            this.grade = grade;
        }

        public void setDanceId(int danceId) {
            this.danceId = danceId;
        }

        public void setPm(int pm) {
            this.pm = pm;
        }

        public void setUser(Object user) {
            this.user = user;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        /**
         * Dance record for MeBean. Many of its fields are typed as Object, while the matching
         * fields in AllBean.DanceBeanX are int, long or String, so values cannot be copied between
         * the two classes without a cast or conversion.
         */
        public static class DanceBean {

            /**
             * captainCall is an Object here but a String in both GradeBean classes of this file.
             */
            private Object captainCall;
            private Object sharNums;
            /**
             * isAtten, danceGrade, user and the other Object fields have no fixed type; each
             * starts as null and callers must cast before use.
             */
            private Object isAtten;
            /**
             * street, pro, city and area are Strings here but Objects in DanceBeanX.
             */
            private String street;
            /**
             * proId, streetId, areaId and cityId are primitive ints, so each reads as 0 until its
             * setter runs.
             */
            private int proId;
            private int streetId;
            private Object danceGrade;
            private Object user;
            private Object imgUrl;
            private Object attentionNo;
            private Object newMemberNo;
            private Object numberNo;
            private Object sign;
            private Object danceTypeId;
            private Object type;
            private Object newGradeRewardNo;
            /**
             * danceLelvelId is an Object here but an int in DanceBeanX; its getter and setter
             * names use the same spelling and must stay matched to it.
             */
            private Object danceLelvelId;
            /**
             * Exposed through getDId and setDId. Because the first two letters after get and set
             * are capitals, JavaBeans introspection keeps them unchanged and names this property
             * DId rather than dId.
             */
            private int dId;
            /**
             * establish and examineTime are Objects here but longs in DanceBeanX.
             */
            private Object establish;
            private Object examineManagerId;
            private Object examineTime;
            private String pro;
            private String city;
            private String address;
            private Object editTime;
            /**
             * createUserId is an int here but an Object in DanceBeanX.
             */
            private int createUserId;
            private int areaId;
            private int cityId;
            private Object editUserId;
            /**
             * lat and lng are held as Strings, not numbers; no parsing or range check happens in
             * this class.
             */
            private String lat;
            /**
             * createTime is a String here, unlike the long createTime in
             * DanceActiveDateBean.GradeBean.
             */
            private String createTime;
            private String area;
            /**
             * qrCode, details and imgUrl are Objects here but Strings in DanceBeanX.
             */
            private Object qrCode;
            private String name;
            private Object details;
            private String lng;

            public Object getCaptainCall() {
                return captainCall;
            }

            public Object getSharNums() {
                return sharNums;
            }

            public Object getIsAtten() {
                return isAtten;
            }

            public String getStreet() {
                return street;
            }

            public int getProId() {
                return proId;
            }

            public int getStreetId() {
                return streetId;
            }

            public Object getDanceGrade() {
                return danceGrade;
            }

            public Object getUser() {
                return user;
            }

            public Object getImgUrl() {
                return imgUrl;
            }

            public Object getAttentionNo() {
                return attentionNo;
            }

            public Object getNewMemberNo() {
                return newMemberNo;
            }

            public Object getNumberNo() {
                return numberNo;
            }

            public Object getSign() {
                return sign;
            }

            public Object getDanceTypeId() {
                return danceTypeId;
            }

            public Object getType() {
                return type;
            }

            public Object getNewGradeRewardNo() {
                return newGradeRewardNo;
            }

            public Object getDanceLelvelId() {
                return danceLelvelId;
            }

            public int getDId() {
                return dId;
            }

            public Object getEstablish() {
                return establish;
            }

            public Object getExamineManagerId() {
                return examineManagerId;
            }

            public Object getExamineTime() {
                return examineTime;
            }

            public String getPro() {
                return pro;
            }

            public String getCity() {
                return city;
            }

            public String getAddress() {
                return address;
            }

            public Object getEditTime() {
                return editTime;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public int getAreaId() {
                return areaId;
            }

            public int getCityId() {
                return cityId;
            }

            public Object getEditUserId() {
                return editUserId;
            }

            public String getLat() {
                return lat;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getArea() {
                return area;
            }

            public Object getQrCode() {
                return qrCode;
            }

            public String getName() {
                return name;
            }

            public Object getDetails() {
                return details;
            }

            public String getLng() {
                return lng;
            }

            /**
             * Every setter in this class stores its argument unchanged, with no null check,
             * conversion or validation.
             */
            public void setCaptainCall(Object captainCall) {
                this.captainCall = captainCall;
            }

            public void setSharNums(Object sharNums) {
                this.sharNums = sharNums;
            }

            public void setIsAtten(Object isAtten) {
                this.isAtten = isAtten;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public void setProId(int proId) {
                this.proId = proId;
            }

            public void setStreetId(int streetId) {
                this.streetId = streetId;
            }

            public void setDanceGrade(Object danceGrade) {
                this.danceGrade = danceGrade;
            }

            public void setUser(Object user) {
                this.user = user;
            }

            public void setImgUrl(Object imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setAttentionNo(Object attentionNo) {
                this.attentionNo = attentionNo;
            }

            public void setNewMemberNo(Object newMemberNo) {
                this.newMemberNo = newMemberNo;
            }

            public void setNumberNo(Object numberNo) {
                this.numberNo = numberNo;
            }

            public void setSign(Object sign) {
                this.sign = sign;
            }

            public void setDanceTypeId(Object danceTypeId) {
                this.danceTypeId = danceTypeId;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public void setNewGradeRewardNo(Object newGradeRewardNo) {
                this.newGradeRewardNo = newGradeRewardNo;
            }

            public void setDanceLelvelId(Object danceLelvelId) {
                this.danceLelvelId = danceLelvelId;
            }

            public void setDId(int dId) {
                this.dId = dId;
            }

            public void setEstablish(Object establish) {
                this.establish = establish;
            }

            public void setExamineManagerId(Object examineManagerId) {
                this.examineManagerId = examineManagerId;
            }

            public void setExamineTime(Object examineTime) {
                this.examineTime = examineTime;
            }

            public void setPro(String pro) {
                this.pro = pro;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setEditTime(Object editTime) {
                this.editTime = editTime;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setEditUserId(Object editUserId) {
                this.editUserId = editUserId;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setQrCode(Object qrCode) {
                this.qrCode = qrCode;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDetails(Object details) {
                this.details = details;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }
        }

        /**
         * Grade record for MeBean. It has the same field names and types as AllBean.GradeBeanX,
         * yet as a separate class an instance of one cannot be assigned to a variable of the
         * other. Two unrelated classes are named GradeBean (this one and
         * DanceActiveDateBean.GradeBean), so imports must pick the intended one.
         */
        public static class GradeBean {

            private String captainCall;
            /**
             * can, reward and goodsId are Objects here, whereas DanceAwardDateBean.DataBean stores
             * can and reward as booleans and goodsId as an int.
             */
            private Object can;
            private String name;
            private Object reward;
            private int id;
            /**
             * upperLimit and lowerLimit are independent ints; nothing ensures lowerLimit is not
             * greater than upperLimit.
             */
            private int upperLimit;
            private Object goodsId;
            /**
             * Kept as a String in this class, while the grade class in DanceActiveDateBean holds
             * createTime as a long.
             */
            private String createTime;
            private Object description;
            private int lowerLimit;
            private String nextName;

            public String getCaptainCall() {
                return captainCall;
            }

            public Object getCan() {
                return can;
            }

            public String getName() {
                return name;
            }

            public Object getReward() {
                return reward;
            }

            public int getId() {
                return id;
            }

            public int getUpperLimit() {
                return upperLimit;
            }

            public Object getGoodsId() {
                return goodsId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Object getDescription() {
                return description;
            }

            public int getLowerLimit() {
                return lowerLimit;
            }

            public String getNextName() {
                return nextName;
            }

            /**
             * Each setter replaces the field outright, so calling one twice keeps only the last
             * value.
             */
            public void setCaptainCall(String captainCall) {
                this.captainCall = captainCall;
            }

            public void setCan(Object can) {
                this.can = can;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setReward(Object reward) {
                this.reward = reward;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUpperLimit(int upperLimit) {
                this.upperLimit = upperLimit;
            }

            public void setGoodsId(Object goodsId) {
                this.goodsId = goodsId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            public void setLowerLimit(int lowerLimit) {
                this.lowerLimit = lowerLimit;
            }

            public void setNextName(String nextName) {
                this.nextName = nextName;
            }
        }
    }

    /**
     * Static nested type for each element of the all list. Apart from the nested class types it
     * mirrors MeBean field for field, but the two share no supertype besides Object, so code
     * handling both must treat them separately.
     */
    public static class AllBean {

        /**
         * Declared with DanceBeanX and GradeBeanX, so a MeBean.DanceBean or MeBean.GradeBean
         * cannot be passed to setDance or setGrade.
         */
        private DanceBeanX dance;
        private GradeBeanX grade;
        private int danceId;
        /**
         * pm and integral are primitive ints that read as 0 until set, so a missing value looks
         * the same as 0.
         */
        private int pm;
        /**
         * user, userId and id accept any object and start as null.
         */
        private Object user;
        private Object userId;
        private Object id;
        private int integral;

        public DanceBeanX getDance() {
            return dance;
        }

        public GradeBeanX getGrade() {
            return grade;
        }

        public int getDanceId() {
            return danceId;
        }

        public int getPm() {
            return pm;
        }

        public Object getUser() {
            return user;
        }

        public Object getUserId() {
            return userId;
        }

        public Object getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public void setDance(DanceBeanX dance) {
            this.dance = dance;
        }

        public void setGrade(GradeBeanX grade) {
            this.grade = grade;
        }

        public void setDanceId(int danceId) {
            this.danceId = danceId;
        }

        public void setPm(int pm) {
            this.pm = pm;
        }

        public void setUser(Object user) {
            this.user = user;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        /**
         * Dance record for AllBean. Compared with MeBean.DanceBean, counts such as sharNums,
         * attentionNo and numberNo are ints, establish and examineTime are longs, and imgUrl,
         * qrCode and details are Strings.
         */
        public static class DanceBeanX {

            private Object captainCall;
            /**
             * As primitives, sharNums, attentionNo and numberNo default to 0 and cannot hold null.
             */
            private int sharNums;
            private Object isAtten;
            private Object street;
            private int streetId;
            private Object danceGrade;
            private Object user;
            private String address;
            /**
             * imgUrl is a String here, and no format check is made on it.
             */
            private String imgUrl;
            private int attentionNo;
            private int proId;
            private Object newMemberNo;
            private int numberNo;
            private Object sign;
            /**
             * danceTypeId, type and danceLelvelId are ints in this class, each defaulting to 0.
             */
            private int danceTypeId;
            private int type;
            private Object newGradeRewardNo;
            private int danceLelvelId;
            private int dId;
            /**
             * establish and examineTime are longs, so they can hold values beyond the int range;
             * both read as 0 until set.
             */
            private long establish;
            private Object examineManagerId;
            private long examineTime;
            /**
             * pro, city and area are Objects here, so callers must check the runtime type before
             * treating them as text.
             */
            private Object pro;
            private Object city;
            private Object area;
            private Object editTime;
            /**
             * createUserId is an Object in this class though an int in MeBean.DanceBean.
             */
            private Object createUserId;
            private int areaId;
            private int cityId;
            private Object editUserId;
            /**
             * lat and lng stay Strings; any numeric use needs parsing outside this class.
             */
            private String lat;
            /**
             * createTime is a String even though establish and examineTime beside it are longs, so
             * time values in this class come in two forms.
             */
            private String createTime;
            private String qrCode;
            private String name;
            private String details;
            private String lng;

            public Object getCaptainCall() {
                return captainCall;
            }

            public int getSharNums() {
                return sharNums;
            }

            public Object getIsAtten() {
                return isAtten;
            }

            public Object getStreet() {
                return street;
            }

            public int getStreetId() {
                return streetId;
            }

            public Object getDanceGrade() {
                return danceGrade;
            }

            public Object getUser() {
                return user;
            }

            public String getAddress() {
                return address;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getAttentionNo() {
                return attentionNo;
            }

            public int getProId() {
                return proId;
            }

            public Object getNewMemberNo() {
                return newMemberNo;
            }

            public int getNumberNo() {
                return numberNo;
            }

            public Object getSign() {
                return sign;
            }

            public int getDanceTypeId() {
                return danceTypeId;
            }

            public int getType() {
                return type;
            }

            public Object getNewGradeRewardNo() {
                return newGradeRewardNo;
            }

            public int getDanceLelvelId() {
                return danceLelvelId;
            }

            /**
             * Together with setDId, forms the bean property DId under JavaBeans naming.
             */
            public int getDId() {
                return dId;
            }

            public long getEstablish() {
                return establish;
            }

            public Object getExamineManagerId() {
                return examineManagerId;
            }

            public long getExamineTime() {
                return examineTime;
            }

            public Object getPro() {
                return pro;
            }

            public Object getCity() {
                return city;
            }

            public Object getArea() {
                return area;
            }

            public Object getEditTime() {
                return editTime;
            }

            public Object getCreateUserId() {
                return createUserId;
            }

            public int getAreaId() {
                return areaId;
            }

            public int getCityId() {
                return cityId;
            }

            public Object getEditUserId() {
                return editUserId;
            }

            public String getLat() {
                return lat;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getQrCode() {
                return qrCode;
            }

            public String getName() {
                return name;
            }

            public String getDetails() {
                return details;
            }

            public String getLng() {
                return lng;
            }

            public void setCaptainCall(Object captainCall) {
                this.captainCall = captainCall;
            }

            public void setSharNums(int sharNums) {
                this.sharNums = sharNums;
            }

            public void setIsAtten(Object isAtten) {
                this.isAtten = isAtten;
            }

            public void setStreet(Object street) {
                this.street = street;
            }

            public void setStreetId(int streetId) {
                this.streetId = streetId;
            }

            public void setDanceGrade(Object danceGrade) {
                this.danceGrade = danceGrade;
            }

            public void setUser(Object user) {
                this.user = user;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setAttentionNo(int attentionNo) {
                this.attentionNo = attentionNo;
            }

            public void setProId(int proId) {
                this.proId = proId;
            }

            public void setNewMemberNo(Object newMemberNo) {
                this.newMemberNo = newMemberNo;
            }

            public void setNumberNo(int numberNo) {
                this.numberNo = numberNo;
            }

            public void setSign(Object sign) {
                this.sign = sign;
            }

            public void setDanceTypeId(int danceTypeId) {
                this.danceTypeId = danceTypeId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setNewGradeRewardNo(Object newGradeRewardNo) {
                this.newGradeRewardNo = newGradeRewardNo;
            }

            public void setDanceLelvelId(int danceLelvelId) {
                this.danceLelvelId = danceLelvelId;
            }

            public void setDId(int dId) {
                this.dId = dId;
            }

            /**
             * Accepts any long, including negative values; no range is enforced.
             */
            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public void setExamineManagerId(Object examineManagerId) {
                this.examineManagerId = examineManagerId;
            }

            public void setExamineTime(long examineTime) {
                this.examineTime = examineTime;
            }

            public void setPro(Object pro) {
                this.pro = pro;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public void setArea(Object area) {
                this.area = area;
            }

            public void setEditTime(Object editTime) {
                this.editTime = editTime;
            }

            /**
             * Takes an Object, so an Integer, a String or null are all stored without conversion.
             */
            public void setCreateUserId(Object createUserId) {
                this.createUserId = createUserId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setEditUserId(Object editUserId) {
                this.editUserId = editUserId;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }
        }

        /**
         * Grade record for AllBean, field for field the same as MeBean.GradeBean. A value can move
         * between the two only by copying each field.
         */
        public static class GradeBeanX {

            private String captainCall;
            private Object can;
            private String name;
            private Object reward;
            private int id;
            /**
             * No relation is enforced between upperLimit and lowerLimit, and both default to 0.
             */
            private int upperLimit;
            private Object goodsId;
            private String createTime;
            private Object description;
            private int lowerLimit;
            /**
             * nextName is stored as given and may be null or empty.
             */
            private String nextName;

            public String getCaptainCall() {
                return captainCall;
            }

            public Object getCan() {
                return can;
            }

            public String getName() {
                return name;
            }

            public Object getReward() {
                return reward;
            }

            public int getId() {
                return id;
            }

            public int getUpperLimit() {
                return upperLimit;
            }

            public Object getGoodsId() {
                return goodsId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Object getDescription() {
                return description;
            }

            public int getLowerLimit() {
                return lowerLimit;
            }

            public String getNextName() {
                return nextName;
            }

            /**
             * As in MeBean.GradeBean, setters here assign without checks, so a null string is
             * stored as null.
             */
            public void setCaptainCall(String captainCall) {
                this.captainCall = captainCall;
            }

            public void setCan(Object can) {
                this.can = can;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setReward(Object reward) {
                this.reward = reward;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUpperLimit(int upperLimit) {
                this.upperLimit = upperLimit;
            }

            public void setGoodsId(Object goodsId) {
                this.goodsId = goodsId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            public void setLowerLimit(int lowerLimit) {
                this.lowerLimit = lowerLimit;
            }

            public void setNextName(String nextName) {
                this.nextName = nextName;
            }
        }
    }
}
