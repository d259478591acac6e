/*
 * Plays the launch ad images passed in through the intent, then routes to login or home. initViews
 * builds one ImageView and one indicator dot per ad item, binds them to a ViewPager and starts a
 * CountDownTimer that runs for the total ad time. onStart schedules AutoScrollTask on a background
 * thread; the task advances currentIndex and posts to the handler, which turns the page on the
 * main thread. Skip and back always route onward. When the countdown ends on its own, it routes
 * only if no ad image was tapped. checkFirstLaunch sends first-time users to LoginChooseActivity,
 * and later launches go to home or login depending on the stored token.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.entity.AdPage;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.ContentDistributionForLive;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengCustomStatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdPageActivity extends BaseActivity {
    private com.a.a.a adSdk;
    private ViewPager viewPager;
    private List<ImageView> imageViews;
    private AdPagerAdapter pagerAdapter;
    private LinearLayout pointLayout;
    private ScheduledExecutorService scheduler;
    private List<View> pointViews;
    private int currentIndex;
    private int lastSelectedIndex = 0;
    /**
     * Seconds between automatic page turns. It stays 2 when the intent carries no ad items and is
     * otherwise recomputed in initViews, which runs in onCreate before onStart reads the value.
     */
    private int intervalSeconds = 2;
    private TextView jumpTextView;
    private LinearLayout jumpLayout;
    /**
     * The ad items from the intent, indexed the same way as imageViews and pointViews. It stays
     * null when the intent has no data.
     */
    private List<AdPage.DataBean> adItems;
    private AdPage adPage;
    private CountDownTimer countDownTimer;
    private String launchStatus;
    private LinearLayout grayLayout;
    private boolean isFirstIn = false;
    /**
     * Set by a tap on an ad image and cleared by skip or back. The countdown's onFinish routes
     * away only while it is false, so a tap that opened ad content is not followed by an automatic
     * jump to login or home.
     */
    private boolean adClicked = false; // 广告是否已被点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adpage);
        adSdk = com.a.a.a.a(this);
        initViews();
    }

    // 更新当前显示界面
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentIndex);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    private void initViews() {

        viewPager = (ViewPager) findViewById(R.id.vp);
        grayLayout = (LinearLayout) findViewById(R.id.ly_gray);
        pointLayout = (LinearLayout) findViewById(R.id.ll_adpage);
        jumpTextView = (TextView) findViewById(R.id.tv_jump);
        jumpLayout = (LinearLayout) findViewById(R.id.ll_jump);

        jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Home_FirstInAppAdvert_Jump
                UmengCustomStatUtils.getInstance().UmengCustomStat(AdPageActivity.this, "Home_FirstInAppAdvert_Jump");

                // Clearing adClicked first makes onFinish route. Calling onFinish directly routes
                // immediately and then cancels the timer, so the timer cannot route a second time
                // later.
                adClicked = false;
                if (countDownTimer != null) {
                    countDownTimer.onFinish();
                } else {
                    checkFirstLaunch();
                }
            }
        });
        imageViews = new ArrayList<ImageView>();
        pointViews = new ArrayList<View>();

        // 获取数据
        this.adPage = (AdPage) getIntent().getSerializableExtra("data");
        launchStatus = getIntent().getStringExtra("status");


        // 有数据的情况下
        if (adPage.getData() != null) {
            this.adItems = adPage.getData();
            if (adItems.size() == 1) {
                grayLayout.setVisibility(View.GONE);
            }
            jumpTextView.setText(adPage.getTotalTime() + "");
            // 根据数据条数 计算滚动时间
            intervalSeconds = Math.max(1, (int) ((adPage.getTotalTime() / (float) adItems.size())));
            for (int i = 0; i < adItems.size(); ++i) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideDisPlay.display(iv, adItems.get(i).getUrl().toString());
                imageViews.add(iv);

                View view = new View(this);
                view.setBackground(getResources().getDrawable(R.drawable.adpage_vp_point_shape_gray));
                // Each dot is 30 by 30 pixels with a 20 pixel left margin, all gray until the
                // selection logic below runs.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
                layoutParams.leftMargin = 20;
                pointLayout.addView(view, layoutParams);
                pointViews.add(view);
            }
            // With two or more items the first dot starts white to mark page 0. A lone dot is
            // hidden because there is nothing to page between. An empty list leaves no dots at
            // all.
            if (pointViews.size() >= 2) {
                pointViews.get(0).setBackgroundResource(R.drawable.adpage_vp_point_shape_white);
            } else if (!pointViews.isEmpty()) {
                pointViews.get(0).setVisibility(View.GONE);
            }

            pagerAdapter = new AdPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The new dot turns white and the previous one turns gray, then both indices
                    // are stored. Updating currentIndex makes automatic scrolling continue from a
                    // page the user swiped to, instead of jumping back.
                    pointViews.get(position).setBackgroundResource(R.drawable.adpage_vp_point_shape_white);
                    pointViews.get(lastSelectedIndex).setBackgroundResource(R.drawable.adpage_vp_point_shape_gray);
                    lastSelectedIndex = position;
                    currentIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            viewPager.setOnTouchListener(new View.OnTouchListener() {
                // ACTION_DOWN resets this to click. Any ACTION_MOVE marks the gesture as a swipe,
                // so only a touch without movement counts as a click on ACTION_UP.
                int gestureKind = 0; //0为点击事件，1为滑动事件
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {// 按下
                            gestureKind = 0;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            gestureKind = 1;
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            if (gestureKind == 0) //是点击事件
                            {
                                int position = viewPager.getCurrentItem();
                                if (adItems.get(position).getIsSkip() == 0) {
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the ViewPager still handles
                    // swipes and the ImageView click listeners still fire.
                    return false;
                }
            });

            // The total is given in seconds and converted to milliseconds, with one tick per
            // second. For example, 5 seconds becomes 5000 ms, and onTick writes the whole seconds
            // left: 3999 ms shows as 3.
            startCountDown(adPage.getTotalTime() * 1000, 1000);
        } else {
            // With no ad items there is nothing to show, so routing happens at once.
            checkFirstLaunch();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the skip button, routing onward even if an ad was tapped
        // earlier.
        adClicked = false;
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        } else {
            checkFirstLaunch();
        }
    }

    private void startCountDown(long total, long interval) {
        countDownTimer = new CountDownTimer(total, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                jumpTextView.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // onFinish is reached either from the timer or from a direct call by skip or back.
                // cancel then stops the timer, so later ticks and the timer's own finish do not
                // run again.
                if (!adClicked) {
                    checkFirstLaunch();
                }
                cancel();
            }
        }.start();
    }

    /**
     * A missing "isFirstIn" flag defaults to true, so a fresh install counts as a first launch.
     * That branch stores false before navigating, so every later launch takes goToHomeOrLogin.
     * Returns false only for the first-launch branch.
     */
    private boolean checkFirstLaunch() {
        boolean result = true;
        SharedPreferences sp = getSharedPreferences("first_pref", MODE_PRIVATE);
        isFirstIn = sp.getBoolean("isFirstIn", true);
        if (!isFirstIn) {
            goToHomeOrLogin();
        } else {
            markFirstLaunchDone();
            startActivity(new Intent(AdPageActivity.this, LoginChooseActivity.class));
            // 结束当前的activity
            finish();
            result = false;
        }
        return result;
    }

    private void markFirstLaunchDone() {
        SharedPreferences.Editor editor = getSharedPreferences(
                "first_pref", MODE_PRIVATE).edit();
        editor.putBoolean("isFirstIn", false);
        // commit writes synchronously, so the flag is stored before LoginChooseActivity starts and
        // this activity finishes.
        editor.commit();
    }

    private void goToHomeOrLogin() {
        String token = PublicResource.getInstance().getToken();
        // The raw token is logged only when it is empty; a non-empty token is logged as "***".
        Log.e("lannetixLog", "当前登录用户token：：" + (TextUtils.isEmpty(token) ? token : "***"));

        Intent intent;
        // A token of "0", compared case-insensitively, is treated like a missing one and leads to
        // the login chooser.
        if (!TextUtils.isEmpty(token) && !token.equalsIgnoreCase("0")) {
            intent = new Intent(AdPageActivity.this, HomeActivity.class);
        } else {
            intent = new Intent(AdPageActivity.this, LoginChooseActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new executor is created on every onStart because onStop shuts the previous one down,
        // and a shut-down executor accepts no new tasks. The first turn waits one full interval,
        // the same as the delay between later turns.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 当 activity 显示的时候 定时更换下一页
        scheduler.scheduleWithFixedDelay(new AutoScrollTask(), intervalSeconds,
                intervalSeconds, TimeUnit.SECONDS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scheduler != null) {
            // Stops further page turns while the activity is not visible. Tasks resume only when
            // onStart builds a new scheduler.
            scheduler.shutdown();
        }
    }

    @Override
    protected void setStatusBar() {
    }

    private class AutoScrollTask implements Runnable {
        public void run() {
            // 存储当前的页码
            currentIndex = (currentIndex + 1) % imageViews.size();
            // 向 handler 发送消息
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Hands out the prebuilt ImageViews instead of creating new ones, so a page position is also
     * the index into imageViews and adItems.
     */
    private class AdPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // correct match.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(imageViews.get(position));
            // adClicked is set before the ad is handed to ContentDistributionForLive, so if the
            // countdown finishes afterwards it does not also route to login or home.
            imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adItems != null) {
                        adClicked = true;
                        UmengCustomStatUtils.getInstance().UmengCustomStat(AdPageActivity.this, "Home_FirstInAppAdvert");
                        ContentDistributionForLive.getInstance().AdvertisingClick(adItems.get(position).getType(), adItems.get(position).getProductId(),
                                adItems.get(position).getFunctionUrl(),
                                AdPageActivity.this);
                    }
                }
            });
            return imageViews.get(position);
        }
    }
}
