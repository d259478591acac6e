/*
 * Builds a channel screen with a scrollable strip of tabs above a pager of VideoFragment pages,
 * one page per tab. When the activity is created it posts a request for the tab list and parses
 * the names and tabIds into two parallel lists. It then builds the strip and the pager from those
 * lists. Checking a tab moves the pager and scrolls the strip, and swiping a page clicks the
 * matching tab and restyles it. A dropdown popup repeats the tabs, using selectedIndex and
 * userSelected to highlight the last strip choice. Toolbar and search clicks open other
 * activities, passing the token and userId read from the "Userlogin" preferences.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.adapter.ChannelPagerAdapter;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.LyceumActivity;
import com.lannetix.activity.SearchActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.SyncHorizontalScrollView;
import com.lannetix.view.TitlesRadioGroup;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道界面
 */
public class ChannelFragment extends android.support.v4.app.Fragment implements View.OnClickListener{
    private String logTag = ChannelFragment.class.getSimpleName();
    private TextView rightToolbarText;
    private TextView leftToolbarText;
    private TextView centreToolbarText;
    private ViewPager channelPager;
    private SyncHorizontalScrollView tabScrollView;
    private RadioGroup navRadioGroup;
    private ImageView leftShadow;
    private ImageView rightShadow;
    /**
     * Parallel lists in server order: index i is the tab's position, its RadioButton id in both
     * groups and its pager page. Nothing in this class clears them.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<Integer> tabIds = new ArrayList<>();

    private Timer timer;
    private DisplayMetrics displayMetrics;
    /**
     * Width in pixels given to each tab button. It starts as (screen width - 60) / 4, so a 1080 px
     * screen gives 255. parseTabs replaces it when fewer than four tabs arrive.
     */
    private int tabWidth;
    private RadioButton tabButton;
    private Display display;
    private AnimationDrawable backgroundAnimation;
    private TextView topBgText;
    private Drawable underlineDrawable;
    private Handler handler = new Handler();
    /**
     * Stays null until showTabPopup first runs, so every other use checks it for null.
     */
    PopupWindow popupWindow;
    private LayoutInflater inflater;
    RadioButton popupTab;
    private RelativeLayout tabLayout;
    /**
     * True while no popup is shown. showTabPopup sets it to false, and the dismiss listener or the
     * v_down toggle sets it back.
     */
    private boolean popupClosed = true;
    /**
     * Last checkedId from the main strip. Because buttons get ids 0..n-1, this is also a tab index
     * into the popup group.
     */
    private int selectedIndex;
    /**
     * Becomes true after the first strip selection. The popup then greys its first tab before
     * highlighting selectedIndex.
     */
    private boolean userSelected;
    private LinearLayout downLayout;
    private PercentRelativeLayout searchLayout;
    private Button searchButton;
    UmengCustomStatUtils umengStat=new UmengCustomStatUtils();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, null);
        leftToolbarText = (TextView) view.findViewById(R.id.top_toolbar_left);
        rightToolbarText = (TextView) view.findViewById(R.id.top_toolbar_right);
        centreToolbarText = (TextView) view.findViewById(R.id.top_toolbar_centre);
        topBgText = (TextView) view.findViewById(R.id.tv_top_bg);
        leftShadow = (ImageView) view.findViewById(R.id.v_left);
        rightShadow = (ImageView) view.findViewById(R.id.v_right);
        downLayout = (LinearLayout) view.findViewById(R.id.v_down);
        tabLayout = (RelativeLayout) view.findViewById(R.id.rl_tab);
        if (downLayout != null) {
            downLayout.setOnClickListener(this);
        }
        channelPager = (ViewPager) view.findViewById(R.id.viewpager_channel);
        tabScrollView = (SyncHorizontalScrollView) view.findViewById(R.id.mHsv);
        navRadioGroup = (RadioGroup) view.findViewById(R.id.rg_nav_content);
        searchLayout = (PercentRelativeLayout) view.findViewById(R.id.rl_home_search);
        searchButton = (Button) view.findViewById(R.id.btn_channel_search);
        timer = new Timer();
        // Consumes every touch while the popup is showing, so the pager cannot be swiped behind
        // it. Returning false otherwise lets normal paging go on.
        channelPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    return true;
                } else {
                    return false;
                }

            }
        });
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        display = getActivity().getWindowManager().getDefaultDisplay();

        displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int tabCount = 4;

        // With 4 tabs on a 1080 px screen this gives (1080 - 60) / 4 = 255 px per tab.
        tabWidth = (displayMetrics.widthPixels-60) / tabCount;
        // Runs 120 ms later on the main-thread handler. The cast only works if home_top_bg is an
        // animation drawable; any other drawable type throws ClassCastException here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                topBgText.setBackgroundResource(R.drawable.home_top_bg);
                backgroundAnimation = (AnimationDrawable) topBgText.getBackground();
                backgroundAnimation.start();
            }
        }, 120);
        // Must run before setupTabs, which only happens after the network reply, because setupTabs
        // draws underlineDrawable under the first tab.
        setupListeners();
        return view;
    }

    /**
     * Sends token "0" with the request. The reply reaches parseTabs through onResponse on the
     * callback.
     */
    private void loadTabs() {
        Map<String, String> map = new HashMap<>();
        map.put("token", "0");
        HWOkHttpUtil.post("http://api.videoapp.example/" + ApiPaths.HOME_TABS, map, new StringCallback() {

            // Status 0 means success. "data" is read before the status check, so a reply without
            // it throws and is only logged, with no toast. An empty array builds nothing. If a
            // later entry lacks name or tabId, the entries already appended stay in the lists but
            // setupTabs is not called.
            public void parseTabs(String response, int id) {
                Log.e("appLog", "首页顶部标签==" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (status == 0) {
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject channel = jsonArray.getJSONObject(i);
                                String name = channel.getString("name");
                                int tabId = channel.getInt("tabId");
                                tabNames.add(name);
                                tabIds.add(tabId);
                            }
                            // With one to three tabs each tab takes an equal share of the whole
                            // width, without the 60 px margin. For example, 3 tabs on 1080 px give
                            // 360 px each.
                            if (tabNames.size() > 0 && tabNames.size() < 4) {
                                tabWidth = displayMetrics.widthPixels / tabNames.size();
                            }
                            setupTabs();
                        }
                    } else {
                        Toast.makeText(BaseApplinaction.context(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only shows a toast; nothing retries, so the tab strip stays empty.
                Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Object response, int id) {
                parseTabs((String) response, id);
            }
        }, true);
    }

    /**
     * 设置背景透明度
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * 设置点击监听并准备标签下划线
     */
    private void setupListeners() {
        rightToolbarText.setOnClickListener(this);
        leftToolbarText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        rightToolbarText.setText("");
        underlineDrawable = getResources().getDrawable(R.mipmap.home_title_line);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set once here
        // to its minimum size. Without this the underline would be drawn with empty bounds.
        underlineDrawable.setBounds(0, 0, underlineDrawable.getMinimumWidth(), underlineDrawable.getMinimumHeight());
    }
    /**
     * Assumes every child of navRadioGroup is a RadioButton. It greys all tabs and removes their
     * underline before one tab is highlighted again.
     */
    private void resetTabStyles() {
        for (int i = 0; i < navRadioGroup.getChildCount(); i++) {
            RadioButton tab = (RadioButton) navRadioGroup.getChildAt(i);
            tab.setTextColor(0xff333333);
            tab.setCompoundDrawables(null, null, null, null);
        }
    }
    /**
     * Shows a full-size popup anchored below tabLayout, listing the same tabs. Its buttons reuse
     * ids 0..n-1, so a checkedId indexes the popup, the strip and the pager alike.
     */
    private void showTabPopup() {
        View mLayoutView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_popup, null);
        popupWindow = new PopupWindow(getActivity());
        Drawable d = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.home_tab_popupback));
        popupWindow.setContentView(mLayoutView);
        popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.showAsDropDown(tabLayout, 0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        final TitlesRadioGroup radioGroup = (TitlesRadioGroup) mLayoutView.findViewById(R.id.home_RadioGroup);
        // Dismisses the popup on touches that reach the content view itself, meaning ones not
        // taken by a tab button. Returning false leaves the event unconsumed.
        mLayoutView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                return false;
            }
        });
        // Each pass creates a new button from tabNames. The first one starts checked and red.
        for (int i = 0; i < tabNames.size(); i++) {
            popupTab = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            popupTab.setId(i);
            popupTab.setText(tabNames.get(i));
            if (i == 0) {
                popupTab.setChecked(true);
                popupTab.setTextColor(0xffDA1A17);//the first one is red
            } else {
                tabButton.setChecked(false);
            }

            popupTab.setLayoutParams(new RadioGroup.LayoutParams(tabWidth, RadioGroup.LayoutParams.MATCH_PARENT));
            radioGroup.addView(popupTab);
        }
        // After a strip selection, the default red on the first tab is removed, so only
        // selectedIndex stays highlighted. Before any selection, selectedIndex is 0 and the first
        // tab is simply marked again.
        if(userSelected){
            popupTab = (RadioButton) radioGroup.getChildAt(0);
            popupTab.setTextColor(0xff333333);
        }
        // selectedIndex is always below the child count here, because the strip and the popup are
        // both built from tabNames.
        popupTab = (RadioButton) radioGroup.getChildAt(selectedIndex);
        popupTab.setChecked(true);
        popupTab.setTextColor(0xffDA1A17);
        popupWindow.setOnDismissListener(new PopupDismissListener());
        popupClosed = false;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.i(logTag, "onCheckedChanged: " + checkedId);
                if (radioGroup.getChildAt(checkedId) != null) {
                    // Moving the pager fires onPageSelected, which clicks the strip tab. That
                    // click updates selectedIndex, so the next popup shows this choice.
                    channelPager.setCurrentItem(checkedId);
                    // Tabs 0 and 1 scroll the strip to 0. Any later tab scrolls so it sits where
                    // tab 2 sits. With 255 px tabs, tab 5 gives 1275 - 510 = 765. A checkedId
                    // above 1 implies at least three children, so getChildAt(2) exists.
                    tabScrollView.smoothScrollTo((checkedId > 1 ? navRadioGroup
                                    .getChildAt(checkedId).getLeft()
                            - navRadioGroup.getChildAt(2).getLeft() : 0), 0);
                    popupTab = (RadioButton) radioGroup.getChildAt(checkedId);
                    popupTab.setChecked(true);
                    popupTab.setTextColor(0xffDA1A17);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Makes one VideoFragment per tab, passing that tab's tabId as the "type" argument. size must
     * not exceed tabIds.size().
     */
    public void setupPager(int size) {
        List<Fragment> list = new ArrayList<Fragment>();
        for (int i = 0; i < size; i++) {
            Fragment fragment = new VideoFragment();
            Bundle bundle = new Bundle();

            bundle.putInt("type",tabIds.get(i));
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        ChannelPagerAdapter channelPagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), list);
        channelPager.setAdapter(channelPagerAdapter);
        channelPager.setCurrentItem(0);
        channelPager.setOffscreenPageLimit(0);
        channelPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // performClick checks the strip button, which runs the strip listener. That
                // listener records selectedIndex, sets the pager to the same page and scrolls the
                // strip.
                if (navRadioGroup != null && navRadioGroup.getChildCount() > position) {
                    navRadioGroup.getChildAt(position).performClick();
                }

                // Clears every tab's style first, so only the selected page's tab ends up red and
                // underlined.
                resetTabStyles();
                RadioButton tabButton = (RadioButton) navRadioGroup.getChildAt(position);
                tabButton.setCompoundDrawables(null, null, null, underlineDrawable);
                tabButton.setTextColor(0xffDA1A17);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 创建顶部标签并设置监听
     */
    private void setupTabs() {
        // Removes buttons left from an earlier build. New ids run from 0 to n-1 to match the pager
        // pages.
        navRadioGroup.removeAllViews();
        for (int i = 0; i < tabNames.size(); i++) {
            tabButton = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            tabButton.setId(i);
            tabButton.setText(tabNames.get(i));
            tabButton.setLayoutParams(new RadioGroup.LayoutParams(tabWidth, RadioGroup.LayoutParams.MATCH_PARENT));
            if (i == 0) {
                tabButton.setChecked(true);
                tabButton.setCompoundDrawables(null, null, null, underlineDrawable);
                tabButton.setTextColor(0xffDA1A17);//the first one is red
            } else {
                tabButton.setChecked(false);
            }
            navRadioGroup.addView(tabButton);
        }

        // The check listener is attached after the loop and after the pager setup. Because of
        // this, checking the first tab during the build does not move the pager or set
        // userSelected.
        setupPager(tabNames.size());
        navRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedIndex=checkedId;
                userSelected=true;
                if (navRadioGroup.getChildAt(checkedId) != null) {
                    int scrollX = tabScrollView.getScrollX();
                    channelPager.setCurrentItem(checkedId);
                    tabScrollView.smoothScrollTo((checkedId > 1 ? navRadioGroup
                                    .getChildAt(checkedId).getLeft()
                            - navRadioGroup.getChildAt(2).getLeft() : 0), 0);
                }
            }
        });
        // On any horizontal scroll away from 0, both edge shadows are hidden when three things
        // hold. The strip content must be wider than the visible width plus x, meaning the strip
        // is not at its right end. The current item must also differ from the two highest attached
        // page-view indices. For example, 3 attached page views give positions 2 and 1.
        tabScrollView.setScrollViewListener(new SyncHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(SyncHorizontalScrollView view, int x, int y, int oldx, int oldy) {
                if (x != 0) {
                    View childView = tabScrollView.getChildAt(0);
                    int position = 0;
                    if (channelPager.getChildCount() > 1)
                        position = channelPager.getChildCount() - 1;
                    int prevPosition = channelPager.getChildCount() > 2 ? channelPager.getChildCount() - 2 : position;
                    if (channelPager.getCurrentItem() != position && channelPager.getCurrentItem() != prevPosition && childView.getMeasuredWidth() > tabScrollView.getWidth() + x) {
                        rightShadow.setVisibility(View.GONE);
                        leftShadow.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Called before super. The tabs are built later, when the asynchronous reply arrives.
        loadTabs();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        // A missing token defaults to "0" and a missing userId defaults to 0. An empty token is
        // also replaced by "0" when the URLs are built below.
        SharedPreferences sp = getActivity().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        String token = sp.getString("token", "0");
        int userId = sp.getInt("userId", 0);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                intent.setClass(getActivity(), LyceumActivity.class);
                intent.putExtra("webUrl", "http://m.videoapp.example/academy/index1.html?token=" + (StringUtils.isEmpty(token) ? "0" : token) + "&userId=" + userId + "&tag=1");
                startActivity(intent);
                break;
            case R.id.top_toolbar_right:
                Map<String,String> map=new HashMap<String,String>();
                map.put("Source","Click");
                umengStat.UmengCustomStat(getActivity(),"Event_Button_Visits",map);
                // Here the userId query value comes from PreferenceManager's current username, not
                // from the userId read above.
                startActivity(new Intent(getActivity(), AdEventsActivity.class).putExtra("webUrl", "http://m.videoapp.example/new_activity/act_ing.html?token=" + (StringUtils.isEmpty(token) ? "0" : token) + "&tag=1" + "&userId=" + PreferenceManager.getInstance().getCurrentUsername()));
                break;
            case R.id.rl_home_search:
            case R.id.btn_channel_search:
                Map<String,String> searchmap=new HashMap<String,String>();
                searchmap.put("Source","Click");
                umengStat.UmengCustomStat(getActivity(),"Home_Seacrch_Button_Visits",searchmap);
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            // Toggles the popup, but only once tabs exist. The break inside the first branch just
            // leaves the switch early. Setting popupClosed here repeats what the dismiss listener
            // already does.
            case R.id.v_down:
                if (tabNames != null && tabNames.size() > 0) {
                    if (popupClosed) {
                        showTabPopup();
                        break;
                    } else {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupClosed = true;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here also runs PopupDismissListener, which restores the window alpha and
        // resets popupClosed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    /**
     * Runs on every kind of dismissal: an outside touch, a tab choice, the v_down toggle or
     * onPause. In each case it returns the window alpha to 1.0 and marks the popup closed.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
            popupClosed = true;
        }
    }

}
