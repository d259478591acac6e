/*
 * Runs the video search screen: on creation it fetches category tabs and hot search tags from the
 * server, then searches when the user presses the search button, presses Enter or taps a hot tag.
 * Category tabs fill both the spinner (behind a leading "全部" entry) and a row of radio buttons
 * tied to a ViewPager of VideoFragment pages, one page per tab. A search at spinner position 0
 * shows that pager, building its pages on first use and afterwards pushing the new query to them
 * by local broadcast. Any other position puts a single VideoFragment for that tab into a frame
 * container. A "widget_status" preference flag gates button and Enter searches, and onDestroy sets
 * it back to true.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.adapter.ChannelPagerAdapter;
import com.lannetix.config.ApiPaths;
import com.lannetix.entivity.VideoLabel;
import com.lannetix.fragment.VideoFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.SyncHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView centreTitle, leftTitle;
    private PercentLinearLayout detailLayout;
    /**
     * Same list instance the pager adapter is built with; empty until the first all-tabs search
     * calls loadFragments, and not cleared anywhere here, so later all-tabs searches broadcast
     * instead of rebuilding.
     */
    private ArrayList<VideoFragment> fragments = new ArrayList<>();
    private FrameLayout searchContainer;
    private ViewPager viewPager;
    private RadioGroup mRadioGroup2;
    private View searchGuideLine;
    private PercentLinearLayout searchGuideLayout;
    private SyncHorizontalScrollView mHsvToTop;
    private FragmentManager fragmentManager;
    private LinearLayout hotLayout;  //热门搜索布局
    private TextView tagView7,tagView8;//热门标签
    private TextView tagView6,tagView5,tagView4,tagView3,tagView2,tagView1;//热门标签
    private TextView searchButton;//搜索
    private EditText searchEditText ;//搜索框
    private Spinner spinner ;
    /**
     * Parallel to tabIds: entry i is the title, and entry i of tabIds is the server tab id, for
     * radio button i, pager page i and spinner position i + 1.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Backs the spinner adapter; index 0 is always the all-tabs entry, so positions above 0 are
     * offset by one from tabTitles.
     */
    private List<String> spinnerItems = new ArrayList<>();
    private List<Integer> tabIds = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private DisplayMetrics displayMetrics;
    /**
     * Pixel width of each nav radio button; starts at a quarter of the screen width and is
     * recomputed in loadSearchTabs.
     */
    private int navItemWidth;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Hot tag views in the order tag1 to tag8, so index i shows tagNames.get(i) and onClick's tagN
     * case reads index N - 1.
     */
    private ArrayList<TextView> tagViews;//热门标签集合
    private Drawable arrowRightDrawable, arrowLeftDrawable;//选中标签的箭头图片
    /**
     * Hot tag names in server order; can hold more than the eight that have views.
     */
    private ArrayList<String> tagNames =new ArrayList<>();
    /**
     * Preferences file holding the widget_status flag read before button and Enter searches.
     */
    private SharedPreferences prefs;

    @Override
    public void onClick(View v) {
        // Runs for every click, so the keyboard is closed both before leaving the screen and
        // before a search starts.
        InputTools.hideKeyboard(searchEditText);
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.btn_search:
                // Button searches run only while widget_status is true (true when unset); the
                // spinner position chooses between the all-tabs pager and a single tab.
                if (prefs.getBoolean("widget_status", true)) {
                    int selectedItemPosition = spinner.getSelectedItemPosition();
                    performSearch(selectedItemPosition);
                }
                break;
            case R.id.tv_search_tag1:
                // The size check keeps the index valid when fewer hot tags arrived. The tag text
                // goes into the search box first because performSearch reads the query from there,
                // and position 0 always shows the all-tabs pager.
                if (tagNames.size()>=1&&!StringUtils.isEmpty(tagNames.get(0))) {
                    searchEditText.setText(tagNames.get(0));
                    performSearch(0);
                }
                break;
            case R.id.tv_search_tag2:
                if (tagNames.size()>=2&&!StringUtils.isEmpty(tagNames.get(1))) {
                    searchEditText.setText(tagNames.get(1));
                    performSearch(0);
                }
                break;
            case R.id.tv_search_tag3:
                if (tagNames.size()>=3&&!StringUtils.isEmpty(tagNames.get(2))) {
                    searchEditText.setText(tagNames.get(2));
                    performSearch(0);
                }
                break;
            case R.id.tv_search_tag4:
                if (tagNames.size()>=4&&!StringUtils.isEmpty(tagNames.get(3))) {
                    searchEditText.setText(tagNames.get(3));
                    performSearch(0);
                }
                break;
            case R.id.tv_search_tag5:
                if (tagNames.size()>=5&&!StringUtils.isEmpty(tagNames.get(4))) {
                    searchEditText.setText(tagNames.get(4));
                    performSearch(0);
                }
                break;
            case R.id.tv_search_tag6:
                if (tagNames.size()>=6&&!StringUtils.isEmpty(tagNames.get(5))) {
                    searchEditText.setText(tagNames.get(5));
                    performSearch(0);
                }
                break;

            // Tags 8 and 7 follow the same pattern, each reading tagNames at its own number minus
            // one.
            case R.id.tv_search_tag8:
                if (tagNames.size()>=8&&!StringUtils.isEmpty(tagNames.get(7))) {
                    searchEditText.setText(tagNames.get(7));
                    performSearch(0);
                }
                break;
            case R.id.tv_search_tag7:
                if (tagNames.size()>=7&&!StringUtils.isEmpty(tagNames.get(6))) {
                    searchEditText.setText(tagNames.get(6));
                    performSearch(0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        BaseApplinaction.addActivity(this);
        // Order matters here: fragmentManager must exist before bindViews builds the pager
        // adapter, and prefs and the views must be set before the key listener or the network
        // callbacks can use them.
        fragmentManager = getSupportFragmentManager();
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取屏幕信息
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the screen size; the default tab width is then a quarter of
        // it, e.g. 1080 pixels gives 270.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //计算导航标签的宽度
        navItemWidth = displayMetrics.widthPixels / 4;
        prefs = getSharedPreferences("clickable", MODE_PRIVATE);
        bindViews();
        // Both requests are asynchronous and their callbacks fill tabs, spinner and hot tags
        // later. A search made before they return sees only the all-tabs spinner entry.
        loadSearchTabs();
        loadHotTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the flag back to true with commit(), which writes synchronously before the activity
        // goes away.
        SharedPreferences.Editor edit1 = prefs.edit();
        edit1.putBoolean("widget_status", true);
        edit1.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Closes the keyboard that bindViews opened, whenever the screen is left.
        InputTools.hideKeyboard(searchEditText);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Looks up every view, wires the click listeners, gives the spinner its single all-tabs entry,
     * opens the keyboard on the search box and creates the still-empty pager. It runs before
     * either request, so their callbacks find these views ready.
     */
    private void bindViews() {
        centreTitle = (TextView) findViewById(R.id.top_toolbar_centre);
        leftTitle = (TextView) findViewById(R.id.top_toolbar_left);
        detailLayout = (PercentLinearLayout) findViewById(R.id.ll_detail);
        searchContainer = (FrameLayout) findViewById(R.id.fl_search_container);
        viewPager = (ViewPager) findViewById(R.id.viewpager_search);
        searchGuideLine = findViewById(R.id.line);
        searchGuideLayout = (PercentLinearLayout) findViewById(R.id.ll_search_guide);
        mHsvToTop = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        mRadioGroup2 = (RadioGroup) findViewById(R.id.rg_nav_content);
        hotLayout = (LinearLayout) findViewById(R.id.ll_hot);
        tagView7 = (TextView) findViewById(R.id.tv_search_tag7);
        tagView8 = (TextView) findViewById(R.id.tv_search_tag8);
        tagView6 = (TextView) findViewById(R.id.tv_search_tag6);
        tagView5 = (TextView) findViewById(R.id.tv_search_tag5);
        tagView4 = (TextView) findViewById(R.id.tv_search_tag4);
        tagView3 = (TextView) findViewById(R.id.tv_search_tag3);
        tagView2 = (TextView) findViewById(R.id.tv_search_tag2);
        tagView1 = (TextView) findViewById(R.id.tv_search_tag1);

        searchButton = (TextView) findViewById(R.id.btn_search);
        searchEditText = (EditText) findViewById(R.id.et_search);
        spinner = (Spinner) findViewById(R.id.sp_search);
        //标题
        Drawable drawableStart = getResources().getDrawable(R.mipmap.back);
        // setCompoundDrawables draws each drawable within its own bounds, so every drawable used
        // that way gets bounds from its minimum size here.
        drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());

        //图片
        arrowRightDrawable = getResources().getDrawable(R.mipmap.ico_arrow_right);
        arrowLeftDrawable = getResources().getDrawable(R.mipmap.ico_arrow_left);
        arrowRightDrawable.setBounds(0, 0, arrowRightDrawable.getMinimumWidth(), arrowRightDrawable.getMinimumHeight());
        arrowLeftDrawable.setBounds(0, 0, arrowLeftDrawable.getMinimumWidth(), arrowLeftDrawable.getMinimumHeight());

        leftTitle.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        tagView1.setOnClickListener(this);
        tagView2.setOnClickListener(this);
        tagView3.setOnClickListener(this);
        tagView4.setOnClickListener(this);
        tagView5.setOnClickListener(this);
        tagView6.setOnClickListener(this);
        tagView8.setOnClickListener(this);
        tagView7.setOnClickListener(this);
        centreTitle.setText("视频搜索");
        leftTitle.setCompoundDrawables(drawableStart, null, null, null);
        leftTitle.setCompoundDrawablePadding(2);
        spinnerItems.add("全部");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SearchActivity.this, R.layout.search_spinner_item, spinnerItems);
        spinner.setAdapter(arrayAdapter);
        tagViews = new ArrayList<>();
        // Order must follow the tag numbers, index 0 for tag1 through index 7 for tag8, even
        // though the fields were looked up in another order.
        Collections.addAll(tagViews,tagView1,tagView2,tagView3,tagView4,tagView5,tagView6,tagView7,tagView8);
        searchEditText.requestFocus();
        InputTools.keyBoard(searchEditText, InputTools.InputStatus.Open);
        setupViewPager();
        //监听键盘的确认键
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any Enter event, key down or up and whether gated or not, closes the soft
                // keyboard through the focused view's window.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // This runs for every key event, but only releasing Enter with the gate on starts
                // a search. Returning false lets the EditText still take the
                // key; returning true swallows it.
                if (prefs.getBoolean("widget_status", true)) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        int selectedItemPosition = spinner.getSelectedItemPosition();
                        performSearch(selectedItemPosition);
                    }
                    return false;
                }else {
                    return true;
                }
            }
        });
    }

    /**
     * 从服务器获取顶部搜索标签
     */
    private void loadSearchTabs() {
        final String url = "http://api.videoapp.example/" + ApiPaths.SEARCH_TABS;
        Map<String, String> params = new HashMap<>();
        params.put("token", "0");
        HWOkHttpUtil.post(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            public void handleResponse(String response, int id) {
                Log.e("appLog", "首页搜索顶部四个标签==" + response);
                try {
                    // A missing or mistyped msg, status, data, name or tabId throws JSONException,
                    // caught below. The spinner and nav row then stay unchanged, though titles
                    // parsed before the failing item remain in tabTitles and tabIds.
                    JSONObject jo = new JSONObject(response);
                    String msg = jo.getString("msg");
                    int status = jo.getInt("status");
                    JSONArray ja = jo.getJSONArray("data");
                    int tabId;
                    String name;
                    JSONObject itemJo;
                    if (status == 0) {
                        if (ja != null && ja.length() > 0) {
                            for (int i = 0; i < ja.length(); i++) {
                                itemJo = ja.getJSONObject(i);
                                name = itemJo.getString("name");
                                tabId = itemJo.getInt("tabId");
                                // Tabs with id 1 or 2 are skipped, so they never appear in the nav
                                // row, the pager or the spinner.
                                if (tabId != 1) {
                                    if (tabId != 2) {
                                        tabTitles.add(name);
                                        tabIds.add(tabId);
                                        // Width is recomputed only while one to three tabs have
                                        // been kept. It ends at the full width for one tab, half
                                        // for two and a third for three or more; e.g. on 1080
                                        // pixels with five kept tabs it stays 360.
                                        if (tabTitles.size() > 0 && tabTitles.size() < 4) {
                                            navItemWidth = displayMetrics.widthPixels / tabTitles.size();
                                        }
                                    }
                                }
                            }
                            // The spinner list is rebuilt with the all-tabs entry first, so
                            // spinner position p maps to tabIds.get(p - 1). A fresh adapter is set
                            // and the nav row rebuilt from the new titles.
                            spinnerItems.clear();
                            spinnerItems.add("全部");
                            spinnerItems.addAll(tabTitles);
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SearchActivity.this, R.layout.search_spinner_item, spinnerItems);
                            spinner.setAdapter(arrayAdapter);
                            setupNavTabs();
                        }
                    } else {
                        // A non-zero status only shows the server's message; tabs and spinner are
                        // left as they were.
                        Toast.makeText(BaseApplinaction.context(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 搜索请求
     *
     * @param position Spinner的当前位置
     */
    private void performSearch(int position) {
        // Hides the hot tags and shows the results area for every position.
        hotLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        // Undoes the all-tabs offset: position 3 gives index 2. Position 0 would clamp to 0, but
        // that branch never reads index.
        int index = position - 1 >= 0 ? position - 1 : 0;
        if (position == 0) {
            showSearchPager();  //全部列表
            // Pages are built once: the first all-tabs search creates one per tab with the current
            // query. If tabs have not loaded yet it creates none, so a later search tries again.
            if (fragments.size() == 0) {
                loadFragments(tabTitles.size());
            } else {
                // Once pages exist, the new query travels as a local broadcast with the text under
                // "name" instead of recreating them.
                Intent intentBroadcast = new Intent("android.intent.action.CART_BROADCAST");
                intentBroadcast.putExtra("name", searchEditText.getText().toString());
                LocalBroadcastManager.getInstance(SearchActivity.this).sendBroadcast(intentBroadcast);
            }
        } else {
            showFragmentContainer();
            // Each single-tab search replaces whatever fragment the container holds with a new one
            // carrying the tab id as "type" and the query as "name".
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            VideoFragment fragment = new VideoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", tabIds.get(index));
            bundle.putString("name", searchEditText.getText().toString());
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_search_container, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * 从服务器获取热门搜索标签
     */
    private void loadHotTags() {
        final String url = "http://api.videoapp.example/" + ApiPaths.HOT_SEARCH_TAGS;
        Map<String, String> params = new HashMap<>();
        HWOkHttpUtil.post(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            public void handleResponse(String response, int id) {
                VideoLabel bean;
                Log.e("appLog", "搜索热门标签==" + response);
                Gson gson = new Gson();

                try {
                    // Gson maps the whole reply onto VideoLabel; text that is not valid JSON
                    // throws JsonSyntaxException, caught below, leaving the tags as they were.
                    bean = gson.fromJson(response, VideoLabel.class);

                    if (bean.getStatus() == 0) {
                        List<VideoLabel.DataEntity> data = bean.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Shows the first data.size() tag views and hides the rest, e.g.
                                // five items show tags one to five and hide six to eight.
                                updateTagVisibility(data.size());
                                tagNames.add(data.get(i).getName());
                                // Every name is appended to tagNames, but only the first eight
                                // have a view to show them in.
                                if (i < 8) {
                                    tagViews.get(i).setText(data.get(i).getName());
                                }
                            }
                        }
                    } else {
                        Toast.makeText(SearchActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 设置顶部标签导航
     */
    private void setupNavTabs() {
        // Rebuilds the nav row from tabTitles. Each button's id is set to its index, so a checked
        // id doubles as child index and page index in NavRadioListener.
        mRadioGroup2.removeAllViews();
        for (int i = 0; i < tabTitles.size(); i++) {
            RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.nav_radiogroup_item,null);
            radioButton.setId(i);
            radioButton.setText(tabTitles.get(i));
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(navItemWidth, RadioGroup.LayoutParams.MATCH_PARENT));
            // The first button starts checked and styled as selected, matching the pager's initial
            // page 0.
            if (i == 0) {
                radioButton.setChecked(true);
                radioButton.setCompoundDrawables(arrowRightDrawable, null, arrowLeftDrawable, null);
                radioButton.setCompoundDrawablePadding(2);
                radioButton.setTextColor(0xFFDA1A17);
            } else {
                radioButton.setChecked(false);
            }
            mRadioGroup2.addView(radioButton);
        }
        // Attached after the loop, so checking the first button above does not move the pager or
        // scroll the row.
        mRadioGroup2.setOnCheckedChangeListener(new NavRadioListener());
    }

    /**
     * Clears the selected styling, colour and arrows, from every button; onPageSelected calls it
     * before styling the newly selected one.
     */
    private void resetNavTabs() {
        for (int dex = 0; dex < mRadioGroup2.getChildCount(); dex++) {
            RadioButton radioButton = (RadioButton) mRadioGroup2.getChildAt(dex);
            radioButton.setTextColor(0xFF333333);
            radioButton.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The adapter starts with the empty fragments list; loadFragments fills it and tells the
     * adapter to refresh.
     */
    private void setupViewPager() {
        //设置Adapter
        pagerAdapter = new ChannelPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);  //设置fragment
        viewPager.setCurrentItem(0);         //设置ViewPager当前页
        viewPager.setOffscreenPageLimit(0);  //设置缓存的页数
        //页面改变时，选中相应的视图
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clicking the matching button checks it, which runs NavRadioListener to scroll
                // the nav row; the guard skips this when the page has no button.
                if (mRadioGroup2 != null && mRadioGroup2.getChildCount() > position) {
                    mRadioGroup2.getChildAt(position).performClick();
                }
                resetNavTabs();
                RadioButton currentRadioButton = (RadioButton) mRadioGroup2.getChildAt(position);
                currentRadioButton.setCompoundDrawables(arrowRightDrawable, null, arrowLeftDrawable, null);
                currentRadioButton.setCompoundDrawablePadding(2);
                currentRadioButton.setTextColor(0xFFDA1A17);
                // Each page change re-sends the search box text in the same local broadcast that
                // performSearch uses.
                Intent intentBroadcast = new Intent("android.intent.action.CART_BROADCAST");
                intentBroadcast.putExtra("name", searchEditText.getText().toString());
                LocalBroadcastManager.getInstance(SearchActivity.this).sendBroadcast(intentBroadcast);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Shows the nav row, its divider and the pager and hides the single-tab container;
     * showFragmentContainer does the reverse.
     */
    public void showSearchPager() {
        searchGuideLine.setVisibility(View.VISIBLE);
        searchGuideLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.GONE);
    }

    /**
     * size must not exceed tabIds.size(). performSearch passes tabTitles.size(), which matches
     * because both lists grow together. Pages are appended to the shared list.
     */
    public void loadFragments(int size) {
        for (int i = 0; i < size; i++) {
            VideoFragment fragment = new VideoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", tabIds.get(i));
            bundle.putString("name", searchEditText.getText().toString());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
    }

    public void showFragmentContainer() {
        searchGuideLine.setVisibility(View.GONE);
        searchGuideLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        searchContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the pager page and the nav row's scroll position in step with the checked button.
     */
    private class NavRadioListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int ID) {
            // Ids equal child indices, so an id with no child, such as -1 when nothing is checked,
            // is ignored.
            if (mRadioGroup2.getChildAt(ID) == null) {
                return;
            }
            viewPager.setCurrentItem(ID);
            int width = 0;
            // Scrolls only when at least three buttons exist. From the third button on, the target
            // is that button's left edge minus the third's, e.g. 360-pixel buttons put button 4 at
            // 1440 and button 2 at 720, scrolling to 720; the first two target minus the third's
            // left edge.
            if (mRadioGroup2 != null && mRadioGroup2.getChildAt(2) != null) {
                //至少有三个标签时才滚动
                if (ID > 1) {
                    //选中第三个及之后的标签时，按其左侧位置计算
                    width = mRadioGroup2.getChildAt(ID).getLeft();
                }
                mHsvToTop.smoothScrollTo(
                        //  将表格滚动到指定位置
                        width - mRadioGroup2.getChildAt(2).getLeft(), 0);
            }
        }
    }

    /**
     * 根据热门标签个数，调整标签的可见性
     * @param count 热门标签个数
     */
    private void updateTagVisibility(int count){
        // INVISIBLE rather than GONE keeps unused tag slots taking space, so the layout does not
        // shift; a count of eight or more shows all eight.
        for (int i = 0; i < 8; i++){
            if (i<count){
                tagViews.get(i).setVisibility(View.VISIBLE);
            }else {
                tagViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }
}
