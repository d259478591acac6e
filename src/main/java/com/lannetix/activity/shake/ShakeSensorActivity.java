/*
 * Runs a shake screen: an accelerometer reading above 17 on any axis sends a request for a shake
 * id, vibrates the phone and plays a two-panel split animation. When the lower panel's return
 * animation ends, the result for that id is fetched and shown as one of several panels: points, a
 * nearby user, a coupon, a red packet, an event red packet or an empty tip. The int state records
 * which panel is open and drives Back handling and onResume. The sensor is unregistered while a
 * panel waits for the user and registered again when the panel closes. A server-supplied schedule
 * alternates active and waiting countdowns for event packets, a location listener supplies the
 * latitude and longitude sent with each shake, and two broadcast receivers show a new-greeting
 * banner and stop the sensor on Home.
 */
package com.lannetix.activity.shake;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.cache.DataCache;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.guideview.Guide;
import com.guideview.GuideBuilder;
import com.lannetix.activity.MyIntegralActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.RedPurseActivity;
import com.lannetix.activity.ShakeRockHistoryActivity;
import com.lannetix.activity.ShakeSettingActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.guide.GuideShakeStep;
import com.lannetix.entity.ShakeDataBean;
import com.lannetix.entity.ShakeEventCountDownData;
import com.lannetix.entity.ShakeId;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.ShakeRedOpenAnimation;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.utils.UmengShakeByShakeRed;
import com.lannetix.view.danceview.ChangesSpecificColorTextView;
import com.hyphenate.chatuidemo.db.ShakeApplyMessageDao;
import com.hyphenate.chatuidemo.domain.ShakeInviteMessage;
import com.hyphenate.chatuidemo.ui.NewFriendsMsgActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Screen that listens to the accelerometer and handles clicks for every result panel in a single
 * switch keyed on view id.
 */
@SuppressLint("UseSparseArrays")
public class ShakeSensorActivity extends BaseActivity implements
				SensorEventListener, View.OnClickListener {
	private LocationClient locationClient = null;
	/**
	 * Tick period in milliseconds shared by all countdowns, so each onTick fires about once a
	 * second.
	 */
	private final int tickInterval = 1000;
	/**
	 * Broadcast action for new greetings; onCreate registers helloReceiver for it together with
	 * the default category.
	 */
	private final static String ACTION = "com.lannetix.shake_friend";
	/**
	 * Both are null until the first location fix and are sent as the lat and lon parameters of
	 * requestShake.
	 */
	private String longitudeStr, latitudeStr; // 经度 纬度
	private SensorManager sensorManager;
	/**
	 * Last parsed shake result; the click handlers and Back in states 1 and 6 read its needGet and
	 * inActive flags, so they assume a result has already arrived.
	 */
	private ShakeDataBean shakeData;
	private TextView toolbarLeft, toolbarRight;
	/* 初始界面 */
	private ImageView downBg, upBg, redConduct, guanButton, bigBg, backIcon;
	/* 红包界面 */
	private ImageView redCloseButton, redOpenButton, eventMoneyClose;
	private LinearLayout redNoGetLayout, eventTimeLayout, eventMoneyLayout;
	private TextView redNumText, checkRedText, redTimeText,
					noShakeRedCounts, eventMoneySelect, eventMoneyShare;
	private ChangesSpecificColorTextView eventMoney;
	/* 对方信息界面 */
	private LinearLayout personLayout, loadingLayout;
	private TextView userNameText, userLocaText;
	private ImageView userIcon, userSex, noShakeGuan;
	/* 结果界面 */
	private RelativeLayout openRedLayout;
	private RelativeLayout redLayout, coinLayout;
	private FrameLayout integrLayout;
	private ImageView coinGb, coinThumbnail;
	private TextView ingrText, coinInfoText,
					moneyTagText, coinTimeText, coinGbText, coinExchangeText,exchangeText;
	private ChangesSpecificColorTextView ingrDown;
	private LinearLayout gestureLayout;
	private TextView tipText;
	private CountDownTimer tipTimer, eventTimer;
	private CountDownTimer activeTimer, waitTimer;
	/**
	 * Amount of the last event red packet, reused in the share link's money parameter.
	 */
	private double redPackageMoney;
	private Vibrator vibrator;
	private SoundPool soundPool;
	/**
	 * Key 0 holds the shake sound id and key 1 the match sound id; a background thread fills the
	 * map, and every access locks on the map itself.
	 */
	private HashMap<Integer, Integer> soundIds = new HashMap<>();
	/**
	 * Id of the user from the last "3" result, passed as fuserId when the user panel is tapped.
	 */
	private int userId = 0;
	/**
	 * Replaced by the value from each successful shake request and read later by fetchShakeResult.
	 */
	private String shakeId = "Error";
	/**
	 * countingDown is true on every active-window tick and false on wait ticks and once the last
	 * active window ends.
	 */
	private boolean requesting = false, countingDown = false;
	private int state = 0, redShakeCount = 0;
	private boolean soundOn = true;
	/**
	 * The schedule fields below are set together from the event countdown response and are counted
	 * in seconds; the countdown methods multiply by 1000.
	 */
	private int intervalTime = 0; // 间隔时间
	private int duringTime = 0; // 持续时间
	private int remainDuringTime = 0; // 剩余持续时间
	private int remainTimes = 0; // 剩余可发红包次数
	private int remainWaitTime = 0; // 剩余等待时间
	private long systemTime = 0; // 当前服务器时间
	private int waitTime = 0; // 红包等待时间
	private ImageView closeButton;
	/**
	 * Key-value store read for the background type "IsShakeDefBg", the music setting "IsOpenMusic"
	 * and the custom background bitmap.
	 */
	private DataCache cache;
	// 最新的打招呼部分
	private NewHelloMessageBroadcastReceive helloReceiver;
	private RelativeLayout smallHelloLayout;
	private ImageView smallAvatar;
	private TextView smallInfo;
	private ShakeApplyMessageDao applyMessageDao;
	// 动画类型
	
	private ShakeRedOpenAnimation redOpenAnimation;
	
	/**
	 * The sets and translations are built on the first shake and then reused.
	 */
	AnimationSet upAnimSet, downAnimSet;
	TranslateAnimation upTranslateIn, upTranslateOut, downTranslateIn,
					downTranslateOut;

	/**
	 * Shows the greeting banner with the avatar url and count carried by the broadcast, without
	 * reading the database.
	 */
	public class NewHelloMessageBroadcastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a count extra is shown as one greeting.
			int count = intent.getIntExtra("count", 1);
			String url = intent.getStringExtra("url");
			GlideDisPlay.display(smallAvatar, url, R.mipmap.def_avatar, R.mipmap.def_avatar);
			smallInfo.setText("您收到" + count + "条新的打招呼");
			smallHelloLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 开启活动倒计时 1
	 *
	 * @param during
	 *             单位秒
	 */
	private void startActiveCountdown(int during) {
		// Seconds become milliseconds here, so during 30 gives a 30000 ms window with about 30
		// ticks.
		activeTimer = new CountDownTimer(during * 1000, tickInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				countingDown = true;
				// Each tick shows the in-progress marker and hides the wait clock, so the active
				// window replaces any wait display.
				redConduct.setVisibility(View.VISIBLE);

				eventTimeLayout.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				redConduct.setVisibility(View.GONE);
				// If rounds are left, a wait of waitTime seconds follows; otherwise the cycle
				// stops here.
				if (remainTimes > 0) {
					startWaitCountdown(waitTime);
				} else {
					countingDown = false;
				}
				cancel();

			}
		};
		activeTimer.start();
	}

	/**
	 * 播放声音
	 */
	private void playSound(int sound, float leftVolume, float rightVolume,
					int priority, int loop, float rate) {
		// soundOn is turned off by loadBackground when the music setting is missing or "2".
		if (soundOn) {
			soundPool.play(sound, leftVolume, rightVolume, priority, loop,
							rate);
		}else{
			soundPool.stop(sound);
		}
	}

	/**
	 * 响应摇一摇
	 *
	 * @param needGet
	 *             0表示不领取，1表示领取
	 * @param scene
	 *             2打开的是优惠卷，3打开的是红包，4打开的是活动红包
	 */
	private void respondShake(final int needGet, final int scene) {
		// Posts an empty form to the response endpoint, with shakeId and needGet in the path; the
		// outcome handling depends on both scene and needGet.
		HashMap<String, String> map = new HashMap<String, String>();
		HWOkHttpUtil.post("https://api.app.example//shake/response//" + shakeId
						+ "/" + needGet, map, new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context,
								"网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
				// Re-enables the open button after a network error so the user can tap again.
				redOpenButton.setEnabled(true);
			}

			@Override
			public void onResponse(String response, int id, Headers headers) {
				handleResponse(response, id, headers);
			}

			public void handleResponse(String response, int id, Headers headers) {
				// Parsed before the header check; a body that does not parse yields null, which
				// sends the flow to the failure branch.
				ShakeId res = JSON.parseObject(response, ShakeId.class);
				// On success the server returns header code "0" and value "1". scene 2 is a
				// coupon, 3 a normal red packet, 4 an event red packet; needGet 1 means claim and
				// 0 means close. A header with no "code" counts as a failure.
				if ("0".equals(headers.get("code")) && res != null
								&& "1".equalsIgnoreCase(res.getValue())) {
					// 领取或者点击关闭成功

					if (scene == 2) {
						// 点击了领取或者关闭
						coinLayout.setVisibility(View.GONE);
						// Once a coupon is claimed or closed, shaking resumes and Back returns to
						// leaving the screen.
						registerSensor();
						state = 0;
						if (needGet == 1) {
							tipText.setText("领取成功\n请到【我的兑换券】中查看使用");
							// The custom tip lasts one tip cycle, because startTipTimer's onFinish
							// puts back the default text.
							startTipTimer(tipText, 3000);

						}
					} else if (scene == 3) {
						if (needGet == 0) {
							// 点击了关闭
							redLayout.setVisibility(View.GONE);
							if (redOpenAnimation != null) {
								redOpenAnimation.cancel();
							}

							state = 0;
							registerSensor();
						} else {
							// 领取红包成功
							state = 2;
							if (redOpenAnimation != null) {
								redOpenAnimation.cancel();
							}
							redLayout.setVisibility(View.GONE);
							openRedLayout.setVisibility(View.VISIBLE);
						}

					} else if (scene == 4) {
						if (needGet == 1) {
							// 领取活动红包成功
							if (redOpenAnimation != null) {
								redOpenAnimation.cancel();
							}
							// State 3 makes Back close the event packet result and turn the sensor
							// back on.
							state = 3;
							redLayout.setVisibility(View.GONE);
							eventMoneyLayout.setVisibility(View.VISIBLE);

						} else {
							// 点击了关闭活动红包
							redLayout.setVisibility(View.GONE);
							if (redOpenAnimation != null) {
								redOpenAnimation.cancel();
							}
							state = 0;
							registerSensor();
						}
					}
				} else {
					// When the server refuses, a close request still closes the panel locally,
					// while a failed claim keeps the packet panel open so it can be tried again.
					if (needGet == 0) {
						if (scene == 2) {
							// 点击了领取或者关闭
							coinLayout.setVisibility(View.GONE);
							registerSensor();
						} else if (scene == 3 || scene == 4) {
							// 关闭红包失败
							redLayout.setVisibility(View.GONE);
							if (redOpenAnimation != null) {
								redOpenAnimation.cancel();
							}
							state = 0;
							registerSensor();
						}
					} else {
						Toast.makeText(BaseApplinaction.context, "领取异常，请重试",
										Toast.LENGTH_SHORT).show();
						if (redOpenAnimation != null) {
							redOpenAnimation.cancel();
						}
					}
				}
				// Runs after every response, success or not, ending the lock set by the open
				// click.
				redOpenButton.setEnabled(true);
			}

		});
	}

	/**
	 * 开启等待倒计时
	 *
	 * @param during
	 *             单位秒
	 */
	private void startWaitCountdown(int during) {
		// For example, during 90 gives 90000 ms; each tick shows the remaining time on the wait
		// clock.
		waitTimer = new CountDownTimer(during * 1000, tickInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				countingDown = false;
				eventTimeLayout.setVisibility(View.VISIBLE);
				SimpleDateFormat formatter = new SimpleDateFormat(
								"HH:mm:ss");
				// Formatting in GMT makes the remaining milliseconds read as a duration: 90000
				// shows as "00:01:30" whatever the device time zone.
				formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
				String text = formatter.format(millisUntilFinished);
				redTimeText.setText(text);
			}

			@Override
			public void onFinish() {
				// The wait is followed by a fresh active window of duringTime, and remainTimes
				// drops by one each cycle, so the loop between active and wait windows ends when
				// no rounds are left.
				startActiveCountdown(duringTime);
				remainTimes--;
				cancel();

			}
		};
		waitTimer.start();
	}

	private void showGuide() {
		// Highlights gestureLayout under a dim overlay with alpha 120; taps outside do not dismiss
		// it.
		GuideBuilder guideBuilder = new GuideBuilder();
		guideBuilder.setTargetView(gestureLayout).setAlpha(120).setHighTargetPadding(-5).setHighTargetGraphStyle(1).setOverlayTarget(false).setOutsideTouchable(false);

		guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
			@Override
			public void onShown() {

			}

			@Override
			public void onDismiss() {
				// Shaking is possible again only after the guide is dismissed.
				registerSensor();
			}
		});

		guideBuilder.addComponent(new GuideShakeStep());
		Guide guide = guideBuilder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(this);
		PublicResource.getInstance().setGuideShake(false);
	}

	/**
	 * 处理摇到的结果
	 *
	 * @param shake
	 */
	private void handleShakeResult(ShakeDataBean shake) {
		// One animation instance is loaded per result and used by both the points and the coupon
		// panels.
		Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.shake_integr_anim);
		// Result types: "1" points, "2" coupon, "3" user, "4" red packet, "5" empty packet,
		// anything else an empty tip. Only types 1, 2 and 4 stop the sensor, so the user can shake
		// again over a user card or an empty result.
		switch (shake.getResultType()) {
			case "4":
				if (shake.getInActive() == 1) {
					// 活动红包
					unregisterSensor();
					state = 1;
					redLayout.setVisibility(View.VISIBLE);
					// The amount is parsed to a double for display and for the share link; a value
					// of 12.5 is shown as "12.5元".
					redPackageMoney = Double.valueOf(shake
									.getRedPackageNumber());
					if (shake.getActiveMark() != null) {
						// Shows the event's mark text with the amount part colored; without a mark
						// the whole text is just the amount, fully colored.
						eventMoney.setSpecifiedTextsColor(
										shake.getActiveMark().toString(),
										redPackageMoney + "元",
										getResources()
														.getColor(
																		R.color.dacne_identify_line));
					} else {
						eventMoney.setSpecifiedTextsColor(
										redPackageMoney + "元",
										redPackageMoney + "元",
										getResources()
														.getColor(
																		R.color.dacne_identify_line));
					}
				} else {
					// 红包
					unregisterSensor();
					state = 1;
					redLayout.setVisibility(View.VISIBLE);
					if (shake.getRedPackageNumber() != null) {
						redNumText.setText(shake.getRedPackageNumber().toString());
					}
				}

				break;
			case "1":
				// 积分
				unregisterSensor();
				int score = shake.getScoreNumber();
				ingrText.setText(score + "");
				// A score of 20 shows "恭喜您，获得20积分" with "20" drawn in the highlight color.
				ingrDown.setSpecifiedTextsColor("恭喜您，获得" + score
								+ "积分", score + "",
								getResources().getColor(R.color.dacne_identify_line));
				integrLayout.setVisibility(View.VISIBLE);
				integrLayout.startAnimation(animation);
				break;
			case "3":
				// 用户
				personLayout.setVisibility(View.VISIBLE);
				if (shake.getNickname() != null) {
					userNameText.setText(shake.getNickname().toString());
				}
				if (shake.getSex() != null) {
					// Only the exact value "女" selects the woman icon; any other non-null value
					// shows the man icon.
					if (shake.getSex().equals("女")) {
						userSex.setImageResource(R.drawable.near_woman);
					} else {
						userSex.setImageResource(R.drawable.near_man);
					}
				}

				if (shake.getPhoto() != null) {
					GlideDisPlay.display(userIcon, shake.getPhoto().toString());
				}
				if (shake.getDistance() != null) {
					userLocaText.setText("相距" + shake.getDistance().toString());
				}

				userId = shake.getUserId();
				Animation personAnimation = AnimationUtils.loadAnimation(
								this, R.anim.person_anim);
				personLayout.startAnimation(personAnimation);

				break;
			case "2":
				// 优惠卷
				unregisterSensor();
				// State 6 routes Back to the coupon close logic.
				state = 6;
				if (shake.getTicketImg() != null) {
					GlideDisPlay.display(coinThumbnail, shake.getTicketImg().toString());
				}
				if (shake.getTicketName() != null) {
					coinInfoText.setText(shake.getTicketName().toString());
				}
				if (shake.getTicketEndTime() != null) {
					coinTimeText.setText(shake.getTicketEndTime().toString());
				}
				if (shake.getTicketDescription() != null) {
					moneyTagText.setText(shake.getTicketDescription().toString());
				}
				coinLayout.setVisibility(View.VISIBLE);
				integrLayout.startAnimation(animation);
				break;
			case "5":
				if (shake.getInActive() == 1) {
					// 活动红包 但是没抢到
					if (shake.getRedPackageRemainNumber() > 0) {
						state = 4;
						noShakeRedCounts.setText(shake
										.getRedPackageRemainNumber() + "");
						redNoGetLayout.setVisibility(View.VISIBLE);
					} else {
						state = 5;
						tipText.setText("很遗憾，本轮红包已摇完~");
						startTipTimer(tipText,3000);
					}
				} else {
					// 普通红包也是空的
					startTipTimer(tipText,3000);
				}
				break;

			default:
				startTipTimer(tipText,3000);
				break;
		}
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		// Location starts first so coordinates can arrive before the first shake request.
		startLocation();
		backIcon = (ImageView) findViewById(R.id.iv_shake_back);
		upBg = (ImageView) findViewById(R.id.shakeImgUp);
		downBg = (ImageView) findViewById(R.id.shakeImgDown);
		bigBg = (ImageView) findViewById(R.id.iv_shake_big_bg);
		// Server-provided images replace the layout defaults only when the background update flag
		// is set and each image is non-null.
		if (PublicResource.getInstance().getShakeBgIsUpdata()) {
			if (PublicResource.getInstance().getShakeDownBg() != null) {
				GlideDisPlay.shakeDisplay(downBg, PublicResource.getInstance().getShakeDownBg(),3);
			}
			if (PublicResource.getInstance().getShakeUpBg() != null) {
				GlideDisPlay.shakeDisplay(upBg, PublicResource.getInstance().getShakeUpBg(),2);
			}
			if (PublicResource.getInstance().getShakeBigBg() != null) {
				GlideDisPlay.shakeDisplay(bigBg, PublicResource.getInstance().getShakeBigBg(),1);
			}
			String bgTag = cache.getString("IsShakeDefBg");
			// The small background image is loaded only when the background type is unset or "1";
			// for type "2" loadBackground puts the user's bitmap there.
			if (bgTag ==null || bgTag.equals("1")){
				if (PublicResource.getInstance().getShakeLittleBg() != null) {
					GlideDisPlay.shakeDisplay(backIcon, PublicResource.getInstance().getShakeLittleBg(),4);
				}
			}


		}
		redConduct = (ImageView) findViewById(R.id.shake_Red_conduct);
		guanButton = (ImageView) findViewById(R.id.shake_guan);
		guanButton.setOnClickListener(this);
		redNumText = (TextView) findViewById(R.id.shake_Red_Num);
		checkRedText = (TextView) findViewById(R.id.shake_Check_Red);
		// The underline flag turns the check-packet text into a link-style label; anti-aliasing is
		// set again because setFlags replaces all paint flags.
		checkRedText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		checkRedText.getPaint().setAntiAlias(true);
		checkRedText.setOnClickListener(this);
		openRedLayout = (RelativeLayout) findViewById(R.id.rl_shake_open_red);
		redCloseButton = (ImageView) findViewById(R.id.shake_red_close);
		redCloseButton.setOnClickListener(this);
		redOpenButton = (ImageView) findViewById(R.id.shake_Red_kai);
		redLayout = (RelativeLayout) findViewById(R.id.rl_shake_red);
		redTimeText = (TextView) findViewById(R.id.tv_shake_Red_time);
		eventTimeLayout = (LinearLayout) findViewById(R.id.ll_shake_event_time);
		userIcon = (ImageView) findViewById(R.id.iv_shake_user_icon);
		userNameText = (TextView) findViewById(R.id.tv_shake_user_name);
		userLocaText = (TextView) findViewById(R.id.tv_shake_user_loca);
		userSex = (ImageView) findViewById(R.id.iv_shake_user_sex);
		personLayout = (LinearLayout) findViewById(R.id.ll_y_shake);
		personLayout.setOnClickListener(this);
		ingrText = (TextView) findViewById(R.id.tv_shake_ingr);
		ingrDown = (ChangesSpecificColorTextView) findViewById(R.id.tv_shake_ingr_down);
		coinGb = (ImageView) findViewById(R.id.iv_shake_gb);
		integrLayout = (FrameLayout) findViewById(R.id.fl_shake_integr);
		toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
		toolbarLeft.setOnClickListener(this);
		toolbarRight = (TextView) findViewById(R.id.top_toolbar_right);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_wait_loading);
		exchangeText = (TextView) findViewById(R.id.iv_shake_duihuan);
		exchangeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		exchangeText.getPaint().setAntiAlias(true);
		coinLayout = (RelativeLayout) findViewById(R.id.fl_shake_coin);
		coinThumbnail = (ImageView) findViewById(R.id.drift_result_coin_thumbnail);
		coinInfoText = (TextView) findViewById(R.id.drift_result_coin_info);
		moneyTagText = (TextView) findViewById(R.id.moneyTag);
		coinTimeText = (TextView) findViewById(R.id.drift_result_coin_time);
		coinGbText = (TextView) findViewById(R.id.iv_shake_coin_gb);
		coinExchangeText = (TextView) findViewById(R.id.iv_shake_coin_duihuan);
		coinGbText.setOnClickListener(this);
		coinExchangeText.setOnClickListener(this);

		tipText = (TextView) findViewById(R.id.tv_shake_tip);
		exchangeText.setOnClickListener(this);
		coinGb.setOnClickListener(this);

		redOpenButton.setOnClickListener(this);
		toolbarRight.setOnClickListener(this);

		smallHelloLayout = (RelativeLayout) findViewById(R.id.small_hello);
		smallAvatar = (ImageView) findViewById(R.id.small_avatar);
		smallInfo = (TextView) findViewById(R.id.small_info);

		smallHelloLayout.setVisibility(View.GONE);
		smallHelloLayout.setOnClickListener(this);

		// 活动红包
		eventMoneyLayout = (LinearLayout) findViewById(R.id.ll_shake_event_money);
		eventMoney = (ChangesSpecificColorTextView) findViewById(R.id.tv_shake_event_money);
		eventMoneySelect = (TextView) findViewById(R.id.tv_shake_event_money_select);
		eventMoneyShare = (TextView) findViewById(R.id.tv_shake_event_money_share);

		eventMoneyShare.setOnClickListener(this);
		eventMoneySelect.setOnClickListener(this);

		noShakeGuan = (ImageView) findViewById(R.id.no_Shake_guan);
		noShakeRedCounts = (TextView) findViewById(R.id.no_shake_red_counts);
		redNoGetLayout = (LinearLayout) findViewById(R.id.rl_shake_red_no_get);

		noShakeGuan.setOnClickListener(this);
		// 活动红包
		eventMoneyClose = (ImageView) findViewById(R.id.iv_shake_event_money_close);
		eventMoneyClose.setOnClickListener(this);

		gestureLayout = (LinearLayout) findViewById(R.id.shake_gesture);
		// The guide waits for layout through post so gestureLayout has its size. The sensor stays
		// off until the guide's onDismiss() callback registers it again, and showGuide turns the flag off
		// so the guide appears only once.
		if (PublicResource.getInstance().getGuideShake()) {
			gestureLayout.post(new Runnable() {

				@Override
				public void run() {
					unregisterSensor();
					showGuide();
				}
			});
		}

		// Order matters: the banner and background are set up before the sensor starts, and the
		// Home-key receiver is registered last.
		checkUnreadHello();
		loadBackground();

		registerSensor();
		registerReceiver(systemDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	/**
	 * 监听系统对话框关闭广播，按下Home键时注销传感器
	 */
	private BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {

		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_RECENT_APPS = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the close-system-dialogs action is registered, so the action check always
			// matches here.
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				// Home stops shaking until onResume registers the sensor again; the recent-apps
				// reason changes nothing.
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					unregisterSensor();
				} else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {

				}
			}
		}
	};

	/**
	 * 注册加速度传感器
	 */
	private void registerSensor() {
		// Both services are looked up again on every call, so sensorManager and vibrator are set
		// from the first registration on.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		int sensorType = Sensor.TYPE_ACCELEROMETER;

		Sensor sensor = sensorManager.getDefaultSensor(sensorType);
		// SENSOR_DELAY_UI gives a moderate event rate, enough for the threshold check in
		// onSensorChanged.
		sensorManager.registerListener(ShakeSensorActivity.this, sensor,
						SensorManager.SENSOR_DELAY_UI);
		
		// The settings button is shown only while shaking is on and hidden again by
		// unregisterSensor.
		toolbarRight.setVisibility(View.VISIBLE);
		loadSounds();
	}

	/**
	 * 注销加速度传感器
	 */
	private void unregisterSensor() {
		// Depends on sensorManager having been set by an earlier registerSensor.
		sensorManager.unregisterListener(ShakeSensorActivity.this);
		
		toolbarRight.setVisibility(View.GONE);
	
	}

	/**
	 * 加载声音
	 */
	private void loadSounds() {
		// A SoundPool is created the first time the sensor is registered and kept until the
		// screen is destroyed. Up to two streams play at once on the system stream.
		if (soundPool != null) {
			return;
		}
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
		// Sound files load on a worker thread; the animation's start listener takes the same map
		// lock and skips the sound if its id is not there yet.
		new Thread() {
			@Override
			public void run() {
				synchronized (soundIds) {
					soundIds.put(0, soundPool.load(ShakeSensorActivity.this,
									R.raw.shake_sound_male, 1));
					soundIds.put(1,
									soundPool.load(ShakeSensorActivity.this,
													R.raw.shake_match, 1));
				}

			}

		}.start();
	}

	/**
	 * 初始化打开红包的loading圈的旋转动画
	 */
	private void initRedOpenAnimation() {
		// Rotates 0 to 360 degrees about the centre of the open button, using half its measured
		// width and height; it is built at click time, when the button already has a size.
		redOpenAnimation = new ShakeRedOpenAnimation(1,0f,360f,redOpenButton.getWidth()/2.0f,redOpenButton.getHeight()/2.0f,0f);
		redOpenAnimation.setDuration(1500);
		redOpenAnimation.setInterpolator(new LinearInterpolator());
		redOpenAnimation.setFillAfter(true);
		// With infinite repeat the spinner turns every 1.5 s until respondShake cancels it.
		redOpenAnimation.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * 活动倒计时开始
	 */
	private void loadActiveCountdown() {
		// Fetches the event schedule once at creation; a failed request leaves all schedule fields
		// at zero and starts no countdown.
		HashMap<String, String> map = new HashMap<String, String>();
		HWOkHttpUtil.get("https://api.app.example//shake/active", map,
						new StringCallback() {

							@Override
							public void onError(Call call, Exception e, int id) {

							}

							@Override
							public void onResponse(String response, int id,
											Headers headers) {
								handleResponse(response, id, headers);
							}

							public void handleResponse(String response, int id,
											Headers headers) {
								Log.e("shakeLog", "红包活动倒计时：" + response);
								if ("0".equals(headers.get("code"))) {

									ShakeEventCountDownData res = JSON.parseObject(
													response, ShakeEventCountDownData.class);
									intervalTime = res.getIntervalTime();
									remainDuringTime = res.getRemainDuringTime();
									remainTimes = res.getRemainTimes();
									remainWaitTime = res.getRemainWaitTime();
									systemTime = res.getSystemTime();
									duringTime = res.getDuringTime();
									waitTime = res.getWaitTime();
									// Starts only if rounds remain or the current window has more
									// than 5 s left, then picks active if more than 3 s remain,
									// else waiting. For example, remainTimes 0 with
									// remainDuringTime 4 starts nothing, while remainTimes 2 with
									// remainDuringTime 2 starts a wait of remainWaitTime.
									if (remainTimes > 0 || remainDuringTime > 5) {
										// 开启倒计时
										if (remainDuringTime > 3){
											startActiveCountdown(remainDuringTime);
										}else {
											startWaitCountdown(remainWaitTime);
										}

									}
								}
							}
						});
	}

	private void requestShake() {
		// The visit statistic is counted on every qualifying sensor reading, even when a request
		// is already running.
		UmengCustomStatUtils.getInstance().UmengCustomStat(
						ShakeSensorActivity.this, "Shake_number_Visits");
		// requesting is set here and cleared when this request fails or in fetchShakeResult's
		// callbacks, so there is at most one shake in flight; the early returns in
		// fetchShakeResult never clear it.
		if (!requesting) {
			requesting = true;
			Map<String, String> map = new HashMap<>();
			// Values may still be null if location has not answered yet.
			map.put("lat", latitudeStr);
			map.put("lon", longitudeStr);
			HWOkHttpUtil.get("https://api.app.example//shake", map,
							new StringCallback() {

								@Override
								public void onError(Call call, Exception e, int id) {
									shakeId = "NoNetwork";
									requesting = false;
								}

								@Override
								public void onResponse(String response, int id,
												Headers headers) {
									handleResponse(response, id, headers);
								}

								public void handleResponse(String response, int id,
												Headers headers) {
									Log.e("shakeLog", "发起摇一摇请求" + response);
									if ("0".equals(headers.get("code"))) {
										ShakeId dataId = JSON.parseObject(response,
														ShakeId.class);
										// shakeId changes only when the header code is "0"; any
										// other answer leaves the previous id in place.
										shakeId = dataId.getValue();
									}
								}
							});

		}
	}

	/**
	 * 获取摇一摇结果
	 */
	private void fetchShakeResult() {
		// shakeId holds either a server id or one of the markers "Error" (initial value),
		// "NoNetwork" (set by requestShake on failure) or "". The "Error" and "" return leaves
		// requesting true, so no new shake request is sent until some later fetch succeeds.
		String code = shakeId;
		// Marker text that requestShake's error handler stores in shakeId.
		final String noNetWork = "NoNetwork";
		if (code.equals("Error") || code.equals("")) {
			// 请求出错
			startTipTimer(tipText, 3000);
			return;
		}
		if (code.equals(noNetWork)) {
			Toast.makeText(BaseApplinaction.context,
							"网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// Whatever id shakeId holds when the animation ends is used, so if the shake request has
		// not answered yet, the previous id is fetched.
		HWOkHttpUtil.get("https://api.app.example//shake//" + code, map,
						new StringCallback() {

							@Override
							public void onError(Call call, Exception e, int id) {
								loadingLayout.setVisibility(View.GONE);
								requesting = false;
							}

							@Override
							public void onResponse(String response, int id,
											Headers headers) {
								handleResponse(response, id, headers);
							}

							public void handleResponse(String response, int id,
											Headers headers) {
								Log.e("shakeLog", "获取摇一摇结果" + response);
								// Cleared before parsing, so a new shake may start even while the
								// result panel is being built.
								requesting = false;
								if ("0".equals(headers.get("code"))) {
									loadingLayout.setVisibility(View.GONE);
									shakeData = JSON.parseObject(response,
													ShakeDataBean.class);
									// A body that does not parse hides the spinner and shows the
									// empty tip.
									if (shakeData != null) {
										handleShakeResult(shakeData);
									} else {
										startTipTimer(tipText,3000);
									}

								} else {
									loadingLayout.setVisibility(View.GONE);
									startTipTimer(tipText,3000);
								}
							}
						});
	}

	/**
	 * 显示提示，倒计时结束后隐藏
	 */
	private void startTipTimer(final View view, int during) {
		// A 3000 ms tip shows the view on each tick; onFinish hides it and restores the default
		// "nothing found" text, so a custom message lasts only one tip.
		tipTimer = new CountDownTimer(during, tickInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				// startShakeAnimation calls onFinish directly to clear a tip early, which resets
				// the text the same way.
				tipText.setText("很遗憾，这次什么也没摇到");
				view.setVisibility(View.GONE);
				cancel();

			}
		};
		tipTimer.start();
	}

	/**
	 * 启动定位
	 */
	private void startLocation() {
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		// GPS is enabled, coordinates use the bd09ll system, and the address request makes
		// getAddrStr and the province, city, district and street fields available.
		option.setOpenGps(true); // open gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setProdName("DemoApp"); // 指定产品线名称

		option.setAddrType("all");// 返回的定位结果包含地址信息
		locationClient.setLocOption(option);

		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				Log.e("shakeLog", "百度地图定位返回类型：" + location.getLocType()); // 错误类型
				// 61 ： GPS定位结果
				// 161： 网络定位结果
				if (location != null) {
					StringBuffer sb = new StringBuffer(256);
					sb.append("time : ");
					sb.append(location.getTime());
					sb.append("\nerror code : ");
					sb.append(location.getLocType());
					sb.append("\nlatitude : "); // 纬度
					// Latitude is cast to float before NumberUtils.keepPrecision with 6; a float
					// keeps only about seven significant digits.
					latitudeStr = String.valueOf(NumberUtils.keepPrecision(
									(float) location.getLatitude(), 6));
					sb.append(location.getLatitude());
					sb.append("\nlontitude : "); // 经度
					longitudeStr = String.valueOf(NumberUtils.keepPrecision(
									(float) location.getLongitude(), 6));
					sb.append(location.getLongitude());
					sb.append("\nradius : "); // 半径
					String locationName = location.getAddrStr();
					sb.append(location.getRadius());
					if (location.getLocType() == BDLocation.TypeGpsLocation) {
						sb.append("\nspeed : ");
						sb.append(location.getSpeed());
						sb.append("\nsatellite : ");
						sb.append(location.getSatelliteNumber());
					} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
						// 地址信息
						sb.append("\naddr : ");
						sb.append(location.getAddrStr());
					}

					sb.append("\nsdk version : ").append(
									locationClient.getVersion());
					// Coordinates and address parts are published to PublicResource on every fix.
					PublicResource.getInstance().setLatitude(latitudeStr);
					PublicResource.getInstance().setLongitude(longitudeStr);
					PublicResource.getInstance().setLocationName(locationName);
					PublicResource.getInstance().setLocationPro(
									location.getProvince());
					PublicResource.getInstance().setLocationCity(
									location.getCity());
					PublicResource.getInstance().setLocationDis(
									location.getDistrict());
					PublicResource.getInstance().setLocationStr(
									location.getStreet());

				}

			}
		});
		locationClient.start(); // 启动定位
	}

	private void loadBackground() {
		// 判断摇一摇背景类型
		String type = cache.getString("IsShakeDefBg");
		// Type "2" shows the user's cached bitmap "ShakeBgFromUser"; any other value, including
		// none, clears the image and uses the default background drawable.
		if (type != null && type.equals("2")) {
			// 自定义背景
			backIcon.setImageBitmap(cache.getBitmap("ShakeBgFromUser"));
		} else {// 默认背景
			backIcon.setImageDrawable(null);
			backIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_shake_bg));
		}

		// 加载背景音乐
		String musicType = cache.getString("IsOpenMusic");
		// Only turns sound off; a missing setting or "2" mutes, and any other value leaves soundOn
		// as it was.
		if (musicType == null || musicType.equals("2")) {
			soundOn = false;
		}
	}

	/**
	 * 检测未读打招呼信息的个数
	 * */
	private void checkUnreadHello() {
		applyMessageDao = new ShakeApplyMessageDao(this);
		// The banner appears only when there are unread greetings and a last message supplies the
		// avatar.
		int count = applyMessageDao.getShakeUnreadMessagesCount();
		ShakeInviteMessage message = applyMessageDao.getLastShakeInviteMessage();
		if (count > 0 && message != null) {
			String url = message.getPic();
			GlideDisPlay.display(smallAvatar, url, R.mipmap.def_avatar, R.mipmap.def_avatar);
			smallInfo.setText("您收到" + count + "条新的打招呼");
			smallHelloLayout.setVisibility(View.VISIBLE);
		} else {
			smallHelloLayout.setVisibility(View.GONE);
		}
	}

	public void startShakeAnimation() {
		// A visible closeButton is clicked first so an open panel closes before the new shake.
		if (closeButton != null && closeButton.getVisibility() != View.GONE){
			closeButton.performClick();
		}
		if (null == upTranslateIn) {
			// The upper panel moves up by half its height in 1 s, then the out animation, starting
			// at 1000 ms, moves it back down over the next second.
			upTranslateIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
							0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, -0.5f);
			upTranslateIn.setDuration(1000);
		}
		if (null == upTranslateOut) {
			upTranslateOut = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.00f,
							Animation.RELATIVE_TO_SELF, 0.5f);
			upTranslateOut.setDuration(1000);
			upTranslateOut.setStartOffset(1000);
		}

		if (null == upAnimSet) {
			upAnimSet = new AnimationSet(true);
			upAnimSet.addAnimation(upTranslateIn);
			upAnimSet.addAnimation(upTranslateOut);
		}
		if (upAnimSet != null) {
			// Cancelling before starting restarts the split from the beginning when another shake
			// arrives mid-animation.
			upAnimSet.cancel();
		}
		upBg.startAnimation(upAnimSet);

		if (null == downTranslateIn) {
			// The lower panel mirrors the upper one: down by half its height, then back after 1 s.
			downTranslateIn = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.5f);
			downTranslateIn.setDuration(1000);
			downTranslateIn.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// soundIds is filled on a background thread by loadSounds, so entry 0 may be
					// missing if a shake comes before loading finishes; the sound is then skipped.
					Integer shakeSound;
					synchronized (soundIds) {
						shakeSound = soundIds.get(0);
					}
					if (shakeSound != null) {
						// Plays the shake sound at 0.2 volume on both channels, once, at 0.6 rate.
						playSound(shakeSound, 0.2f, 0.2f, 0, 0, 0.6f);
					}
					// Settings stays disabled until the lower panel finishes returning.
					toolbarRight.setEnabled(false);
					if (state == 4) {
						redNoGetLayout.setVisibility(View.GONE);
					}
					if (tipTimer != null) {
						tipTimer.onFinish();
					}
					// Each new shake resets state to 0, so Back leaves the screen until a new
					// result sets another state.
					state = 0;
				}

				@Override
				public void onAnimationEnd(Animation animation) {


				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});

		}
		if (null == downTranslateOut) {
			downTranslateOut = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.00f,
							Animation.RELATIVE_TO_SELF, -0.5f);
			downTranslateOut.setDuration(1000);
			downTranslateOut.setStartOffset(1000);
			downTranslateOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					toolbarRight.setEnabled(true);
					// The result is fetched only after the full 2 s split ends, giving the id
					// request that time to answer.
					fetchShakeResult();
					System.out.println("ShakeSensorActivity.onAnimationEnd");
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
		if (null == downAnimSet) {
			downAnimSet = new AnimationSet(true);
			downAnimSet.addAnimation(downTranslateIn);
			downAnimSet.addAnimation(downTranslateOut);
		}
		if (downAnimSet != null) {
			downAnimSet.cancel();
		}
		downBg.startAnimation(downAnimSet);
	}

	// ////override methods/////////////////////////////
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.small_hello:
				// The greeting list screen is opened with type "shake" while shaking is off;
				// onResume turns it back on on return.
				unregisterSensor();
				startActivity(new Intent(ShakeSensorActivity.this,
								NewFriendsMsgActivity.class).putExtra(
								"type", "shake"));
				smallHelloLayout.setVisibility(View.GONE);
				break;
			case R.id.tv_shake_event_money_select:
				// 活动红包
				ActivityUtils.startActivity(this, ShakeRockHistoryActivity.class);

				break;
			case R.id.tv_shake_event_money_share:

				// The share link carries the last event amount and the user's nickname as query
				// parameters.
				new UmengShakeByShakeRed(this, PublicResource.getInstance().getUserId())
								.setTitle("我摇中了大红包，邀你一起摇摆")
								.setContent("我摇中了大红包，邀你一起摇摆")
								.setTargetUrl("https://h5.app.example/newWeb/share/shakeHb/index.html" +
												"?money=" + redPackageMoney +
												"&nickName=" + PublicResource.getInstance().getNickName())
								.shareAction();
				// 点击了分享活动红包
				break;
			case R.id.iv_shake_event_money_close:
				// 点击了关闭活动红包
				eventMoneyLayout.setVisibility(View.GONE);
				state = 0;
				// The event panel unregistered the sensor when it opened, so closing it registers
				// the sensor again.
				registerSensor();
				break;
			case R.id.no_Shake_guan:
				// 点击了关闭没抢到的活动红包
				redNoGetLayout.setVisibility(View.GONE);
				// The sensor stays on while the missed-packet panel is shown, so closing it only
				// resets the state.
				state = 0;
				break;
			case R.id.top_toolbar_left:
				// 返回
				unregisterSensor();
				// Leaving cancels the tip timer too, before the screen finishes.
				if (tipTimer != null) {
					tipTimer.cancel();
				}
				if (eventTimer != null) {
					eventTimer.cancel();
				}

				// Leaving cancels both countdowns; the same happens on Back in states 0 and 5.
				if (waitTimer != null) {
					waitTimer.cancel();
				}

				if (activeTimer != null) {
					activeTimer.cancel();
				}
				finish();
				break;
			case R.id.top_toolbar_right:
				// 设置
				UmengCustomStatUtils.getInstance().UmengCustomStat(ShakeSensorActivity.this, "Shake_setting_Visits");
				// Shaking stops while settings is open; onResume registers it again, and a flagged
				// update reloads the background.
				unregisterSensor();
				Intent intent = new Intent(ShakeSensorActivity.this,
								ShakeSettingActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_shake_gb:
				// 关闭积分结果界面
				integrLayout.setVisibility(View.GONE);
				registerSensor();

				break;
			case R.id.iv_shake_coin_gb:
				// 关闭优惠卷

				if (shakeData.getNeedGet() == 1) {
					respondShake(0, 2);
				} else {
					coinLayout.setVisibility(View.GONE);
					state = 0;
					registerSensor();
				}

				break;
			case R.id.iv_shake_coin_duihuan:
				// 兑换优惠卷
				if (shakeData.getNeedGet() == 1) {
					// Claiming goes through the server only when needGet is 1; otherwise the panel
					// simply closes.
					respondShake(1, 2);
				} else {
					coinLayout.setVisibility(View.GONE);
					registerSensor();
					state = 0;
				}

				break;
			case R.id.shake_guan:
				// 点击了关闭购买获得红包界面
				openRedLayout.setVisibility(View.GONE);
				registerSensor();
				state = 0;
				break;
			case R.id.shake_Check_Red:
				// 进入红包界面
				startActivity(new Intent(ShakeSensorActivity.this,
								RedPurseActivity.class));
				break;
			case R.id.shake_red_close:
				// 点击了关闭摇到的红包界面
				if (shakeData.getNeedGet() == 1) {
					if (shakeData.getInActive() == 1) {
						respondShake(0, 4);
					} else {
						respondShake(0, 3);
					}

				} else {
					redLayout.setVisibility(View.GONE);
					state = 0;
					registerSensor();
				}

				break;
			case R.id.shake_Red_kai:
				// 点击了打开红包
				redOpenButton.setEnabled(false);
				if (shakeData.getInActive() == 1) {
					// 领取活动红包
					if (shakeData.getNeedGet() == 1) {
						initRedOpenAnimation();
						v.startAnimation(redOpenAnimation);
						respondShake(1, 4);

					} else {

						// A packet that needs no server response opens straight to its result
						// panel with the matching state.
						state = 3;
						redLayout.setVisibility(View.GONE);
						eventMoneyLayout.setVisibility(View.VISIBLE);
						redOpenButton.setEnabled(true);
					}

				} else {
					// 领取普通红包
					if (shakeData.getNeedGet() == 1) {
						// 领取普通红包
						initRedOpenAnimation();
						v.startAnimation(redOpenAnimation);
						respondShake(1, 3);
					} else {
						state = 2;
						redLayout.setVisibility(View.GONE);
						openRedLayout.setVisibility(View.VISIBLE);
						redOpenButton.setEnabled(true);
					}

				}

				break;
			case R.id.ll_y_shake:
				// 进入个人界面
				unregisterSensor();
				Intent mIntent = new Intent(ShakeSensorActivity.this,
								NewUserHomeActivity.class);
				mIntent.putExtra("fuserId", userId);
				mIntent.putExtra("source", "shake");
				startActivity(mIntent);
				break;
			case R.id.iv_shake_duihuan:
				//兑换积分
				Intent scoreIntent = new Intent(this, MyIntegralActivity.class);
				// Passes the current score from PublicResource to the points screen.
				scoreIntent.putExtra("num",PublicResource.getInstance().getCurrScore());
				startActivity(scoreIntent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_sensor);
		// finish() does not end onCreate, so the setup below still runs after the login screen is
		// started.
		if (TextUtils.isEmpty(PublicResource.getInstance().getToken())) {
			startActivity(new Intent(ShakeSensorActivity.this,
							LoginChooseActivity.class));
			finish();
		}
		// The cache must be set before initViews, which reads it for background settings.
		cache = DataCache.get(BaseApplinaction.context);
		initViews();
		loadActiveCountdown();
		applyMessageDao = new ShakeApplyMessageDao(this);
		helloReceiver = new NewHelloMessageBroadcastReceive();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION);
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

		// helloReceiver and systemDialogReceiver are both unregistered in onDestroy.
		registerReceiver(helloReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the sensor listener, the sound pool and both receivers when the screen is
		// destroyed.
		unregisterSensor();
		if (soundPool != null) {
			soundPool.release();
		}
		if (helloReceiver != null) {
			unregisterReceiver(helloReceiver);
		}
		if (systemDialogReceiver != null) {
			unregisterReceiver(systemDialogReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// state decides what Back does: 0 leaves the screen, 1 closes the red packet, 2 closes the
		// opened packet, 3 closes the event packet, 4 closes the missed event packet, 5 leaves, 6
		// closes the coupon. Back is always consumed; other keys get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		switch (state) {
			case 0:

				// Both countdowns are cancelled so none keeps running after the screen closes.
				if (waitTimer != null) {
					waitTimer.cancel();
				}

				if (activeTimer != null) {
					activeTimer.cancel();
				}
				finish();
				break;
			case 1:
				// A packet that needs a response is closed through the server, scene 4 for event
				// packets and 3 otherwise; respondShake then hides it.
				if (shakeData.getNeedGet() == 1) {
					if (shakeData.getInActive() == 1) {
						respondShake(0, 4);
					} else {
						respondShake(0, 3);
					}

				} else {
					redLayout.setVisibility(View.GONE);
					state = 0;
					registerSensor();
				}

				break;
			case 2:
				openRedLayout.setVisibility(View.GONE);
				state = 0;
				registerSensor();
				break;
			case 3:
				state = 0;
				eventMoneyLayout.setVisibility(View.GONE);

				registerSensor();
				break;
			case 4:
				// 返回键关闭没抢到红包
				redNoGetLayout.setVisibility(View.GONE);
				state = 0;
				break;

			case 5:
				// 返回键关闭本轮红包已摇完
				if (waitTimer != null) {
					waitTimer.cancel();
				}

				if (activeTimer != null) {
					activeTimer.cancel();
				}
				finish();
				break;
			case 6:
				// Same coupon close logic as the coupon close button.
				if (shakeData.getNeedGet() == 1) {
					respondShake(0, 2);
				} else {
					coinLayout.setVisibility(View.GONE);
					state = 0;
					registerSensor();
				}

				break;

			default:
				break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// States 1 (red packet shown) and 2 (packet opened) keep the sensor off while a result
		// panel is up. State 3 (event packet opened) is listed too.
		if (state != 2 && state != 3 && state != 1) {
			registerSensor();
		}
		// 接收更新通知
		if (PublicResource.getInstance().getShakeIsUpdata()) {
			loadBackground();
			PublicResource.getInstance().setShakeIsUpdata(false);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events are expected, since registerSensor subscribes to that sensor
		// alone.
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// At rest gravity gives about 9.8 on one axis, so 17 needs a strong jerk; for example
			// readings of 3, 18 and 9 trigger a shake through the Y axis.
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math
							.abs(values[2]) > 17)) {
				// A new shake hides the previous user card; the request itself is skipped while
				// one is in flight, but each qualifying reading still vibrates for 400 ms and
				// restarts the animation.
				personLayout.setVisibility(View.GONE);
				requestShake();

				vibrator.vibrate(400);
				startShakeAnimation();
				// 摇一摇开始
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The sensor is off whenever the screen is not visible; onResume decides whether to
		// register it again.
		unregisterSensor();
	}

	@Override
	protected void setStatusBar() {
		// Runs full screen and hides the status bar placeholder view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StatusBarUtil.hideFakeStatusBarView(this);
	}

}
