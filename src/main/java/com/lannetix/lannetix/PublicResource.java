/*
 * Keeps the app's saved user, location, dance, share and guide values in Android SharedPreferences
 * and serves them through one lazily built shared instance. The constructor opens two preference
 * files, a main one named PublicResource and a second one named guide, and stores their readers
 * and editors in static fields that all accessors then use. Each setter puts one key and commits
 * at once, and each getter reads one key and returns a fixed default when the key is absent.
 * BaseApplinaction.context must be set before the first object is built, since the constructor
 * opens both files through it.
 */
package com.lannetix.lannetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.UUID;

/**
 * 数据存储类
 * 
 */

public class PublicResource {

	// 文件存储路径
	public static final String FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "lannetix" + File.separator + "files";
	

	// 存储用户信息的sp文件名
	private final String USER_SP_NAME = "PublicResource";
	// 存储新手引导信息的sp文件名
	private final String GUIDE_SP_NAME = "guide";
	// 用户token的key
	private final String USER_TOKEN_SP_KEY = "token";
	// 用户id的key
	private final String USER_ID_SP_KEY = "userId";
	// 手机的key
	private final String USER_TELEPHONE_SP_KEY = "telephone";

	/**
	 * Key for the int read by getDanceId and written by setDanceId; it is declared apart from the
	 * other dance keys but lives in the same main file, so cleanSharedPreference removes it too.
	 */
	private final String USER_DANCEID_SP_KEY = "danceId";

	/**
	 * Key for an int, not a boolean; getIsMusicPlay returns -1 when it is absent, so an unset
	 * value can be told apart from a stored 0.
	 */
	private final String USER_IS_SHOW_MIN_MUSICPLAY = "isshowplay";

	/**
	 * Key for a boolean written by setWidgetStatus; getWidgetStatus reads it back as text through
	 * getAll rather than through getBoolean.
	 */
	private final String VIDEO_WIDGET_CLICK_STATUS = "widget_status";

	// 二维码的key
	private final String USER_QRCODE_URL_SP_NAME = "user_qrcode";
	// 用户头像URL
	private final String USER_ICON_URL_SP_NAME = "user_icon";
	// 背景图片
	private final String USER_BACKGROUND_URL_SP_NAME = "user_background";
	// 用户姓名
	private final String USER_NAME_SP_KEY = "user_name";
	// 个人昵称
	private final String NICK_NAME_SP_KEY = "nick_name";
	// 用户性别
	private final String USER_SEX_SP_KEY = "user_sex";
	// 用户所在地
	private final String USER_ADDRESS_SP_KEY = "user_address";
	// 用户所在地，省
	private final String USER_PRO = "user_pro";
	// 用户等级名称
	private final String USER_LEVELNAME_SP_KEY = "user_levelName";
	// 用户积分
	private final String USER_CURRSCORE_SP_KEY = "user_currscore";
	// 用户签名
	private final String USER_SIGN_SP_KEY = "user_sign";
	// 位置信息的key
	// lat
	private final String LOCATION_LAT_SP_KEY = "location_lat";
	// long
	private final String LOCATION_LONG_SP_KEY = "locatin_long";
	// name
	private final String LOCATION_NAME_SP_KEY = "location_name";
	// pro
	private final String LOCATION_PRO_SP_KEY = "location_pro";
	// city
	private final String LOCATION_CITY_SP_KEY = "location_city";
	// dis
	private final String LOCATION_DIS_SP_KEY = "location_dis";
	// lcoationStr
	private final String LOCATION_STR_SP_KEY = "lcoation_str";

	// 舞队头像
	private final String DANCE_ICON_SP_KEY = "dance_icon";
	// 舞队名称
	private final String DANCE_NAME_SP_KEY = "dance_name";
	// 舞队队长
	private final String DANCE_CAP_NAME_SP_key = "dance_cap_name";
	// 用户在舞队位置
	private final String DANCE_USER_POSITION_SP_KEY = "dance_user_position";
	// 粉丝数
	private final String DANCE_FANS_SP_KEY = "dance_fans";
	// 成员数
	private final String DANCE_MEMBER_SP_KEY = "dance_member";
	// 所在城市
	private final String DANCE_CITY_SP_KEY = "dance_city";
	// 详细地址
	private final String DANCE_ADDRESS_SP_KEY = "dance_address";
	// 授课范围
	private final String DANCE_SCOPE_SP_KEY = "dance_scope";
	// 教学规模
	private final String DANCE_SCALE_SP_KEY = "dance_scale";
	// 舞队简介
	private final String DANCE_INTRE_SP_KEY = "dance_intre";
	// 舞队二维码
	private final String DANCE_QRCODE_SP_KEY = "dance_qrcode";
	// 舞队认证状态
	private final String DANCE_VERIFY_SP_KEY = "dance_verify";
	// 舞队会员类型
	private final String DANCE_MEMBER_TYPE_SP_KEY = "member_type";
	// 朋友圈消息数字
	private final String MOMENTS_MSG_NUMBER = "moments_number";
	// 头像
	private final String MOMENTS_MSG_USERAVATAR = "user_avatar";
	// 是否创建了舞队
	private final String IS_CREATE_DANCE = "is_create_dance";
	// 保存到本地SD卡中头像的KEY
	private final String SAVE_SD_ICON_NAME_SP_KEY = "/mnt/sdcard/" + UUID.randomUUID().toString() + ".jpg";
	// 他人的userID
	private final String OTHER_USER_ID_SP_KEY = "other_userid";
	// 是否更新摇一摇数据
	private final String SHAKE_SETTING_IS_UPDATA = "shake_alter";
	// 是否更新摇一摇背景图
	private final String SHAKE_BG_UPDATA = "shake_bg_updata";
	// 摇一摇背景
	private final String SHAKE_BIG_BG = "shake_big_bg";
	// 摇一摇小块背景
	private final String SHAKE_LITTLE_BG = "shake_little_bg";
	// 摇一摇上半部分图片
	private final String SHAKE_UP_IMG = "shake_up_bg";
	// 摇一摇下半部分图片
	private final String SHAKE_DOWN_IMG = "shake_down_bg";
	// 群ID
	private final String DANCE_GROUP_ID_SP_KEY = "dance_group_id";
	// 参加数
	private final String DANCE_JOIN_NUM_SP_KEY = "dance_join_num";
	// 是否签到过
	private final String IS_SIGN_SP_KEY = "is_no_sign";
	// 最好成绩
	private final String DANCE_AWARD_NUM_SP_KEY = "dance_award_num";

	// 消息推送是否显示的KEY
	private final String GUIDE_PUSH_SERVICE_IS_SHOW = "guide_push_service_is_show";
	// 客服是否显示的KEY
	private final String GUIDE_SERVICE_IS_SHOW = "guide_service_is_show";
	// 订单是否显示的KEY
	private final String GUIDE_ORDER_IS_SHOW = "guide_order_is_show";
	// 摇一摇是否显示的KEY
	private final String GUIDE_SHAKE_IS_SHOW = "guide_shake_is_show";
	// 漂流瓶是否显示的KEY
	private final String GUIDE_DRIFT_IS_SHOW = "guide_drift_is_show";
	// 钱包是否显示的KEY
	private final String GUIDE_PURSE_IS_SHOW = "guide_purse_is_show";
	// 即时通信是否显示的KEY
	private final String GUIDE_IM_IS_SHOW = "guide_im_is_show";
	// 朋友圈是否显示的KEY
	private final String GUIDE_MOMENTS_IS_SHOW = "guide_moments_is_show";
	// 舞队是否显示的KEY
	private final String GUIDE_DANCE_IS_SHOW = "guide_dance_is_show";
	// 微信安装登录是否显示的KEY
	private final String GUIDE_LOGIN_WX_IS_SHOW = "guide_login_wx_is_show";
	// 注册是否显示的KEY
	private final String GUIDE_REG_IS_SHOW = "guide_reg_is_show";
	// 首页引导页是否显示
	private final String HOME_IS_SHOW = "home_is_show_65";
	// 视频上传提示是显示
	private final String VIDEO_UPLOAD_TIP_COUNT = "video_upload_tip_count";

	// 是否显示首页广告
	private final String ISSHOW_HOME_AD = "isshow_home_ad";

	// 分享舞队ICON
	private final String SHARE_DANCE_INCON = "share_dance_icon";
	// 分享生成作品
	private final String SHARE_DANCE_PRODUTION_ICON = "share_dance_prodution_icon";
	// 分享舞队二维码
	private final String SHARE_DANCE_QCODE_ICON = "share_dance_qrcode_icon";
	// 分享视频ICON
	private final String SHARE_VIDEO_ICON = "share_video_icon";
	// 分享朋友圈图文
	private final String SHARE_MOMENTSPICTURE_ICON = "share_momentspicture_icon";
	// 分享学校文章
	private final String SHARE_SCHOOL_ARTICLE_ICON = "share_school_article_icon";
	// 分享音乐
	private final String SHARE_MUSIC_ICON = "share_music";
	// 分享商城商品
	private final String SHARE_MALL_GOODS_ICON = "share_mall_goods_icon";
	// 分享我的
	private final String SHARE_MINE_QRCODE_ICON = "share_mine_qrcode_icon";
	// 分享邀请好友
	private final String SAHRE_INVITE_FRIEND_ICON = "share_invite_friend_icon";
	// 分享游戏
	private final String SHARE_GAME_ICON = "share_game_icon";
	// 分享游戏大厅
	private final String SHARE_GAME_HALL_ICON = "share_game_hall_icon";
	// 分享互动连线
	private final String SHARE_MUTUAL_ICON = "share_mutual_icon";
	// 分享摇一摇
	private final String SHARE_SHAKE_ICON = "share_shake_icon";
	// 分享动态广告
	private final String SHARE_BANNER_ICON = "share_banner_icon";
	// 分享直播
	private final String SHARE_LIVE_ICON = "share_live_icon";
	// 分享微博
	private final String SHARE_MICROBLOG_ICON = "share_microblog_icon";

	// 分享舞队文本
	private final String SHARE_DANCE_CONTEXT = "share_dance_context";
	// 分享生成作品
	private final String SHARE_DANCE_PRODUTION_CONTEXT = "share_dance_prodution_context";
	// 分享舞队二维码
	private final String SHARE_DANCE_QCODE_CONTEXT = "share_dance_qrcode_context";
	// 分享视频文本
	private final String SHARE_VIDEO_CONTEXT = "share_video_context";
	// 分享朋友圈图文
	private final String SHARE_MOMENTSPICTURE_CONTEXT = "share_momentspicture_context";
	// 分享学校文章
	private final String SHARE_SCHOOL_ARTICLE_CONTEXT = "share_school_article_context";
	// 分享音乐
	private final String SHARE_MUSIC_CONTEXT = "share_music_context";
	// 分享商城商品
	private final String SHARE_MALL_GOODS_CONTEXT = "share_mall_goods_context";
	// 分享我的
	private final String SHARE_MINE_QRCODE_CONTEXT = "share_mine_qrcode_context";
	// 分享邀请好友
	private final String SAHRE_INVITE_FRIEND_CONTEXT = "share_invite_friend_context";
	// 分享游戏
	private final String SHARE_GAME_CONTEXT = "share_game_context";
	// 分享游戏大厅
	private final String SHARE_GAME_HALL_CONTEXT = "share_game_hall_context";
	// 分享互动连线
	private final String SHARE_MUTUAL_CONTEXT = "share_mutual_context";
	// 分享摇一摇
	private final String SHARE_SHAKE_CONTEXT = "share_shake_context";
	// 分享动态广告
	private final String SHARE_BANNER_CONTEXT = "share_banner_context";
	// 分享直播
	private final String SHARE_LIVE_CONTEXT = "share_live_context";
	// 分享微博
	private final String SHARE_MICROBLOG_CONTEXT = "share_microblog_context";

	// 购物车是否显示的KEY
	private final String GUIDE_MALL_CART_IS_SHOW = "guide_mall_cart_is_show";
	// 订单确认是否显示的KEY
	private final String GUIDE_ORDER_CONFIRM_IS_SHOW = "guide_order_confirm_is_show";

	// 视频剪切时间
	private final String SV_TIME = "sv_time";

	// 系统消息开关
	private final String INDEX_NOTICE_ENABLE = "index_notice_enable";

	// 二维码域名
	private final String SHARE_DOMAIN_NAME = "share_domain_name";

	/**
	 * Reader for the main file; being static, it is shared by every object, and each constructor
	 * call replaces it with a reader for the same file.
	 */
	private static SharedPreferences preferences;

	/**
	 * Editor for the main file, shared by all main-file setters; each setter commits right after
	 * its put, so no change stays pending on it between calls.
	 */
	private static SharedPreferences.Editor editor;
	// 新手引导文件变量
	private static SharedPreferences.Editor GuideEditor;
	/**
	 * Reader for the guide file, used only by the WeChat login, registration and home guide flags;
	 * cleanSharedPreference clears only the main file, so these flags keep their values.
	 */
	private static SharedPreferences GuidePreferences;

	/**
	 * Application context from BaseApplinaction, used here only to open the two preference files.
	 */
	private Context context;

	/**
	 * volatile, so that a thread which sees a non-null value in the unlocked first check of
	 * getInstance also sees the fully built object.
	 */
	private static volatile PublicResource instance = null;

	/**
	 * Opens both files in MODE_PRIVATE. Every call reassigns the four static readers and editors,
	 * so an object built directly works on the same files as the one from getInstance, but it gets
	 * its own random SD icon name.
	 */
	public PublicResource() {
		// If BaseApplinaction.context is still null here, the next line throws
		// NullPointerException and no instance is made.
		context = BaseApplinaction.context;
		preferences = context.getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
		// 新手引导信息文件
		GuidePreferences = context.getSharedPreferences(GUIDE_SP_NAME, Context.MODE_PRIVATE);
		// The guide file gets its own editor; writing a guide flag through the main editor would
		// put it in the main file, where cleanSharedPreference would wipe it.
		GuideEditor = GuidePreferences.edit();
	}

	/**
	 * 获取一个实例
	 * 
	 * @return
	 */
	public static PublicResource getInstance() {
		// Double-checked creation: the outer check lets callers skip the lock once the object
		// exists, and the inner check under the lock stops two threads that both saw null from
		// each building one.
		if(instance==null){
			 synchronized(PublicResource.class){//保证实例全局唯一性  创建实例时进行同步
				if(instance==null){//为了在实例已经创建号之后调用getInstance()的速度 避免进入到同步代码中。
					instance = new PublicResource();
				}
			 }
		 }
		 // After the first build, every call returns that same object.
		 return instance;
	}

	/**
	 * Removes every key in the main file, including token, user id, dance data, share texts and
	 * the guide flags kept there; the three flags in the guide file stay as stored.
	 */
	public void cleanSharedPreference(Context context) {
		editor.clear().commit();
	}

	/**
	 * 获取存储到本地Token
	 * 
	 * @return
	 */
	public String getToken() {
		// Empty string when no token is stored, including right after cleanSharedPreference.
		return preferences.getString(USER_TOKEN_SP_KEY, "");
	}

	/**
	 * 存储Token到本地
	 * 
	 * @param token
	 */
	public void setToken(String token) {
		// Passing null removes the key, since putString treats null like remove, and getToken then
		// returns an empty string. commit writes synchronously on the calling thread before
		// returning.
		editor.putString(USER_TOKEN_SP_KEY, token).commit();
	}

	/**
	 * 获取存储到本地用户id
	 * 
	 * @return
	 */
	public int getUserId() {
		// 0 is returned when no id is stored, so a stored 0 and an absent id read the same.
		return preferences.getInt(USER_ID_SP_KEY, 0);
	}

	/**
	 * 存储用户id到本地
	 * 
	 * @param id
	 */
	public void setUserId(int id) {
		// Stored as an int; reading this key through a getter of another type would throw
		// ClassCastException.
		editor.putInt(USER_ID_SP_KEY, id).commit();
	}

	/**
	 * 获取存储到本地手机号
	 * 
	 * @return
	 */
	public String getTelephone() {
		// Empty string when absent; like every string getter in this class, it never returns null
		// for a missing key.
		return preferences.getString(USER_TELEPHONE_SP_KEY, "");
	}

	/**
	 * 存储手机号到本地
	 * 
	 * @param telephone
	 */
	public void setTelephone(String telephone) {
		// A null argument removes the phone number key rather than storing null.
		editor.putString(USER_TELEPHONE_SP_KEY, telephone).commit();
	}

	/**
	 * 获取存储到本地用的二维码
	 * 
	 * @return
	 */
	public String getQrcodeUrl() {
		// Returns the stored QR code text as written, with no check on its form; empty string when
		// absent.
		return preferences.getString(USER_QRCODE_URL_SP_NAME, "");
	}

	/**
	 * 存储到二维码到本地
	 * 
	 * @param qrcodeUrl
	 */
	public void setQrcodeUrl(String qrcodeUrl) {
		editor.putString(USER_QRCODE_URL_SP_NAME, qrcodeUrl).commit();
	}

	/**
	 * 获取存储到本地用户头像
	 * 
	 * @return
	 */
	public String getUserIconUrl() {
		// Empty string when no icon has been saved, so callers should test for empty before
		// loading an image.
		return preferences.getString(USER_ICON_URL_SP_NAME, "");
	}

	/**
	 * 存储到本地用户头像
	 * 
	 * @param iconUrl
	 */
	public void setUserIconUrl(String iconUrl) {
		editor.putString(USER_ICON_URL_SP_NAME, iconUrl).commit();
	}

	/**
	 * 存储背景图片到本地或者服务器URL
	 * 
	 * @param url
	 */
	public void setUserBackgroundPic(String url) {
		// Accepts a local path or a server URL alike and stores the string exactly as given.
		editor.putString(USER_BACKGROUND_URL_SP_NAME, url).commit();
	}

	/**
	 * 获取存储到本地背景图或它URL
	 * 
	 * @return
	 */
	public String getUserBackgroundPic() {
		// Returns whatever setUserBackgroundPic last stored, or an empty string.
		return preferences.getString(USER_BACKGROUND_URL_SP_NAME, "");
	}

	/**
	 * 获取存储到本地用户姓名
	 * 
	 * @return
	 */
	public String getUserName() {
		return preferences.getString(USER_NAME_SP_KEY, "");
	}

	/**
	 * 存储用户姓名到本地
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		// Overwrites any earlier name; a null argument removes the key.
		editor.putString(USER_NAME_SP_KEY, userName).commit();
	}

	/**
	 * 获取存储到本地用户昵称
	 * 
	 * @return
	 */
	public String getNickName() {
		// Nickname has its own key, apart from the name read by getUserName.
		return preferences.getString(NICK_NAME_SP_KEY, "");
	}

	/**
	 * 存储用户昵称到本地
	 * 
	 * @param nickName
	 */
	public void setNickName(String nickName) {
		editor.putString(NICK_NAME_SP_KEY, nickName).commit();
	}

	/**
	 * 获取存储到本地用户性别
	 * 
	 * @return
	 */
	public int getUserSex() {
		// Int default 0 when unset; the meaning of each stored number is up to callers.
		return preferences.getInt(USER_SEX_SP_KEY, 0);
	}

	/**
	 * 存储用户性别到本地
	 * 
	 * @param sex
	 */
	public void setUserSex(int sex) {
		// No range check: any int passed in is stored and read back unchanged.
		editor.putInt(USER_SEX_SP_KEY, sex).commit();
	}

	/**
	 * 获取存储到本地用户所在地
	 * 
	 * @return
	 */
	public String getUserAddress() {
		// Returns the single joined string written by setUserAddress; the separate parts are not
		// kept.
		return preferences.getString(USER_ADDRESS_SP_KEY, "");
	}

	/**
	 * 存储用户所在地到本地（各部分拼接后存储）
	 * 
	 * @param address
	 */
	public void setUserAddress(String address, String taShengShiID, String taShengShiIDCity, String xianqu) {
		// Joins the four parts with no separator, e.g. "A", "B", "C", "D" gives "ABCD"; a null
		// part turns into the text "null" through Java string concatenation, so the stored value
		// itself is never null.
		String str = address + taShengShiID + taShengShiIDCity + xianqu;
		editor.putString(USER_ADDRESS_SP_KEY, str).commit();
	}

	/**
	 * 获取存储到本地用户积分
	 * 
	 * @return
	 */
	public int getCurrScore() {
		// Score defaults to 0 when unset, the same value as a stored zero score.
		return preferences.getInt(USER_CURRSCORE_SP_KEY, 0);
	}

	/**
	 * 存储到用户积分到本地
	 * 
	 * @param currScore
	 */
	public void setCurrScore(int currScore) {
		// Stores any int, negative included, without change.
		editor.putInt(USER_CURRSCORE_SP_KEY, currScore).commit();
	}

	/**
	 * 获取存储到本地级别名称
	 * 
	 * @return
	 */
	public String getLevelName() {
		// Level name is held as text; empty string when absent.
		return preferences.getString(USER_LEVELNAME_SP_KEY, "");
	}

	/**
	 * 存储级别名称
	 * 
	 * @param levelName
	 */
	public void setLevelName(String levelName) {
		editor.putString(USER_LEVELNAME_SP_KEY, levelName).commit();
	}

	/**
	 * 获取用户签名
	 * 
	 * @return
	 */
	public String getSign() {
		// Signature text, or an empty string if none is stored.
		return preferences.getString(USER_SIGN_SP_KEY, "");
	}

	/**
	 * 存储用户签名
	 * 
	 * @param sign
	 */
	public void setSign(String sign) {
		editor.putString(USER_SIGN_SP_KEY, sign).commit();
	}

	/**
	 * 获取存储到本地用户省
	 * 
	 * @return
	 */
	public String getUserPro() {
		// This province value uses its own key and is separate from the one written by
		// setLocationPro; writing one does not change the other.
		return preferences.getString(USER_PRO, "");
	}

	/**
	 * 存储用户省到本地
	 * 
	 * @param pro
	 */
	public void setUserPro(String pro) {
		editor.putString(USER_PRO, pro).commit();
	}

	/**
	 * 获取存储到本地纬度
	 * 
	 * @return
	 */
	public String getLatitude() {
		// Latitude is held as text, not as a number; empty string means no location has been
		// saved.
		return preferences.getString(LOCATION_LAT_SP_KEY, "");
	}

	/**
	 * 存储纬度
	 * 
	 * @param info
	 */
	public void setLatitude(String info) {
		// Stored exactly as passed; callers parse it to a number themselves.
		editor.putString(LOCATION_LAT_SP_KEY, info).commit();
	}

	/**
	 * 获取存储到本地经度
	 * 
	 * @return
	 */
	public String getLongitude() {
		// Logs the stored value at error level, then reads the same key again for the return
		// value.
		Log.e("获取到的纬度是：", preferences.getString(LOCATION_LONG_SP_KEY, ""));
		return preferences.getString(LOCATION_LONG_SP_KEY, "");
	}

	/**
	 * 存储经度
	 * 
	 * @param info
	 */
	public void setLongitude(String info) {
		// Stored as text under the key locatin_long, which getLongitude reads back.
		editor.putString(LOCATION_LONG_SP_KEY, info).commit();
	}

	/**
	 * 获取存储到本地name
	 * 
	 * @return
	 */
	public String getLocationName() {
		// Location name text, empty when no location has been stored.
		return preferences.getString(LOCATION_NAME_SP_KEY, "");
	}

	/**
	 * 存储name
	 * 
	 * @param info
	 */
	public void setLocationName(String info) {
		editor.putString(LOCATION_NAME_SP_KEY, info).commit();
	}

	/**
	 * 获取存储到本地pro
	 * 
	 * @return
	 */
	public String getLocationPro() {
		// Empty string when absent; kept apart from getUserPro's value.
		return preferences.getString(LOCATION_PRO_SP_KEY, "");
	}

	/**
	 * 存储pro
	 * 
	 * @param info
	 */
	public void setLocationPro(String info) {
		editor.putString(LOCATION_PRO_SP_KEY, info).commit();
	}

	/**
	 * 获取存储到本地city
	 * 
	 * @return
	 */
	public String getLocationCity() {
		// City text from the last saved location, or an empty string.
		return preferences.getString(LOCATION_CITY_SP_KEY, "");
	}

	/**
	 * 存储city
	 * 
	 * @param info
	 */
	public void setLocationCity(String info) {
		editor.putString(LOCATION_CITY_SP_KEY, info).commit();
	}

	/**
	 * 获取存储到本地dis
	 * 
	 * @return
	 */
	public String getLocationDis() {
		// Empty string when absent, like the other location fields.
		return preferences.getString(LOCATION_DIS_SP_KEY, "");
	}

	/**
	 * 存储dis
	 * 
	 * @param info
	 */
	public void setLocationDis(String info) {
		editor.putString(LOCATION_DIS_SP_KEY, info).commit();
	}

	/**
	 * 获取存储到本地locationStr
	 * 
	 * @return
	 */
	public String getLocationStr() {
		// Reads the key text lcoation_str as it stands; changing that key text would make this
		// return empty for values saved earlier.
		return preferences.getString(LOCATION_STR_SP_KEY, "");
	}

	/**
	 * 存储locationStr
	 * 
	 * @param info
	 */
	public void setLocationStr(String info) {
		editor.putString(LOCATION_STR_SP_KEY, info).commit();
	}

	/* 舞队信息 */

	/**
	 * 获取舞队头像
	 * 
	 * @return
	 */
	public String getDanceIcon() {
		// Dance team icon text, or an empty string when none is saved.
		return preferences.getString(DANCE_ICON_SP_KEY, "");
	}

	/**
	 * 存储舞队头像
	 * 
	 * @param icon
	 */
	public void setDanceIcon(String icon) {
		editor.putString(DANCE_ICON_SP_KEY, icon).commit();
	}

	/**
	 * 获取舞队名称
	 * 
	 * @return
	 */
	public String getDanceName() {
		// Empty string when no dance team name is stored.
		return preferences.getString(DANCE_NAME_SP_KEY, "");
	}

	/**
	 * 存储舞队名称
	 * 
	 * @param name
	 */
	public void setDanceName(String name) {
		editor.putString(DANCE_NAME_SP_KEY, name).commit();
	}

	/**
	 * Reads the captain name written by setDanceCapName; empty string when absent.
	 */
	public String getDanceCapName() {
		return preferences.getString(DANCE_CAP_NAME_SP_key, "");
	}

	public void setDanceCapName(String captain) {
		editor.putString(DANCE_CAP_NAME_SP_key, captain).commit();
	}

	/**
	 * 获取用户在舞队中职位
	 * 
	 * @return
	 */
	public String getDanceUserPosition() {
		// The position is held as text, not as a code; empty string when absent.
		return preferences.getString(DANCE_USER_POSITION_SP_KEY, "");
	}

	/**
	 * 存储用户在家舞队中职位
	 * 
	 * @param position
	 */
	public void setDanceUserPosition(String position) {
		editor.putString(DANCE_USER_POSITION_SP_KEY, position).commit();
	}

	/**
	 * 获取舞队粉丝数
	 * 
	 * @return
	 */
	public int getDanceFnas() {
		// Fan count defaults to 0 when unset.
		return preferences.getInt(DANCE_FANS_SP_KEY, 0);
	}

	/**
	 * 存储舞队粉丝数
	 * 
	 * @param fans
	 */
	public void setDanceFans(int fans) {
		editor.putInt(DANCE_FANS_SP_KEY, fans).commit();
	}

	/**
	 * 获取舞队成员数
	 * 
	 * @return
	 */
	public int getDanceMember() {
		// Member count defaults to 0; there is no separate "unknown" value.
		return preferences.getInt(DANCE_MEMBER_SP_KEY, 0);
	}

	/**
	 * 存储舞队成员数
	 * 
	 * @param count
	 */
	public void setDanceMember(int count) {
		editor.putInt(DANCE_MEMBER_SP_KEY, count).commit();
	}

	/**
	 * 获取舞队所在城市
	 * 
	 * @return
	 */
	public String getDanceCity() {
		// Empty string when no city is stored for the dance team.
		return preferences.getString(DANCE_CITY_SP_KEY, "");
	}

	/**
	 * 存储所在城市
	 * 
	 * @param city
	 */
	public void setDanceCity(String city) {
		editor.putString(DANCE_CITY_SP_KEY, city).commit();
	}

	/**
	 * 获取舞队详细地址
	 * 
	 * @return
	 */
	public String getDanceAddress() {
		return preferences.getString(DANCE_ADDRESS_SP_KEY, "");
	}

	/**
	 * 存储舞队详细地址
	 * 
	 * @param address
	 */
	public void setDanceAddress(String address) {
		editor.putString(DANCE_ADDRESS_SP_KEY, address).commit();
	}

	/**
	 * 获取授课范围
	 * 
	 * @return
	 */
	public String getDanceCope() {
		// Reads the key dance_scope, the same key that setDanceCope writes.
		return preferences.getString(DANCE_SCOPE_SP_KEY, "");
	}

	/**
	 * 存储授课范围
	 * 
	 * @param cope
	 */
	public void setDanceCope(String cope) {
		editor.putString(DANCE_SCOPE_SP_KEY, cope).commit();
	}

	/**
	 * 获取舞队规模
	 * 
	 * @return
	 */
	public String getDanceScale() {
		// Scale is held as text; empty string when absent.
		return preferences.getString(DANCE_SCALE_SP_KEY, "");
	}

	/**
	 * 存储舞队规模
	 * 
	 * @param scale
	 */
	public void setDanceScale(String scale) {
		editor.putString(DANCE_SCALE_SP_KEY, scale).commit();
	}

	/**
	 * 获取舞队简介
	 * 
	 * @return
	 */
	public String getDanceIntre() {
		// Introduction text, or an empty string when none is stored.
		return preferences.getString(DANCE_INTRE_SP_KEY, "");
	}

	/**
	 * 存储舞队简介
	 * 
	 * @param intre
	 */
	public void setDanceIntre(String intre) {
		editor.putString(DANCE_INTRE_SP_KEY, intre).commit();
	}

	/**
	 * 获取舞队二维码
	 * 
	 * @return
	 */
	public String getDanceQrcode() {
		// Dance team QR code text, empty when absent.
		return preferences.getString(DANCE_QRCODE_SP_KEY, "");
	}

	/**
	 * 存储舞队二维码
	 * 
	 * @param qrcode
	 */
	public void setDanceQrcode(String qrcode) {
		editor.putString(DANCE_QRCODE_SP_KEY, qrcode).commit();
	}

	/**
	 * 获取舞队认证状态
	 * 
	 * @return
	 */
	public int getDanceVerify() {
		// Verification state defaults to 0 when unset; stored ints come back unchanged.
		return preferences.getInt(DANCE_VERIFY_SP_KEY, 0);
	}

	/**
	 * 存储舞队认证状态
	 * 
	 * @param verify
	 */
	public void setDanceVerify(int verify) {
		editor.putInt(DANCE_VERIFY_SP_KEY, verify).commit();
	}

	/**
	 * 获取舞队会员类型
	 * 
	 * @return
	 */
	public int getMemberType() {
		// Member type defaults to 0, the same as a stored 0.
		return preferences.getInt(DANCE_MEMBER_TYPE_SP_KEY, 0);
	}

	/**
	 * 存储舞队会员类型
	 * 
	 * @param verify
	 */
	public void setMemberType(int verify) {
		editor.putInt(DANCE_MEMBER_TYPE_SP_KEY, verify).commit();
	}

	/**
	 * 获取danceId
	 * 
	 * @return
	 */
	public int getDanceId() {
		// 0 when no dance id is stored, so callers cannot tell an absent id from a stored 0.
		return preferences.getInt(USER_DANCEID_SP_KEY, 0);
	}

	/**
	 * 存储danceId
	 * 
	 * @param verify
	 */
	public void setDanceId(int verify) {
		editor.putInt(USER_DANCEID_SP_KEY, verify).commit();
	}

	/**
	 * 获取他人的userId
	 * 
	 * @return
	 */
	public int getOtherUserId() {
		// Holds a single id; each setOtherUserId call replaces the one before.
		return preferences.getInt(OTHER_USER_ID_SP_KEY, 0);
	}

	/**
	 * 存储他人的userId
	 * 
	 * @param info
	 */
	public void setOtherUserId(int info) {
		editor.putInt(OTHER_USER_ID_SP_KEY, info).commit();
	}

	/** 朋友圈 */
	/**
	 * 获取未读消息数量
	 * 
	 * @return
	 */
	public int getMomentsNumber() {
		// Count defaults to 0; callers that change it read, adjust and write back, since there is
		// no increment method here.
		return preferences.getInt(MOMENTS_MSG_NUMBER, 0);
	}

	/**
	 * 存储未读消息数量
	 * 
	 * @param number
	 */
	public void setMomentsNumber(int number) {
		editor.putInt(MOMENTS_MSG_NUMBER, number).commit();
	}

	/**
	 * 获取未读消息用户ICON
	 * 
	 * @return
	 */
	public String getMomentsAvatar() {
		// Avatar text for the unread item, or an empty string.
		return preferences.getString(MOMENTS_MSG_USERAVATAR, "");
	}

	/**
	 * 存储未读消息用户ICON
	 * 
	 * @param avar
	 */
	public void setMomentsAvatar(String avar) {
		editor.putString(MOMENTS_MSG_USERAVATAR, avar).commit();
	}

	/**
	 * 存储是否创建舞队
	 * 
	 * @param isCreate
	 */
	public void setIsCreateDance(boolean isCreate) {
		editor.putBoolean(IS_CREATE_DANCE, isCreate).commit();
	}

	/**
	 * 获取是否创建舞队
	 * 
	 * @return
	 */
	public boolean getIsCreateDance() {
		// false when never set, so a user counts as not having created a dance team until true is
		// stored.
		return preferences.getBoolean(IS_CREATE_DANCE, false);
	}

	/**
	 * 获取保存到本地SD卡图片名称
	 * 
	 * @return
	 */
	public String getSaveSDIconName() {
		// Returns the path built once when this object was made from a fixed directory, a random
		// UUID and ".jpg", without touching preferences. The same object gives the same path on
		// every call; a new object or a new process gives a different one.
		return SAVE_SD_ICON_NAME_SP_KEY;
	}

	/**
	 * 存储是否更新摇一摇设置
	 * 
	 * @param isUpdata
	 */
	public void setShakeIsUpdata(boolean isUpdata) {
		editor.putBoolean(SHAKE_SETTING_IS_UPDATA, isUpdata).commit();
	}

	/**
	 * 获取是否更新摇一摇设置(默认为false)
	 * 
	 * @return
	 */
	public boolean getShakeIsUpdata() {
		// false when never set, so no update is signalled until setShakeIsUpdata(true).
		return preferences.getBoolean(SHAKE_SETTING_IS_UPDATA, false);
	}

	/**
	 * 存储更新摇一摇背景在boolean值
	 * 
	 * @param isUpdata
	 */
	public void setShakeBgIsUpdata(boolean isUpdata) {
		editor.putBoolean(SHAKE_BG_UPDATA, isUpdata).commit();
	}

	/**
	 * 获取更新摇一摇背景boolean值(默认为false)
	 * 
	 * @return
	 */
	public boolean getShakeBgIsUpdata() {
		// Separate flag from getShakeIsUpdata; both default to false.
		return preferences.getBoolean(SHAKE_BG_UPDATA, false);
	}

	/**
	 * 获取摇一摇上半部分图片背景
	 * 
	 * @return
	 */
	public String getShakeUpBg() {
		// Upper shake image text, or an empty string when none is saved.
		return preferences.getString(SHAKE_UP_IMG, "");
	}

	/**
	 * 获取摇一摇下半部分图片背景
	 * 
	 * @return
	 */
	public String getShakeDownBg() {
		return preferences.getString(SHAKE_DOWN_IMG, "");
	}
	/**
	 * 获取摇一摇背景
	 * 
	 * @return
	 */
	public String getShakeBigBg() {
		// Large shake background text, empty when absent.
		return preferences.getString(SHAKE_BIG_BG, "");
	}

	/**
	 * 获取摇一摇小块背景
	 * 
	 * @return
	 */
	public String getShakeLittleBg() {
		return preferences.getString(SHAKE_LITTLE_BG, "");
	}

	/**
	 * 存储摇一摇背景
	 * 
	 * @param bg
	 */
	public void setShakeBigBg(String bg) {
		// Each of the four shake image setters writes its own key, so setting one leaves the
		// others as they were.
		editor.putString(SHAKE_BIG_BG, bg).commit();
	}

	/**
	 * 存储摇一摇小块背景
	 * 
	 * @param bg
	 */
	public void setShakeLittleBg(String bg) {
		editor.putString(SHAKE_LITTLE_BG, bg).commit();
	}

	/**
	 * 存储摇一摇上半部背景
	 * 
	 * @param bg
	 */
	public void setShakeUpBg(String bg) {
		editor.putString(SHAKE_UP_IMG, bg).commit();
	}
	/**
	 * 存储摇一摇下半部背景
	 * 
	 * @param bg
	 */
	public void setShakeDownBg(String bg) {
		editor.putString(SHAKE_DOWN_IMG, bg).commit();
	}

	/**
	 * 获取群ID
	 * 
	 * @return
	 */
	public String getDanceGroupId() {
		// Group id is held as text, unlike the int dance id; empty string when absent.
		return preferences.getString(DANCE_GROUP_ID_SP_KEY, "");
	}

	/**
	 * 存储群ID
	 * 
	 * @param id
	 */
	public void setDanceGroupId(String id) {
		editor.putString(DANCE_GROUP_ID_SP_KEY, id).commit();
	}

	/**
	 * 获取参加数
	 * 
	 * @return
	 */
	public int getJoinNum() {
		// Join count defaults to 0 when unset.
		return preferences.getInt(DANCE_JOIN_NUM_SP_KEY, 0);
	}

	/**
	 * 存储参加数
	 * 
	 * @param id
	 */
	public void setJoinNum(int id) {
		editor.putInt(DANCE_JOIN_NUM_SP_KEY, id).commit();
	}

	/**
	 * 获取是否签到过
	 * 
	 * @return
	 */
	public boolean getIsSign() {
		// Returns false when the key is absent.
		return preferences.getBoolean(IS_SIGN_SP_KEY, false);
	}

	/**
	 * 存储否签到过
	 * 
	 * @param sign
	 */
	public void setIsSign(boolean sign) {
		editor.putBoolean(IS_SIGN_SP_KEY, sign).commit();
	}

	/**
	 * 获取最好成绩排名
	 * 
	 * @return
	 */
	public int getAwardNum() {
		// Defaults to 0 when no rank is stored, which is below any rank from 1 up.
		return preferences.getInt(DANCE_AWARD_NUM_SP_KEY, 0);
	}

	/**
	 * 存储最好成绩排名
	 * 
	 * @param num
	 */
	public void setAwardNum(int num) {
		editor.putInt(DANCE_AWARD_NUM_SP_KEY, num).commit();
	}

	/**
	 * 获取音频播放控件是否显示
	 * 
	 * @return
	 */
	public int getIsMusicPlay() {
		// Returns -1 when never set, so callers can tell an unset state from any value stored by
		// setIsMusicPlay, such as 0.
		return preferences.getInt(USER_IS_SHOW_MIN_MUSICPLAY, -1);
	}

	/**
	 * 设置音频播放控件是否显示
	 * 
	 * @param isPlay
	 */
	public void setIsMusicPlay(int isPlay) {
		editor.putInt(USER_IS_SHOW_MIN_MUSICPLAY, isPlay).commit();
	}

	/**
	 * 获取播放控件点击状态是否关闭
	 * 
	 * @return
	 */
	public String getWidgetStatus() {
		// Reads through getAll rather than a typed getter, so no ClassCastException can arise
		// whatever type sits under the key; after setWidgetStatus(true) this returns "true".
		Object value = preferences.getAll().get(VIDEO_WIDGET_CLICK_STATUS);
		// An absent key gives an empty string; otherwise String.valueOf gives the text of the
		// stored value, such as "false".
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * 设置播放控件点击状态
	 * 
	 * @param isPlay
	 */
	public void setWidgetStatus(boolean isPlay) {
		// Stores a boolean under this key; getWidgetStatus returns the same key's value as text.
		editor.putBoolean(VIDEO_WIDGET_CLICK_STATUS, isPlay).commit();
	}

	/**
	 * 获取消息推送引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuidePushCustomerService() {
		// Guide flags default to true, so a guide counts as to be shown until its setter stores
		// false; this one is in the main file, so cleanSharedPreference sets it back to the
		// default.
		return preferences.getBoolean(GUIDE_PUSH_SERVICE_IS_SHOW, true);
	}

	/**
	 * 存储消息推送引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuidePushCustomerService(boolean isShow) {
		editor.putBoolean(GUIDE_PUSH_SERVICE_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取在线客服引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideCustomerService() {
		// Main-file flag with default true, reset by cleanSharedPreference like the other
		// main-file guide flags.
		return preferences.getBoolean(GUIDE_SERVICE_IS_SHOW, true);
	}

	/**
	 * 存储在线客服引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideCustomerService(boolean isShow) {
		editor.putBoolean(GUIDE_SERVICE_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取订单引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideOrder() {
		// true until setGuideOrder(false) is stored.
		return preferences.getBoolean(GUIDE_ORDER_IS_SHOW, true);
	}

	/**
	 * 存储订单引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideOrder(boolean isShow) {
		editor.putBoolean(GUIDE_ORDER_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取摇一摇引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideShake() {
		// Shake guide flag, true by default, kept in the main file.
		return preferences.getBoolean(GUIDE_SHAKE_IS_SHOW, true);
	}

	/**
	 * 存储摇一摇引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideShake(boolean isShow) {
		editor.putBoolean(GUIDE_SHAKE_IS_SHOW, isShow).commit();
	}



	/**
	 * 获取舞队引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideDance() {
		// Dance guide flag, true by default, kept in the main file.
		return preferences.getBoolean(GUIDE_DANCE_IS_SHOW, true);
	}

	/**
	 * 存储舞队引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideDance(boolean isShow) {
		editor.putBoolean(GUIDE_DANCE_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取漂流瓶引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideDrift() {
		// Drift guide flag, true by default.
		return preferences.getBoolean(GUIDE_DRIFT_IS_SHOW, true);
	}

	/**
	 * 存储漂流瓶引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideDrift(boolean isShow) {
		editor.putBoolean(GUIDE_DRIFT_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取钱包引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuidePurse() {
		// Purse guide flag, true by default.
		return preferences.getBoolean(GUIDE_PURSE_IS_SHOW, true);
	}

	/**
	 * 存储钱包引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuidePurse(boolean isShow) {
		editor.putBoolean(GUIDE_PURSE_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取IM引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideIM() {
		// IM guide flag, true by default.
		return preferences.getBoolean(GUIDE_IM_IS_SHOW, true);
	}

	/**
	 * 存储IM引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideIM(boolean isShow) {
		editor.putBoolean(GUIDE_IM_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取朋友圈引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideMoments() {
		// Moments guide flag, true by default, removed by cleanSharedPreference.
		return preferences.getBoolean(GUIDE_MOMENTS_IS_SHOW, true);
	}

	/**
	 * 存储朋友圈引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideMoments(boolean isShow) {
		editor.putBoolean(GUIDE_MOMENTS_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取微信安装登录引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideLoginWx() {
		// Read from the guide file, not the main file, so clearing the main file leaves this flag
		// as stored.
		return GuidePreferences.getBoolean(GUIDE_LOGIN_WX_IS_SHOW, true);
	}

	/**
	 * 存储微信安装登录引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideLoginWx(boolean isShow) {
		// Written through the guide file's editor; using the main editor here would store the flag
		// in the other file, where getGuideLoginWx would not find it.
		GuideEditor.putBoolean(GUIDE_LOGIN_WX_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取注册引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideReg() {
		// Guide-file flag with default true; it keeps its value across cleanSharedPreference.
		return GuidePreferences.getBoolean(GUIDE_REG_IS_SHOW, true);
	}

	/**
	 * 存储注册引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideReg(boolean isShow) {
		// Goes through GuideEditor, the same as the other guide-file setters.
		GuideEditor.putBoolean(GUIDE_REG_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取首页引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideHome() {
		// Changing the HOME_IS_SHOW key text would make this return the default true on every
		// device, because values stored under the old key would no longer be read.
		return GuidePreferences.getBoolean(HOME_IS_SHOW, true);
	}

	/**
	 * 存储首页引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideHome(boolean isShow) {
		// Stored in the guide file, so it survives cleanSharedPreference.
		GuideEditor.putBoolean(HOME_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取视频提示上传总次数
	 * 
	 * @return
	 */
	public int getVideoUploadTipCount() {
		// Defaults to 0; callers read, add one and write back through setVideoUploadTipCount,
		// since no increment method exists here.
		return preferences.getInt(VIDEO_UPLOAD_TIP_COUNT, 0);
	}

	/**
	 * 设置视频上传总次数
	 * 
	 * @param count
	 */
	public void setVideoUploadTipCount(int count) {
		editor.putInt(VIDEO_UPLOAD_TIP_COUNT, count).commit();
	}

	/**
	 * 获取是否显示首页广告
	 * 
	 * @return
	 */
	public int getIsShowHomeAdId() {
		// Returns -1 when never set, so an unset value is apart from any stored id, 0 included.
		return preferences.getInt(ISSHOW_HOME_AD, -1);
	}

	/**
	 * 设置是否显示首页广告
	 * 
	 * @param isPlay
	 */
	public void setIsShowHomeAdId(int isPlay) {
		editor.putInt(ISSHOW_HOME_AD, isPlay).commit();
	}

	/**
	 * 获取分享舞队ICON
	 * 
	 * @return
	 */
	public String getShareDanceIcon() {
		// Share icon getters each return an empty string when nothing is stored; a null given to
		// the matching setter removes the key.
		return preferences.getString(SHARE_DANCE_INCON, "");
	}

	/**
	 * 存储分享舞队ICON
	 * 
	 * @param icon
	 */
	public void setShareDanceIcon(String icon) {
		editor.putString(SHARE_DANCE_INCON, icon).commit();
	}

	/**
	 * 获取分享生成作品ICON
	 * 
	 * @return
	 */
	public String getShareDanceProdutionIcon() {
		// Reads share_dance_prodution_icon, the key setShareDanceProdutionIcon writes.
		return preferences.getString(SHARE_DANCE_PRODUTION_ICON, "");
	}

	/**
	 * 存储分享生成作品ICON
	 * 
	 * @param icon
	 */
	public void setShareDanceProdutionIcon(String icon) {
		editor.putString(SHARE_DANCE_PRODUTION_ICON, icon).commit();
	}

	/**
	 * 获取分享舞队二维码ICON
	 * 
	 * @return
	 */
	public String getShareDanceQrcodeIcon() {
		// Empty string when no dance QR share icon is stored.
		return preferences.getString(SHARE_DANCE_QCODE_ICON, "");
	}

	/**
	 * 存储分享舞队二维码ICON
	 * 
	 * @param icon
	 */
	public void setShareDanceQrcodeIcon(String icon) {
		editor.putString(SHARE_DANCE_QCODE_ICON, icon).commit();
	}

	/**
	 * 获取分享视频ICON
	 * 
	 * @return
	 */
	public String getShareVideoIcon() {
		return preferences.getString(SHARE_VIDEO_ICON, "");
	}

	/**
	 * 存储分享视频ICON
	 * 
	 * @param icon
	 */
	public void setShareVideoIcon(String icon) {
		editor.putString(SHARE_VIDEO_ICON, icon).commit();
	}

	/**
	 * 获取分享朋友圈图文ICON
	 * 
	 * @return
	 */
	public String getShareMomentSpictureIcon() {
		// Icon for sharing moments images; empty when absent.
		return preferences.getString(SHARE_MOMENTSPICTURE_ICON, "");
	}

	/**
	 * 存储分享朋友圈图文ICON
	 * 
	 * @param icon
	 */
	public void setShareMomentSpictureIcon(String icon) {
		editor.putString(SHARE_MOMENTSPICTURE_ICON, icon).commit();
	}

	/**
	 * 获取分享学校文章ICON
	 * 
	 * @return
	 */
	public String getShareSchoolIcon() {
		return preferences.getString(SHARE_SCHOOL_ARTICLE_ICON, "");
	}

	/**
	 * 存储分享学校文章ICON
	 * 
	 * @param icon
	 */
	public void setShareSchoolIcon(String icon) {
		editor.putString(SHARE_SCHOOL_ARTICLE_ICON, icon).commit();
	}

	/**
	 * 获取分享音乐ICON
	 * 
	 * @return
	 */
	public String getShareMusicIcon() {
		// Reads the key share_music, which lacks the _icon ending the other icon keys use, so
		// stored data must use that exact text.
		return preferences.getString(SHARE_MUSIC_ICON, "");
	}

	/**
	 * 存储分享音乐ICON
	 * 
	 * @param icon
	 */
	public void setShareMusicIcon(String icon) {
		editor.putString(SHARE_MUSIC_ICON, icon).commit();
	}

	/**
	 * *获取分享商店商品ICON
	 * 
	 * @return
	 */
	public String getShareMallGoodsIcon() {
		return preferences.getString(SHARE_MALL_GOODS_ICON, "");
	}

	/**
	 * 存储分享商店商品ICON
	 * 
	 * @param icon
	 */
	public void setShareMallGoodsIcon(String icon) {
		editor.putString(SHARE_MALL_GOODS_ICON, icon).commit();
	}

	/**
	 * *获取我的二维码
	 * 
	 * @return
	 */
	public String getShareMineQrcodeIcon() {
		return preferences.getString(SHARE_MINE_QRCODE_ICON, "");
	}

	/**
	 * 存储我的二维码ICON
	 * 
	 * @param icon
	 */
	public void setShareMineQrcodeIcon(String icon) {
		editor.putString(SHARE_MINE_QRCODE_ICON, icon).commit();
	}

	/**
	 * 获取分享邀请好友ICON
	 * 
	 * @return
	 */
	public String getShareInviteIcon() {
		// Reads the key text share_invite_friend_icon held in SAHRE_INVITE_FRIEND_ICON, the same
		// key its setter writes.
		return preferences.getString(SAHRE_INVITE_FRIEND_ICON, "");
	}

	/**
	 * 存储分享邀请好友ICON
	 * 
	 * @param icon
	 */
	public void setShareInviteIcon(String icon) {
		editor.putString(SAHRE_INVITE_FRIEND_ICON, icon).commit();
	}

	/**
	 * *获取游戏ICON
	 * 
	 * @return
	 */
	public String getShareGameIcon() {
		return preferences.getString(SHARE_GAME_ICON, "");
	}

	/**
	 * 存储游戏ICON
	 * 
	 * @param icon
	 */
	public void setShareGameIcon(String icon) {
		editor.putString(SHARE_GAME_ICON, icon).commit();
	}

	/**
	 * *获取游戏大厅ICON
	 * 
	 * @return
	 */
	public String getShareGameHallIcon() {
		// Game hall icon has its own key apart from the plain game icon.
		return preferences.getString(SHARE_GAME_HALL_ICON, "");
	}

	/**
	 * 存储游戏大厅ICON
	 * 
	 * @param icon
	 */
	public void setShareGameHallIcon(String icon) {
		editor.putString(SHARE_GAME_HALL_ICON, icon).commit();
	}

	/**
	 * *获取互动连线ICON
	 * 
	 * @return
	 */
	public String getShareMutualIcon() {
		return preferences.getString(SHARE_MUTUAL_ICON, "");
	}

	/**
	 * 存储互动连线ICON
	 * 
	 * @param icon
	 */
	public void setShareMutualIcon(String icon) {
		editor.putString(SHARE_MUTUAL_ICON, icon).commit();
	}

	/**
	 * 获取分享摇一摇ICON
	 * 
	 * @return
	 */
	public String getShareShakeIcon() {
		return preferences.getString(SHARE_SHAKE_ICON, "");
	}

	/**
	 * 存储分享摇一摇ICON
	 * 
	 * @param icon
	 */
	public void setShareShakeIcon(String icon) {
		editor.putString(SHARE_SHAKE_ICON, icon).commit();
	}

	/**
	 * 获取分享动态广告ICON
	 * 
	 * @return
	 */
	public String getShareBannerIcon() {
		return preferences.getString(SHARE_BANNER_ICON, "");
	}

	/**
	 * 存储分享动态广告ICON
	 * 
	 * @param icon
	 */
	public void setShareBannerIcon(String icon) {
		editor.putString(SHARE_BANNER_ICON, icon).commit();
	}

	/**
	 * 获取直播分享ICON
	 * 
	 * @return
	 */
	public String getShareLiveIcon() {
		// Live share icon text, or an empty string.
		return preferences.getString(SHARE_LIVE_ICON, "");
	}

	/**
	 * 存储直播分享ICON
	 * 
	 * @param icon
	 */
	public void setShareLiveIcon(String icon) {
		editor.putString(SHARE_LIVE_ICON, icon).commit();
	}

	/**
	 * 获取分享微博ICON
	 * 
	 * @return
	 */
	public String getShareMicroblogIcon() {
		return preferences.getString(SHARE_MICROBLOG_ICON, "");
	}

	/**
	 * 存储分享微博ICON
	 * 
	 * @param icon
	 */
	public void setShareMicroblogIcon(String icon) {
		// Last of the share icon setters; each one commits its single key at once.
		editor.putString(SHARE_MICROBLOG_ICON, icon).commit();
	}

	// 分享文本描述
	/**
	 * 获取分享舞队文本
	 * 
	 * @return
	 */
	public String getShareDanceContex() {
		// Share text getters use their own _context keys, separate from the icon keys, and return
		// an empty string when absent.
		return preferences.getString(SHARE_DANCE_CONTEXT, "");
	}

	/**
	 * 存储分享舞队文本
	 * 
	 * @param context
	 */
	public void setShareDanceContex(String context) {
		// The parameter is plain share text and is unrelated to the context field.
		editor.putString(SHARE_DANCE_CONTEXT, context).commit();
	}

	/**
	 * 获取分享生成作品文本
	 * 
	 * @return
	 */
	public String getShareDanceProdutionContex() {
		return preferences.getString(SHARE_DANCE_PRODUTION_CONTEXT, "");
	}

	/**
	 * 存储分享生成作品文本
	 * 
	 * @param context
	 */
	public void setShareDanceProdutionContex(String context) {
		editor.putString(SHARE_DANCE_PRODUTION_CONTEXT, context).commit();
	}

	/**
	 * 获取分享舞队二维码文本
	 * 
	 * @return
	 */
	public String getShareDanceQrcodeContex() {
		return preferences.getString(SHARE_DANCE_QCODE_CONTEXT, "");
	}

	/**
	 * 存储分享舞队二维码文本
	 * 
	 * @param context
	 */
	public void setShareDanceQrcodeContex(String context) {
		editor.putString(SHARE_DANCE_QCODE_CONTEXT, context).commit();
	}

	/**
	 * 获取分享视频文本
	 * 
	 * @return
	 */
	public String getShareVideoContex() {
		return preferences.getString(SHARE_VIDEO_CONTEXT, "");
	}

	/**
	 * 存储分享视频文本
	 * 
	 * @param context
	 */
	public void setShareVideoContex(String context) {
		editor.putString(SHARE_VIDEO_CONTEXT, context).commit();
	}

	/**
	 * 获取分享朋友圈图文文本
	 * 
	 * @return
	 */
	public String getShareMomentSpictureContex() {
		// Text for sharing moments images; empty when absent.
		return preferences.getString(SHARE_MOMENTSPICTURE_CONTEXT, "");
	}

	/**
	 * 存储分享朋友圈图文文本
	 * 
	 * @param context
	 */
	public void setShareMomentSpictureContex(String context) {
		editor.putString(SHARE_MOMENTSPICTURE_CONTEXT, context).commit();
	}

	/**
	 * 获取分享学校文章文本
	 * 
	 * @return
	 */
	public String getShareSchoolContex() {
		return preferences.getString(SHARE_SCHOOL_ARTICLE_CONTEXT, "");
	}

	/**
	 * 存储分享学校文章文本
	 * 
	 * @param context
	 */
	public void setShareSchoolContex(String context) {
		editor.putString(SHARE_SCHOOL_ARTICLE_CONTEXT, context).commit();
	}

	/**
	 * 获取分享音乐文本
	 * 
	 * @return
	 */
	public String getShareMusicContex() {
		return preferences.getString(SHARE_MUSIC_CONTEXT, "");
	}

	/**
	 * 存储分享音乐文本
	 * 
	 * @param context
	 */
	public void setShareMusicContex(String context) {
		editor.putString(SHARE_MUSIC_CONTEXT, context).commit();
	}

	/**
	 * *获取分享商店商品文本
	 * 
	 * @return
	 */
	public String getShareMallGoodsContex() {
		return preferences.getString(SHARE_MALL_GOODS_CONTEXT, "");
	}

	/**
	 * 存储分享商店商品文本
	 * 
	 * @param context
	 */
	public void setShareMallGoodsContex(String context) {
		editor.putString(SHARE_MALL_GOODS_CONTEXT, context).commit();
	}

	/**
	 * *获取我的二维码文本
	 * 
	 * @return
	 */
	public String getShareMineQrcodeContex() {
		return preferences.getString(SHARE_MINE_QRCODE_CONTEXT, "");
	}

	/**
	 * 存储我的二维码文本
	 * 
	 * @param context
	 */
	public void setShareMineQrcodeContex(String context) {
		editor.putString(SHARE_MINE_QRCODE_CONTEXT, context).commit();
	}

	/**
	 * 获取分享邀请好友文本
	 * 
	 * @return
	 */
	public String getShareInviteContex() {
		// Uses the invite friend text key, separate from the invite icon key.
		return preferences.getString(SAHRE_INVITE_FRIEND_CONTEXT, "");
	}

	/**
	 * 存储分享邀请好友文本
	 * 
	 * @param context
	 */
	public void setShareInviteContex(String context) {
		editor.putString(SAHRE_INVITE_FRIEND_CONTEXT, context).commit();
	}

	/**
	 * *获取分享游戏文本
	 * 
	 * @return
	 */
	public String getShareGameContex() {
		return preferences.getString(SHARE_GAME_CONTEXT, "");
	}

	/**
	 * 存储分享游戏文本
	 * 
	 * @param context
	 */
	public void setShareGameContex(String context) {
		editor.putString(SHARE_GAME_CONTEXT, context).commit();
	}

	/**
	 * *获取分享游戏大厅文本
	 * 
	 * @return
	 */
	public String getShareGameHallContex() {
		return preferences.getString(SHARE_GAME_HALL_CONTEXT, "");
	}

	/**
	 * 存储分享游戏大厅文本
	 * 
	 * @param context
	 */
	public void setShareGameHallContex(String context) {
		editor.putString(SHARE_GAME_HALL_CONTEXT, context).commit();
	}

	/**
	 * *获取分享互动连线文本
	 * 
	 * @return
	 */
	public String getShareMutualContex() {
		return preferences.getString(SHARE_MUTUAL_CONTEXT, "");
	}

	/**
	 * 存储分享互动连线文本
	 * 
	 * @param context
	 */
	public void setShareMutualContex(String context) {
		editor.putString(SHARE_MUTUAL_CONTEXT, context).commit();
	}

	/**
	 * 获取分享摇一摇文本
	 * 
	 * @return
	 */
	public String getShareShakeContex() {
		return preferences.getString(SHARE_SHAKE_CONTEXT, "");
	}

	/**
	 * 存储分享摇一摇文本
	 * 
	 * @param context
	 */
	public void setShareShakeContex(String context) {
		editor.putString(SHARE_SHAKE_CONTEXT, context).commit();
	}

	/**
	 * 获取分享站点动态广告文本
	 * 
	 * @return
	 */
	public String getShareBannerContex() {
		// Banner share text, or an empty string when none is stored.
		return preferences.getString(SHARE_BANNER_CONTEXT, "");
	}

	/**
	 * 存储分享站点动态广告文本
	 * 
	 * @param context
	 */
	public void setShareBannerContex(String context) {
		editor.putString(SHARE_BANNER_CONTEXT, context).commit();
	}

	/**
	 * 获取直播分享文本
	 * 
	 * @return
	 */
	public String getShareLiveContex() {
		return preferences.getString(SHARE_LIVE_CONTEXT, "");
	}

	/**
	 * 存储直播分享文本
	 * 
	 * @param context
	 */
	public void setShareLiveContex(String context) {
		editor.putString(SHARE_LIVE_CONTEXT, context).commit();
	}

	/**
	 * 获取分享微博文本
	 * 
	 * @return
	 */
	public String getShareMicroblogContex() {
		return preferences.getString(SHARE_MICROBLOG_CONTEXT, "");
	}

	/**
	 * 存储分享微博文本
	 * 
	 * @param context
	 */
	public void setShareMicroblogContex(String context) {
		// A null argument removes the microblog share text key.
		editor.putString(SHARE_MICROBLOG_CONTEXT, context).commit();
	}

	/**
	 * 获取SV授权文件路径
	 * 
	 * @return
	 */
	public String getSvSqPath() {
		// Returns a fixed asset path without reading preferences, so the value never changes at
		// run time.
		return "assets:/413-36-34af51722dd38ae108191d9957efeb55.lic";
	}

	/**
	 * 获取视频剪辑时间
	 * 
	 * @return
	 */
	public int getSvTime() {
		// Defaults to 15 when setSvTime has not stored a value.
		return preferences.getInt(SV_TIME, 15);
	}

	/**
	 * * 设置视频剪切的时间
	 * 
	 * @param time
	 */
	public void setSvTime(int time) {
		// No range check, so 0 or a negative value is stored and returned unchanged by getSvTime.
		editor.putInt(SV_TIME, time).commit();
	}

	/**
	 * 获取购物车引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideMallCart() {
		// Main-file guide flag with default true, reset by cleanSharedPreference.
		return preferences.getBoolean(GUIDE_MALL_CART_IS_SHOW, true);
	}

	/**
	 * 存储购物车引导页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideMallCart(boolean isShow) {
		editor.putBoolean(GUIDE_MALL_CART_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取订单确认引导页是否显示
	 * 
	 * @return
	 */
	public boolean getGuideOrderConfirm() {
		// true until setGuideOrderConfirm(false) is stored.
		return preferences.getBoolean(GUIDE_ORDER_CONFIRM_IS_SHOW, true);
	}

	/**
	 * 存储订单确认页是否显示
	 * 
	 * @param isShow
	 */
	public void setGuideOrderConfirm(boolean isShow) {
		editor.putBoolean(GUIDE_ORDER_CONFIRM_IS_SHOW, isShow).commit();
	}

	/**
	 * 获取系统信息推送开关
	 * 
	 * @return
	 */
	public boolean getIndexNoticeEnabled() {
		// Unlike the guide flags, this switch defaults to false, so it reads as off until
		// setIndexNoticeEnabled(true) is stored.
		return preferences.getBoolean(INDEX_NOTICE_ENABLE, false);
	}

	/**
	 * 存储系统信息推送开关
	 * 
	 * @param isShow
	 */
	public void setIndexNoticeEnabled(boolean isShow) {
		editor.putBoolean(INDEX_NOTICE_ENABLE, isShow).commit();
	}

	/**
	 * 获取二维码域名
	 * 
	 * @return
	 */
	public String getShareDomainName() {
		// Empty string when no domain text has been stored.
		return preferences.getString(SHARE_DOMAIN_NAME, "");
	}

	/**
	 * 存储二维码域名
	 * 
	 * @param isShow
	 */
	public void setShareDomainName(String isShow) {
		// The parameter holds the domain text, not a flag, and is stored as given.
		editor.putString(SHARE_DOMAIN_NAME, isShow).commit();
	}
}
