/*
 * Carries one user profile as flat fields: seven ints and twenty-one strings, including location
 * text, weixinLogin, qqLogin and a score held as text. It can be built empty with the no-argument
 * constructor and filled through setters, or built whole with the 28-argument constructor. Both
 * paths can reach the same state, because every getter and setter only reads or writes its own
 * field. Nothing is validated or derived, and toString prints all fields in constructor-parameter
 * order.
 */
package com.lannetix.entivity;

public class UserData {

	/**
	 * These ints have no enforced range. After the no-argument constructor they are all 0, which a
	 * reader cannot tell apart from an explicitly set 0.
	 */
	private int id,sex,state,danceId,type,attentionNo,isAttention;
	/**
	 * lng, lat and score are strings, so no numeric parsing or format check happens here. After
	 * the no-argument constructor every string field is null, not empty.
	 */
	private String userNo,telephone,nickName,userName,birthday,createTime,lastLoginTime,weixinLogin,qqLogin,
			       headPic,pro,city,area,street,address,sign,score,levelName,danceName,lng,lat;
	/**
	 * Leaves all fields at Java defaults (0 and null), so reading a getter before its setter has
	 * run yields 0 or null.
	 */
	public UserData() {
		super();
	}
	/**
	 * Assigns each of the 28 parameters to the field of the same name. Several runs of same-typed
	 * parameters exist: telephone, nickName and userName are three Strings in a row, and lng and
	 * lat are another pair. A swapped argument compiles and ends up in the wrong field.
	 */
	public UserData(int id, String userNo, String telephone, String nickName, String userName, int sex, String birthday,
			String createTime, String lastLoginTime, int state, String weixinLogin, String qqLogin, String headPic,
			String pro, String city, String area, String street, String address, String sign, String score,
			String levelName, String danceName, int danceId, int type, String lng, String lat, int attentionNo,
			int isAttention) {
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
		this.danceId = danceId;
		this.type = type;
		this.lng = lng;
		this.lat = lat;
		this.attentionNo = attentionNo;
		this.isAttention = isAttention;
	}
	public String getAddress() {
		return address;
	}
	public String getArea() {
		return area;
	}
	public int getAttentionNo() {
		return attentionNo;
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
	public int getDanceId() {
		return danceId;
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
	/**
	 * Returns the stored text unchanged; a caller that needs a number must parse it and handle
	 * null or non-numeric text itself.
	 */
	public String getLat() {
		return lat;
	}
	public String getLevelName() {
		return levelName;
	}
	public String getLng() {
		return lng;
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
	public void setAttentionNo(int attentionNo) {
		this.attentionNo = attentionNo;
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
	public void setDanceId(int danceId) {
		this.danceId = danceId;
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
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public void setLng(String lng) {
		this.lng = lng;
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
	/**
	 * Accepts any string including null; the value is not parsed, so any comparison or arithmetic
	 * on the score is left to the caller.
	 */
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
	public void setWeixinLogin(String weixinLogin) {
		this.weixinLogin = weixinLogin;
	}
	@Override
	public String toString() {
		// Built with string concatenation, so null strings show as null. For example, an instance
		// from the no-argument constructor prints id=0, userNo=null, and so on through
		// isAttention=0.
		return "UserData [id=" + id + ", userNo=" + userNo + ", telephone=" + telephone + ", nickName=" + nickName
				+ ", userName=" + userName + ", sex=" + sex + ", birthday=" + birthday + ", createTime=" + createTime
				+ ", lastLoginTime=" + lastLoginTime + ", state=" + state + ", weixinLogin=" + weixinLogin
				+ ", qqLogin=" + qqLogin + ", headPic=" + headPic + ", pro=" + pro + ", city=" + city + ", area="
				+ area + ", street=" + street + ", address=" + address + ", sign=" + sign + ", score=" + score
				+ ", levelName=" + levelName + ", danceName=" + danceName + ", danceId=" + danceId + ", type=" + type
				+ ", lng=" + lng + ", lat=" + lat + ", attentionNo=" + attentionNo + ", isAttention=" + isAttention
				+ "]";
	}
	
	
	
	
}
