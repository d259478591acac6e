/*
 * Drives the whole drift-bottle screen inside one RelativeLayout: it inflates the screen layout,
 * binds its views, and acts as the click and touch listener for its own buttons and for itself.
 * The constructor path (init, addDefaultMainView, initView) builds the views and the quick-reply
 * popup, while initData runs on the first window focus because it needs measured sizes; it builds
 * the ball drift loop, the Bézier throw animator, the bubbling frames and a shared Timer. Throwing
 * text runs: length check, count dialog, shrink-and-fade of the input, Bézier drop, bubbling,
 * reset. Throwing voice runs: record, upload, count dialog, drop. Picking repeats a bubbling
 * animation on the Timer until overGetBottle delivers a result, and taps on the view itself end or
 * dismiss each phase using the shared flags getBottle, isBottle, isStar and the overGetBottle view
 * tag. Most click paths call methods of the host through activity, so the context must be a
 * DriftBottleActivity.
 */
package com.lannetix.view.driftview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.adapter.QuickInputAdapter;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.dialog.BottleCountDialog;
import com.lannetix.entity.BottleFileUploadEntity;
import com.lannetix.entity.QiNiuUploadEntity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.OkHttpUtils;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.chatuidemo.utils.PopupWindowDisplayUtil;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.nineoldandroids.view.ViewHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 漂流瓶view
 */
public class DriftBottleView extends RelativeLayout
        implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Log tag used by overGetBottle when a result arrives while no pick is running and debug is
     * off.
     */
    public final static String TAG = "DriftBottleView";
    
    /**
     * Static, so setDebug on any instance changes it for every instance; when true, overGetBottle
     * throws instead of logging when called outside a pick.
     */
    public static boolean debug = false;
    /**
     * Context passed to the constructor; used for system services, dialogs, resources and dp2px.
     */
    private Context context;
    /**
     * Inflater taken from the context in init; used for the main layout and for each replacement
     * EditText.
     */
    private LayoutInflater inflater;

    //漂流瓶view填充view
    private ViewGroup mainView;

    //漂流瓶view
    private RelativeLayout driftBottleBg;

    //漂流瓶view下面控制部分包括 小球、底部按钮
    private RelativeLayout driftBottleBottom;
    //底部按钮背景view，用于整体控制底部按钮hide显示隐藏
    private FrameLayout driftBottleBottomBg;
    //漂流瓶view下面控制部分小球--驱动
    private ImageView driftBottleBall;
    //小球移动半径
    public int DRIFT_BOTTLE_BALL_SMALL_MOVE_RADIUS = 18;
    //底部按钮外层容器，用于整体控制底部按钮container显示隐藏
    private LinearLayout driftBottleBottomBtnsContain;
    //漂流瓶view控制部分底层按钮-扔漂流瓶
    private RelativeLayout driftBottleBottomBtnsBottle;
    //漂流瓶view控制部分底层按钮-捡漂流瓶
    private RelativeLayout driftBottleBottomBtnsGetted;
    //漂流瓶view控制部分底层按钮-我的漂流瓶
    private RelativeLayout driftBottleBottomBtnsMyBottle;


    //未读消息个数
    private TextView unread_msg_number;
    //输入内容提示框
    private InputContentTipDialog inputContentTipDialog;
    // 快捷输入
    private ImageView driftInputQuick;
    //输入框-输入框旁快捷输入ViewGroup
    private RelativeLayout rlDriftInputQuick;
    //输入框-输入框旁快捷输入 文字
    private TextView tvDriftInputQuick;
    // 捡起的瓶子界面
    public ImageView getResult;
    /**
     * Hint layer shown together with getResult only when a plain bottle is picked; it is hidden
     * again by a tap on the result image or by the reset branch in onClick.
     */
    private RelativeLayout tip_open;
    // 扔漂流瓶 瓶子
    private TextView driftBottleBottle;
    //瓶子冒泡动画
    private ImageView bubblingFrameAnim;
    // 捡起的界面的关闭
    private TextView textViewClose;

    //暗影背景，用于控制显示
    private View driftBottleShade;
    /**
     * Full-screen shade made visible when the throw button hides the bottom controls;
     * onClick(this), startBottleAnimation and onBackPressed hide it again.
     */
    private View alphaShadeFull;
    //控制界面，我的瓶子、捡
    private LinearLayout driftBottleInput;
    /**
     * Text-entry panel; its visibility is the test used throughout for "text input is open", and
     * showInput grows and fades it in through onAnimationUpdate around the pivot set in initData.
     */
    private RelativeLayout driftBottleInputXml;
    //文字聊天、扔漂流瓶 切换
    private ImageView driftBottleInputChange;
    //扔漂流瓶 切换
    private TextView driftBottleInputChangeTv;
    //扔漂流瓶编辑框
    private EditText driftBottleInputEt;

    //扔漂流瓶编辑框parent，用于控制切换样式是重新初始化
    private ViewGroup driftBottleInputEtParent;

    //冒泡动画集合
    private AnimationDrawable animationDrawable;
    //捡漂流瓶中的星动画集合
    private AnimationDrawable animationDrawableStart;

    // 语音
    private String voiceKey;
    //扔漂流瓶 设置参数
    private BottleCountDialog bottleCountSetDialogVoice;
    //扔漂流瓶 设置参数
    private BottleCountDialog bottleCountSetDialog;
    //语音框
    private EaseVoiceRecorderView voiceRecorder;
    //扔漂流瓶模式 - 文字
    public static final int BOTTLE_TYPE_TEXT = 1;
    //扔漂流瓶模式 - 语音
    public static final int BOTTLE_TYPE_VOICE = 2;
    //扔漂流瓶模式 - 当前模式，修改
    private int currentBottleType = BOTTLE_TYPE_VOICE;

    //扔漂流瓶模式 - 文字或者语音 资源转换
    public static final int BOTTLE_TYPE_TEXT_RES = R.mipmap.drift_bottle_voice;
    /**
     * Label applied to the switch text while in voice mode, paired with BOTTLE_TYPE_TEXT_RES as
     * the icon, both set in the BOTTLE_TYPE_VOICE branch of driftBottleInputSetByType.
     */
    public static final String BOTTLE_TYPE_TEXT_S = "按住说话";
    //扔漂流瓶模式 - 语音 资源转换
    public static final int BOTTLE_TYPE_VOICE_RES = R.mipmap.drift_bottle_text;
    /**
     * Label applied to the switch text while in text mode, paired with BOTTLE_TYPE_VOICE_RES, so
     * the same view then works as the send button.
     */
    public static final String BOTTLE_TYPE_VOICE_S = "扔出去";

    //扔瓶子-偏移距离 平均底部按钮距离之后 底部按钮为50在手机上显示合适
    public static final int BOTTLE_PADDING_RIGHT = 50;
    //扔瓶子-偏移距离 平均底部按钮距离之后 底部按钮为105在手机上显示合适
    public static final int BOTTLE_PADDING_BOTTOM = 105;

    //最终冒泡动画 左边距意义
    public int DRIFT_SHADE_CIRCLE_START_L = 45;
    //最终冒泡动画 宽度
    public int DRIFT_SHADE_CIRCLE_WIDTH = 65;
    //最终冒泡动画 上边距
    public int DRIFT_SHADE_CIRCLE_START_T = 377;
    //最终冒泡动画 高度
    public int DRIFT_SHADE_CIRCLE_HEIGHT = 30;
    //区域定位，冒泡动画最终位置
    private Region region;
    /**
     * Rectangle bounding the oval; Region.setPath clips the oval path to it to build region.
     */
    private Region regionRect;
    /**
     * Oval in pixel coordinates; it is filled only on Lollipop and newer, and only the Lollipop
     * branch of startRandomBubblingAnim reads the region built from it.
     */
    private Path path;

    /**粉红色瓶子*/
    public static final int BOTTLE_RED_ANIM = R.mipmap.drift_bottle_bottle_red;
    /**白色瓶子*/
    public static final int BOTTLE_TEXT_ANIM = R.mipmap.drift_bottle_bottle;

    //资源存储
    public static final int RESULT_RES_BOTTLE = R.mipmap.drift_result_bottle;
    /**
     * Images put into getResult by overGetBottle: white or pink bottle for a picked message, the
     * transparent image for reward results, while the star result uses animationDrawableStart
     * instead.
     */
    public static final int RESULT_RES_RED = R.mipmap.drift_result_bottle_red;
    public static final int RESULT_RES_STAR = R.mipmap.start_new;
    public static final int RESULT_RES_TRAN = R.mipmap.tran_bottle;

    // 关闭的指标 - 积分
    public static final int RESULT_INTEGRATION = 1;
    // 关闭的指标 - 瓶子
    public static final int RESULT_BOTTLE_TEXT = 2;
    // 关闭的指标 - 硬币
    public static final int RESULT_COIN_CERTIFICATE = 3;
    // 关闭的指标 - 星
    public static final int RESULT_STAR = 4;
    //捡到粉色瓶子
    public static final int RESULT_BOTTLE_RED = 5;

    //快捷选取框资源文件切换
    public static final int QUICK_IMAGE_RES_NORMAL = R.mipmap.comment_no;
    /**
     * Quick-reply icon while the popup is open; the popup's dismiss listener puts
     * QUICK_IMAGE_RES_NORMAL back.
     */
    public static final int QUICK_IMAGE_RES_PRESSED = R.mipmap.comment_yes;

    /**
     * Colours are ARGB ints with full alpha; the pressed colour is set when the quick-reply popup
     * opens and the normal one when it is dismissed.
     */
    public static final int QUICK_TEXT_COLOR_NORMAL = 0xFF878686;
    public static final int QUICK_TEXT_COLOR_PRESSED = 0xFFEB413E;


    //时间
    public static final int DURATION_BUBBLING = 1550;
    /**
     * Used for both the grow-in of the input panel in showInput and the shrink-and-fade throw of
     * the text.
     */
    public static final int DURATION_THROW = 600;
    /**
     * Length of one leg of the ball's drift; each leg also waits the 500 ms start delay first.
     */
    public static final int DURATION_BALL = 3000;
    /**
     * Length of the Bézier drop; after it ends the bubbling lasts DURATION_BUBBLING before the
     * bottle is reset.
     */
    public static final int DURATION_BOTTLE = 2500;

    //屏幕尺寸
    private int screenWidth;
    /**
     * Read from the default display in initData; together with screenWidth it places the Bézier
     * points and the throw pivot.
     */
    private int screenHeight;
    //扔漂流瓶界面缩放比例 宽
    private int desBottleWidth;
    //扔漂流瓶界面缩放比例 高
    private int desBottleHeight;
    //扔瓶子-贝塞尔曲线 贝塞尔曲线显示的点
    private PointF startP;
    /**
     * Control point of the drop curve, 80 dp right of and 70 dp above the screen centre, which
     * bends the path outward before it falls.
     */
    private PointF assistP;
    /**
     * End of the drop curve, 5 dp left of the horizontal centre and 93 dp above desBottleHeight.
     */
    private PointF endP;
    //扔瓶子-贝塞尔曲线 实现贝塞尔曲线
    private BezierEvaluator bezierEvaluator;
    //扔瓶子-贝塞尔曲线 扔瓶子动画相关
    private ValueAnimator bottleDropAnimator;

    //小球移动-终点
    private PointF ballMovePath;
    //小球移动-动画
    private ObjectAnimator ballMoveAnimatorSet;

    /**
     * Scale-and-alpha set applied to the text field when a text bottle is thrown; its end listener
     * resets the input and starts the drop.
     */
    private AnimationSet throwAnimationSet;

    // 瓶子原始坐标x
    private float bottleX;
    // 瓶子原始坐标y
    private float bottleY;

    /**
     * One Timer serves the bubbling tasks, the delayed bottle tip and the star auto-close; it is
     * created in initData and cancelled in onDetachedFromWindow.
     */
    private Timer timer;
    //扔漂流瓶回调接口
    private DriftBottleListener driftBottleListener;
    /**
     * Gets the entity right away for reward results in overGetBottle, and gets recentlyResult when
     * the result image is tapped.
     */
    private DriftResultListener driftResultClickListener;

    //窗口是否获得焦点
    private boolean hasWindowFocus;
    /**
     * Makes initData run only on the first focus change, when layout has run and the bottle view
     * has measured size and position.
     */
    private boolean isFirstIn = true;


    /**
     * Set only when the context is a DriftBottleActivity and null otherwise; bottleTip, the title
     * methods, the popup's parent and the toasts all go through it.
     */
    private DriftBottleActivity activity;

    /**
     * Focusable quick-reply popup built once in initSelectPopup; toggled by the quick-reply area.
     */
    private PopupWindow quickInputPopWindow;
    private QuickInputAdapter popupQuickInputAdapter;
    /**
     * Quick-reply phrases from the bottle_quick_reply string array; the adapter shows this list
     * and the item click appends data.get(position), so both must stay the same list.
     */
    private List<String> data;

    private RelativeLayout.LayoutParams layoutParams;

    public DriftBottleView(Context context) {
        this(context, null);
    }

    public DriftBottleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so init runs once per instance and the view is fully
     * inflated as soon as it is constructed.
     */
    public DriftBottleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int preBottom;

    private int usableHeightPrevious;

    private View mChildOfContent;

    /**
     * Set once in init from the hour at construction; the background does not change if the view
     * lives across 6:00 or 18:00.
     */
    private boolean isNight;

    /**
     * 扔瓶子控制和切换
     */
    private void DriftBottleBottomControl() {
        // Throw button path: swaps the bottom controls for the full shade, or back again if they
        // are already hidden.
        if (driftBottleBottom.getVisibility() == VISIBLE) {
            driftBottleBottom.setVisibility(GONE);
            alphaShadeFull.setVisibility(VISIBLE);
        } else {
            alphaShadeFull.setVisibility(GONE);
            driftBottleBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 捡瓶子控制和切换
     */
    private void DriftBottleShadeControl() {
        // Pick button path: swaps the bottom controls for the pick shade, or back if the shade is
        // already showing.
        if (driftBottleShade.getVisibility() == VISIBLE) {
            driftBottleShade.setVisibility(GONE);
            driftBottleBottom.setVisibility(VISIBLE);
        } else {
            driftBottleBottom.setVisibility(GONE);
            driftBottleShade.setVisibility(VISIBLE);
        }
    }

    /**
     * 加载漂流瓶默认view
     */
    private void addDefaultMainView() {
        // Inflated with attachToRoot false so the root gets layout params from this parent;
        // removeAllViews keeps a single copy, and initView must follow addView because
        // findViewById searches this view's children.
        mainView = (ViewGroup) inflater.inflate(R.layout.drift_bottle_layout, this, false);

        removeAllViews();

        addView(mainView);
        initView();
        // Listeners are wired after initView because every view it registers must already be
        // bound.
        setOnBottleListener();
    }

    /**
     * @param startX 上一次起始x
     * @param startY 上一次起始y
     */
    private void computeBallMovePot(float startX, float startY) {
        // Picks the next end point of the ball's drift, each axis in [-r, r) pixels, then pushes
        // it at least 10 away from the last end point.
        if (ballMovePath == null) {
            ballMovePath = new PointF();
        }
        //计算最新的-动画终点
        ballMovePath.x = (float) (-DRIFT_BOTTLE_BALL_SMALL_MOVE_RADIUS + Math.random() * DRIFT_BOTTLE_BALL_SMALL_MOVE_RADIUS * 2);
        ballMovePath.y = (float) (-DRIFT_BOTTLE_BALL_SMALL_MOVE_RADIUS + Math.random() * DRIFT_BOTTLE_BALL_SMALL_MOVE_RADIUS * 2);
        //若与上一次终点差距小于10则自动加减10
        if (Math.abs(ballMovePath.x - startX) < 10) {
            // Example with r = 36 px: a random x of 0 against a previous x of 4 differs by less
            // than 10, and 0 is not above zero, so x becomes -10; the final range can therefore
            // reach r + 10 on either side.
            ballMovePath.x = ballMovePath.x > 0 ? ballMovePath.x + 10 : ballMovePath.x - 10;
        }
        if (Math.abs(ballMovePath.y - startY) < 10) {
            ballMovePath.y = ballMovePath.y > 0 ? ballMovePath.y + 10 : ballMovePath.y - 10;
        }
    }

    /**
     * 根据type控制输入框及附属区域显示
     *
     * @param type
     */
    private void driftBottleInputSetByType(int type) {
        // Text mode shows the quick-reply area, turns the switch into the send button and opens
        // the input if it is closed; voice mode hides the keyboard and quick-reply and restores
        // the voice label and icon.
        switch (type) {
            case BOTTLE_TYPE_TEXT:
                rlDriftInputQuick.setVisibility(VISIBLE);
                driftBottleInputChangeTv.setText(BOTTLE_TYPE_VOICE_S);
                driftBottleInputChange.setImageResource(BOTTLE_TYPE_VOICE_RES);
                if (driftBottleInputXml.getVisibility() == VISIBLE)
                    break;
                showInput();
                break;
            case BOTTLE_TYPE_VOICE:
                // In voice mode nothing changes while the text panel is visible, so callers hide
                // driftBottleInputXml before switching to voice, as the input_change click and the
                // throw end listener do.
                if (driftBottleInputXml.getVisibility() == VISIBLE)
                    break;
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                rlDriftInputQuick.setVisibility(GONE);
                driftBottleInputChangeTv.setText(BOTTLE_TYPE_TEXT_S);
                driftBottleInputChange.setImageResource(BOTTLE_TYPE_TEXT_RES);
                if (driftBottleInputXml.getVisibility() == VISIBLE)
                    driftBottleInputXml.setVisibility(GONE);
            default:
                break;
        }
    }

    /**
     * 显示文字输入框（由小变大、渐显）并弹出输入法
     */
    private void showInput() {
        // The panel must be visible before the animator runs; each frame goes to
        // onAnimationUpdate, which sets scale and alpha from 0 to 1 over DURATION_THROW.
        driftBottleInputXml.setVisibility(VISIBLE);
        ValueAnimator inputAnimator = ValueAnimator.ofFloat(0f, 1f);
        inputAnimator.setDuration(DURATION_THROW);
        inputAnimator.addUpdateListener(this);
        inputAnimator.start();
        // Focus is requested before showSoftInput because the input method attaches to the focused
        // view.
        driftBottleInputEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(driftBottleInputEt, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 重置激活框状态
     */
    private void driftBottleInputStatusRest() {
        // Returns the input to voice mode and applies it; called when the panel is closed and
        // after a voice bottle is confirmed.
        currentBottleType = BOTTLE_TYPE_VOICE;
        driftBottleInputSetByType(currentBottleType);
    }

    /**
     * 设置点击扔瓶子之后的回调
     *
     * @param isText 0:发送语音瓶子，1：发送文字瓶子
     */
    private void driftBottleStartListener(final int isText) {
        // The dialog and its confirm listener are made on the first call only, so the isText
        // captured then is used for every later confirm; the shown callers always pass 0.
        if (bottleCountSetDialogVoice == null) {
            bottleCountSetDialogVoice = new BottleCountDialog(context);
            bottleCountSetDialogVoice.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm shows the bottle, closes the input area and resets the mode before
                    // the drop, and the close text is hidden for the throw.
                    driftBottleBottle.setVisibility(VISIBLE);
                    driftBottleInput.setVisibility(GONE);
                    textViewClose.setVisibility(GONE);
                    driftBottleInputStatusRest();

                    driftBottleInputXml.setVisibility(GONE);
                    // A freshly inflated EditText is put back at index 0 of the same parent, which
                    // drops any text or transforms left on the old one and keeps its place in the
                    // layout.
                    driftBottleInputEtParent.removeView(driftBottleInputEt);
                    driftBottleInputEt = (EditText) inflater.inflate(R.layout.drift_bottle_input_tv, driftBottleInputEtParent, false);
                    driftBottleInputEtParent.addView(driftBottleInputEt, 0);

                    // Voice bottles use the pink image; startBottleAnimation(-1) keeps the
                    // background just set instead of choosing one.
                    driftBottleBottle.setBackgroundResource(BOTTLE_RED_ANIM);
                    startBottleAnimation(-1);
                    if (driftBottleListener != null) {
                        // The listener gets the count chosen in the dialog and voiceKey from the
                        // last successful upload.
                        driftBottleListener.throwDriftBottleStart(bottleCountSetDialogVoice.getCount(), voiceKey, isText);
                    }
                }
            });
        }
        // The dialog is shown only when BaseApplinaction.isValidContext accepts the context.
        if (BaseApplinaction.isValidContext(context))
            bottleCountSetDialogVoice.show();
    }

    /**
     * 添加语音文件到自己服务器
     *
     * @param audioFile 待上传音频文件
     */
    private void uploadFileToSelfServer(final File audioFile, final int length) {
        // Sends the recording as a multipart PUT with the file, fileType "1" and its length, then
        // on success opens the count dialog; the local file is deleted on both success and error.
        if (!audioFile.exists()) {
            Toast.makeText(activity, "录音文件不存在或已被删除", Toast.LENGTH_SHORT).show();
            return;
        }

        // The token is written into the application-wide header map, so other requests that use
        // that map send it too.
        BaseApplinaction.mobileInfoMap.put("token", PublicResource.getInstance().getToken());
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), audioFile);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("files", audioFile.getName(), fileBody)
                .addFormDataPart("fileType", "1")
                .addFormDataPart("length", String.valueOf(length))
                .build();

        // The loading dialog is created once and reused for every upload.
        if (dialog == null)
            dialog = new LoadingDialog(context);
        dialog.show();
        OkHttpUtils.put()
                .url("https://api.example/drift/easemobFiles")
                .requestBody(body)
                .headers(BaseApplinaction.mobileInfoMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        audioFile.delete();
                        dialog.dismiss();
                        Toast.makeText(activity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers responseHeader) {
                        audioFile.delete();
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(response)) {
                            BottleFileUploadEntity bottleFileUploadEntity = JSON.parseObject(response, BottleFileUploadEntity.class);
                            // Only a non-empty list yields a key; its first entry becomes
                            // voiceKey, and an empty or missing list just closes the loading
                            // dialog with no further step.
                            if (bottleFileUploadEntity != null && bottleFileUploadEntity.getList() != null && bottleFileUploadEntity.getList().size() != 0) {
                                voiceKey = bottleFileUploadEntity.getList().get(0);
                                driftBottleStartListener(0);
                            }
                        }
                    }
                });
    }

    /**
     * Loading dialog shared by uploads; created lazily in uploadFileToSelfServer.
     */
    LoadingDialog dialog;
    /**
     * 获取七牛token，获取到之后就进行上传
     */
    private void getQNTokenFromServer(final File audioFile) {
        // Fetches an upload token and key, then hands the file to uploadVoiceFileToQiniu; an empty
        // response ends the chain without deleting the file.
        HWOkHttpUtil.get("https://api.example/qiniu/token-key", null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                audioFile.delete();
                Toast.makeText(activity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers responseHeader) {
                if (!TextUtils.isEmpty(response)) {
                    QiNiuUploadEntity qiNiuUploadEntity = JSON.parseObject(response, QiNiuUploadEntity.class);
                    uploadVoiceFileToQiniu(audioFile, qiNiuUploadEntity.getToken(), qiNiuUploadEntity.getKey());
                }
            }
        });
    }

    /**
     * @param audioFile 待上传音频文件
     * @param token     获取到的七牛token
     * @param key       文件名
     */
    private void uploadVoiceFileToQiniu(final File audioFile, String token, String key) {
        // Uploads the recording to Qiniu storage under the given key; on success the returned key
        // becomes voiceKey and the count dialog opens, on failure the file is deleted and a
        // network toast is shown.
        if (!audioFile.exists()) {
            Toast.makeText(activity, "录音文件不存在或已被删除", Toast.LENGTH_SHORT).show();
            return;
        }

        UploadManager uploadManager = new UploadManager();
        uploadManager.put(audioFile, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    audioFile.delete();
                    voiceKey = key;
                    driftBottleStartListener(0);
                } else {
                    audioFile.delete();
                    Toast.makeText(activity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null));
    }

    /**
     * view初始化
     *
     * @param context
     */
    private void init(Context context) {
        // Order matters: the dp fields are converted before any layout use, the layout is
        // inflated, then the day or night art is applied to views that only exist after inflation.
        this.context = context;
        if (context instanceof DriftBottleActivity) {
            activity = (DriftBottleActivity) context;
        }

        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Converted in place from dp to px, so these fields hold pixels after construction; for
        // example 18 dp at density 3 gives 54 px. A second call would multiply them again.
        DRIFT_BOTTLE_BALL_SMALL_MOVE_RADIUS = dp2px(DRIFT_BOTTLE_BALL_SMALL_MOVE_RADIUS);
        DRIFT_SHADE_CIRCLE_HEIGHT = dp2px(DRIFT_SHADE_CIRCLE_HEIGHT);
        DRIFT_SHADE_CIRCLE_WIDTH = dp2px(DRIFT_SHADE_CIRCLE_WIDTH);
        DRIFT_SHADE_CIRCLE_START_L = dp2px(DRIFT_SHADE_CIRCLE_START_L);
        DRIFT_SHADE_CIRCLE_START_T = dp2px(DRIFT_SHADE_CIRCLE_START_T);

        addDefaultMainView();

        isNight = getDayOrNight();
        setDriftBottleBackground(isNight);
    }

    /**
     * 白天或夜晚获取
     * <p>
     * 6:00-17:59 白天
     * 18:00-5:59 晚上
     */
    public boolean getDayOrNight() {
        // Returns true for night: hours 18 to 23 and 0 to 5. Hour 5 gives true, hour 6 false, 17
        // false, 18 true.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 6 || hour >= 18) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置背景图片
     *
     * @param isNight
     */
    private void setDriftBottleBackground(boolean isNight) {
        // Swaps both the sea background and the ball image together so they always match.
        if (isNight) {
            driftBottleBg.setBackgroundResource(R.mipmap.drift_bottle_bg_night);
            driftBottleBall.setImageResource(R.mipmap.drift_bottle_ball_night);
        } else {
            driftBottleBg.setBackgroundResource(R.mipmap.drift_bottle_bg);
            driftBottleBall.setImageResource(R.mipmap.drift_bottle_ball);
        }
    }

    /**
     * 初始化数据
     * 参数设置，动画数据
     */
    private void initData() {
        // Runs once from the first onWindowFocusChanged, because the bottle's measured size and
        // position read below are zero before layout.
        timer = new Timer();
        path = new Path();
        region = new Region();
        regionRect = new Region();
        // Path.addOval with separate float bounds needs API 21, so older devices get an empty
        // path; only the Lollipop branch of startRandomBubblingAnim tests the region.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            path.addOval(DRIFT_SHADE_CIRCLE_START_L, DRIFT_SHADE_CIRCLE_START_T,
                    DRIFT_SHADE_CIRCLE_START_L + DRIFT_SHADE_CIRCLE_WIDTH, DRIFT_SHADE_CIRCLE_START_T + DRIFT_SHADE_CIRCLE_HEIGHT,
                    Path.Direction.CCW);
        }
        // Example at density 2: left 90, top 754, width 130, height 60 give the box (90, 754) to
        // (220, 814), and region becomes the oval inside it.
        regionRect.set(DRIFT_SHADE_CIRCLE_START_L, DRIFT_SHADE_CIRCLE_START_T,
                DRIFT_SHADE_CIRCLE_START_L + DRIFT_SHADE_CIRCLE_WIDTH, DRIFT_SHADE_CIRCLE_START_T + DRIFT_SHADE_CIRCLE_HEIGHT);
        region.setPath(path, regionRect);

        // Six one-shot frames of 250 ms last 1500 ms, just under DURATION_BUBBLING, so the timer
        // task fires right after the last frame.
        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.bb1), 250);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.bb2), 250);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.bb3), 250);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.bb4), 250);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.bb5), 250);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.bb6), 250);
        animationDrawable.setOneShot(true);
        animationDrawable.setExitFadeDuration(300);
        animationDrawable.setEnterFadeDuration(100);

        bubblingFrameAnim.setBackground(animationDrawable);

        // Star frames loop until stopped; overGetBottle starts them for the star result.
        animationDrawableStart = new AnimationDrawable();
        animationDrawableStart.addFrame(getResources().getDrawable(R.mipmap.start1), 250);
        animationDrawableStart.addFrame(getResources().getDrawable(R.mipmap.start2), 250);
        animationDrawableStart.setOneShot(false);
        animationDrawableStart.setExitFadeDuration(10);
        animationDrawableStart.setEnterFadeDuration(10);

        // Whole-display pixel size from the default display, not this view's size.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Example 1080 by 1920 at density 3: 50 dp is 150 px and 105 dp is 315 px, giving 930 and
        // 1605.
        desBottleWidth = screenWidth - dp2px(BOTTLE_PADDING_RIGHT);
        desBottleHeight = screenHeight - dp2px(BOTTLE_PADDING_BOTTOM);

        // startP is the same object as bezierEvaluator.startPointF, and startBottleAnimation
        // overwrites it with bottleX and bottleY before each drop, so its value at creation does
        // not matter.
        startP = new PointF(bottleX, bottleY);
        // Same example: assist x = 540 + 240 = 780 and y = 960 - 210 = 750; end x = 540 - 15 = 525
        // (integer division) and y = 1605 - 279 = 1326.
        assistP = new PointF((screenWidth * 1f / 2) + dp2px(80), (screenHeight * 1f / 2) - dp2px(70));
        endP = new PointF((screenWidth / 2) - dp2px(5), desBottleHeight - dp2px(93));
        bezierEvaluator = new BezierEvaluator(startP, assistP, endP);

        // BezierEvaluator ignores both entity arguments and computes from its own points, so the
        // single DropBottleEntity passed here only satisfies ofObject.
        bottleDropAnimator = ValueAnimator.ofObject(bezierEvaluator, new DropBottleEntity(1f, 0,
                new PointF(driftBottleBottle.getX() + driftBottleBottle.getMeasuredWidth() / 2, driftBottleBottle.getY() + driftBottleBottle.getMeasuredHeight() / 2)));
        bottleDropAnimator.setDuration(DURATION_BOTTLE);
        bottleDropAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // setX and setY place the bottle's top-left corner on the curve; scale runs from 1
                // to 0 and the negated angle turns it two full turns counter-clockwise.
                DropBottleEntity dropBottleEntity = (DropBottleEntity) animator.getAnimatedValue();
                PointF pointF = dropBottleEntity.getPointF();
                driftBottleBottle.setX(pointF.x);
                driftBottleBottle.setY(pointF.y);
                ViewHelper.setScaleX(driftBottleBottle, dropBottleEntity.getScale());
                ViewHelper.setScaleY(driftBottleBottle, dropBottleEntity.getScale());
                ViewHelper.setRotation(driftBottleBottle, dropBottleEntity.getAngle() * -1);
            }
        });

        bottleDropAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the drop the bubbles play where the bottle sank, and the DROP task resets
                // the bottle once they finish.
                bubblingFrameAnim.setVisibility(VISIBLE);
                animationDrawable.start();
                timer.schedule(new BubblingTimerTask(DRIFT_BUBBLING_TYPE_DROP), DURATION_BUBBLING);
                if (driftBottleListener != null) {
                    driftBottleListener.throwDriftBottleEnd();
                }
                // The tip appears 50 ms after the reset task; the Timer thread cannot touch views,
                // so it hops to the UI thread through the activity.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new TimerTask() {
                            @Override
                            public void run() {
                                activity.bottleTip.setVisibility(VISIBLE);
                            }
                        });
                    }
                }, DURATION_BUBBLING + 50);
                // The background goes back to the white bottle so the next throw starts from it.
                driftBottleBottle.setBackgroundResource(BOTTLE_TEXT_ANIM);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // First leg runs from the rest position to a random point; computeBallMovePot(0, 0) keeps
        // the end point at least 10 px from the origin on each axis.
        computeBallMovePot(0, 0);
        final PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX",
                0,
                ballMovePath.x);
        final PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY",
                0,
                ballMovePath.y);
        ballMoveAnimatorSet = ObjectAnimator.ofPropertyValuesHolder(driftBottleBall, holderX, holderY);
        ballMoveAnimatorSet.setDuration(DURATION_BALL);
        ballMoveAnimatorSet.setInterpolator(new LinearInterpolator());
        // Start delay applies to every restart of the leg, so the ball pauses 500 ms between legs.
        ballMoveAnimatorSet.setStartDelay(500);
        ballMoveAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ballMoveAnimatorSet.isRunning())
                    ballMoveAnimatorSet.cancel();
                // Each leg chains the next from its end point by changing the shared holders in
                // place; the loop stops once the window loses focus, and onAttachedToWindow
                // restarts it.
                if (hasWindowFocus && ballMoveAnimatorSet != null) {
                    float startFloat = ballMovePath.x;
                    float startFloatY = ballMovePath.y;
                    computeBallMovePot(startFloat, startFloatY);
                    holderX.setFloatValues(startFloat, ballMovePath.x);
                    holderY.setFloatValues(startFloatY, ballMovePath.y);
                    ballMoveAnimatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The input panel grows from the lower right area toward full size, and the bottle scales
        // and turns about its own centre.
        driftBottleInputXml.setPivotX(desBottleWidth);
        driftBottleInputXml.setPivotY(desBottleHeight);
        driftBottleBottle.setPivotX(driftBottleBottle.getMeasuredWidth() / 2);
        driftBottleBottle.setPivotY(driftBottleBottle.getMeasuredHeight() / 2);

        throwAnimationSet = new AnimationSet(true);
        // With this constructor the pivot is in pixels relative to the text field, so it shrinks
        // toward (desBottleWidth - 37 dp, desBottleHeight - 90 dp) while fading out.
        animationScale = new ScaleAnimation(1, 0, 1, 0, desBottleWidth - dp2px(37), desBottleHeight - dp2px(90));
        animationAlpha = new AlphaAnimation(1, 0);
        throwAnimationSet.addAnimation(animationScale);
        throwAnimationSet.addAnimation(animationAlpha);
        throwAnimationSet.setDuration(DURATION_THROW);
        throwAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the throw the input returns to voice mode, is hidden before the switch so
                // driftBottleInputSetByType does not return early, and gets a fresh EditText
                // without the tilt and scale set before the throw.
                currentBottleType = BOTTLE_TYPE_VOICE;
                driftBottleInputXml.setVisibility(GONE);
                driftBottleInputSetByType(currentBottleType);
                driftBottleBottle.setBackgroundResource(BOTTLE_TEXT_ANIM);
                driftBottleInputXml.setVisibility(GONE);
                driftBottleInputEtParent.removeView(driftBottleInputEt);
                driftBottleInputEt = (EditText) inflater.inflate(R.layout.drift_bottle_input_tv, driftBottleInputEtParent, false);
                driftBottleInputEtParent.addView(driftBottleInputEt, 0);
                // The drop starts only after the text has flown away; -1 keeps the white
                // background set just above.
                startBottleAnimation(-1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startBallMove();

        // Pick-result flag read by onClick; overGetBottle sets it true and onClick clears it after
        // showing the result.
        setTag(R.id.overGetBottle, false);
    }

    /**
     * 初始化选择窗口视图
     */
    private void initSelectPopup() {
        // Runs during initView; it inflates against the activity's decor view, so activity must
        // already be set.
        popupQuickInputAdapter = new QuickInputAdapter(context);
        View view = LayoutInflater.from(context).inflate(R.layout.drift_quick_reply_pop, (ViewGroup) activity.getWindow().getDecorView(), false);
        ListView lv_group = (ListView) view.findViewById(R.id.list_view);
        lv_group.setDividerHeight(0);

        quickInputData();

        popupQuickInputAdapter.setItems(data);
        lv_group.setAdapter(popupQuickInputAdapter);
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before text is inserted so the field can take focus again.
                quickInputPopWindow.dismiss();

                String content = data.get(position);
                // The phrase is appended rather than replacing the text, and the cursor moves to
                // the end.
                driftBottleInputEt.append(content);
                driftBottleInputEt.requestFocus();
                driftBottleInputEt.setSelection(driftBottleInputEt.getText().length());
                // After 100 ms the input is reopened with its grow animation and the keyboard,
                // giving the popup time to close.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInput();
                    }
                }, 100);
            }
        });

        // Focusable 195 by 230 dp popup; a non-null background together with setOutsideTouchable
        // lets touches outside dismiss it.
        quickInputPopWindow = new PopupWindow(view, dp2px(195), dp2px(230), true);
        ContextCompat.getDrawable(context, R.mipmap.drift_res_bg);
        quickInputPopWindow.setBackgroundDrawable(new BitmapDrawable());
        quickInputPopWindow.setOutsideTouchable(true);
        quickInputPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way the popup closes resets the quick-reply icon and colour.
                driftInputQuick.setImageResource(QUICK_IMAGE_RES_NORMAL);
                tvDriftInputQuick.setTextColor(QUICK_TEXT_COLOR_NORMAL);
            }
        });
    }

    /**
     * view初始化
     */
    private void initView() {
        // Binds every view from the inflated layout; later code assumes all of these ids exist.
        driftBottleBg = (RelativeLayout) findViewById(R.id.drift_bottle_bg);
        driftBottleBottom = (RelativeLayout) findViewById(R.id.drift_bottle_bottom);
        driftBottleBottomBg = (FrameLayout) findViewById(R.id.drift_bottle_bottom_bg);
        driftBottleBall = (ImageView) findViewById(R.id.drift_bottle_ball);
        driftBottleBottomBtnsContain = (LinearLayout) findViewById(R.id.drift_bottle_bottom_btns_contain);
        driftBottleBottomBtnsBottle = (RelativeLayout) findViewById(R.id.drift_bottle_bottom_btns_bottle_rl);
        driftBottleBottomBtnsGetted = (RelativeLayout) findViewById(R.id.drift_bottle_bottom_btns_getted_rl);
        driftBottleBottomBtnsMyBottle = (RelativeLayout) findViewById(R.id.drift_bottle_bottom_btns_my_bottle_rl);
        driftBottleShade = findViewById(R.id.drift_bottle_shade);
        alphaShadeFull = findViewById(R.id.drift_bottle_full_shade);
        driftBottleInput = (LinearLayout) findViewById(R.id.drift_bottle_input);
        driftBottleInputXml = (RelativeLayout) findViewById(R.id.drift_bottle_input_xml);
        driftBottleInputEt = (EditText) findViewById(R.id.drift_bottle_input_tv);
        driftBottleInputChangeTv = (TextView) findViewById(R.id.drift_bottle_input_change_tv);
        driftBottleInputChange = (ImageView) findViewById(R.id.drift_bottle_input_change);
        unread_msg_number = (TextView) findViewById(R.id.unread_msg_number);
        inputContentTipDialog = new InputContentTipDialog(context);

        driftBottleBottle = (TextView) findViewById(R.id.drift_bottle_bottle);
        bubblingFrameAnim = (ImageView) findViewById(R.id.bubbling_frame_anim);

        // Parent of the text field, kept so each replacement EditText is inserted at index 0 of
        // the same container.
        driftBottleInputEtParent = (ViewGroup) driftBottleInputEt.getParent();
        getResult = (ImageView) findViewById(R.id.get_result);
        textViewClose = (TextView) findViewById(R.id.close);
        tip_open = (RelativeLayout) findViewById(R.id.tip_open);
        driftInputQuick = (ImageView) findViewById(R.id.drift_bottle_input_quick);
        rlDriftInputQuick = (RelativeLayout) findViewById(R.id.rl_drift_bottle_input_quick);
        tvDriftInputQuick = (TextView) findViewById(R.id.tv_drift_bottle_input_quick);
        voiceRecorder = (EaseVoiceRecorderView) findViewById(R.id.voice_recorder);
        // Recording stops at 60, per the inline note seconds.
        voiceRecorder.setMaxLength(60); // 最大录制时间设置为60s，1分钟

        // Built after the views it uses are bound.
        initSelectPopup();

        textViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new confirmation dialog is made on each tap of the close text.
                final MyAlertDialog dialog = new MyAlertDialog(context);
                dialog.setMessage("确认取消？");
                dialog.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only hides the keyboard if the input method reports being active.
                        InputMethodManager imm = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(
                                    driftBottleBg.getWindowToken(), 0);
                        }

                        dialog.dismiss();
                        driftBottleInputXml.setVisibility(GONE);
                        driftBottleInput.setVisibility(GONE);
                        // performClick after hiding the panels goes through onClick(this), which
                        // restores the bottom controls and shades.
                        driftBottleInputEt.setText("");
                        performClick();
                        //提示可去捡漂流瓶
                        activity.bottleTip.setVisibility(VISIBLE);
                    }
                });
            }
        });

    }

    /**
     * 加载快捷回复数据
     */
    private void quickInputData() {
        // Rebuilt on each call; the adapter and the item click must share the same list.
        data = new ArrayList<String>();
        String[] quickOptions = context.getResources().getStringArray(R.array.bottle_quick_reply);
        data.addAll(Arrays.asList(quickOptions));
    }

    /**
     * 开启小球移动
     */
    private void startBallMove() {
        // Also called from onAttachedToWindow when the animator exists but is not running.
        ballMoveAnimatorSet.start();
    }

    /**
     * 捡瓶子,冒泡动画位置
     */
    private void startRandomBubblingAnim() {

        // Picks a random bubble offset around the oval centre, keeps it near the oval, plays the
        // bubble frames and schedules a GET task that calls this method again, so bubbling repeats
        // until the task is cancelled or getBottle is cleared.
        int tanslateX = 0;
        int tanslateY = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Offsets range over [-W, W) by [-H, H), twice the oval's half-size, so many first
            // picks land outside the oval.
            tanslateX = -DRIFT_SHADE_CIRCLE_WIDTH + (int) (Math.random() * DRIFT_SHADE_CIRCLE_WIDTH * 2);
            tanslateY = -DRIFT_SHADE_CIRCLE_HEIGHT + (int) (Math.random() * DRIFT_SHADE_CIRCLE_HEIGHT * 2);

            int x1 = tanslateX + DRIFT_SHADE_CIRCLE_START_L + (DRIFT_SHADE_CIRCLE_WIDTH / 2);
            int y1 = tanslateY + DRIFT_SHADE_CIRCLE_START_T + (DRIFT_SHADE_CIRCLE_HEIGHT / 2);

            // Example with W 130 and H 60 px: offset (120, 10) puts the centre at L+185, outside;
            // the centre column point at y T+40 is inside, so x is halved to 60. Only one halving
            // is applied and the result is not rechecked.
            if (!region.contains(x1, y1)) {
                if (region.contains(DRIFT_SHADE_CIRCLE_START_L + (DRIFT_SHADE_CIRCLE_WIDTH / 2), y1)) {
                    tanslateX = tanslateX / 2;
                } else {
                    tanslateY = tanslateY / 2;
                }
            }
        } else {
            // Without the oval test the ranges are narrowed by 10 and 6 dp margins to keep bubbles
            // closer.
            tanslateX = -(DRIFT_SHADE_CIRCLE_WIDTH - dp2px(10)) + (int) (Math.random() * (DRIFT_SHADE_CIRCLE_WIDTH - dp2px(6)) * 2);
            tanslateY = -(DRIFT_SHADE_CIRCLE_HEIGHT - dp2px(10)) + (int) (Math.random() * (DRIFT_SHADE_CIRCLE_HEIGHT - dp2px(6)) * 2);
        }

        ViewHelper.setTranslationX(bubblingFrameAnim, tanslateX);
        ViewHelper.setTranslationY(bubblingFrameAnim, tanslateY);

        if (bubblingFrameAnim.getVisibility() != VISIBLE)
            bubblingFrameAnim.setVisibility(VISIBLE);

        // Kept in a field so the pick button and the view tap can cancel the pending repeat.
        bubblingTimerTask = new BubblingTimerTask(DRIFT_BUBBLING_TYPE_GET);

        animationDrawable.start();
        timer.schedule(bubblingTimerTask, DURATION_BUBBLING);
    }

    /**
     * 扔出输入框的缩放动画
     */
    private ScaleAnimation animationScale;

    /**
     * 扔出输入框的透明度动画
     */
    private AlphaAnimation animationAlpha;


    public int DRIFT_BUBBLING_TYPE_DROP = 1;
    public int DRIFT_BUBBLING_TYPE_GET = 2;
    private BubblingTimerTask bubblingTimerTask;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 根据Alpha和scale的监听去更新用户刚才改变的view
        Float value = (Float) animation.getAnimatedValue();
        // Only showInput registers this listener, so values run 0 to 1 and drive scale and alpha
        // of the input panel together.
        driftBottleInputXml.setScaleX(value);
        driftBottleInputXml.setScaleY(value);
        driftBottleInputXml.setAlpha(value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator is null until the first window focus runs initData, hence the null check.
        if (ballMoveAnimatorSet != null && !ballMoveAnimatorSet.isRunning()) {
            startBallMove();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops every animation and the Timer so no posted task touches the views after detach;
        // the ball is moved back to rest.
        if (ballMoveAnimatorSet != null) {
            ballMoveAnimatorSet.cancel();
            driftBottleBall.setTranslationX(0);
            driftBottleBall.setTranslationY(0);
        }
        if (throwAnimationSet != null)
            throwAnimationSet.cancel();
        if (ballMoveAnimatorSet != null) {
            ballMoveAnimatorSet.cancel();
        }
        if (bottleDropAnimator != null) {
            bottleDropAnimator.cancel();
        }
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (animationDrawableStart != null && animationDrawableStart.isRunning()) {
            animationDrawableStart.stop();
        }
        if (timer != null)
            timer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only driftBottleInputChangeTv uses this listener: in voice mode the recorder consumes
        // the touch so no click fires, and in text mode false lets the click send the text.
        if (currentBottleType == BOTTLE_TYPE_TEXT) {
        } else if (currentBottleType == BOTTLE_TYPE_VOICE) {
            //录制语音操作
            voiceRecorder.onPressToSpeakBtnTouch(v, event, voiceRecorderCallback);
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus state gates the ball loop in its end listener.
        this.hasWindowFocus = hasWindowFocus;
        if (isFirstIn) {
            isFirstIn = false;
            initData();
        }
        if (hasWindowFocus && driftBottleBottle != null) {
            // Each focus gain records the bottle's home position, used as the drop's start point
            // and for restoring the bottle after bubbling.
            bottleX = driftBottleBottle.getX();
            bottleY = driftBottleBottle.getY();
        }
    }

    public void setDebug(boolean isDebug) {
        // Writes the static flag, so it affects every instance.
        debug = isDebug;
    }

    /**
     * Receives picked results, either at once for reward types or when the result image is tapped.
     */
    public interface DriftResultListener {
        void onClickOrResult(DriftBottleResultEntity entity);
    }

    // 漂流瓶操作回调接口
    public interface DriftBottleListener {
        /**
         * 准备扔漂流瓶，等待输入，发送文字或者语音时
         */
        void throwDriftBottleStart(int totalCount, String fileKey, int isText);

        /**
         * 扔漂流瓶动画，扔动画执行完成
         */
        void throwDriftBottleEnd();

        /**
         * 点击开始捡漂流瓶
         */
        void getDriftBottleStart();

        /**
         * 捡漂流瓶，动画执行完成
         */
        void getDriftBottleEnd();

        /**
         * 捡漂流瓶，动画取消，或者没有捡到
         */
        void getDriftBottleCancel();

        /**
         * 打开我的漂流瓶设置页面
         */
        void openMyBottleOption();
    }


    /**
     * 瓶子扔出去动画动画效果
     */
    public class BezierEvaluator implements TypeEvaluator<DropBottleEntity> {
        /**
         * Control point; the three points are package-visible and startBottleAnimation writes
         * startPointF directly before each run.
         */
        PointF assistsPointF;
        PointF startPointF;
        PointF endPointF;
        /**
         * Holds 1 - t between calls; shared state, so one evaluator should serve one animator at a
         * time.
         */
        float dTime;

        public BezierEvaluator(PointF beginPointF, PointF assistsPointF, PointF endPointF) {
            this.startPointF = beginPointF;
            this.assistsPointF = assistsPointF;
            this.endPointF = endPointF;
        }

        /**
         * Quadratic Bézier B(t) = (1-t)^2 P0 + 2t(1-t) P1 + t^2 P2. Example start x 400, assist
         * 780, end 525 at t = 0.5: 100 + 390 + 131.25 = 621.25, scale 0.5 and angle 360.
         */
        @Override
        public DropBottleEntity evaluate(float t, DropBottleEntity startEntity, DropBottleEntity endEntity) {
            dTime = 1 - t;
            float x = dTime * dTime * startPointF.x + 2 * t * dTime * assistsPointF.x + t * t * endPointF.x;
            float y = dTime * dTime * startPointF.y + 2 * t * dTime * assistsPointF.y + t * t * endPointF.y;

            PointF currentPoint = new PointF();
            currentPoint.x = x;
            currentPoint.y = y;

            DropBottleEntity resultEntity = new DropBottleEntity();
            resultEntity.setPointF(currentPoint);
            resultEntity.setScale(1 - t);
            // Two full turns over the drop, 720 degrees at t = 1.
            resultEntity.setAngle(t * 2 * 360);
            return resultEntity;
        }
    }

    /**
     * Timer task whose type decides what happens on the UI thread: DROP resets the thrown bottle
     * after bubbling, GET starts another bubble round.
     */
    private class BubblingTimerTask extends TimerTask {

        int type;

        public BubblingTimerTask(int type) {
            super();
            this.type = type;
        }

        public int getType() {
            return type;
        }

        @Override
        public void run() {
            // Timer runs on its own thread, so the view work is posted to the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (type == DRIFT_BUBBLING_TYPE_DROP) {
                        // Drop reset: empty-bottle image, scale back to 1, bottle hidden and moved
                        // back to its recorded home position, bottom controls shown, bubbles
                        // stopped.
                        getBottle = false;
                        driftBottleBottle.setBackgroundResource(R.mipmap.drift_bottle_bottle_null);
                        ViewHelper.setRotation(driftBottleBottle, 360 * 2);
                        ViewHelper.setScaleY(driftBottleBottle, 1f);
                        ViewHelper.setScaleX(driftBottleBottle, 1f);
                        driftBottleShade.setVisibility(GONE);
                        driftBottleBottle.setVisibility(GONE);
                        driftBottleBottom.setVisibility(VISIBLE);
                        driftBottleBottle.setX(bottleX);
                        driftBottleBottle.setY(bottleY);
                        if (animationDrawable.isRunning())
                            animationDrawable.stop();
                        if (bubblingFrameAnim != null)
                            bubblingFrameAnim.setVisibility(GONE);
                    } else if (type == DRIFT_BUBBLING_TYPE_GET) {
                        // GET keeps the pick running and schedules the next round through
                        // startRandomBubblingAnim.
                        getBottle = true;
                        startRandomBubblingAnim();
                    }
                }
            });
            if (this != null)
                this.cancel();
        }

    }

    /**
     * 是否正在捡瓶子
     */
    private boolean getBottle;
    /**
     * Last pick result, handed to the result listener when the result image is tapped.
     */
    DriftBottleResultEntity recentlyResult;
    /**
     * Star auto-close task; cancelled when the result image is tapped or the pick is dismissed.
     */
    TimerTask timerTask;
    /**
     * True while a star result is on screen; the auto-close task checks it before clicking.
     */
    public boolean isStar = false;


    /**
     * 捡瓶子结果回调
     *
     * @param bottleResultEntity
     */
    public void overGetBottle(DriftBottleResultEntity bottleResultEntity) {
        // Accepts a pick result only while bubbling; it sets up the result view for the type,
        // marks the tag and then performClick runs onClick(this), which stops bubbling and reports
        // getDriftBottleEnd.
        if (getBottle) {
            this.recentlyResult = bottleResultEntity;
            // 请求到的结果存储
            switch (recentlyResult == null ? -1 : recentlyResult.getResultType()) {
                case RESULT_BOTTLE_TEXT:
                    isBottle = true;
                    isStar = false;
                    getResult.setVisibility(VISIBLE);
                    tip_open.setVisibility(VISIBLE);
                    // isText 1 shows the white bottle and 0 the pink one; any other value leaves
                    // the previous image.
                    if (bottleResultEntity.getIsText() == 1) {
                        getResult.setImageResource(RESULT_RES_BOTTLE);
                    } else if (bottleResultEntity.getIsText() == 0) {
                        getResult.setImageResource(RESULT_RES_RED);
                    }
                    break;
                case RESULT_INTEGRATION:
                case RESULT_COIN_CERTIFICATE:
                case RESULT_BOTTLE_RED:
                    isBottle = false;
                    isStar = false;
                    // Reward results are reported to the listener right away, and the transparent
                    // image only catches the tap that closes the screen.
                    if (driftResultClickListener != null) {
                        driftResultClickListener.onClickOrResult(bottleResultEntity);
                    }
                    getResult.setImageResource(RESULT_RES_TRAN);
                    getResult.setVisibility(VISIBLE);
                    break;
                case RESULT_STAR:
                    isStar = true;
                    isBottle = false;
                    getResult.setImageDrawable(animationDrawableStart);
                    getResult.setVisibility(VISIBLE);
                    if (animationDrawableStart.isRunning())
                        animationDrawableStart.stop();
                    animationDrawableStart.start();
                    // After 2500 ms the star closes itself by clicking getResult, posted to the UI
                    // thread, if it is still the star and still visible.
                    timer.schedule(timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (isStar) {
                                if (getResult.getVisibility() == View.VISIBLE) {
                                    getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getResult.performClick();
                                        }
                                    });
                                }
                            }
                        }
                    }, 2500);
                    break;
                default:
                    isBottle = false;
                    isStar = false;
                    getResult.setVisibility(GONE);
                    setTag(R.id.overGetBottle, true);
            }
            // Tag true tells onClick this click ends a successful pick instead of a cancel.
            setTag(R.id.overGetBottle, true);
            performClick();
        } else {
            // Calls outside a pick are ignored, or throw when debug is set.
            if (debug)
                throw new RuntimeException("Not picking up bottles now.");
            else
                Log.d(TAG, "Not picking up bottles now.");
        }
    }

    @Override
    public void onClick(final View v) {
        // Taps on the view itself close whatever is open; other ids are the buttons registered in
        // setOnBottleListener.
        if (v == this) {
            if (driftBottleInputXml.getVisibility() == GONE) {
                driftBottleInputStatusRest();
            }
            boolean overGetBottle = (boolean) getTag(R.id.overGetBottle);
            // Nothing happens while the text panel is open or the bottle is still falling.
            if (driftBottleInputXml.getVisibility() != VISIBLE && !bottleDropAnimator.isRunning()) {
                // Ending a pick: with a result (tag true) the result stays visible and
                // getDriftBottleEnd is sent; without one getDriftBottleCancel is sent.
                if (getBottle) {
                    getBottle = false;
                    if (bubblingTimerTask != null) {
                        bubblingTimerTask.cancel();
                    }
                    bubblingFrameAnim.setVisibility(GONE);
                    ViewHelper.setTranslationX(bubblingFrameAnim, 0);
                    ViewHelper.setTranslationY(bubblingFrameAnim, 0);
                    if (driftBottleListener != null) {
                        if (overGetBottle) {
                            getResult.setVisibility(VISIBLE);
                            driftBottleListener.getDriftBottleEnd();
                            setTag(R.id.overGetBottle, false);
                        } else {
                            driftBottleListener.getDriftBottleCancel();
                        }
                    }
                } else if (!isBottle) {
                    activity.toggleTitle();
                }
                // Restores the idle screen unless a result was just shown; a picked plain bottle
                // still visible (isBottle) stays until its image is tapped.
                if (!overGetBottle && (getResult.getVisibility() != VISIBLE || !isBottle)) {
                    driftBottleShade.setVisibility(GONE);
                    getResult.setVisibility(GONE);
                    tip_open.setVisibility(GONE);
                    driftBottleBottom.setVisibility(VISIBLE);
                    activity.bottleTip.setVisibility(VISIBLE);
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                }
                alphaShadeFull.setVisibility(GONE);
                driftBottleInput.setVisibility(GONE);
            }
        } else {
            switch (v.getId()) {
                case R.id.drift_bottle_bottom_btns_bottle_rl:
                    int bottleDayRecord = PreferenceManager.getInstance().getBottleDayRecord();
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    // New day resets the thrown-count; only the day of month is compared, e.g.
                    // stored 14 and today 15 records 15 and sets the count to 0.
                    if (bottleDayRecord != day) {
                        PreferenceManager.getInstance().setBottleDayRecord(day);
                        PreferenceManager.getInstance().setThrowCurrentCount(0);
                    }
                    activity.hideTitle();
                    DriftBottleBottomControl();
                    driftBottleInput.setVisibility(VISIBLE);
                    //隐藏提示
                    activity.bottleTip.setVisibility(GONE);
                    break;
                case R.id.drift_bottle_bottom_btns_getted_rl:
                    activity.bottleTip.setVisibility(GONE);
                    activity.hideTitle();
                    // A pending bubble repeat from an earlier pick is cancelled before a new one
                    // starts, so only one repeat chain runs.
                    if (bubblingTimerTask != null) {
                        bubblingTimerTask.cancel();
                        bubblingTimerTask = null;
                    }
                    getBottle = true;
                    DriftBottleShadeControl();
                    startRandomBubblingAnim();
                    if (driftBottleListener != null) {
                        driftBottleListener.getDriftBottleStart();
                    }
                    break;
                case R.id.drift_bottle_bottom_btns_my_bottle_rl:
                    activity.showTitle();
                    if (driftBottleListener != null) {
                        driftBottleListener.openMyBottleOption();
                    }
                    break;
                case R.id.drift_bottle_input_change:
                    // Going to voice hides the panel first so driftBottleInputSetByType applies
                    // the voice labels.
                    if (currentBottleType == BOTTLE_TYPE_TEXT) {
                        currentBottleType = BOTTLE_TYPE_VOICE;
                        driftBottleInputXml.setVisibility(GONE);
                    } else if (currentBottleType == BOTTLE_TYPE_VOICE) {
                        currentBottleType = BOTTLE_TYPE_TEXT;
                    }
                    driftBottleInputSetByType(currentBottleType);
                    break;
                case R.id.drift_bottle_input_change_tv:
                    // 扔漂流瓶
                    activity.bottleTip.setVisibility(GONE);
                    // Only reached in text mode, since voice mode consumes the touch; content must
                    // be 5 to 50 chars, e.g. 2 chars shows the too-short tip and 51 the too-long
                    // tip.
                    String content = driftBottleInputEt.getText().toString();
                    if (TextUtils.isEmpty(content) || content.length() < 5) {
                        inputContentTipDialog.setContent("请至少输入5个字");
                        inputContentTipDialog.show();
                        return;
                    } else if (content.length() > 50) {
                        inputContentTipDialog.setContent("不能超过50个字");
                        inputContentTipDialog.show();
                        return;
                    }
                    if (bottleCountSetDialog == null) {
                        bottleCountSetDialog = new BottleCountDialog(context);
                        bottleCountSetDialog.setConfirmListener(new OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                //延迟隐藏输入法
                                getHandler().postDelayed(new Runnable() {
                                    public void run() {
                                        InputMethodManager imm = (InputMethodManager) activity
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(
                                                activity.getWindow()
                                                        .getDecorView().getWindowToken(), 0);
                                    }
                                }, 50);
                                //输入文字加动画
                                driftBottleBottle.setVisibility(VISIBLE);
                                driftBottleInput.setVisibility(GONE);
                                textViewClose.setVisibility(GONE);
                                // Tilts and halves the field before the throw animation so it
                                // looks like a note going into the bottle.
                                ViewHelper.setRotation(driftBottleInputEt, -35);
                                ViewHelper.setScaleX(driftBottleInputEt, 0.5f);
                                ViewHelper.setScaleY(driftBottleInputEt, 0.5f);
                                driftBottleInputEt.startAnimation(throwAnimationSet);
                                if (driftBottleListener != null) {
                                    // The count comes from the tag of the confirm view; content is
                                    // read here, before the throw end listener replaces the
                                    // EditText.
                                    driftBottleListener.throwDriftBottleStart((int) v.getTag(), getInputContent(), 1);
                                }
                            }
                        });
                    }
                    bottleCountSetDialog.show();
                    break;
                case R.id.rl_drift_bottle_input_quick:
                    //快速回复
                    if (!quickInputPopWindow.isShowing()) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
                        driftInputQuick.setImageResource(QUICK_IMAGE_RES_PRESSED);
                        tvDriftInputQuick.setTextColor(QUICK_TEXT_COLOR_PRESSED);

                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PopupWindowDisplayUtil.showPopUp(quickInputPopWindow, v, 2, dp2px(15), dp2px(10));
                            }
                        }, 200);
                    } else {
                        quickInputPopWindow.dismiss();
                    }
                    break;
                case R.id.get_result:
                    //没有捡漂流瓶的提示
                    activity.bottleTip.setVisibility(VISIBLE);
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    getResult.setVisibility(GONE);
                    driftBottleShade.setVisibility(GONE);
                    driftBottleBottom.setVisibility(GONE);
                    tip_open.setVisibility(GONE);
                    if (!isBottle)
                        driftBottleBottom.setVisibility(VISIBLE);
                    if (driftResultClickListener != null) {
                        driftResultClickListener.onClickOrResult(recentlyResult);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * 是否是瓶子
     */
    public boolean isBottle;

    // 选择哪一种类型的瓶子
    public void startBottleAnimation(int isText) {
        // isText 1 picks white and 0 pink; -1 keeps the current background, as both internal
        // callers rely on.
        isBottle = false;
        driftBottleShade.setVisibility(VISIBLE);
        alphaShadeFull.setVisibility(GONE);
        // 控制瓶子的颜色
        if (isText == 1) {
            driftBottleBottle.setBackgroundResource(BOTTLE_TEXT_ANIM);
        } else if (isText == 0) {
            driftBottleBottle.setBackgroundResource(BOTTLE_RED_ANIM);
        }

        driftBottleBottle.setVisibility(VISIBLE);
        bottleDropAnimator.setTarget(driftBottleBottle);
        // The curve starts at the home position recorded on window focus.
        bezierEvaluator.startPointF.x = bottleX;
        bezierEvaluator.startPointF.y = bottleY;
        bottleDropAnimator.start();
    }

    /**
     * 扔句子
     *
     * @return
     */
    public String getInputContent() {
        // Current text of the active EditText; after a throw the field is replaced, so read it
        // before the animation ends.
        return driftBottleInputEt.getText().toString();
    }

    /**
     * 录音完成回调，时长足够则上传语音
     */
    private EaseVoiceRecorderView.EaseVoiceRecorderCallback voiceRecorderCallback = new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {

        @Override
        public void onVoiceRecordComplete(final String voiceFilePath, int voiceTimeLength) {
            final File audioFile = new File(voiceFilePath);
            // A length of 2 or less counts as too short: the tip is shown and the file is deleted
            // without uploading.
            if (voiceTimeLength > 2) {
                uploadFileToSelfServer(audioFile, voiceTimeLength);
            } else {
                if (voiceTipDialog == null) {
                    voiceTipDialog = new VoiceTipDialog(activity, "语音太短，请重新输入");
                }
                voiceTipDialog.show();
                if (audioFile.exists())
                    audioFile.delete();
            }
        }

        @Override
        public void onZeroLength(int voiceTimeLength) {
            // Zero-length recordings get the same tip; no file is touched here.
            if (voiceTipDialog == null) {
                voiceTipDialog = new VoiceTipDialog(activity, "语音太短，请重新输入");
            }
            voiceTipDialog.show();
        }
    };

    /**
     * Created lazily on the first too-short recording and reused.
     */
    private VoiceTipDialog voiceTipDialog;

    /**
     * dp to px
     *
     * @param value
     * @return
     */
    public int dp2px(float value) {
        // density times value plus 0.5, truncated, rounds to the nearest pixel; 18 dp at density
        // 2.75 gives 49.5 + 0.5 = 50.
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        return (int) (metrics.density * value + 0.5f);
    }

    public void setDriftBottleListener(DriftBottleListener driftBottleListener) {
        this.driftBottleListener = driftBottleListener;
    }

    public void setDriftResultClickListener(DriftResultListener driftResultClickListener) {
        this.driftResultClickListener = driftResultClickListener;
    }

    /**
     * 设置漂流瓶listener
     */
    public void setOnBottleListener() {
        // This view is the listener for its buttons and itself, so onClick dispatches by id and by
        // v == this.
        driftBottleBottomBtnsBottle.setOnClickListener(this);
        driftBottleBottomBtnsGetted.setOnClickListener(this);
        driftBottleBottomBtnsMyBottle.setOnClickListener(this);
        rlDriftInputQuick.setOnClickListener(this);
        getResult.setOnClickListener(this);

        driftBottleInputChange.setOnClickListener(this);
        driftBottleInputChangeTv.setOnClickListener(this);
        // The switch text has both listeners; onTouch decides whether its click fires.
        driftBottleInputChangeTv.setOnTouchListener(this);

        this.setOnClickListener(this);
    }

    /**
     * 更新未读消息
     *
     * @param unreadCount
     */
    public void setUnreadCount(int unreadCount) {
        // Zero or negative counts hide the badge.
        if (unreadCount <= 0) {
            unread_msg_number.setVisibility(GONE);
        } else {
            unread_msg_number.setVisibility(VISIBLE);
            unread_msg_number.setText(String.valueOf(unreadCount));
        }
    }

    public boolean onBackPressed() {
        // Returns true when it consumed the back press: an open input area or a running pick goes
        // through onClick(this), an open text panel is closed directly, otherwise the host handles
        // it.
        if (driftBottleInput.getVisibility() == VISIBLE || getBottle) {
            performClick();
            return true;
        } else if (driftBottleInputXml.getVisibility() == VISIBLE) {
            driftBottleInputXml.setVisibility(GONE);
            driftBottleInput.setVisibility(GONE);
            driftBottleBottom.setVisibility(VISIBLE);
            alphaShadeFull.setVisibility(GONE);
            //提示可以去捡漂流瓶
            activity.bottleTip.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }


}
