/*
 * Builds a home screen with two parts: an auto-rotating image banner filled by a banner request,
 * and a grid of module tiles filled by a home-modules request. Taps on tiles and banners go to
 * other activities, to a broadcast, or to a toast or dialog. onCreateView reads the saved token
 * and user id, binds the views (which starts the module request), then requests the banners and
 * the user's dance-team status. onResume repeats the status request so later taps see current
 * login and team state. Module groups are flattened into moduleItems, whose positions 0–17 are
 * tied to fixed views both when filling the grid and in onClick. A background thread posts page
 * indexes to pageHandler while no touch is in progress, and onDestroyView stops it.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.DanceHomeActivity;
import com.lannetix.activity.HelpActivity;
import com.lannetix.activity.LoginEnterActivity;
import com.lannetix.activity.LyceumActivity;
import com.lannetix.activity.MusicActivity;
import com.lannetix.activity.MyQrcodeActivity;
import com.lannetix.activity.MyVideoActivity;
import com.lannetix.activity.NearbyActivity;
import com.lannetix.activity.ShowActivity;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.activity.VideoHomeActivity;
import com.lannetix.activity.WebActivity;
import com.lannetix.activity.WebShowActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.Autoimg;
import com.lannetix.entivity.HomeData;
import com.lannetix.entivity.UserTypeByUserIdCallBack;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

/**
 * Fragment that also serves as the single click listener for every tappable tile view; onClick
 * maps view ids to moduleItems positions.
 */
public class HWLMlFragment extends Fragment implements View.OnClickListener {

    /**
     * Prefix joined with an ApiPaths endpoint for each of the three POST requests made here.
     */
    private static final String BASE_API = "http://api.dancehome.example/";
    /**
     * Intent extra key for the page URL handed to web-style activities; the school branch writes
     * the same key as a literal.
     */
    private static final String EXTRA_WEBURL = "webUrl";
    /**
     * Broadcast action sent for the found, personalCenter and dance modules, with an "isshownum"
     * extra of 4, 5 or 2 respectively.
     */
    private static final String ACTION_SEND_MESSAGE = "sendmessagechange";
    /**
     * Cap on attempts after a non-zero status: home modules stop when retryCount reaches it,
     * banners stop when bannerRetryCount reaches or passes it.
     */
    private static final int REQUEST_LIMIT = 10;
    /**
     * Milliseconds the scroll thread sleeps between automatic banner advances.
     */
    private static final int SCROLL_SLEEP_MS = 5000;

    /**
     * Filled from the status response only when danceId is not -1; in the videoUpload branch with
     * danceFlag "2", uploading goes ahead only when this equals "2".
     */
    private String applyStatus;

    /**
     * Read from "Userlogin" preferences with "" as default; an empty value makes
     * redirectIfNotLoggedIn open the login screen, and URLs built from it substitute "0".
     */
    private String token;
    /**
     * Copied into "DanceInfo" preferences just before a captain opens the upload screen.
     */
    private String danceName;
    private SharedPreferences loginPrefs;
    /**
     * Defaults to 0 when the preference is absent; sent as "fid" in the status request and
     * appended to the school URL.
     */
    private int userId;

    /**
     * Created and shown at the start of each loadHomeData call and dismissed by that call's
     * callback.
     */
    private LoadingDialog loadingDialog;

    /**
     * Module groups exactly as returned; replaced wholesale by each successful response.
     */
    private List<HomeData.DataBean> homeData = new ArrayList<>();
    /**
     * Flattened module entries, in group order; a position here is what onClick and
     * handleModuleClick pass around, and onClick ignores every tap while this is empty.
     */
    private List<HomeData.DataBean.ListBean> moduleItems = new ArrayList<>();

    /**
     * One indicator dot per banner page; its length is also the wrap point for currentPage, so it
     * must be set before the scroll thread runs.
     */
    private ImageView[] dotViews = null;
    /**
     * Holds only the most recently created dot while initBanner is building the indicators.
     */
    private ImageView dotView = null;
    private ViewGroup indicatorGroup;
    private ViewPager bannerPager = null;
    /**
     * Atomic because both the scroll thread (scrollToNextPage) and the UI thread (onPageSelected)
     * write it.
     */
    private AtomicInteger currentPage = new AtomicInteger(0);
    /**
     * Cleared on touch down or move and set again on any other touch action; the scroll thread
     * posts a page only while this is true.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Auto-advance loop; initBanner replaces it and onDestroyView interrupts it.
     */
    private Thread scrollThread;

    /**
     * Tile views come in four groups mapped to fixed moduleItems positions: group 1 texts use 0–4,
     * group 2 icons use 5–7, group 3 texts use 8–12, group 4 texts use 13–17, and each group's
     * single icon uses its group's first position.
     */
    private LinearLayout layout1Table1;
    private ImageView icon1Table1;
    private TextView text1Table1;
    private TextView text1Table2;
    private TextView text1Table3;
    private TextView text1Table4;
    private TextView text1Table5;
    private LinearLayout layout3Table1;
    private ImageView icon2Table1;
    private ImageView icon2Table2;
    private ImageView icon2Table3;
    private ImageView icon3Table1;
    private TextView text3Table1;
    private TextView text3Table2;
    private TextView text3Table3;
    private TextView text3Table4;
    private TextView text3Table5;
    private LinearLayout layout4Table1;
    private ImageView icon4Table1;
    private TextView text4Table1;
    private TextView text4Table2;
    private TextView text4Table3;
    private TextView text4Table4;
    private TextView text4Table5;

    /**
     * Replaced by each successful banner response; the adapter reads it by page position, so its
     * order must match the pages initBanner built from it.
     */
    private List<Autoimg.DataEntity> bannerData = new ArrayList<>();

    /**
     * -1 means the user is in no team; set from the status response when status is 0.
     */
    private int danceId = -1;
    /**
     * Upload is allowed only when this is 2; other values get the captain-only dialog path.
     */
    private int danceType = 0;
    /**
     * "-1" by default and after any non-zero status; "1", "2" and "3" select the branches of the
     * videoUpload case.
     */
    private String danceFlag = "-1";

    /**
     * Counts non-zero home-module statuses and is never reset in this class, so the limit covers
     * the fragment's whole life.
     */
    private int retryCount = 0;
    /**
     * Banner equivalent of retryCount, also never reset here.
     */
    private int bannerRetryCount = 0;

    /**
     * Handler bound to the Looper of the thread that constructs the fragment, normally the main
     * thread, so the page change runs on the UI thread even though the index is posted from the
     * scroll thread.
     */
    private final Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the page index that the scroll thread read from currentPage.
            bannerPager.setCurrentItem(msg.what); // 切换当前显示的图片
            super.handleMessage(msg);
        }
    };
    /**
     * The login values are read before the requests start because fetchDanceStatus sends userId
     * and the token; the layout is inflated with no parent, so the root's own layout parameters
     * are not taken from the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hwlm, null);
        loginPrefs = getActivity().getSharedPreferences("Userlogin",
                Context.MODE_PRIVATE);
        token = loginPrefs.getString("token", "");
        userId = loginPrefs.getInt("userId", 0);
        initViews(rootView);
        loadBannerData();
        fetchDanceStatus(token);
        return rootView;
    }

    /**
     * Re-reads login state so that after returning from the login screen the token and team status
     * used by taps are current.
     */
    @Override
    public void onResume() {
        super.onResume();
        loginPrefs = getActivity().getSharedPreferences("Userlogin",
                Context.MODE_PRIVATE);
        token = loginPrefs.getString("token", "");
        userId = loginPrefs.getInt("userId", 0);
        // Only the status request is repeated; banners and modules are loaded once per created
        // view.
        fetchDanceStatus(token);
    }

    /**
     * Interrupting ends the scroll loop, because scrollToNextPage restores the interrupt flag that
     * the while condition checks; clearing queued messages keeps pageHandler from touching
     * bannerPager after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (scrollThread != null) {
            scrollThread.interrupt();
            scrollThread = null;
        }
        pageHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**
     * Looks up every tile view, registers this fragment as listener, and starts the module request
     * last so the views it fills already exist. The first text of groups 1, 3 and 4 is not a
     * listener itself; its enclosing layout handles the tap.
     */
    private void initViews(View rootView) {
        // 取得必要对象
        bannerPager = (ViewPager) rootView.findViewById(R.id.vp);

        indicatorGroup = (ViewGroup) rootView
                .findViewById(R.id.viewGroup);

        icon1Table1 = (ImageView) rootView.findViewById(R.id.iv1_table1);
        icon3Table1 = (ImageView) rootView.findViewById(R.id.iv3_table1);
        icon4Table1 = (ImageView) rootView.findViewById(R.id.iv4_table1);

        layout1Table1 = (LinearLayout) rootView
                .findViewById(R.id.ly1_table1);
        layout3Table1 = (LinearLayout) rootView
                .findViewById(R.id.ly3_table1);
        layout4Table1 = (LinearLayout) rootView
                .findViewById(R.id.ly4_table1);

        text1Table1 = (TextView) rootView.findViewById(R.id.tv1_table1);
        text1Table2 = (TextView) rootView.findViewById(R.id.tv1_table2);
        text1Table3 = (TextView) rootView.findViewById(R.id.tv1_table3);
        text1Table4 = (TextView) rootView.findViewById(R.id.tv1_table4);
        text1Table5 = (TextView) rootView.findViewById(R.id.tv1_table5);
        // These ids are named like text views but are bound as ImageViews; they are the three
        // group-2 icons for positions 5–7.
        icon2Table1 = (ImageView) rootView.findViewById(R.id.tv2_table1);
        icon2Table2 = (ImageView) rootView.findViewById(R.id.tv2_table2);
        icon2Table3 = (ImageView) rootView.findViewById(R.id.tv2_table3);
        text3Table1 = (TextView) rootView.findViewById(R.id.tv3_table1);
        text3Table2 = (TextView) rootView.findViewById(R.id.tv3_table2);
        text3Table3 = (TextView) rootView.findViewById(R.id.tv3_table3);
        text3Table4 = (TextView) rootView.findViewById(R.id.tv3_table4);
        text3Table5 = (TextView) rootView.findViewById(R.id.tv3_table5);
        text4Table1 = (TextView) rootView.findViewById(R.id.tv4_table1);
        text4Table2 = (TextView) rootView.findViewById(R.id.tv4_table2);
        text4Table3 = (TextView) rootView.findViewById(R.id.tv4_table3);
        text4Table4 = (TextView) rootView.findViewById(R.id.tv4_table4);
        text4Table5 = (TextView) rootView.findViewById(R.id.tv4_table5);

        layout1Table1.setOnClickListener(this);
        layout3Table1.setOnClickListener(this);
        layout4Table1.setOnClickListener(this);
        text1Table2.setOnClickListener(this);
        text1Table3.setOnClickListener(this);
        text1Table4.setOnClickListener(this);
        text1Table5.setOnClickListener(this);
        icon2Table1.setOnClickListener(this);
        icon2Table2.setOnClickListener(this);
        icon2Table3.setOnClickListener(this);
        text3Table2.setOnClickListener(this);
        text3Table3.setOnClickListener(this);
        text3Table4.setOnClickListener(this);
        text3Table5.setOnClickListener(this);
        text4Table2.setOnClickListener(this);
        text4Table3.setOnClickListener(this);
        text4Table4.setOnClickListener(this);
        text4Table5.setOnClickListener(this);

        loadHomeData();
    }

    /**
     * Asks the server for the user's team membership and stores danceId, danceType, danceName,
     * danceFlag and applyStatus for the videoUpload checks. Until the response arrives, the fields
     * keep their defaults or earlier values.
     */
    private void fetchDanceStatus(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("fid", "" + userId);
        params.put("token", token);
        HWOkHttpUtil
                .post(BASE_API + ApiPaths.USER_TYPE_BY_USER_ID,
                        params, new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("appLog", "个人主页舞队鉴权:" + response);
                                Gson gson = new Gson();
                                UserTypeByUserIdCallBack getDanceCardCallBack;
                                try {
                                    getDanceCardCallBack = gson.fromJson(
                                            response,
                                            UserTypeByUserIdCallBack.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    // A malformed body becomes a result with status 9890, so it
                                    // takes the same non-zero path as a server rejection.
                                    getDanceCardCallBack = new UserTypeByUserIdCallBack();
                                    getDanceCardCallBack.setStatus(9890);
                                    getDanceCardCallBack.setMsg("用户身份鉴权失败");
                                }

                                // Example: data with dId 7, type 2 and danceFlag "2" stores all
                                // three; with dId -1, danceFlag and applyStatus are left as they
                                // were before this response.
                                if (getDanceCardCallBack.getStatus() == 0) {
                                    danceId = getDanceCardCallBack.getData()
                                            .getDId();
                                    danceType = getDanceCardCallBack.getData()
                                            .getType();
                                    if (getDanceCardCallBack.getData()
                                            .getDanceName() != null) { // 舞队名称
                                        danceName = getDanceCardCallBack
                                                .getData().getDanceName();
                                    }
                                    if (danceId != -1) { // 已加入舞队
                                        danceFlag = getDanceCardCallBack
                                                .getData().getDanceFlag();
                                       applyStatus = getDanceCardCallBack
                                               .getData().getApplyStatus();
                                    }
                                } else {
                                    // Any non-zero status, including the 9890 parse case, resets
                                    // the flag so videoUpload shows the join-or-create toast;
                                    // danceId and danceType are not touched here.
                                    danceFlag = "-1";
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Network failure only shows a toast; every stored team field
                                // keeps its earlier value.
                                Toast.makeText(BaseApplinaction.context(),
                                        "网络连接异常，请检查网络", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
    }
    /**
     * Maps a module name to one of three outcomes: start an activity from the intent, send the
     * ACTION_SEND_MESSAGE broadcast, or show a toast or dialog and return. position must be valid
     * in moduleItems, because its arrayIndex is read before any branch is chosen.
     */
    private void handleModuleClick(String clickModuleName, int position) {
        if (clickModuleName == null || clickModuleName.equals("")) {
            Toast.makeText(BaseApplinaction.context(), "暂时还未开放，敬请期待！",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Only teach, newest, funny and health use this, passing it as the "num" extra to
        // VideoHomeActivity; plain video passes none.
        int arrayIndex = moduleItems.get(position).getArrayIndex();
        Intent intent = new Intent();
        
        if (clickModuleName.equals("video")) { // 视频
            intent.setClass(getActivity(), VideoHomeActivity.class);
        } else if (clickModuleName.equals("teach")) {// 教学
            intent.setClass(getActivity(), VideoHomeActivity.class);
            intent.putExtra("num", arrayIndex);
        } else if (clickModuleName.equals("live")
                || clickModuleName.equals("sing")
                || clickModuleName.equals("hottest")) {// 直播
            Toast.makeText(BaseApplinaction.context(), "暂时还未开放，敬请期待！",
                    Toast.LENGTH_SHORT).show();
            return;
            
        } else if (clickModuleName.equals("found")) { // 发现
            // Broadcasts are sent and the method returns, so nothing reaches startActivity at the
            // end.
            intent.setAction(ACTION_SEND_MESSAGE);
            intent.putExtra("isshownum", 4);
            getActivity().sendBroadcast(intent);
            return;
        } else if (clickModuleName.equals("show")) { // 秀场
            intent.setClass(getActivity(), ShowActivity.class);
        } else if (clickModuleName.equals("dancemusic")) { // 舞曲
            intent.setClass(getActivity(), MusicActivity.class);
        } else if (clickModuleName.equals("school")) { // 书院
            intent.setClass(getActivity(), LyceumActivity.class);
            // With an empty token and userId 0, the query ends "token=0&userId=0&tag=1".
            String url = "http://m.dancehome.example/xy/index1.html?token="
                    + (StringUtils.isEmpty(token) ? "0" : token) + "&userId="
                    + userId + "&tag=1";
            intent.putExtra("webUrl", url);
        } else if (clickModuleName.equals("nearPeople")) { // 附近的人
            intent.setClass(getActivity(), NearbyActivity.class);
        } else if (clickModuleName.equals("personalCenter")) { // 个人中心
            // Login is checked before the broadcast, so a logged-out user reaches the login screen
            // instead.
            if (redirectIfNotLoggedIn()) {
                return;
            }
            intent.setAction(ACTION_SEND_MESSAGE);
            intent.putExtra("isshownum", 5);
            getActivity().sendBroadcast(intent);
            return;
        }
        /** 视频板块 */
        else if (clickModuleName.equals("newest")) { // 最新
            intent.setClass(getActivity(), VideoHomeActivity.class);
            intent.putExtra("num", arrayIndex);
        } else if (clickModuleName.equals("funny")) { // 搞笑
            intent.setClass(getActivity(), VideoHomeActivity.class);
            intent.putExtra("num", arrayIndex);
        } else if (clickModuleName.equals("health")) { // 养生
            intent.setClass(getActivity(), VideoHomeActivity.class);
            intent.putExtra("num", arrayIndex);
        }

        else if (clickModuleName.equals("dance")) { // 跳舞
            if (redirectIfNotLoggedIn()) {
                return;
            }
            intent.setAction(ACTION_SEND_MESSAGE);
            intent.putExtra("isshownum", 2);
            getActivity().sendBroadcast(intent);
            return;
        } 

        else if (clickModuleName.equals("activityArea")) { // 活动区
            intent.setClass(getActivity(), WebActivity.class);
            String activityUrl = "http://m.dancehome.example/new_activity/act_ing.html?token="
                    + (StringUtils.isEmpty(token) ? "0" : token) + "&tag=1";
            intent.putExtra(EXTRA_WEBURL, activityUrl);
        } else if (clickModuleName.equals("game")) { // 游戏
            // Replaces the intent built above with a new one that also carries share_html_type 90.
            String gameUrl = "http://m.dancehome.example/" + ApiPaths.GAME_PAGE
                    + "?tag=1&token="
                    + (StringUtils.isEmpty(token) ? "0" : token);
            intent = new Intent(getActivity(), AdEventsActivity.class)
                    .putExtra(EXTRA_WEBURL, gameUrl)
                    .putExtra("share_html_type", 90);
        } else if (clickModuleName.equals("videoUpload")) {

            // videoUpload goes through login first, then through danceFlag: "1" shows a pending
            // toast, "2" checks applyStatus and captain type, "3" offers a dialog that leads to
            // the team page, and anything else, including "-1" or null, asks the user to join or
            // create a team.
            if (redirectIfNotLoggedIn()) {
                return;
            }

            if (danceFlag != null && danceFlag.equals("1")) { // 待审核
                Toast.makeText(BaseApplinaction.context(), "舞队正在审核", Toast.LENGTH_SHORT).show();
                return;
            } else if (danceFlag != null && danceFlag.equals("2")) { // 审核成功
                // applyStatus must be non-null whenever danceFlag is "2"; a value other than "2"
                // gets the waiting-for-captain toast.
                if (applyStatus.equals("2")) {
                    SharedPreferences sp = getActivity().getSharedPreferences(
                            "DanceInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Team id and name are committed synchronously to "DanceInfo" before the
                    // upload screen starts.
                    editor.putInt("danceId", danceId);
                    editor.putString("danceName", danceName);
                    editor.commit();
                    if (danceType == 2) {// 队长
                        intent.setClass(getActivity(), MyVideoActivity.class);
                        intent.putExtra("source", "mine");
                    } else {
                        // For a non-captain the method returns here, so no activity is started.
                        final MyAlertDialog dialog = new MyAlertDialog(
                                getActivity());
                        dialog.setTitle("提示");
                        dialog.setMessage("只有舞队队长可以上传视频");
                        dialog.setPositiveButton("确认", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(), "正在审核，等待队长同意",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (danceFlag != null && danceFlag.equals("3")) { // 审核失败
                // Confirming this dialog dismisses it and opens DanceHomeActivity with the stored
                // danceId.
                final MyAlertDialog dialog = new MyAlertDialog(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("修改舞队审核失败，请重新修改");
                dialog.setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(),
                                DanceHomeActivity.class);
                        intent.putExtra("danceId", danceId);
                        startActivity(intent);
                    }
                });
                return;
            } else {
                Toast.makeText(BaseApplinaction.context(), "请加入或者创建舞队！",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } 
            else if (clickModuleName.equals("personalCode")) { // 我的二维码
            if (redirectIfNotLoggedIn()) {
                return;
            }
            intent.setClass(getActivity(), MyQrcodeActivity.class);
        }

        else if (clickModuleName.equals("inviteFriend")) { // 邀请好友
            if (redirectIfNotLoggedIn()) {
                return;
            }
            intent.setClass(getActivity(), WebShowActivity.class);
            intent.putExtra("tag", "tag");
            intent.putExtra("token", token);
        }

        else if (clickModuleName.equals("help")) { // 帮助
            intent.setClass(getActivity(), HelpActivity.class);
        }

        // Reached by every branch that does not return early, including names matched by no
        // branch.
        if(intent != null){
            startActivity(intent);
        }
    }

    /**
     * Keeps currentPage in step with manual swipes, so auto-advance continues from the page the
     * user left it on, and recolors the dots.
     */
    private final class BannerPageChangeListener implements
            ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int pos) {
            currentPage.getAndSet(pos);
            // Each pass marks the selected dot red and any other dot white, which leaves exactly
            // one red dot; for pos 2 of 4, dots 0, 1 and 3 end white.
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[pos].setBackgroundResource(R.mipmap.home_red);
                if (pos != i) {
                    dotViews[i].setBackgroundResource(R.mipmap.home_white);
                }
            }
        }
    }

    /**
     * Adapter over ImageViews that initBanner builds ahead of time; a page is attached to the
     * pager in instantiateItem and detached in destroyItem.
     */
    private final class BannerPagerAdapter extends PagerAdapter {

        private List<View> views = null;

        public BannerPagerAdapter(List<View> inViews) {
            views = inViews;
        }

        /**
         * Removes the page's own view by position, the same view instantiateItem added.
         */
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        public void finishUpdate(View arg0) {

        }

        public int getCount() {
            return views.size();
        }

        /**
         * Attaches the page view and gives it a click handler. The video id and link are captured
         * when the page is created, while the empty-link check re-reads bannerData at click time.
         */
        public Object instantiateItem(View arg0, final int pos) {
            ((ViewPager) arg0).addView(views.get(pos), 0);
            Integer vid = -1;
            String link = "";
            if (bannerData != null && bannerData.get(pos) != null) {
                vid = bannerData.get(pos).getVideoId();
                link = bannerData.get(pos).getLinkUrl();
            }

            final Integer videoId = vid;
            final String linkUrl = link;

            views.get(pos).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Autoimg.DataEntity bannerData1 = bannerData.get(pos);
                    // A missing or empty link shows the no-details toast even when the entry has a
                    // video id, so video banners also need a link.
                    if (bannerData.get(pos).getLinkUrl() == null
                            || bannerData.get(pos).getLinkUrl().equals("")) {
                        Toast.makeText(BaseApplinaction.context(), "暂无详情", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                    // The URL is formed by appending "token=...&tag=1" directly to the link, so
                    // the link must already end in "?" or "&"; for example "page.html?" with token
                    // "abc" gives "page.html?token=abc&tag=1".
                    if (videoId < 1) {// url跳转
                        Intent intent = new Intent(getActivity(),
                                AdEventsActivity.class);
                        intent.putExtra(EXTRA_WEBURL,
                                linkUrl + "token=" + token + "&tag=1");

                        // Banner type 2 also passes its two titles and share_html_type 2.
                        if (bannerData1 != null && bannerData1.getType() == 2) { // 分享专用
                            intent.putExtra("shareMainTitle", (String) bannerData1.getZbt());
                            intent.putExtra("shareSubTitle", (String) bannerData1.getFbt());
                            intent.putExtra("share_html_type", 2);
                        }
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(),
                                VideoDetailsActivity.class);
                        // The video id is passed as a String extra, not an int.
                        intent.putExtra("vid", "" + videoId);
                        getActivity().startActivity(intent);
                    }
                }
            });
            return views.get(pos);
        }

        /**
         * Identity comparison works because instantiateItem returns the page view itself as the
         * key.
         */
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * No adapter state is saved, so restoreState has nothing to read.
         */
        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View arg0) {

        }

    }

    /**
     * Runs after each successful banner response. It makes one ImageView per entry, adds one dot
     * per page to indicatorGroup, installs the adapter and listeners, and then starts a fresh
     * scroll thread. dotViews must be assigned before the thread starts because scrollToNextPage
     * reads its length.
     */
    private void initBanner(List<Autoimg.DataEntity> img_list) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < img_list.size(); i++) {

            final ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Glide.with(this) ties each load to the fragment's lifecycle; the bitmap arrives
            // asynchronously, so a page stays blank until its target is called.
            Glide.with(this)
                    .load(img_list.get(i).getImgUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                GlideAnimation<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }
                    });
            views.add(imageView);
        }

        // 初始化底部原点

        dotViews = new ImageView[views.size()];

        for (int i = 0; i < views.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Raw ints, so these are pixels: a 10-pixel left gap before each dot.
            params.setMargins(10, 0, 0, 0);
            dotView = new ImageView(getActivity());
            ViewGroup.LayoutParams vpl = new ViewGroup.LayoutParams(15, 15);
            dotView.setLayoutParams(vpl);
            // 设置初始图片
            dotViews[i] = dotView;

            // The first dot starts red to match the pager's initial page 0.
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.mipmap.home_red);
            } else {
                dotViews[i].setBackgroundResource(R.mipmap.home_white);
            }

            indicatorGroup.addView(dotViews[i], params);
        }

        // 绑定数据和页面切换监听器
        bannerPager.setAdapter(new BannerPagerAdapter(views));
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener());

        // Returning false leaves the swipe to the pager; DOWN and MOVE pause auto-advance, and
        // every other action, UP or CANCEL for example, resumes it.
        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    autoScrollEnabled = false;
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    autoScrollEnabled = true;
                    break;
                }
                return false;
            }
        });

        // 开启匿名内部类线程,定时切换图片
        if (scrollThread != null) {
            scrollThread.interrupt();
        }
        scrollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass posts the current index and then advances and sleeps; with 3 pages it
                // shows 0, waits five seconds, shows 1, then 2, then wraps to 0.
                while (!Thread.currentThread().isInterrupted()) {
                    if (autoScrollEnabled) {
                        pageHandler.sendEmptyMessage(currentPage.get());
                        scrollToNextPage();
                    }
                }
            }
        });
        scrollThread.start();
    }

    /**
     * Returns true after launching the login screen when the token is null or empty; every caller
     * returns at once on true.
     */
    private boolean redirectIfNotLoggedIn() {
        if (token == null || token.equals("")) {
            ActivityUtils
                    .startActivity(getActivity(), LoginEnterActivity.class);
            return true;
        }
        return false;
    }

    // 获取首页列表
    private void loadHomeData() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();

        params.put("token", "0");
        HWOkHttpUtil
                .post(BASE_API + ApiPaths.HOME_MODULES,
                        params, new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("appLog", "首页列表==" + response);
                                Gson gson = new Gson();
                                HomeData info;
                                try {
                                    info = gson.fromJson(response,
                                            HomeData.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    info = null;
                                }
                                // An unparseable body dismisses the dialog and stops with no
                                // retry.
                                if (info == null) {
                                    loadingDialog.dismiss();
                                    return;
                                }
                                if (info.getStatus() == 0) {
                                    homeData = info.getData();

                                    if (homeData == null) {
                                        return;
                                    }

                                    // Entries are appended to moduleItems in group order, so
                                    // positions run on across groups; group sizes 5, 3, 5, 5 give
                                    // positions 0–4, 5–7, 8–12 and 13–17, matching the tile
                                    // mapping.
                                    for (int i = 0; i < homeData.size(); i++) {
                                        for (int j = 0; j < homeData.get(i)
                                                .getList().size(); j++) {
                                            moduleItems
                                                    .add(homeData.get(i)
                                                            .getList()
                                                            .get(j));
                                        }
                                    }

                                    // Each group's icon shows the sub-icon of its group's first
                                    // position: 0, 8 and 13, plus 5–7 for the three group-2 icons.
                                    BaseApplinaction.context.display(icon1Table1,
                                            moduleItems.get(0)
                                                    .getSubIconUrl());
                                    BaseApplinaction.context.display(icon3Table1,
                                            moduleItems.get(8)
                                                    .getSubIconUrl());
                                    BaseApplinaction.context.display(icon4Table1,
                                            moduleItems.get(13)
                                                    .getSubIconUrl());
                                    BaseApplinaction.context.display(icon2Table1,
                                            moduleItems.get(5)
                                                    .getSubIconUrl());
                                    BaseApplinaction.context.display(icon2Table2,
                                            moduleItems.get(6)
                                                    .getSubIconUrl());
                                    BaseApplinaction.context.display(icon2Table3,
                                            moduleItems.get(7)
                                                    .getSubIconUrl());

                                    // Titles use the same fixed positions as onClick, so a label
                                    // always names the module its tap opens.
                                    text1Table1.setText(moduleItems.get(0)
                                            .getSubTitle());
                                    text1Table2.setText(moduleItems.get(1)
                                            .getSubTitle());
                                    text1Table3.setText(moduleItems.get(2)
                                            .getSubTitle());
                                    text1Table4.setText(moduleItems.get(3)
                                            .getSubTitle());
                                    text1Table5.setText(moduleItems.get(4)
                                            .getSubTitle());

                                    text3Table1.setText(moduleItems.get(8)
                                            .getSubTitle());
                                    text3Table2.setText(moduleItems.get(9)
                                            .getSubTitle());
                                    text3Table3.setText(moduleItems.get(10)
                                            .getSubTitle());
                                    text3Table4.setText(moduleItems.get(11)
                                            .getSubTitle());
                                    text3Table5.setText(moduleItems.get(12)
                                            .getSubTitle());

                                    text4Table1.setText(moduleItems.get(13)
                                            .getSubTitle());
                                    text4Table2.setText(moduleItems.get(14)
                                            .getSubTitle());
                                    text4Table3.setText(moduleItems.get(15)
                                            .getSubTitle());
                                    text4Table4.setText(moduleItems.get(16)
                                            .getSubTitle());
                                    text4Table5.setText(moduleItems.get(17)
                                            .getSubTitle());
                                } else {
                                    // Non-zero status: failures 1 to 9 issue another request and
                                    // show the server message, and the tenth shows the give-up
                                    // toast and stops, so at most ten requests are made.
                                    retryCount++;
                                    loadingDialog.dismiss();
                                    if (retryCount == REQUEST_LIMIT) {
                                        Toast.makeText(
                                                BaseApplinaction.context(),
                                                "小主，实在请求不到了，过会再试吧！",
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    loadHomeData();
                                    Toast.makeText(BaseApplinaction.context(),
                                            info.getMsg(),
                                            Toast.LENGTH_SHORT)
                                    .show();
                                    return;
                                }
                                // Reached only after the grid has been filled.
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(BaseApplinaction.context(),
                                        "无法连接到网络，请检查设置",
                                        Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                            }

                        });
    }
    // 获取首页标签下的轮播图
    private void loadBannerData() {
        Map<String, String> params = new HashMap<>();
        params.put("tabId", "1");
        params.put("token", "0");
        HWOkHttpUtil.post(BASE_API + ApiPaths.TAB_BANNERS,
                params, new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("appLog", "首页标签下的轮播图==" + response);
                        Gson gson = new Gson();
                        Autoimg autoimg = gson.fromJson(response, Autoimg.class);

                        if (autoimg != null && autoimg.getStatus() == 0) {
                            bannerData = autoimg.getData();
                            initBanner(bannerData);
                        } else {
                            // The tenth non-zero status returns silently; earlier ones request
                            // again and show the server message when the body parsed.
                            bannerRetryCount++;
                            if (bannerRetryCount >= REQUEST_LIMIT) {
                                return;
                            }
                            loadBannerData();
                            if (autoimg != null) {
                                Toast.makeText(BaseApplinaction.context(),
                                        autoimg.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors show a toast only and are not retried.
                        Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置",
                                Toast.LENGTH_SHORT).show();
                    }

                });

    }

    // 轮播
    private void scrollToNextPage() {
        currentPage.incrementAndGet();
        if (currentPage.get() > dotViews.length - 1) {
            currentPage.set(0);
        }
        try {
            // An interrupt during the sleep is caught and the flag is set again, so the loop in
            // initBanner exits on its next check.
            Thread.sleep(SCROLL_SLEEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Ignores taps until modules have loaded. A tapped view's id selects a fixed moduleItems
     * position, and an entry whose status is 2 is ignored. For example, tv3_table4 maps to
     * position 11.
     */
    @Override
    public void onClick(View view) {
        if (moduleItems.isEmpty()) {
            return;
        }
        switch (view.getId()) {
        case R.id.ly1_table1:
            if (moduleItems.get(0).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(0).getModuleName(), 0);
            break;

        case R.id.tv1_table2:
            if (moduleItems.get(1).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(1).getModuleName(), 1);
            break;
        // The cases are not in id order, but each id still maps to its own group position; table4
        // is position 3 here.
        case R.id.tv1_table4:
            if (moduleItems.get(3).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(3).getModuleName(), 3);
            break;
        case R.id.tv1_table3:
                if (moduleItems.get(2).getStatus() == 2) {
                return;
            }
            handleModuleClick(
                    moduleItems.get(2).getModuleName(), 2);

            break;

        case R.id.tv1_table5:
                if (moduleItems.get(4).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(4).getModuleName(), 4);
            break;
        case R.id.tv2_table1:
            if (moduleItems.get(5).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(5).getModuleName(), 5);
            break;
        case R.id.tv2_table2:
            if (moduleItems.get(6).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(6).getModuleName(), 6);
            break;
        case R.id.tv2_table3:
            if (moduleItems.get(7).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(7).getModuleName(), 7);
            break;
        case R.id.ly3_table1:
            if (moduleItems.get(8).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(8).getModuleName(), 8);
            break;
        case R.id.tv3_table2:
                            if (moduleItems.get(9).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(9).getModuleName(), 9);
            break;
        // Group 3 is offset by 8: table4 is position 11 and table3 is position 10 below.
        case R.id.tv3_table4:
                if (moduleItems.get(11).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(11).getModuleName(), 11);
            break;
        case R.id.tv3_table3:
            if (moduleItems.get(10).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(10).getModuleName(), 10);
            break;

        case R.id.tv3_table5:
            if (moduleItems.get(12).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(12).getModuleName(), 12);
            break;
        case R.id.ly4_table1:
         if (moduleItems.get(13).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(13).getModuleName(), 13);

            break;
        case R.id.tv4_table2:
                         if (moduleItems.get(14).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(14).getModuleName(), 14);

            break;
        // Group 4 is offset by 13: table4 is position 16 and table3 is position 15.
        case R.id.tv4_table4:
            if (moduleItems.get(16).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(16).getModuleName(), 16);
            break;

        case R.id.tv4_table3:
                            if (moduleItems.get(15).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(15).getModuleName(), 15);
            break;
        case R.id.tv4_table5:
            if (moduleItems.get(17).getStatus() == 2) {
                return;
            }
            handleModuleClick(moduleItems.get(17).getModuleName(), 17);
            break;
        default:
            break;
        }
    }
}
