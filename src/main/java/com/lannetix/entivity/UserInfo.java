/*
 * Models a response envelope with a status code, a message text and one nested DataEntity holding
 * a user's profile text, counts and scores. Both the outer and nested class have only the implicit
 * no-argument constructor and plain accessors. An instance is filled field by field and starts
 * with data null, msg null and status 0. Reading a profile goes through getData() first, which
 * returns null until setData has run, so callers must check it before calling any DataEntity
 * getter. No value is checked, converted or computed.
 */
package com.lannetix.entivity;

public class UserInfo {
	  /**
	   * Stored by reference: changing the DataEntity after setData also changes what getData
	   * returns.
	   */
	  private DataEntity data;
	    private String msg;
	    /**
	     * A plain int with no meaning fixed in this class; 0 is both the default and a value that
	     * could be set explicitly.
	     */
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
	     * As a static nested class, it can be created with new UserInfo.DataEntity() without an
	     * outer instance. It is a separate type from UserInfoById.DataEntity despite the shared
	     * simple name, so a value of one cannot be assigned to the other.
	     */
	    public static class DataEntity {
	        private String areaName;
	        private String birthday;
	        private String cityName;
	        private String createTime;
	        private String proName;
	        private String qq;
	        private String qrCode;
	        /**
	         * Text here, whereas UserData keeps sex as an int, so moving the value between the two
	         * needs explicit parsing or formatting.
	         */
	        private String sex;
	        private String streetName;
	        private String weixin;
	        private String address;
	        /**
	         * lat and lng are strings while the counts and scores below are ints; no parsing
	         * between them happens in this class.
	         */
	        private String lat;
	        private String lng;
	        private String sign;
	        private int state;
	        private String telephone;
	        private String userName;
	        private String nickname;
	        private String levelName;
	        private int attentionNum;
	        private int fanNum;
	        /**
	         * consumptionScore, currScore and totalScore are independent fields. Nothing here
	         * keeps a sum or any relation among them, so each must be set on its own.
	         */
	        private int consumptionScore;
	        private int currScore;
	        private String picUrl;
	        /**
	         * userId and uId are two distinct fields; setting one leaves the other unchanged.
	         */
	        private int userId;
	        private int totalScore;
	        private int uId;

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
	         * The parameter UId differs from the field uId only by case, so the bare assignment
	         * writes the field without needing this.
	         */
	        public void setUId(int UId) {
	            uId = UId;
	        }

	        public int getUserId() {
	            return userId;
	        }

	        public void setUserId(int userId) {
	            this.userId = userId;
	        }

	        public String getNickname() {
	            return nickname;
	        }

	        public void setNickname(String nickname) {
	            this.nickname = nickname;
	        }

	        public String getLevelName() {
	            return levelName;
	        }

	        public void setLevelName(String levelName) {
	            this.levelName = levelName;
	        }

	        public int getAttentionNum() {
	            return attentionNum;
	        }

	        public void setAttentionNum(int attentionNum) {
	            this.attentionNum = attentionNum;
	        }

	        public int getFanNum() {
	            return fanNum;
	        }

	        public void setFanNum(int fanNum) {
	            this.fanNum = fanNum;
	        }

	        public int getConsumptionScore() {
	            return consumptionScore;
	        }

	        public void setConsumptionScore(int consumptionScore) {
	            this.consumptionScore = consumptionScore;
	        }

	        public int getCurrScore() {
	            return currScore;
	        }

	        public void setCurrScore(int currScore) {
	            this.currScore = currScore;
	        }

	        public String getPicUrl() {
	            return picUrl;
	        }

	        public void setPicUrl(String picUrl) {
	            this.picUrl = picUrl;
	        }

	        /**
	         * Reads backgroundPic, which is declared further down; Java lets a method use a field
	         * wherever in the class body that field is declared.
	         */
	        public String getBackgroundPic() {
	            return backgroundPic;
	        }

	        public void setBackgroundPic(String backgroundPic) {
	            this.backgroundPic = backgroundPic;
	        }

	        private String backgroundPic;

	        public String getUserName() {
	            return userName;
	        }

	        public void setUserName(String userName) {
	            this.userName = userName;
	        }

	        public String getAddress() {
	            return address;
	        }

	        public void setAddress(String address) {
	            this.address = address;
	        }

	        public String getCreateTime() {
	            return createTime;
	        }

	        public void setCreateTime(String createTime) {
	            this.createTime = createTime;
	        }

	        public String getLat() {
	            return lat;
	        }

	        public void setLat(String lat) {
	            this.lat = lat;
	        }

	        public String getLng() {
	            return lng;
	        }

	        public void setLng(String lng) {
	            this.lng = lng;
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

	        public String getTelephone() {
	            return telephone;
	        }

	        public void setTelephone(String telephone) {
	            this.telephone = telephone;
	        }

	        public String getAreaName() {
	            return areaName;
	        }

	        public void setAreaName(String areaName) {
	            this.areaName = areaName;
	        }

	        public String getBirthday() {
	            return birthday;
	        }

	        public void setBirthday(String birthday) {
	            this.birthday = birthday;
	        }

	        public String getCityName() {
	            return cityName;
	        }

	        public void setCityName(String cityName) {
	            this.cityName = cityName;
	        }

	        public String getProName() {
	            return proName;
	        }

	        public void setProName(String proName) {
	            this.proName = proName;
	        }

	        public String getQq() {
	            return qq;
	        }

	        public void setQq(String qq) {
	            this.qq = qq;
	        }

	        public String getQrCode() {
	            return qrCode;
	        }

	        public void setQrCode(String qrCode) {
	            this.qrCode = qrCode;
	        }

	        public String getSex() {
	            return sex;
	        }

	        public void setSex(String sex) {
	            this.sex = sex;
	        }

	        public String getStreetName() {
	            return streetName;
	        }

	        public void setStreetName(String streetName) {
	            this.streetName = streetName;
	        }

	        public String getWeixin() {
	            return weixin;
	        }

	        public void setWeixin(String weixin) {
	            this.weixin = weixin;
	        }
	    }
}
