/*
 * Runs a shake screen. When the accelerometer passes a threshold, two halves of the screen animate
 * apart. When that animation ends, the screen either shows a local "no win" result or posts a
 * shake request, and the reply picks a red packet, a nearby person, points or a sold-out notice. A
 * countdown request sent from onCreate supplies the red-packet rounds; scheduleRedPacket,
 * startEventCountDown and startRedTimer then chain timers that flip timeUpFlag and walk
 * redpacketList one round at a time. shakeState records which overlay is showing and steers
 * onKeyDown and onResume. The sensor is unregistered while an overlay waits for a tap and
 * registered again when it closes.
 */
package com.lannetix.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.cache.AddressStore;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.NormalResultEntity;
import com.lannetix.entivity.ShakeSensorCallBack;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ShakeRedOpenAnimation;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.utils.UmengShakeByShakeRed;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chatuidemo.db.ShakeApplyMessageDao;
import com.hyphenate.chatuidemo.domain.ShakeInviteMessage;
import com.hyphenate.chatuidemo.ui.NewFriendsMsgActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * The activity is its own accelerometer listener and click handler; initViews binds every view and
 * registers both, so it must run before any sensor event or click can arrive.
 */
@SuppressLint("UseSparseArrays")
public class ShakeSensorActivity extends BaseActivity implements SensorEventListener, View.OnClickListener {
    private TextView redTimeText, redNumText, checkRedText, shareFriendsText, leftTitleText, centreTitleText,
            rightTitleText, userNameText, userLocText, integrText, exchangeButton, closeIntegrButton, noRedCountsText,
            peopleNumText, springLiveText, blackBgText;
    private ImageView userSexImage, userIconImage, openRedButton, redConductImage, redCloseButton, guanButton,
            listDownButton, listUpButton, backImage, noShakeCloseButton, smallAvatarImage;
    private RelativeLayout shakeUpLayout, shakeDownLayout, openRedLayout, redLayout, noGetRedLayout,
            smallHelloLayout;
    private FrameLayout integrFrame;
    private LinearLayout yShakeLayout, eventTimeLayout, redListHeadLayout;
    private SoundPool soundPool;
    /**
     * Keys 0 (shake sound) and 1 (match sound) are filled by loadSounds on a background thread, so
     * the map is empty until that thread has run.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<>();
    SensorManager sensorManager;
    private Vibrator vibrator;
    /**
     * token and the coordinates are read from SharedPreferences in onCreate and sent with every
     * request; linkUrl stays empty unless the countdown reply carries a live-button link.
     */
    private String token, myCity, longitude, latitude,linkUrl = "";
    /**
     * targetUserId comes from a "person" shake result and is passed on when the person card is
     * tapped; userId is the signed-in user's own id (0 when none is stored).
     */
    private int targetUserId = 0, userId = 0,pendingCount=0;
    /**
     * Milliseconds until the first round starts, taken from the countdown reply only when
     * positive; if it stays 0, scheduleRedPacket treats the round as already running.
     */
    private long countDownTime = 0;
    private ShakeRedOpenAnimation redOpenAnimation;
    private double redMoney = 0;
    private AddressStore cacheManager;
    /**
     * Set from a red-packet shake result and sent as "id" by postRedPacket.
     */
    private int redpacketId = 0;
    /**
     * From getIsShare. When it is 1, opening a packet just switches layouts and the claim is
     * posted when the opened layout closes; otherwise opening posts the claim at once.
     */
    private int shareFlag = 1;
    private List<ShakeSensorCallBack.DataBean.RedpacketRecordListBean> redRecordList = new ArrayList<>();
    private ListView redListView;
    // 0 idle, 1 red packet shown, 2 red packet opened, 3 shared, 4 nothing won, 5 red packets sold out
    private  int shakeState = 0;
    /**
     * listUpFlag and listDownFlag are set by the two list buttons and are always opposite after
     * either button is tapped.
     */
    private  boolean listUpFlag = false;
    private CountDownTimer countDownTimer;
    /**
     * Rounds in order; index 0 is the current or next round, and startRedTimer removes it when
     * that round ends.
     */
    private List<ShakeSensorCallBack.DataBean.RedpacketListBean> redpacketList = new ArrayList<>();
    private boolean listDownFlag = false;
    /**
     * How many shakes in a running round are answered locally with "no win" before a real request
     * is sent. It is drawn as randomInt(randomNumber), so with the default 2 it is 0 or 1.
     */
    private int randomCount = 0;
    /**
     * True while a round is running; while false, every shake goes straight to the server.
     */
    private boolean timeUpFlag = false;
    /**
     * Last known count shown on the no-win overlay; during a round, a shake with randomCount at 0
     * calls the server only if this is above 0.
     */
    private int remainNumber = 0;
    /**
     * Upper bound for drawing randomCount; the countdown reply can replace it.
     */
    private int randomNumber = 2;
    /**
     * Position in the guide image sequence; showGuideOverlay resets it to 0 and each tap on the
     * overlay advances it.
     */
    int clickIndex=0;
    /**
     * The guide overlay view; playShakeAnimation clicks it, so a shake also advances the guide.
     */
    ImageView splashImage;
    /**
     * The countdown reply; its getCurrentTime is used as "now" when a round is already running on
     * load.
     */
    private ShakeSensorCallBack.DataBean currentData;
    private NewHelloMessageBroadcastReceive newHelloReceiver;
    private ShakeApplyMessageDao shakeApplyDao;
    private CountDownTimer eventCountDown,redCountDown;
    private LoadingDialog loadingDialog;
    /**
     * Handles the "com.lannetix.shake_friend" broadcast registered in onCreate. It reads "count"
     * (default 1) and "url" and shows the greeting banner. It is unregistered in onDestroy.
     */
    public class NewHelloMessageBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int peopleNum = intent.getIntExtra("count", 1);
            String url = intent.getStringExtra("url");
            BaseApplinaction.context.display(smallAvatarImage, url, R.mipmap.def_avatar, R.mipmap.def_avatar);
            smallInfoText.setText("您收到" + peopleNum + "条新的打招呼");
            smallHelloLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * When the system dialogs close because of the home key, it stops sensor listening so shakes
     * aren't handled in the background; onResume registers the sensor again. The recent-apps
     * reason does nothing.
     */
    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    unregisterSensor();
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                }
            }
        }
    };
    /**
     * flag 1 loads the bundled background through Glide; any other value uses the bitmap cached as
     * "ShakeBgFromUser", so cacheManager must already be set (initBackground does this). It ends
     * by refreshing the badge, registering the sensor and registering closeDialogReceiver.
     * initBackground can call this again from onResume, which repeats those steps.
     */
    private void initViews(int flag) {
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setLoadText("让我们一起摇摆");
        userSexImage = (ImageView) findViewById(R.id.iv_shake_user_sex);
        userIconImage = (ImageView) findViewById(R.id.iv_shake_user_icon);
        userNameText = (TextView) findViewById(R.id.tv_shake_user_name);
        userLocText = (TextView) findViewById(R.id.tv_shake_user_loca);
        centreTitleText = (TextView) findViewById(R.id.top_toolbar_centre);
        leftTitleText = (TextView) findViewById(R.id.top_toolbar_left);
        shakeUpLayout = (RelativeLayout) findViewById(R.id.shakeImgUp);
        shakeDownLayout = (RelativeLayout) findViewById(R.id.shakeImgDown);
        yShakeLayout = (LinearLayout) findViewById(R.id.ll_y_shake);
        rightTitleText = (TextView) findViewById(R.id.top_toolbar_right);
        integrFrame = (FrameLayout) findViewById(R.id.fl_shake_integr);
        integrText = (TextView) findViewById(R.id.tv_shake_ingr);
        exchangeButton = (TextView) findViewById(R.id.iv_shake_duihuan);
        closeIntegrButton = (TextView) findViewById(R.id.iv_shake_gb);
        smallHelloLayout = (RelativeLayout) findViewById(R.id.small_hello);
        smallAvatarImage = (ImageView) findViewById(R.id.small_avatar);
        smallInfoText = (TextView) findViewById(R.id.small_info);
        backImage = (ImageView) findViewById(R.id.iv_shake_back);
        redLayout = (RelativeLayout) findViewById(R.id.rl_shake_red);
        openRedButton = (ImageView) findViewById(R.id.shake_Red_kai);
        openRedButton.setOnClickListener(this);
        openRedLayout = (RelativeLayout) findViewById(R.id.rl_shake_open_red);
        redNumText = (TextView) findViewById(R.id.shake_Red_Num);
        checkRedText = (TextView) findViewById(R.id.shake_Check_Red);
        shareFriendsText = (TextView) findViewById(R.id.shake_Share_Friends);
        checkRedText.setOnClickListener(this);
        shareFriendsText.setOnClickListener(this);
        redConductImage = (ImageView) findViewById(R.id.shake_Red_conduct);
        redCloseButton = (ImageView) findViewById(R.id.shake_red_close);
        redCloseButton.setOnClickListener(this);
        guanButton = (ImageView) findViewById(R.id.shake_guan);
        guanButton.setOnClickListener(this);
        redListHeadLayout = (LinearLayout) findViewById(R.id.shake_red_list_head);
        listDownButton = (ImageView) findViewById(R.id.hake_list_down);
        listDownButton.setOnClickListener(this);
        peopleNumText = (TextView) findViewById(R.id.shake_red_people_num);
        redListView = (ListView) findViewById(R.id.shake_red_list);
        listUpButton = (ImageView) findViewById(R.id.shake_list_up);
        listUpButton.setOnClickListener(this);
        noGetRedLayout = (RelativeLayout) findViewById(R.id.rl_shake_red_no_get);
        noShakeCloseButton = (ImageView) findViewById(R.id.no_Shake_guan);
        noShakeCloseButton.setOnClickListener(this);
        noRedCountsText = (TextView) findViewById(R.id.no_shake_red_counts);
        // Shows 0 until the countdown or shake replies supply a real count.
        noRedCountsText.setText(String.valueOf(remainNumber));
        springLiveText = (TextView) findViewById(R.id.shake_Spring_live);
        springLiveText.setOnClickListener(this);
        blackBgText=(TextView)findViewById(R.id.tv_shake_black_bg_tv);
        if(flag==1){
            Glide.with(this).load(R.mipmap.img_shake_bg).into(backImage);
        }else{
            // Takes the user-chosen background from the cache that initBackground created just
            // before calling this method.
            backImage.setImageBitmap(cacheManager.getAsBitmap("ShakeBgFromUser"));
        }

        exchangeButton.setOnClickListener(this);
        closeIntegrButton.setOnClickListener(this);
        smallHelloLayout.setVisibility(View.GONE);
        smallHelloLayout.setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.my_set);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTitleText.setCompoundDrawables(null, null, drawable, null);
        rightTitleText.setOnClickListener(this);
        leftTitleText.setOnClickListener(this);
        yShakeLayout.setOnClickListener(this);
        yShakeLayout.setVisibility(View.GONE);
        centreTitleText.setText("摇一摇");
        // Must come after smallAvatarImage and smallInfoText are bound above, because the badge
        // writes into them.
        updateShakeBadge();
        registerSensor();
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
    /**
     * Reads "IsOpenMusic" each call. A null or empty value plays the sound, so sound is on by
     * default. "1" plays it. "2" calls stop with the given id. Any other value does nothing.
     */
    private void playSound(int sound, float leftVolume, float rightVolume, int priority, int loop,
                           float rate) {
        if(cacheManager.getAsString("IsOpenMusic")==null||cacheManager.getAsString("IsOpenMusic").isEmpty()||cacheManager.getAsString("IsOpenMusic").equals("")){
            soundPool.play(sound, leftVolume, rightVolume, priority, loop, rate);
        }else{
            if (cacheManager.getAsString("IsOpenMusic").equals("1")) {
                soundPool.play(sound, leftVolume, rightVolume, priority, loop, rate);
            } else if (cacheManager.getAsString("IsOpenMusic").equals("2")) {
                soundPool.stop(sound);
            }
        }
    }
    /**
     * Posts token, redpacketId and type. Callers use (1,1) to open when shareFlag isn't 1, (2,1)
     * to close an unopened packet, and (2,2) to close an opened packet. On status 0 the spin is
     * stopped and (1,1) moves to the opened layout with shakeState 2. A failure or a non-zero
     * status hides the packet, sets shakeState 4 and registers the sensor again.
     */
    private void postRedPacket(final int type, final int redState){
        Map<String,String> map=new HashMap<>();
        map.put("token",token);
        map.put("id",redpacketId+"");
        map.put("type",type+"");
        HWOkHttpUtil.post("http://api.shakeapp.example/" + ApiPaths.SHAKE_RED_PACKET, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                redLayout.setVisibility(View.GONE);
                noRedCountsText.setVisibility(View.VISIBLE);
                shakeState = 4;
                if(redOpenAnimation!=null){
                    redOpenAnimation.cancel();
                }
                registerSensor();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("ShakeLog","红包给不给钱："+response);
                final NormalResultEntity data;
                // An empty body makes fromJson return null; that case is sent through onError
                // below so both paths end the same way.
                data = new Gson().fromJson(response,  NormalResultEntity.class);
                if (data == null) {
                    onError(null, null, id);
                    return;
                }
                 if(data.getStatus()==0){
                     if(redOpenAnimation!=null){
                         redOpenAnimation.cancel();
                     }
                     // Only the open button sends (1,1); a close call (type 2) on success just
                     // stops the spin, since its caller has already hidden the layout.
                     if(redState==1&&type==1){
                         shakeState=2;
                         redLayout.setVisibility(View.GONE);
                         openRedLayout.setVisibility(View.VISIBLE);
                     }else if(redState==2&&type==1){
                         checkRedText.setVisibility(View.VISIBLE);
                         shareFriendsText.setVisibility(View.GONE);
                         redNumText.setText("恭喜您，钱已到账！");
                     }
                }else{
                     if(redOpenAnimation!=null){
                         redOpenAnimation.cancel();
                     }
                     registerSensor();
                     redLayout.setVisibility(View.GONE);
                     noRedCountsText.setVisibility(View.VISIBLE);
                     shakeState=4;
                     Toast.makeText(BaseApplinaction.context, data.getMsg(), Toast.LENGTH_SHORT).show();
                 }
            }
        });
    }
    /**
     * Shows the guide images once per modelType. The first-in flag is cleared before the overlay
     * appears, so leaving mid-guide won't bring it back. Each tap loads the next image, and a tap
     * past the last image removes the overlay. With the single image passed from onCreate, the
     * first tap makes clickIndex 1, which is not below 1, so the overlay is removed.
     */
    private void showGuideOverlay(int modelType, final int... resIds) {
        if (resIds == null || resIds.length == 0)
            return;
        boolean isFirstIn = PreferenceManager.getInstance().getModelFirstIn(modelType);
        final ViewGroup root = (ViewGroup) getWindow().getDecorView();
        clickIndex=0;
        if (isFirstIn) {
            PreferenceManager.getInstance().setModelFirstIn(modelType, false);
            splashImage = new ImageView(this);
            splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashImage.setImageResource(resIds[0]);
            root.addView(splashImage);
            // addView has just given the view default layout params, which are changed in place to
            // fill the decor view.
            ViewGroup.LayoutParams params = splashImage.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Glide.with(this).load(resIds[0]).into(splashImage);
            splashImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickIndex++;
                    if (splashImage != null && clickIndex < resIds.length) {
                        Glide.with(ShakeSensorActivity.this).load(resIds[clickIndex]).into(splashImage);
                    } else if (splashImage != null) {
                        splashImage.setVisibility(View.GONE);
                        root.removeView(splashImage);
                    }
                }
            });
        }
    }
    /**
     * time is the milliseconds until the head round starts, and redTime is that round's length.
     * Example: start 10:00:00 and end 10:05:00 give redTime 300000; with time 60000 a 60 s
     * countdown runs, then a 300 s round timer. Values from 1 to 4000 start nothing.
     */
    private void scheduleRedPacket(long time){
        long redTime= parseTime(redpacketList.get(0).getEndTime())-parseTime(redpacketList.get(0).getStartTime());
        if(time>4000){
            timeUpFlag=false;
            startEventCountDown(time, redTime);

        }
        // A time of exactly 0 means the round is already running: only the part left before its
        // end is timed, and only if it is more than 4 s.
        if(time == 0) {
            timeUpFlag=true;
            // Uses the server's current time from the countdown reply rather than the device
            // clock, so a wrong device clock doesn't shift the round.
            long overTime=parseTime(redpacketList.get(0).getEndTime())-parseTime(currentData.getCurrentTime());
            if(overTime>4000){
                redConductImage.setVisibility(View.VISIBLE);
                startRedTimer(overTime);
            }
        }
    }
    /**
     * Shows the time left each second and starts the round timer when the countdown finishes.
     * Formatting the duration as a time of day in GMT turns milliseconds into HH:mm:ss, e.g.
     * 3723000 becomes 01:02:03; durations of 24 h or more wrap around.
     */
    private void startEventCountDown(long timeMillis,final  long redTime){
        eventCountDown = new CountDownTimer(timeMillis, tickInterval) {
            @Override
            public void onFinish() {
                eventTimeLayout.setVisibility(View.GONE);
                redConductImage.setVisibility(View.VISIBLE);
                startRedTimer(redTime);
                timeUpFlag=true;
                this.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                redConductImage.setVisibility(View.GONE);
                eventTimeLayout.setVisibility(View.VISIBLE);
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String hms = formatter.format(millisUntilFinished);
                redTimeText.setText(hms);
            }
        }.start();
    }
    /**
     * Each tick keeps v visible, and onFinish hides it and puts shakeState back to 0. With the
     * 1000 ms tick, a time of 5000 keeps the view up for about 5 s.
     */
    private void blinkView(final View v,long time,final int count){
        new CountDownTimer(time, tickInterval) {
            @Override
            public void onFinish() {
                v.setVisibility(View.GONE);
                shakeState=0;
                this.cancel();
            }
            @Override
            public void onTick(long t) {
                v.setVisibility(View.VISIBLE);
            }
        }.start();
    }
    /**
     * Colours the characters after the first "到" up to the first "元". For "X到12.5元" only "12.5" is
     * coloured. If "元" is missing, end is -1, setSpan throws, and the catch shows the plain text
     * instead.
     */
    public static void setColoredText(TextView tv, String text) {
        try {
            int start = text.indexOf("到");
            if (start == -1) {
                tv.setText(text);
            } else {
                int end = text.indexOf("元");
                SpannableString spanString = new SpannableString(text);
                ForegroundColorSpan span = new ForegroundColorSpan(0xffbf1c1a);
                spanString.setSpan(span, start + 1, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv.setText(spanString);
            }
        }catch (Exception e){
            tv.setText(text);
        }
    }
    /**
     * Shared one-second tick for every CountDownTimer here; field initialisers run at
     * construction, so declaring it after the methods that use it doesn't matter.
     */
    private final int tickInterval = 1000;
    private TextView smallInfoText;
    /**
     * Returns a value from 0 to seed-1; a seed of 0 or 1 always gives 0.
     */
    private int randomInt(int seed){
        return (int)(Math.random() * seed);
    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns 0 on a
     * ParseException. Callers only subtract two parsed values, so the zone cancels out.
     */
    private static long parseTime(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        long l=0;
        try {
            l = formatter.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }
    /**
     * Creates cacheManager, which playSound and initViews rely on, so this must run before either.
     * "IsShakeDefBg" equal to "2" selects the cached user background; a missing value, any other
     * value or any exception selects the bundled one.
     */
    private void initBackground(){
        cacheManager = AddressStore.get(BaseApplinaction.context);
        String modeFlag="";
        try{
            modeFlag=cacheManager.getAsString("IsShakeDefBg");
            if(modeFlag!=null&&!modeFlag.isEmpty()&&!modeFlag.equals("")){
                if (modeFlag.equals("1")) {
                    initViews(1);
                } else if (modeFlag.equals("2")) {
                    initViews(2);
                }else{
                    initViews(1);
                }
            }else{
                initViews(1);
            }
        }catch (Exception e){
            initViews(1);
        }
    }
    /**
     * Does nothing per tick. When the round ends, it drops that round from redpacketList and
     * schedules the next one using the gap from the old end to the new start. For example, an end
     * of 10:05:00 and a next start of 10:30:00 give 1500000 ms, which starts a new event countdown
     * and sets timeUpFlag false. When no rounds are left, it collapses the list, shows the closing
     * message and hides both round indicators.
     */
    private void startRedTimer(long time){
            redCountDown = new CountDownTimer(time, tickInterval) {
                @Override
                public void onFinish() {
                    String oldTime=redpacketList.get(0).getEndTime();
                    if(redpacketList.size()>0){
                        redpacketList.remove(0);
                    }
                    if(redpacketList.size()>0){
                        blackBgText.setText("本轮红包已结束，请于"+redpacketList.get(0).getStartTime()+"开启新一轮红包");
                        blinkView(blackBgText,5000,3);
                        long nextTime= parseTime(redpacketList.get(0).getStartTime())-parseTime(oldTime);
                        scheduleRedPacket(nextTime);
                    }
                    if(redpacketList.size()<=0){
                        // Calls the click handler directly to reuse the list-down branch, which
                        // sets listDownFlag and shows the up button.
                        onClick(listDownButton);
                        blackBgText.setText("红包已经全部摇完，祝您新年快乐");
                        blinkView(blackBgText,5000,3);
                        redConductImage.setVisibility(View.GONE);
                        eventTimeLayout.setVisibility(View.GONE);
                    }
                    this.cancel();
                }
                @Override
                public void onTick(long t) {

                }
            }.start();
    }
    /**
     * Shows the greeting banner only when the DAO reports unread shake messages and also returns a
     * last message to take the avatar from; otherwise it hides the banner.
     */
    private void updateShakeBadge() {
        shakeApplyDao = new ShakeApplyMessageDao(this);
        final int shakeUnReadCount=shakeApplyDao.getShakeUnreadMessagesCount();
        ShakeInviteMessage shakeInviteMessage=shakeApplyDao.getLastShakeInviteMessage();
        if(shakeUnReadCount>0&&shakeInviteMessage!=null) {
            final String imgUrl=shakeInviteMessage.getPic();
            BaseApplinaction.context.display(smallAvatarImage,imgUrl,R.mipmap.def_avatar, R.mipmap.def_avatar);
            smallInfoText.setText("您收到" + shakeUnReadCount + "条新的打招呼");
            smallHelloLayout.setVisibility(View.VISIBLE);
        }else {
            smallHelloLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Gets both system services on every call and listens to the accelerometer at UI rate.
     * loadSounds returns early once a pool exists, so calling this repeatedly builds only one
     * pool.
     */
    private void registerSensor(){
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        loadSounds();
    }
    /**
     * Removes this listener from every sensor; it depends on sensorManager having been set by an
     * earlier registerSensor, which initViews always makes.
     */
    private void unregisterSensor(){
        sensorManager.unregisterListener(this);
    }
    /**
     * Built at tap time because the button's width and height, used as the rotation pivot, are
     * only known after layout. It repeats forever until a close path or postRedPacket cancels it.
     */
    private  void initRedAnimation(){
        redOpenAnimation = new ShakeRedOpenAnimation(1, 0, 360, openRedButton.getWidth()/2f, openRedButton.getHeight()/2f, 0);
        redOpenAnimation.setDuration(1500);//设置动画时长
        redOpenAnimation.setInterpolator(new LinearInterpolator());//设置插值器
        redOpenAnimation.setFillAfter(true);//动画停留在结束位置
        redOpenAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
    }
    /**
     * A two-stream pool on the system stream. The loads run off the main thread, so soundIds gets
     * its entries some time after this returns; onDestroy releases the pool and sets it to null.
     */
    private void loadSounds() {
        if (soundPool != null) {
            return;
        }
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        new Thread() {
            @Override
            public void run() {
                soundIds.put(0, soundPool.load(ShakeSensorActivity.this, R.raw.shake_sound_male, 1));
                soundIds.put(1, soundPool.load(ShakeSensorActivity.this, R.raw.shake_match, 1));
            }
        }.start();
    }
    /**
     * Logs a click statistic and then posts token, lat and lng. The reply is checked in this
     * order: a redpacketId above 0 gives a packet; otherwise remainNumber above 0 gives a no-win
     * overlay, remainNumber equal to 0 gives sold out, flag 1 gives a person, and anything else
     * gives points. The person and points branches are therefore reached only when remainNumber is
     * negative.
     */
    private void requestShake(){
        Map<String, String> map = new HashMap<>();
        map.put("Source", "Click");
        UmengCustomStatUtils utils = new UmengCustomStatUtils();
        utils.UmengCustomStat(ShakeSensorActivity.this, "Shake_number_Visits", map);
        Map<String,String> params =new HashMap<>();
        params.put("token", token);
        params.put("lat", latitude);
        params.put("lng", longitude);
        HWOkHttpUtil.post("http://api.shakeapp.example/" + ApiPaths.SHAKE, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(ShakeSensorActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String responese,int id) {
                Log.i("ShakeLog", "摇一摇:" + responese);
                final ShakeSensorCallBack data = new Gson().fromJson(responese, ShakeSensorCallBack.class);
                if (data.getStatus() == 0) {
                    // Plays the match sound (key 1) at low volume and a slowed rate before any
                    // branch runs.
                    playSound(soundIds.get(1), 0.2f, 0.2f, 0, 0, 0.6f);
                    loadingDialog.dismiss();
                    if (data.getData().getRedpacketId() > 0){
                        // Only a non-negative count replaces the stored one.
                        if(data.getData().getRemainNumber()>=0){
                            remainNumber=data.getData().getRemainNumber();
                        }
                        // Draws randomCount again so the next shakes in this round may be answered
                        // locally.
                        randomCount=randomInt(randomNumber);
                        Log.e("ShakeLog","摇到的是红包");
                        // The sensor stays off while the packet overlay waits; the close and back
                        // paths register it again.
                        unregisterSensor();
                        shakeState=1;
                        redLayout.setVisibility(View.VISIBLE);
                        redpacketId=data.getData().getRedpacketId();
                        if(data.getData().getMoney()>0){
                            redMoney=data.getData().getMoney();
                        }
                        redNumText.setText(data.getData().getShareContent());
                        setColoredText(redNumText, data.getData().getShareContent());
                        shareFlag=data.getData().getIsShare();
                        // With shareFlag 1 only the share button shows; otherwise both the check
                        // button and the share button show.
                        if(shareFlag==1){
                            checkRedText.setVisibility(View.GONE);
                            shareFriendsText.setVisibility(View.VISIBLE);
                        }else{
                            checkRedText.setVisibility(View.VISIBLE);
                            shareFriendsText.setVisibility(View.VISIBLE);
                        }
                    }else if(data.getData().getRemainNumber()>0){
                        registerSensor();
                        shakeState=4;
                        remainNumber=data.getData().getRemainNumber();
                        noRedCountsText.setText(""+data.getData().getRemainNumber());
                        blinkView(noGetRedLayout, 3000, 2);
                    }else if(data.getData().getRemainNumber()==0){
                        registerSensor();
                        shakeState=5;
                        blackBgText.setText("手慢了，本时段红包已经抢完了");
                        blinkView(blackBgText,5000,3);
                    }else if (data.getData().getFlag() == 1) {
                        Log.e("ShakeLog","摇到的是人");
                        yShakeLayout.setVisibility(View.VISIBLE);
                        if (data.getData().getNickName() != null) {
                            userNameText.setText(data.getData().getNickName().toString());
                        }
                        if (data.getData().getSex() == 2) {
                            userSexImage.setImageResource(R.drawable.near_woman);
                        } else {
                            userSexImage.setImageResource(R.drawable.near_man);
                        }
                        if (data.getData().getImgUrl() != null) {
                            BaseApplinaction.context.display(userIconImage,data.getData().getImgUrl().toString());
                        }
                        if (data.getData().getRemakName() != null) {
                            // getRemakName is parsed as a whole number. At 1000 or more it is
                            // divided by 1000 and shown with two decimals in kilometres, e.g. 2500
                            // shows as 2.50; below 1000 it is shown as is in metres.
                            long distanceFrom = Long.parseLong(data.getData().getRemakName().toString());
                            if (distanceFrom >= 1000) {
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                double distance = distanceFrom / 1000.0;
                                String distanceStr = decimalFormat.format(distance);
                                userLocText.setText("相距" + distanceStr + "公里");
                            } else {
                                userLocText.setText("相距" + distanceFrom + "米");
                            }
                        } else {
                            userLocText.setText("相距0公里");
                        }
                        // Kept so a tap on the person card (R.id.ll_y_shake) can open that user's
                        // page.
                        targetUserId = data.getData().getUserId();
                        Animation yShakeAnimation = AnimationUtils.loadAnimation(ShakeSensorActivity.this, R.anim.person_anim);
                        yShakeLayout.startAnimation(yShakeAnimation);
                    } else {
                        Log.e("ShakeLog","摇到的是积分");
                        unregisterSensor();//摇到积分取消重力感应
                        int num = data.getData().getScore();
                        integrText.setText(num+"");
                        integrFrame.setVisibility(View.VISIBLE);
                        Animation animScale = AnimationUtils.loadAnimation(ShakeSensorActivity.this, R.anim.shake_integr_anim);
                        integrFrame.startAnimation(animScale);
                    }
                } else {
                    // A non-zero status hides any old person card and shows the server's message.
                    loadingDialog.dismiss();
                    yShakeLayout.setVisibility(View.GONE);
                    Toast.makeText(ShakeSensorActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Requests user info with the user's own id as "fid". On status 0 with data, it stores the
     * current score in BaseApplinaction.num and opens ConvertHomeActivity with it as "num". The
     * caller turned the sensor off, and onResume turns it back on when the user returns.
     */
    private void openConvertHome() {
        Map<String,String> params =new HashMap<>();
        params.put("token", token);
        params.put("fid", userId+"");
        HWOkHttpUtil.post("http://api.shakeapp.example/" + ApiPaths.USER_INFO,params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String responese,int id) {
                Gson gson = new Gson();
                Log.e("ShakeLog","个人资料："+responese);
                UserInfo userInfo = gson.fromJson(responese, UserInfo.class);
                if (userInfo==null){
                    return;
                }
                if (userInfo.getStatus() == 0) {
                    if (userInfo.getData()==null){
                        return;
                    }
                    int num= BaseApplinaction.num=userInfo.getData().getCurrScore();
                    Intent intent = new Intent(ShakeSensorActivity.this,ConvertHomeActivity.class);
                    intent.putExtra("num",num);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Posts with no parameters. A body that isn't valid JSON is dropped. On status 0 with data, it
     * stores the reply, sets randomNumber and randomCount, and sets remainNumber and countDownTime
     * only when they are positive. It then schedules the first round and sets up the live button.
     */
    private void loadActivityCountdown(){
        HashMap<String,String> params =new HashMap<>();
        HWOkHttpUtil.post("http://api.shakeapp.example/" + ApiPaths.SHAKE_COUNTDOWN, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String responese,int id) {
                Log.i("ShakeLog","摇一摇活动倒计时："+responese);
                Gson gson = new Gson();
                ShakeSensorCallBack shakeSensorCallBack;
                try {
                    shakeSensorCallBack =  gson.fromJson(responese, ShakeSensorCallBack.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (shakeSensorCallBack.getStatus()==0&&shakeSensorCallBack.getData()!=null) {
                    currentData=shakeSensorCallBack.getData();
                    if(shakeSensorCallBack.getData().getRandomNumber()!=null){
                        // randomNumber arrives as a string and is converted here; randomCount is
                        // drawn again from the new bound just below.
                        randomNumber=Integer.valueOf(shakeSensorCallBack.getData().getRandomNumber());
                    }
                    randomCount=randomInt(randomNumber);
                    if(shakeSensorCallBack.getData().getRemainNumber()>0){
                        remainNumber=shakeSensorCallBack.getData().getRemainNumber();
                    }
                    if(shakeSensorCallBack.getData().getCountDownTime()>0){
                        countDownTime = shakeSensorCallBack.getData().getCountDownTime();
                    }
                    // These two views are bound only here, so the round timers that use them can't
                    // start before this reply arrives.
                    redTimeText = (TextView) findViewById(R.id.tv_shake_Red_time);
                    eventTimeLayout=(LinearLayout)findViewById(R.id.ll_shake_event_time);
                    if(shakeSensorCallBack.getData().getRedpacketList()!=null){
                        if(shakeSensorCallBack.getData().getRedpacketList().size()>0){
                            redpacketList=shakeSensorCallBack.getData().getRedpacketList();
                            if(redpacketList.size()>0){
                                // Runs only when the list is non-empty, because scheduleRedPacket
                                // reads index 0.
                                scheduleRedPacket(countDownTime);
                            }
                        }
                    }else {
                        // A null list hides the countdown area; an empty list changes nothing
                        // here.
                        eventTimeLayout.setVisibility(View.GONE);
                    }
                    if(shakeSensorCallBack.getData().getCwButten()!=null){
                        springLiveText.setVisibility(View.VISIBLE);
                        if(shakeSensorCallBack.getData().getCwButten().getContent()!=null){
                            springLiveText.setText(shakeSensorCallBack.getData().getCwButten().getContent());
                        }
                        if(shakeSensorCallBack.getData().getCwButten().getLinkUrl()!=null){
                            linkUrl=shakeSensorCallBack.getData().getCwButten().getLinkUrl();
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Dispatches every registered click by view id; startRedTimer also calls it directly with
     * listDownButton.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left://返回
                // Stops the sensor and every timer before finishing, so no tick or shake touches
                // views after the activity closes.
                unregisterSensor();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (eventCountDown != null) {
                    eventCountDown.cancel();
                }
                if (redCountDown != null) {
                    redCountDown.cancel();
                }
                finish();
                break;
            case R.id.top_toolbar_right:
                // The sensor stays off while settings are open; onResume registers it again and
                // reloads the background if settings flagged a change.
                unregisterSensor();
                startActivity(new Intent(ShakeSensorActivity.this, ShakeSettingActivity.class));
                break;
            case R.id.iv_shake_gb:
                integrFrame.setVisibility(View.GONE);
                registerSensor();
                break;
            case R.id.iv_shake_duihuan://兑换首页
                unregisterSensor();
                integrFrame.setVisibility(View.GONE);
                openConvertHome();
                break;
            case R.id.shake_Spring_live:
                Intent intent1 = new Intent(this, CarouselH5Activity.class);
                // linkUrl is used as a prefix, and the query pairs are appended with no separator
                // added; the log line below leaves out the token.
                intent1.putExtra("webUrl",linkUrl+"zhibo=1"+"&token="+token+"&tag=1"+"&userId="+userId);
                intent1.putExtra("FLAG", false);
                Log.e("ShakeLog", "....." +linkUrl+"zhibo=1"+"&tag=1"+"&userId="+userId);
                startActivity(intent1);
                break;
            case R.id.shake_guan:
                // With shareFlag 1 the claim was postponed when the packet opened, so closing the
                // opened layout in state 2 posts it as (2,2).
                if(shareFlag==1&&shakeState==2){
                    postRedPacket(2,2);
                }
                openRedLayout.setVisibility(View.GONE);
                shakeState=0;
                registerSensor();
                if(redOpenAnimation!=null){
                    redOpenAnimation.cancel();
                }
                break;
            case R.id.shake_Check_Red:
                startActivity(new Intent(ShakeSensorActivity.this,ShakeRockHistoryActivity.class));
                break;
            case R.id.shake_Share_Friends:
                // State 3 keeps onResume from registering the sensor while sharing; back or the
                // close button returns to 0.
                shakeState=3;
                UmengShakeByShakeRed umengShakeByShakeRed = new UmengShakeByShakeRed(ShakeSensorActivity.this, userId);
                    umengShakeByShakeRed.setTitle("我摇中了大红包，邀你一起摇摆").setContent("我摇中了大红包，邀你一起摇摆").setTargetUrl("http://m.shakeapp.example//shakeRedPacket/page/share.html");
                    umengShakeByShakeRed.shareAction();
                break;
            case R.id.no_Shake_guan:
                noGetRedLayout.setVisibility(View.GONE);
                shakeState=0;
                break;
            case R.id.shake_red_close:
                // Reports the unopened packet as (2,1), then restores the idle state and the
                // sensor without waiting for the reply.
                postRedPacket(2,1);
                redLayout.setVisibility(View.GONE);
                shakeState=0;
                registerSensor();
                if(redOpenAnimation!=null){
                    redOpenAnimation.cancel();
                }
                break;
            case R.id.shake_Red_kai:
                // The animation is rebuilt on each tap so its pivot uses the button's current
                // size.
                initRedAnimation();
                v.startAnimation(redOpenAnimation);
                // With shareFlag 1 the packet opens locally with no request; otherwise the layout
                // switch waits for the (1,1) reply in postRedPacket.
                if(shareFlag==1){
                    shakeState=2;
                    redLayout.setVisibility(View.GONE);
                    openRedLayout.setVisibility(View.VISIBLE);
                }else{
                    postRedPacket(1,1);
                }
                break;
            case R.id.ll_y_shake:
                // The sensor stays off while the person's page is open; onResume turns it back on.
                unregisterSensor();
                Intent intent = new Intent(ShakeSensorActivity.this,DanceUserHomeActivity.class);
                intent.putExtra("source","shake");
                intent.putExtra("fuserId",targetUserId);
                startActivity(intent);
                break;
            case R.id.small_hello:
                // Opens the shake-message list and hides the banner, since those messages are now
                // being viewed.
                unregisterSensor();
                startActivity(new Intent(this, NewFriendsMsgActivity.class).putExtra("type", "shake"));
                smallHelloLayout.setVisibility(View.GONE);
                break;
            case R.id.shake_list_up:
                listUpFlag=true;
                listDownFlag=false;
                listUpButton.setVisibility(View.GONE);
                break;
            case R.id.hake_list_down:
                listDownFlag=true;
                listUpFlag=false;
                listUpButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The order matters. Preferences are read first so token and coordinates exist; initBackground
     * then creates the cache, binds the views and starts the sensor; after that the asynchronous
     * countdown request is sent and the guide is shown. The token defaults to "0" when none is
     * stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_sensor);
        BaseApplinaction.addActivity(this);
        shakeApplyDao = new ShakeApplyMessageDao(ShakeSensorActivity.this);
        SharedPreferences preferences = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        token = preferences.getString("token", "0");
        userId = preferences.getInt("userId", 0);
        final SharedPreferences spf = getSharedPreferences("Location", Context.MODE_PRIVATE);
        myCity = spf.getString("myCity", "");
        longitude = spf.getString("longitude", "");
        latitude = spf.getString("latitude", "");
        newHelloReceiver = new NewHelloMessageBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannetix.shake_friend");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(newHelloReceiver, intentFilter);
        initBackground();
        loadActivityCountdown();
        showGuideOverlay(6, R.mipmap.teach_find_shake);
    }

    /**
     * Releases everything onCreate and initViews set up here: the sensor listener, the sound pool
     * and the greeting receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSensor();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (newHelloReceiver != null) {
            unregisterReceiver(newHelloReceiver);
        }
    }

    /**
     * keyCode isn't checked, so any key down runs the branch for the current shakeState and is
     * consumed by returning true. Only state 0 finishes the activity; the other states close their
     * overlay and return to 0.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (shakeState){
            case 0:
                finish();
                break;
            case 1:
                // Back on an unopened packet is handled like the close button: (2,1) is posted and
                // the sensor is registered again.
                postRedPacket(2,1);
                redLayout.setVisibility(View.GONE);
                shakeState=0;
                registerSensor();
                if(redOpenAnimation!=null){
                    redOpenAnimation.cancel();
                }
                break;
            case 2:
                openRedLayout.setVisibility(View.GONE);
                shakeState=0;
                registerSensor();
                // Back from the opened layout posts (2,2) whatever shareFlag holds.
                postRedPacket(2,2);
                if(redOpenAnimation!=null){
                    redOpenAnimation.cancel();
                }
                break;
            case 3:
                shakeState=0;
                openRedLayout.setVisibility(View.GONE);
                registerSensor();
                break;
            case 4:
                noGetRedLayout.setVisibility(View.GONE);
                shakeState=0;
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                break;
            case 5:
                blackBgText.setVisibility(View.GONE);
                shakeState=0;
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                break;
        }
        return true;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * States 1, 2 and 3 have an overlay waiting for a tap, so the sensor stays off; in every other
     * state it is registered again. The PublicResource flag set by settings makes initBackground
     * run again, which rebuilds the views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(shakeState==2||shakeState==3||shakeState==1){

        }else{
            registerSensor();
        }
        if (PublicResource.getInstance().getShakeIsUpdata()) {
            initBackground();
        }
    }

    /**
     * Any axis above 17 m/s², well beyond gravity's roughly 9.8, counts as a shake. A shake
     * arriving while shakeUpLayout is still animating is ignored, so one movement gives one
     * sequence; otherwise the phone vibrates for 500 ms and the animation starts.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            if ((Math.abs(values[0]) > 17
                    || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)) {
                Animation running = shakeUpLayout.getAnimation();
                if (running != null && !running.hasEnded()) {
                    return;
                }
                vibrator.vibrate(500);
                playShakeAnimation();
            }
        }
    }
    /**
     * If the guide overlay is showing, it is advanced first. The two halves then move apart by
     * half their own height in the first second and back in the second (start offset 1000). The
     * listener on the first half of the lower animation plays the shake sound at the start and
     * decides the result at about the 1 s mark.
     */
    public void playShakeAnimation() {
        if (splashImage != null && splashImage.getVisibility() != View.GONE) {
            splashImage.performClick();
        }
        AnimationSet animationSetUp = new AnimationSet(true);
        TranslateAnimation translateAnimationUp1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        translateAnimationUp1.setDuration(1000);//设置动画持续时间
        TranslateAnimation translateAnimationUp2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        translateAnimationUp2.setDuration(1000);
        translateAnimationUp2.setStartOffset(1000);
        animationSetUp.addAnimation(translateAnimationUp1);
        animationSetUp.addAnimation(translateAnimationUp2);
        shakeUpLayout.startAnimation(animationSetUp);

        AnimationSet animationSetDown = new AnimationSet(true);
        TranslateAnimation translateAnimationDown1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        translateAnimationDown1.setDuration(1000);//设置动画持续时间
        TranslateAnimation translateAnimationDown2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        translateAnimationDown2.setDuration(1000);
        translateAnimationDown2.setStartOffset(1000);
        animationSetDown.addAnimation(translateAnimationDown1);
        animationSetDown.addAnimation(translateAnimationDown2);
        shakeDownLayout.startAnimation(animationSetDown);
        // This is attached to the first lower translation only, so onAnimationEnd fires after one
        // second, while the halves are still moving back.
        translateAnimationDown1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                playSound(soundIds.get(0), 0.2f, 0.2f, 0, 0, 0.6f);
                centreTitleText.setEnabled(false);
                // A no-win overlay still showing from the last shake is cleared when a new shake
                // starts.
                if(shakeState==4){
                    noGetRedLayout.setVisibility(View.GONE);
                    shakeState=0;
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                centreTitleText.setEnabled(true);
                loadingDialog.show();
                // Outside a round, every shake sends a request. Inside a round, randomCount above
                // 0 gives a local answer: no-win with randomCount reduced by 1 if remainNumber is
                // above 0, otherwise sold out. For example, with randomCount 1 and remainNumber
                // 30, the first shake shows no-win locally and the next one calls the server.
                if(timeUpFlag){
                    Log.e("ShakeLog","random："+randomCount);
                    if(randomCount>0){
                        if(remainNumber>0){
                            registerSensor();
                            shakeState=4;
                            noRedCountsText.setText(""+remainNumber);
                            blinkView(noGetRedLayout, 3000, 2);
                            if(randomCount>0){
                                randomCount--;
                            }
                            loadingDialog.dismiss();
                        }else {
                            registerSensor();
                            shakeState=5;
                            blackBgText.setText("手慢了，本时段红包已经抢完了");
                            blinkView(blackBgText,5000,3);
                            loadingDialog.dismiss();
                        }
                    }else{
                        if (remainNumber>0){
                            requestShake();
                        }
                    }
                }else{
                    requestShake();
                }
            }
        });
    }
    /**
     * Sensor listening stops whenever the activity isn't visible; onResume registers it again
     * unless an overlay is waiting.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterSensor();
    }
}
