/*
 * Shows a full-screen, four-page intro pager with one dot indicator per page, then moves on when
 * the last page is tapped. onCreate calls initViews, which reads the launch extras, inflates the
 * pages, builds the dots and wires GuidePagerAdapter and GuidePageChangeListener to the pager. The
 * adapter gives the last page a click listener that calls navigateNext. navigateNext picks the ad
 * page, the login choice page or the home page from the "status" extra, a first-launch flag and a
 * saved token.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

/**
 *  显示APP第一次登陆的加载闪屏
 *
 */
public class GuideActivity extends BaseActivity {
    /**
     * 引导界面的viewpager
     */
    private ViewPager viewPager;

    /**
     * 装載viewpager
     */
    private ArrayList<View> pageViews;

    /**
     * 底部小点的图片
     */
    private ImageView[] dots;

    private ImageView dot;

    private ViewGroup dotContainer;
    String lat;
    String lng;
    private String status;
    private String time;
    private String url;
    private LayoutInflater inflater;
    private ViewGroup rootView;

    /**
     * Records in the "first_pref" store that the first launch has been handled. commit writes
     * synchronously, so the flag is saved before the next activity starts.
     */
    private void markFirstLaunchDone() {
        SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }

    private void initViews() {
        // Of these extras, only status is read again, in navigateNext; lat, lng, time and url are
        // kept as fields.
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        status = getIntent().getStringExtra("status");
        time = getIntent().getStringExtra("time");
        url = getIntent().getStringExtra("url");
        pageViews = new ArrayList<>();
        pageViews.add(inflater.inflate(R.layout.guide_one, null));
        pageViews.add(inflater.inflate(R.layout.guide_two, null));
        pageViews.add(inflater.inflate(R.layout.guide_three, null));
        pageViews.add(inflater.inflate(R.layout.guide_four, null));
        // There is one dot per page, so dots and pageViews share indices. Page 0 starts selected,
        // hence its dot is blue and the rest grey.
        dots = new ImageView[pageViews.size()];
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.guidpager);
        dotContainer = (ViewGroup) rootView.findViewById(R.id.viewpoints);
        for (int i = 0; i < pageViews.size(); i++) {
            dot = new ImageView(this);
            dot.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
            dot.setPadding(5, 0, 5, 0);
            dots[i] = dot;
            if (i == 0) {
                dots[i].setImageDrawable(getResources().getDrawable(R.mipmap.blue));
            } else {
                dots[i].setImageDrawable(getResources().getDrawable(R.mipmap.grey));
            }
            dotContainer.addView(dots[i]);
            setContentView(rootView);
            viewPager.setAdapter(new GuidePagerAdapter());
            viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        }
    }

    private void navigateNext() {
        // A status of exactly "1" sends the user to the ad page, passing the status and the
        // serializable "data" extra through. Any other value, including null, takes the
        // login-state branch.
        if ("1".equals(status)) {
            Intent intent = new Intent(this, AdPageActivity.class);
            intent.putExtra("status", "" + status);
            intent.putExtra("data", getIntent().getSerializableExtra("data"));
            startActivity(intent);
            finish();
            // 动画效果，渐变
            overridePendingTransition(R.anim.anim_ad_out, R.anim.anim_ad_in);
        } else {
            SharedPreferences preferences =  getSharedPreferences("first_pref", MODE_PRIVATE);
            // A missing flag counts as a first launch. On first launch the flag is cleared and the
            // user goes to the login choice page, whatever token is stored.
            if (preferences.getBoolean("isFirstIn", true)) {
                // 第一次启动
                markFirstLaunchDone();
                startActivity(new Intent(this, LoginChooseActivity.class));
                finish();
            } else {
                // 非首次启动，按是否有token跳转
                String token = getSharedPreferences("Userlogin",MODE_PRIVATE).getString("token","");
                Intent intent;
                // A token counts as logged in only when it is non-empty and not "0". For example,
                // "" or "0" leads to the login choice page and "abc" leads to the home page.
                if (!TextUtils.isEmpty(token) && !token.equalsIgnoreCase("0")) {
                    intent = new Intent(GuideActivity.this, HomeActivity.class);
                } else {
                    intent = new Intent(GuideActivity.this, LoginChooseActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before any content view is set; here the content is set
        // later, in initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //绑定Activity
        BaseApplinaction.addActivity(this);
        // initViews inflates every layout with this inflater, so it must be assigned first.
        inflater =  getLayoutInflater();
        initViews();
    }

    /**
     * 引导图变化
     *
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Every dot is set blue, then each one other than the selected page is set grey, so
         * exactly one dot ends blue. Selecting page 2 leaves dots 0, 1 and 3 grey.
         */
        @Override
        public void onPageSelected(int arg0) {
            //改變所有的图片
            for (int a = 0; a < dots.length; a++) {
                dots[a].setImageDrawable(getResources().getDrawable(
                        R.mipmap.blue));
                if (arg0 != a) {
                    dots[a].setImageDrawable(getResources().getDrawable(
                            R.mipmap.grey));
                }
            }
        }

    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            // Only the last page, index 3 of four, gets the listener, so taps on earlier pages do
            // nothing.
            if (position == pageViews.size() - 1) {
                pageViews.get(pageViews.size() - 1).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        navigateNext();
                    }
                });
            }
            return pageViews.get(position);
        }

    }

}
