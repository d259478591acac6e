/*
 * Shows coupons under three tabs, each backed by a CommonFragment page in a ViewPager, with an
 * edit toggle that exists only on the first tab. onCreate binds the views, reads the "token"
 * preference and registers for "reset" broadcasts. It then requests per-type counts to label the
 * tabs and builds the tabs and pages. Tab clicks and page swipes both go through selectTab and
 * updateEditButton. The edit toggle reaches the fragments only through "delete" and "cancel"
 * broadcasts, and a "reset" broadcast reports how many coupons were removed so the unused count
 * can drop.
 */
package com.lannetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.adapter.CouponPagerAdapter;
import com.lannetix.constant.ApiPaths;
import com.lannetix.entivity.CouponsTableData;
import com.lannetix.fragment.CommonFragment;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *             优惠券界面
 */
public class MyCouponsActivity extends FragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private CouponPagerAdapter pagerAdapter;
    private TextView futureButton;
    private TextView futureIndicator;
    private TextView usedButton;
    private TextView usedIndicator;
    private TextView lastButton;
    private TextView lastIndicator;
    private List<TextView> tabViews;
    private List<TextView> indicatorViews;
    private List<Fragment> fragments;
    private CommonFragment commonFragment;
    private String token;
    private TextView backButton;
    private TextView editButton;
    /**
     * 1 means not editing, with the button reading "编辑"; 0 means editing, with the button reading
     * "取消编辑".
     */
    private int editMode = 1;
    private SharedPreferences preferences;
    private List<CouponsTableData.DataBean> couponList;
    /**
     * -1 until a count response supplies a type 1 entry; while it is -1 or 0, the edit button
     * ignores clicks.
     */
    private int couponCount = -1;
    private int selectedCount;

    /**
     * Clears every tab's highlight first, so exactly one tab and its indicator line stay
     * highlighted.
     */
    private void selectTab(TextView tabText, TextView lineText) {
        resetTabs();
        lineText.setVisibility(View.VISIBLE);
        tabText.setTextColor(0xffda1a17);
    }

    private void resetTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(0xff333333);
            indicatorViews.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Index 0 shows the edit button and installs a new click listener each time, replacing the
     * previous one. Any other index broadcasts "cancel", resets the mode to 1 and hides the
     * button, so leaving the first tab always ends editing.
     */
    private void updateEditButton(int i) {
        if (i == 0) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // No unused coupons, or no count received yet: the click does nothing.
                if (couponCount == 0 || couponCount == -1) {
                } else {
                        Intent i = new Intent();
                        // Each click flips the mode and broadcasts the matching action, "delete"
                        // when entering edit mode and "cancel" when leaving it.
                        if (editMode == 1) {
                            editButton.setText("取消编辑");
                            i.setAction("delete");
                            editMode = 0;
                        } else {
                            editButton.setText("编辑");
                            i.setAction("cancel");
                            editMode = 1;
                        }
                        sendBroadcast(i);
                    }
                }
            });
        } else {
            Intent intent = new Intent();
            intent.setAction("cancel");
            sendBroadcast(intent);
            editButton.setText("编辑");
            editMode = 1;
            editButton.setVisibility(View.GONE);
        }

    }

    private void loadCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        HWOkHttpUtil.post("https://api.app-server.example/" + ApiPaths.MY_COUPONS_COUNT, params, new StringCallback() {
            public void handleResponse(String response, int reqCode) {
                Log.e("appLog", "兑换券数目==" + response);
                Gson gson = new Gson();
                // Parsed without a try block, unlike the music list request.
                CouponsTableData couponsTableData = gson.fromJson(response, CouponsTableData.class);
                if (couponsTableData != null && couponsTableData.getStatus() == 0) {
                    couponList = couponsTableData.getData();
                    // Each entry carries a type and a count. Type 1 labels the unused tab and sets
                    // couponCount, type 2 the used tab, type 3 the expired tab, and other types
                    // are ignored. For example, {type 1, num 5} produces "未使用(5)" and couponCount
                    // 5.
                    for (int i = 0; i < couponList.size(); i++) {
                        if (couponList.get(i).getType() == 1) {
                            futureButton.setText("未使用(" + couponList.get(i).getNum() + ")");
                            couponCount = couponList.get(i).getNum();
                        } else if (couponList.get(i).getType() == 2) {
                            usedButton.setText("已使用(" + couponList.get(i).getNum() + ")");
                        } else if (couponList.get(i).getType() == 3) {
                            lastButton.setText("已过期(" + couponList.get(i).getNum() + ")");
                        }
                    }
                } else if (couponsTableData != null) {
                    // A non-zero status shows the server's message and leaves the labels
                    // unchanged.
                    Toast.makeText(BaseApplinaction.context(), couponsTableData.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int reqCode) {
                Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object o, int reqCode) {
                handleResponse((String) o, reqCode);
            }
        });
    }

    /**
     * The list order fixes the indices: 0 is future, 1 is last, 2 is used. onClick and the pager
     * positions rely on this order.
     */
    public void initTabs() {
        indicatorViews = new ArrayList<TextView>();
        tabViews = new ArrayList<TextView>();
        indicatorViews.add(futureIndicator);
        indicatorViews.add(lastIndicator);
        indicatorViews.add(usedIndicator);
        tabViews.add(futureButton);
        tabViews.add(lastButton);
        tabViews.add(usedButton);
        initPager(tabViews.size());
    }

    public void initPager(int size) {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < size; i++) {
            commonFragment = new CommonFragment();
            Bundle bundle = new Bundle();
            // Each page receives its own index under "courrtposition" and the page total, 3, under
            // "num".
            bundle.putInt("courrtposition", i);
            bundle.putInt("num", size);
            commonFragment.setArguments(bundle);
            fragments.add(commonFragment);
        }

        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one loaded.
        viewPager.setOffscreenPageLimit(1);// 预加载
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                selectTab(tabViews.get(arg0), indicatorViews.get(arg0));
                updateEditButton(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The listener is added after setCurrentItem(0), so the first tab is selected and given
        // its edit button here directly.
        selectTab(tabViews.get(0), indicatorViews.get(0));
        updateEditButton(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            // The state is updated before the page changes; setCurrentItem then fires
            // onPageSelected when the page differs, which repeats the same two calls.
            case R.id.future:
                selectTab(tabViews.get(0), indicatorViews.get(0));
                updateEditButton(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.last:
                selectTab(tabViews.get(1), indicatorViews.get(1));
                updateEditButton(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.used:
                selectTab(tabViews.get(2), indicatorViews.get(2));
                updateEditButton(2);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Subtracts the reported number from the unused count, e.g. 5 unused with 2 removed
            // gives "未使用(3)". It then restores the first tab's edit button.
            if (intent.getAction().equals("reset")) {
                selectedCount = intent.getIntExtra("num", 0);
                couponCount -= selectedCount;
                futureButton.setText("未使用(" + couponCount + ")");
                updateEditButton(0);
                editButton.setText("编辑");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        BaseApplinaction.addActivity(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        futureButton = (TextView) findViewById(R.id.future);
        futureIndicator = (TextView) findViewById(R.id.future1);
        lastButton = (TextView) findViewById(R.id.last);
        lastIndicator = (TextView) findViewById(R.id.last1);
        usedButton = (TextView) findViewById(R.id.used);
        usedIndicator = (TextView) findViewById(R.id.used1);
        editButton = (TextView) findViewById(R.id.tv_edit);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        backButton.setOnClickListener(this);
        futureButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        usedButton.setOnClickListener(this);
        preferences = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        // Falls back to "0" when no token is stored.
        token = preferences.getString("token", "0");
        IntentFilter filter = new IntentFilter();
        filter.addAction("reset");
        registerReceiver(receiver, filter);
        // The count request starts before initTabs because its handler writes only to the
        // TextViews bound above, not to the tab lists.
        loadCoupons();
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(receiver);
    }
}
