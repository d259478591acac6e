package com.lannetix.weibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.entity.MallMessageData;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.Bind;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.fragment.WeiBoHomeFragment;
import com.lannetix.weibo.fragment.WeiBoMineFragment;
import com.lannetix.weibo.fragment.WeiBoMsgFragment;
import com.lannetix.weibo.fragment.WeiBoTopFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

/**
 * 微博主页的Tab
 */
public class WeiBoMainTabActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.weibo_main_bottom_home_layout)
    private RelativeLayout homeLayout;

    @Bind(R.id.weibo_main_bottom_msg_layout)
    private RelativeLayout msgLayout;

    @Bind(R.id.weibo_main_bottom_mine_layout)
    private RelativeLayout mineLayout;

    @Bind(R.id.weibo_main_bottom_top_layout)
    private RelativeLayout topLayout;

    @Bind(R.id.weibo_jump_fabu_rl)
    private RelativeLayout jumpFabuLayout;

    @Bind(R.id.weibo_msg_bubble)
    private TextView msgBubble;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private WeiBoHomeFragment homeFragment;
    private WeiBoMsgFragment msgFragment;
    private WeiBoMineFragment mineFragment;
    private WeiBoTopFragment topFragment;

    private String currentTab;//当前所在的Tab值

    private TextView mallMessageText;//文本消息
    private ImageView mallMessageIcon;//图片消息
    private LinearLayout mallMessageLayout;
    private ArrayList<MallMessageData.DataBean> mallDataList;
    private MessageRefreshTimer messageRefreshTimer;
    private MessageHideTimer messageHideTimer;
    private Animation messageAnimation;
    private RelativeLayout buyGoodsLayout;//购买商品Layout
    private RelativeLayout buyGoodsClickLayout;//购买商品跳转到详情Layout
    private ImageView buyGoodsIcon;//商品图标
    private ImageView buyGoodsCloseIcon;//商品关闭
    private TextView buyGoodsText;//商品文本

    /**
     * Shows the first entry of mallDataList as either the buy-goods banner (isDisplay 1) or the
     * animated redemption strip. mallDataList must hold at least one entry, since get(0) is not
     * guarded here.
     */
    private void showMallMessage() {
        if (mallDataList.get(0).getIsDisplay() == 1) {
            buyGoodsLayout.setVisibility(View.VISIBLE);
            buyGoodsCloseIcon.setOnClickListener(this);
            buyGoodsLayout.setOnClickListener(this);
            buyGoodsClickLayout.setOnClickListener(this);
            GlideDisPlay.display(buyGoodsIcon, mallDataList.get(0).getProductImage());
            buyGoodsText.setText(
                    mallDataList.get(0).getUserName() + mallDataList.get(0).getPlaceOrderTime() + "购买了" + mallDataList.get(0).getProductName());
        } else {
            GlideDisPlay.display(mallMessageIcon, mallDataList.get(0).getProductImage());
            mallMessageText.setText(mallDataList.get(0).getUserName() + mallDataList.get(0).getPlaceOrderTime() + "兑购了商品");
            mallMessageLayout.setVisibility(View.VISIBLE);
            mallMessageLayout.startAnimation(messageAnimation);
        }
        // Both timers restart on each call: the hide timer clears the banner after 6 s, and the
        // refresh timer posts a 926 event after 16 s to ask for the next message.
        messageRefreshTimer.start();
        messageHideTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // All three buy-goods views hide the banner. Only the inner click layout also opens
            // the product detail for the first entry.
            case R.id.rl_buygoods_click:
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("id", mallDataList.get(0).getProductId());
                startActivity(intent);
                buyGoodsLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_close_buygoods:
                buyGoodsLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_buygoods:
                buyGoodsLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One-shot countdown, so onTick does nothing. Its only job is to post the refresh request when
     * the countdown ends.
     */
    class MessageRefreshTimer extends CountDownTimer {

        public MessageRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The event carries a null list, which onEventMainThread(EventBusMessageMall) below
            // ignores.
            EventBus.getDefault().post(new EventBusMessageMall(926, null));
        }
    }

    /**
     * Fragments kept by the FragmentManager after recreation are found again by tag. Without this,
     * switchTab would add duplicates on top of the restored ones.
     */
    private void restoreState(Bundle savedInstanceState) {
        currentTab = savedInstanceState.getString("index");
        homeFragment = (WeiBoHomeFragment) fragmentManager.findFragmentByTag("home");
        msgFragment = (WeiBoMsgFragment) fragmentManager.findFragmentByTag("msg");
        mineFragment = (WeiBoMineFragment) fragmentManager.findFragmentByTag("mine");
        topFragment = (WeiBoTopFragment) fragmentManager.findFragmentByTag("top");

        // currentTab comes from the saved bundle and goes straight into switch(tab). A null value
        // would throw there, so onSaveInstanceState must always have stored a tab.
        switchTab(currentTab);
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {

        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }

        if (msgFragment != null) {
            fragmentTransaction.hide(msgFragment);
        }

        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }

        if (topFragment != null) {
            fragmentTransaction.hide(topFragment);
        }

        homeLayout.setSelected(false);
        msgLayout.setSelected(false);
        mineLayout.setSelected(false);
        topLayout.setSelected(false);
    }

    /**
     * 选择对应的按钮
     */
    private void selectTab(String tab) {
        // Tapping the tab that is already current does not rebuild anything. It routes to
        // refreshTab instead.
        if (!tab.equals(currentTab)) {
            switchTab(tab);
        } else {
            refreshTab(currentTab);
        }
    }

    private void showHomeTab() {
        homeLayout.setSelected(true);

        // A fragment is created lazily on its first visit and added under the same tag that
        // restoreState searches for. Later visits only show it.
        if (homeFragment == null) {
            homeFragment = new WeiBoHomeFragment();
            fragmentTransaction.add(R.id.main_content_fl, homeFragment, "home");
        } else {
            fragmentTransaction.show(homeFragment);
        }
    }

    /**
     * 切换Fragment
     *
     * @param tab
     */
    private void switchTab(String tab) {
        // Every show* helper writes into this shared field. They must only run between
        // beginTransaction here and the commit below.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        switch (tab) {
            case "home":
                showHomeTab();
                break;
            case "msg":
                showMsgTab();
                break;
            case "mine":
                showMineTab();
                break;
            case "top":
                showTopTab();
                break;
        }
        // currentTab is updated before the commit, so selectTab and onSaveInstanceState see the
        // new tab even while the transaction is still pending.
        currentTab = tab;
        fragmentTransaction.commit();
    }

    private void showTopTab() {
        topLayout.setSelected(true);

        if (topFragment == null) {
            topFragment = new WeiBoTopFragment();
            fragmentTransaction.add(R.id.main_content_fl, topFragment, "top");
        } else {
            fragmentTransaction.show(topFragment);
        }
    }

    /**
     * Only the home tab reacts to a repeated tap. The "msg" and "mine" cases do nothing, and "top"
     * is not listed.
     */
    private void refreshTab(String tag) {
        switch (tag) {
            case "home":
                if (homeFragment != null) {
                    homeFragment.refreshCurrentPage(true, "");//传递一个空字符串
                }
                break;
            case "msg":
                break;
            case "mine":
                break;
        }
    }

    private void showMsgTab() {
        msgLayout.setSelected(true);
        if (msgFragment == null) {
            msgFragment = new WeiBoMsgFragment();
            fragmentTransaction.add(R.id.main_content_fl, msgFragment, "msg");
        } else {
            fragmentTransaction.show(msgFragment);
        }
        // Called right after add, so the fragment may not be attached yet when
        // loadMessageRemindNum runs.
        msgFragment.loadMessageRemindNum();
    }

    private void showMineTab() {
        mineLayout.setSelected(true);
        if (mineFragment == null) {
            mineFragment = new WeiBoMineFragment();
            fragmentTransaction.add(R.id.main_content_fl, mineFragment, "mine");
        } else {
            fragmentTransaction.show(mineFragment);
        }
        // presenter is null on a fragment that has just been added, so the push only happens on
        // later visits.
        if (mineFragment.presenter != null) {
            mineFragment.presenter.PushData();
        }
    }

    private void initListeners() {
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("home");
            }
        });

        msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playing videos are stopped before leaving for another tab. The home tab listener
                // skips this because home is where the player lives.
                JCVideoPlayer.releaseAllVideos();
                selectTab("msg");
            }
        });

        mineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JCVideoPlayer.releaseAllVideos();
                selectTab("mine");
            }
        });

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JCVideoPlayer.releaseAllVideos();
                selectTab("top");
            }
        });


        jumpFabuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(WeiBoMainTabActivity.this, WeiboFabuActivity.class);
            }
        });
    }

    /**
     * 设置消息红点
     *
     * @param count
     */
    public void setUnreadCount(int count) {

        // Zero hides the bubble; 1–99 shows the exact number; anything above 99 is capped, e.g.
        // 150 shows "99+". Negative counts also show.
        if (count != 0) {
            if (count > 99) {
                msgBubble.setText("99+");
            } else {
                msgBubble.setText("" + count);
            }
            msgBubble.setVisibility(View.VISIBLE);
        } else {
            msgBubble.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume back, for example to leave fullscreen, before the activity
        // handles it.
        if (JCVideoPlayer.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_main_tab);

        // Without a token the login screen opens and finish() is called. The rest of onCreate
        // still runs, so views and listeners are set up anyway.
        if (TextUtils.isEmpty(PublicResource.getInstance().getToken())) {
            startActivity(new Intent(this, LoginChooseActivity.class));
            finish();
        }

        buyGoodsText = (TextView) findViewById(R.id.tv_buygoods);
        buyGoodsCloseIcon = (ImageView) findViewById(R.id.iv_close_buygoods);
        buyGoodsIcon = (ImageView) findViewById(R.id.iv_buygoods);
        buyGoodsClickLayout = (RelativeLayout) findViewById(R.id.rl_buygoods_click);
        buyGoodsLayout = (RelativeLayout) findViewById(R.id.rl_buygoods);
        buyGoodsLayout.setVisibility(View.GONE);

        mallMessageText = (TextView) findViewById(R.id.tv_message_text);
        mallMessageIcon = (ImageView) findViewById(R.id.iv_message_icon);
        mallMessageLayout = (LinearLayout) findViewById(R.id.ly_message);
        EventBus.getDefault().register(this);
        // 16 s between message refreshes and 6 s of display. The 1 s tick interval goes unused
        // because onTick is empty.
        messageRefreshTimer = new MessageRefreshTimer(16000, 1000);
        messageHideTimer = new MessageHideTimer(6000, 1000);
        messageAnimation = AnimationUtils.loadAnimation(this, R.anim.mall_message_show);
        mallMessageLayout.setVisibility(View.GONE);
        mallMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeiBoMainTabActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", mallDataList.get(0).getProductId());
                startActivity(intent);
            }
        });

        // Starts empty. The redemption strip click handler reads get(0), which relies on the strip
        // staying hidden until a message has arrived.
        mallDataList = new ArrayList<>();

        fragmentManager = getSupportFragmentManager();
        initListeners();

        // After a process or config recreation, the saved tab is restored instead of always
        // opening home.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            selectTab("home");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and cancels both timers so neither posts or touches views
        // after destruction.
        EventBus.getDefault().unregister(this);
        if (messageRefreshTimer != null) {
            messageRefreshTimer.cancel();
        }
        if (messageHideTimer != null) {
            messageHideTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMessageMall message) {
        // A message that is null or has a null or empty list is ignored.
        if (message == null || message.getList() == null || message.getList().size() <= 0) {
            return;
        }
        // This list is replaced right away by the event's own list, which is held without copying.
        mallDataList = new ArrayList<>();
        mallDataList = (ArrayList<MallMessageData.DataBean>) message.getList();
        // Type 2 entries are stored but never shown. A later hide-timer onFinish still reads this
        // list.
        if (mallDataList.size() > 0 && mallDataList.get(0).getType() != 2) {
            showMallMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // The "complie" and "city" names must match the strings used by the posters. homeFragment
        // is assumed non-null and fully built here.
        if (event.getMsgName().equals("complie")) {
            homeFragment.selectAttentionTab(1);
        }

        if (event.getMsgName().equals("city")) {
            homeFragment.cityText.setText("" + event.getObject());
            homeFragment.recommendFragment.setParams("" + event.getObject(), "");
            homeFragment.attentionFragment.setParams("" + event.getObject(), "");
            homeFragment.hotFragment.setParams("" + event.getObject(), "");
            // The city value is passed as a string to all three child lists, then the current page
            // refreshes using that city.
            homeFragment.refreshCurrentPage(true, "" + event.getObject());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the tab value is in the bundle that restoreState reads.
        outState.putString("index", currentTab);
        super.onSaveInstanceState(outState);
    }

    class MessageHideTimer extends CountDownTimer {

        public MessageHideTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Must pick the same view showMallMessage chose. It reads get(0) of the current list,
            // which may have been replaced since the banner was shown.
            if (mallDataList.get(0).getIsDisplay() == 1) {
                buyGoodsLayout.setVisibility(View.GONE);
            } else {
                mallMessageLayout.setVisibility(View.GONE);
            }
            messageHideTimer.cancel();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }
}
