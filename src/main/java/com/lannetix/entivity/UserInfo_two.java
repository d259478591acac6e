/*
 * Holds a user profile inside a status-and-message envelope. The outer object carries an int
 * status, a message string and a DataBean, and the DataBean pairs an InfoBean of two counters with
 * a UserBean of profile fields. Every type here is a mutable bean with one getter and one setter
 * per field and no other logic, so nothing is checked or derived. Unset int fields read as 0 and
 * unset references as null, so a caller cannot tell a missing value from a real zero.
 */
package com.lannetix.entivity;

public class UserInfo_two {

	/**
	 * Null until setData is called, and getData returns the stored object as is, so a chain like
	 * getData().getUser() needs a null check at each step.
	 */
	private DataBean data;
	private String msg;
	/**
	 * Plain int with no range check; any value passed to setStatus is kept, and an instance that
	 * was never filled reports 0.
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
	 * Static nested class, so it needs no enclosing UserInfo_two instance: new
	 * UserInfo_two.DataBean() works on its own and can be filled before being attached with
	 * setData.
	 */
	public static class DataBean {

		/**
		 * Both parts are independent references; setting one leaves the other null if it was never
		 * set.
		 */
		private InfoBean info;
		private UserBean user;

		public InfoBean getInfo() {
			return info;
		}

		public UserBean getUser() {
			return user;
		}

		public void setInfo(InfoBean info) {
			this.info = info;
		}

		public void setUser(UserBean user) {
			this.user = user;
		}

		/**
		 * Only two counters, both starting at 0 and changed only through their setters.
		 */
		public static class InfoBean {

			private int danceAttenCount;
			private int showCount;

			public int getDanceAttenCount() {
				return danceAttenCount;
			}

			public int getShowCount() {
				return showCount;
			}

			public void setDanceAttenCount(int danceAttenCount) {
				this.danceAttenCount = danceAttenCount;
			}

			public void setShowCount(int showCount) {
				this.showCount = showCount;
			}
		}

		/**
		 * Mixes numeric ids (areaId, cityId, proId, streetId) with name strings beside them. The
		 * class never keeps an id and its name in step, so setting an id does not update the
		 * matching name.
		 */
		public static class UserBean {

			private String address;
			private int areaId;
			private String areaName;
			private int attentFlag;
			private int attentionNum;
			/**
			 * Typed as Object, like qq and weixin, so any value can be stored here; callers of the
			 * getter must check the runtime type before casting.
			 */
			private Object backgroundPic;
			private String birthday;
			private int cityId;
			private String cityName;
			private int consumptionScore;
			private String createTime;
			private int currScore;
			private int danceId;
			private int fanNum;
			/**
			 * Coordinates are kept as text, as is lng; nothing here parses them, so a caller that
			 * needs numbers must convert them and handle bad input itself.
			 */
			private String lat;
			private String levelName;
			private String lng;
			private String nickname;
			private String picUrl;
			private int proId;
			private String proName;
			private Object qq;
			private String qrCode;
			private int sex;
			private String sign;
			private int state;
			private int streetId;
			private String streetName;
			private String telephone;
			private int totalScore;
			/**
			 * uId and userId are two separate ints, and this class keeps no link between them.
			 */
			private int uId;
			private int userId;
			private String userName;
			private Object weixin;

			public String getAddress() {
				return address;
			}

			public int getAreaId() {
				return areaId;
			}

			public String getAreaName() {
				return areaName;
			}

			public int getAttentFlag() {
				return attentFlag;
			}

			public int getAttentionNum() {
				return attentionNum;
			}

			public Object getBackgroundPic() {
				return backgroundPic;
			}

			public String getBirthday() {
				return birthday;
			}

			public int getCityId() {
				return cityId;
			}

			public String getCityName() {
				return cityName;
			}

			public int getConsumptionScore() {
				return consumptionScore;
			}

			public String getCreateTime() {
				return createTime;
			}

			public int getCurrScore() {
				return currScore;
			}

			public int getDanceId() {
				return danceId;
			}

			public int getFanNum() {
				return fanNum;
			}

			public String getLat() {
				return lat;
			}

			public String getLevelName() {
				return levelName;
			}

			public String getLng() {
				return lng;
			}

			public String getNickname() {
				return nickname;
			}

			public String getPicUrl() {
				return picUrl;
			}

			public int getProId() {
				return proId;
			}

			public String getProName() {
				return proName;
			}

			public Object getQq() {
				return qq;
			}

			public String getQrCode() {
				return qrCode;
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

			public int getStreetId() {
				return streetId;
			}

			public String getStreetName() {
				return streetName;
			}

			public String getTelephone() {
				return telephone;
			}

			public int getTotalScore() {
				return totalScore;
			}

			/**
			 * By the JavaBeans naming rule, a name whose first two letters are upper case keeps
			 * its case, so introspection reports this property as UId, not as the field spelling
			 * uId.
			 */
			public int getUId() {
				return uId;
			}

			public int getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public Object getWeixin() {
				return weixin;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public void setAreaId(int areaId) {
				this.areaId = areaId;
			}

			public void setAreaName(String areaName) {
				this.areaName = areaName;
			}

			public void setAttentFlag(int attentFlag) {
				this.attentFlag = attentFlag;
			}

			public void setAttentionNum(int attentionNum) {
				this.attentionNum = attentionNum;
			}

			public void setBackgroundPic(Object backgroundPic) {
				this.backgroundPic = backgroundPic;
			}

			public void setBirthday(String birthday) {
				this.birthday = birthday;
			}

			public void setCityId(int cityId) {
				this.cityId = cityId;
			}

			public void setCityName(String cityName) {
				this.cityName = cityName;
			}

			public void setConsumptionScore(int consumptionScore) {
				this.consumptionScore = consumptionScore;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			public void setCurrScore(int currScore) {
				this.currScore = currScore;
			}

			public void setDanceId(int danceId) {
				this.danceId = danceId;
			}

			public void setFanNum(int fanNum) {
				this.fanNum = fanNum;
			}

			public void setLat(String lat) {
				this.lat = lat;
			}

			public void setLevelName(String levelName) {
				this.levelName = levelName;
			}

			public void setLng(String lng) {
				this.lng = lng;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public void setPicUrl(String picUrl) {
				this.picUrl = picUrl;
			}

			public void setProId(int proId) {
				this.proId = proId;
			}

			public void setProName(String proName) {
				this.proName = proName;
			}

			public void setQq(Object qq) {
				this.qq = qq;
			}

			public void setQrCode(String qrCode) {
				this.qrCode = qrCode;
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

			public void setStreetId(int streetId) {
				this.streetId = streetId;
			}

			public void setStreetName(String streetName) {
				this.streetName = streetName;
			}

			public void setTelephone(String telephone) {
				this.telephone = telephone;
			}

			public void setTotalScore(int totalScore) {
				this.totalScore = totalScore;
			}

			public void setUId(int uId) {
				this.uId = uId;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public void setWeixin(Object weixin) {
				this.weixin = weixin;
			}

		}
	}
}
