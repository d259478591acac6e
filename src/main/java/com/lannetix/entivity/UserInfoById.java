/*
 * Uses the same envelope shape as UserInfo: a status int, a msg string and one nested DataEntity.
 * Its own DataEntity types nine profile fields as Object instead of String: areaName, birthday,
 * cityName, proName, qq, qrCode, sex, streetName and weixin. It also has no backgroundPic.
 * Instances start empty through the implicit constructors and are filled by setters, and getters
 * return stored values unchanged. Because the Object fields can hold anything, reading them means
 * checking the runtime type before casting.
 */
package com.lannetix.entivity;

public class UserInfoById {
	 /**
	  * getData() returns null until setData is called, so callers must check it before reading any
	  * profile value.
	  */
	 private DataEntity data;
	    private String msg;
	    private int status;

	    public DataEntity getData() {
	        return data;
	    }

	    public String getMsg() {
	        return msg;
	    }

	    public int getStatus() {
	        return status;
	    }

	    public void setData(DataEntity data) {
	        this.data = data;
	    }

	    public void setMsg(String msg) {
	        this.msg = msg;
	    }

	    public void setStatus(int status) {
	        this.status = status;
	    }

	    /**
	     * A static nested class of its own, unrelated to UserInfo.DataEntity despite the shared
	     * simple name. Moving data between the two needs field-by-field copying, and the nine
	     * Object fields need conversion to String on that path.
	     */
	    public static class DataEntity {
	        private int attentionNum;
	        /**
	         * Any value, including null or a non-string, is stored as given. For example, if an
	         * Integer is stored, casting getAreaName() to String throws ClassCastException.
	         */
	        private Object areaName;
	        private Object birthday;
	        private Object cityName;
	        private int consumptionScore;
	        private String createTime;
	        private int currScore;
	        private String address;
	        private String lat;
	        private String levelName;
	        private String lng;
	        private String nickname;
	        private String picUrl;
	        private Object proName;
	        private Object qq;
	        private Object qrCode;
	        /**
	         * sex is Object here, String in UserInfo.DataEntity and int in UserData, so a caller
	         * must know which representation it holds before comparing values.
	         */
	        private Object sex;
	        private String sign;
	        private int state;
	        private Object streetName;
	        private String telephone;
	        private int totalScore;
	        /**
	         * uId and userId are separate ints, each 0 until set.
	         */
	        private int uId;
	        private int userId;
	        private String userName;
	        private Object weixin;
			/**
			 * Declared last, with its accessors at the end of the class; field order in the class
			 * body does not change behavior.
			 */
			private int fanNum;

	        public int getAttentionNum() {
	            return attentionNum;
	        }

	        public void setAttentionNum(int attentionNum) {
	            this.attentionNum = attentionNum;
	        }

	        public Object getAreaName() {
	            return areaName;
	        }

	        public void setAreaName(Object areaName) {
	            this.areaName = areaName;
	        }

	        public Object getBirthday() {
	            return birthday;
	        }

	        public void setBirthday(Object birthday) {
	            this.birthday = birthday;
	        }

	        public Object getCityName() {
	            return cityName;
	        }

	        public void setCityName(Object cityName) {
	            this.cityName = cityName;
	        }

	        public int getConsumptionScore() {
	            return consumptionScore;
	        }

	        public void setConsumptionScore(int consumptionScore) {
	            this.consumptionScore = consumptionScore;
	        }

	        public String getCreateTime() {
	            return createTime;
	        }

	        public void setCreateTime(String createTime) {
	            this.createTime = createTime;
	        }

	        public int getCurrScore() {
	            return currScore;
	        }

	        public void setCurrScore(int currScore) {
	            this.currScore = currScore;
	        }

	        public String getAddress() {
	            return address;
	        }

	        public void setAddress(String address) {
	            this.address = address;
	        }

	        public String getLat() {
	            return lat;
	        }

	        public void setLat(String lat) {
	            this.lat = lat;
	        }

	        public String getLevelName() {
	            return levelName;
	        }

	        public void setLevelName(String levelName) {
	            this.levelName = levelName;
	        }

	        public String getLng() {
	            return lng;
	        }

	        public void setLng(String lng) {
	            this.lng = lng;
	        }

	        public String getNickname() {
	            return nickname;
	        }

	        public void setNickname(String nickname) {
	            this.nickname = nickname;
	        }

	        public String getPicUrl() {
	            return picUrl;
	        }

	        public void setPicUrl(String picUrl) {
	            this.picUrl = picUrl;
	        }

	        public Object getProName() {
	            return proName;
	        }

	        public void setProName(Object proName) {
	            this.proName = proName;
	        }

	        public Object getQq() {
	            return qq;
	        }

	        public void setQq(Object qq) {
	            this.qq = qq;
	        }

	        public Object getQrCode() {
	            return qrCode;
	        }

	        public void setQrCode(Object qrCode) {
	            this.qrCode = qrCode;
	        }

	        /**
	         * Returns the stored Object as is; since the setter accepts any type, check with
	         * instanceof before casting.
	         */
	        public Object getSex() {
	            return sex;
	        }

	        public void setSex(Object sex) {
	            this.sex = sex;
	        }

	        public String getSign() {
	            return sign;
	        }

	        public void setSign(String sign) {
	            this.sign = sign;
	        }

	        public int getState() {
	            return state;
	        }

	        public void setState(int state) {
	            this.state = state;
	        }

	        public Object getStreetName() {
	            return streetName;
	        }

	        public void setStreetName(Object streetName) {
	            this.streetName = streetName;
	        }

	        public String getTelephone() {
	            return telephone;
	        }

	        public void setTelephone(String telephone) {
	            this.telephone = telephone;
	        }

	        public int getTotalScore() {
	            return totalScore;
	        }

	        public void setTotalScore(int totalScore) {
	            this.totalScore = totalScore;
	        }

	        public int getUId() {
	            return uId;
	        }

	        /**
	         * Here the parameter has exactly the field's name, so this.uId is required. Without
	         * this, the parameter would be assigned to itself and the field would stay unchanged.
	         */
	        public void setUId(int uId) {
	            this.uId = uId;
	        }

	        public int getUserId() {
	            return userId;
	        }

	        public void setUserId(int userId) {
	            this.userId = userId;
	        }

	        public String getUserName() {
	            return userName;
	        }

	        public void setUserName(String userName) {
	            this.userName = userName;
	        }

	        public Object getWeixin() {
	            return weixin;
	        }

	        public void setWeixin(Object weixin) {
	            this.weixin = weixin;
	        }

			public int getFanNum() {
				return fanNum;
			}

			public void setFanNum(int fanNum) {
				this.fanNum = fanNum;
			}
	    }
}
