/*
 * Holds one user's profile: identifiers, contact and login details, location, signature, score and
 * level names. It offers an empty constructor that leaves every field at its default, and a full
 * constructor taking all twenty-two values in declaration order. After either, each field is read
 * and replaced through its own getter and setter with no validation, and toString prints every
 * field.
 */
package com.lannetix.entivity;

public class ShowUser {
	private int id;// 编号
	private String userNo;// 用户标识号
	private String telephone;// 联系电话
	private String nickName;// 昵称
	private String userName;// 用户名
	/**
	 * sex is a plain int, so any value fits, and nothing here checks it against the codes in the
	 * note.
	 */
	private int sex;// 性别-1代表男0代表女
	private String birthday;// 生日
	private String createTime;// 注册日期
	private String lastLoginTime;// 最后登录时间
	/**
	 * After the empty constructor both sex and state are 0, which already carry meaning under
	 * these notes. A freshly built ShowUser therefore can't be told apart from one explicitly set
	 * to those codes.
	 */
	private int state;// 状态 0禁用1可以
	/**
	 * The two login markers hold 0 or 1 as text rather than as ints like state, so compare them as
	 * strings, for example "1".equals(getQqLogin()).
	 */
	private String weixinLogin;// 微信登录(0:否 1:是)
	private String qqLogin;// qq登录(0:否 1:是)
	private String headPic;// 头像
	private String pro;// 省市区
	/**
	 * city, area, street and address are independent Strings, and nothing checks that they agree
	 * with pro or with each other.
	 */
	private String city;
	private String area;
	private String street;// 街道
	private String address;// 详细地址
	private String sign;// 签名
	/**
	 * score is kept as a String, so arithmetic needs parsing first, and nothing guards against
	 * non-numeric text.
	 */
	private String score;// 积分
	private String levelName;// 舞者等级
	private String danceName;// 舞蹈等级
 /**
  * Leaves ints at 0 and every String at null; fill the fields through the setters.
  */
 public ShowUser(){}
	/**
	 * Arguments are assigned in field declaration order. Adjacent Strings such as nickName and
	 * userName, or pro, city and area, can be swapped without a compile error.
	 */
	public ShowUser(int id, String userNo, String telephone, String nickName,
			String userName, int sex, String birthday, String createTime,
			String lastLoginTime, int state, String weixinLogin,
			String qqLogin, String headPic, String pro, String city,
			String area, String street, String address, String sign,
			String score, String levelName, String danceName) {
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
		// The output includes telephone, address and birthday along with every other field, and a
		// null field prints as null.
		return "ShowUser [id=" + id + ", userNo=" + userNo + ", telephone="
				+ telephone + ", nickName=" + nickName + ", userName="
				+ userName + ", sex=" + sex + ", birthday=" + birthday
				+ ", createTime=" + createTime + ", lastLoginTime="
				+ lastLoginTime + ", state=" + state + ", weixinLogin="
				+ weixinLogin + ", qqLogin=" + qqLogin + ", headPic=" + headPic
				+ ", pro=" + pro + ", city=" + city + ", area=" + area
				+ ", street=" + street + ", address=" + address + ", sign="
				+ sign + ", score=" + score + ", levelName=" + levelName
				+ ", danceName=" + danceName + "]";
	}

	

}
