/*
 * Shows one user's posts as a pull-to-refresh list under a profile header, with a date label
 * beside each post. onCreate reads the target user id, the logged-in user id and today's date. It
 * then calls initViews, which builds the header and footer and starts the first page load through
 * loadShowList, and loadUserInfo, which fills the header. The loadData response builds one label
 * per fetched post in dateLabels and then replaces or appends the adapter's rows. Any reload from
 * the first page must reset page, todayShown, yesterdayShown, lastMonth and lastDay before calling
 * loadShowList, as initViews, the pull-down listener and onRestart do.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.PersonalShowAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.ShowPersonal;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PersonalShowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index 0 is empty, so a parsed month from 1 to 12 indexes its name directly; month 3 gives
     * 三月.
     */
    private static final String[] chineseMonths = {"", "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    private TextView leftButton, rightButton, titleView;
    private PullToRefreshListView listView;
    /**
     * These are the same list objects the adapter is given in initViews, so a full reload clears
     * and refills them in place instead of assigning new lists.
     */
    private List<ShowPersonal.DataEntity.ContentEntity> items = new ArrayList<ShowPersonal.DataEntity.ContentEntity>();
    private PersonalShowAdapter adapter;

    private ImageView headerBgView, headerIconView;
    private TextView headerNameView;

    private String token;

    private UserInfo.DataEntity userInfo;

    private int loginUserId, targetUserId;
    private int currentYear, currentMonth, currentDay;
    /**
     * Holds the content of the latest page response; after the status branch it also decides
     * whether page steps back.
     */
    private List<ShowPersonal.DataEntity.ContentEntity> fetchedItems;

    /**
     * Rebuilt on every response, one entry per fetched post in the same order, then copied or
     * appended into adapterLabels.
     */
    private List<Spannable> dateLabels = new ArrayList<Spannable>();
    private List<Spannable> adapterLabels = new ArrayList<Spannable>();
    /**
     * These flags and lastMonth/lastDay persist across pages of one load sequence, so "今天" and
     * "昨天" appear only once and a repeated earlier date is blanked even when it crosses a page
     * boundary.
     */
    private boolean todayShown, yesterdayShown;
    private int lastMonth, lastDay;
    private LoadingDialog loadingDialog;
    private View headerView, footerView;

    /**
     * One-based page number sent as currentPage.
     */
    private int page = 1;
    private String avatarUrl;
    private String nickname = "";
    private FrameLayout topView;
    /**
     * Read from the "isShow" extra, defaulting to true; it only matters when viewing another user,
     * where it decides whether the right toolbar button is shown.
     */
    private boolean isShow;

    /**
     * Must run after onCreate sets targetUserId, loginUserId and isShow, because the title and
     * right button depend on them.
     */
    private void initViews() {
        topView= (FrameLayout) findViewById(R.id.ll_topview);
        rightButton = (TextView) findViewById(R.id.top_toolbar_right);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        leftButton = (TextView) findViewById(R.id.top_toolbar_left);
        listView = (PullToRefreshListView) findViewById(R.id.show_listView);

        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // minimum width and height first.
        Drawable drawable = getResources().getDrawable(R.mipmap.back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleView.setText("我的朋友圈");
        rightButton.setText("我的主页");
        leftButton.setCompoundDrawables(drawable, null, null, null);
        leftButton.setCompoundDrawablePadding(2);

        // When viewing someone else, the title changes and the home-page button is hidden unless
        // isShow is true.
        if (targetUserId != loginUserId) {
            titleView.setText("个人朋友圈");
            if (!isShow) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("个人主页");
            }

        }

        loadingDialog = new LoadingDialog(this);
        // Dismissed by the load callbacks, or by loadShowList when it skips the request.
        loadingDialog.show();

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_personal_show_headview, null);
        headerView.setLayoutParams(lp);

        AbsListView.LayoutParams lp2 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer is only attached by loadShowList, once a non-friend's list holds 10 posts.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
        ((TextView)footerView.findViewById(R.id.tvFooter)).setText("非对方的好友最多显示10条朋友圈");
        footerView.setLayoutParams(lp2);
        this.initHeaderViews();
        // The header is added to the inner ListView before setAdapter, which older Android
        // versions require for header views.
        this.addHeaderView2();

        // Resets paging and date-label state so the first response starts labelling from scratch.
        this.page = 1;
        this.todayShown = false; this.yesterdayShown = false;
        this.lastMonth = 0; this.lastDay = 0;
        this.loadShowList();
        adapter = new PersonalShowAdapter(this, items, adapterLabels);
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        // BOTH lets a pull down reload page 1 and a pull up fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // When scrolling stops with the last row visible, the mode is switched to
                // PULL_FROM_END and refreshing is triggered, which calls onPullUpToRefresh; the
                // pull-event listener restores BOTH once the refresh resets.
                if (i == OnScrollListener.SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    //加载更多功能的代码
                    Log.e("appLog", "到底了！！！！！！！！！！");

                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The toolbar takes the theme colour once the first visible row is past position
                // 1, meaning the refresh header and profile header have scrolled away, and is
                // transparent otherwise.
                int firstVisiblePosition = listView.getRefreshableView().getFirstVisiblePosition();
                if (firstVisiblePosition > 1) {
                    topView.setBackgroundColor(getResources().getColor(R.color.subjectColor));
                } else {
                    topView.setBackgroundColor(0);
                }

            }
        });
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                if (PullToRefreshBase.Mode.PULL_FROM_START == direction) {
                    topView.setBackgroundColor(getResources().getColor(R.color.subjectColor));
                }
                // Undoes the PULL_FROM_END switch made by the scroll listener once that refresh
                // finishes.
                if (state == PullToRefreshBase.State.RESET && refreshView.getMode() != PullToRefreshBase.Mode.BOTH) {
                    refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表前两项为下拉刷新头和头部视图
                if (position >= 2) {
                    // Rows past the posts, such as the attached footer, fall outside items and are
                    // ignored; with 10 posts, position 12 maps to index 10 and does nothing.
                    if (position - 2 >= 0 && position - 2 < items.size()) {
                        int showId = items.get(position - 2).getSId();
                        int userId = items.get(position - 2).getUserId();
                        Intent intent = new Intent(PersonalShowActivity.this, ShowDetailsActivity.class);
                        intent.putExtra("showId", "" + showId);
                        intent.putExtra("userId", "" + userId);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    PullToRefreshBase.OnRefreshListener2 refreshListener =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts at page 1 with fresh label state; since the current mode
                    // then does not show the footer loading layout, the response replaces the
                    // list.
                    PersonalShowActivity.this.page = 1;
                    PersonalShowActivity.this.todayShown = false; PersonalShowActivity.this.yesterdayShown = false;
                    PersonalShowActivity.this.lastMonth = 0; PersonalShowActivity.this.lastDay = 0;
                    PersonalShowActivity.this.loadShowList();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // page is incremented before the request; a failed or empty load steps it back.
                    page++;
                    loadShowList();
                }
            };

    /**
     * Requires headerView to be inflated first; a click on the avatar is handled in onClick.
     */
    private void initHeaderViews() {
        headerBgView = (ImageView) headerView.findViewById(R.id.show_header_iv_bg);
        headerIconView = (ImageView) headerView.findViewById(R.id.show_header_iv_icon);
        headerNameView = (TextView) headerView.findViewById(R.id.show_header_tv_name);
        headerIconView.setOnClickListener(this);
    }

    private void addHeaderView2() {
        // This local variable shadows the field and refers to the inner ListView, which is where
        // header views are added.
        ListView listView = this.listView.getRefreshableView();
        listView.addHeaderView(headerView);
    }

    /**
     * For a target missing from the local contact list, once the list holds exactly 10 posts and
     * the target is not the logged-in user, no request is made: the footer is shown, the dialog
     * closes and the refresh spinner is finished after one second. All other cases go to loadData.
     */
    private void loadShowList() {
        if (!DemoDBManager.getInstance().getContactList().containsKey(""+targetUserId)) {//不是好友
            if (items.size()==10&&loginUserId!=targetUserId) {
                //显示footerview
                listView.getRefreshableView().removeFooterView(footerView);
                listView.getRefreshableView().addFooterView(footerView);
                loadingDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            } else {
                loadData();
            }
        } else {
            loadData();
        }
    }

    /**
     * 请求个人秀场列表
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", String.valueOf(page));
        // Ten posts per page, the same count as the non-friend cap in loadShowList.
        params.put("pageSize", "10");
        params.put("showUserId", targetUserId + "");

        HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.PERSONAL_SHOW_LIST, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                if (page > 1) page--;
                listView.onRefreshComplete();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("appLog", "个人秀场数据==" + response);
                Gson gson = new Gson();
                ShowPersonal showPersonal = gson.fromJson(response, ShowPersonal.class);
                if (showPersonal.getStatus() == 0) {
                    fetchedItems = showPersonal.getData().getContent();

                    // Only this page's labels are cleared; the flags that say which dates were
                    // already labelled carry over from earlier pages.
                    dateLabels.clear();
                    if (fetchedItems != null) {
                        for (int i = 0; i < fetchedItems.size(); i++) {

                            String createTime = fetchedItems.get(i).getCreateTime();

                            // A post from today gets "今天" with its two characters at 60px if no
                            // earlier post in this sequence has it, otherwise an empty label.
                            if (currentYear == parseYear(createTime) && currentMonth == parseMonth(createTime) && currentDay == parseDay(createTime)) {
                                if (!todayShown) {
                                    String str = "今天";
                                    Spannable dateStr = new SpannableString(str);
                                    dateStr.setSpan(new AbsoluteSizeSpan(60), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    dateLabels.add(dateStr);
                                    todayShown = true;
                                } else {
                                    dateLabels.add(new SpannableString(""));
                                }
                            } else if (currentYear == parseYear(createTime) && currentMonth == parseMonth(createTime) && currentDay - parseDay(createTime) == 1) {
                                if (!yesterdayShown) {
                                    String str = "昨天";
                                    Spannable dateStr = new SpannableString(str);
                                    dateStr.setSpan(new AbsoluteSizeSpan(60), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    dateLabels.add(dateStr);
                                    yesterdayShown = true;
                                } else {
                                    dateLabels.add(new SpannableString(""));
                                }
                            } else {
                                // Other dates get an empty label when their month and day match
                                // the last labelled date (year is not compared), otherwise a
                                // day-and-month label; a post from day 5 of month 3 gives "05三月",
                                // "05" at 60px and "三月" at 30px.
                                if (lastMonth == parseMonth(createTime) && lastDay == parseDay(createTime)) {
                                    dateLabels.add(new SpannableString(""));
                                } else {
                                    Spannable str = null;
                                    // Days are zero-padded so they fill exactly the first two
                                    // characters covered by the 60px span.
                                    if ((parseDay(createTime) + "").length() == 2) {
                                        str = new SpannableString(parseDay(createTime) + chineseMonths[parseMonth(createTime)]);
                                    } else if ((parseDay(createTime) + "").length() == 1) {
                                        str = new SpannableString("0" + parseDay(createTime) + chineseMonths[parseMonth(createTime)]);
                                    }
                                    str.setSpan(new AbsoluteSizeSpan(60), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    str.setSpan(new AbsoluteSizeSpan(30), 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    dateLabels.add(str);
                                    lastMonth = parseMonth(createTime);
                                    lastDay = parseDay(createTime);
                                }
                            }
                        }

                        // needReload is set by onRestart and forces a full replace whatever the
                        // pull mode, then is cleared so later pages append normally.
                        if (needReload) {
                            items.clear(); adapterLabels.clear();
                            items.addAll(fetchedItems);
                            adapterLabels.addAll(dateLabels);
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            loadingDialog.dismiss();
                            needReload = false;
                        } else {
                            // A mode that shows the footer loading layout means a pull-up load, so
                            // the page is appended through the adapter; any other mode replaces
                            // the list.
                            if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                items.clear(); adapterLabels.clear();
                                items.addAll(fetchedItems);
                                adapterLabels.addAll(dateLabels);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                                loadingDialog.dismiss();
                            } else {
                                adapter.addItems(fetchedItems);
                                adapter.addLabels(dateLabels);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            }
                        }
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(), showPersonal.getMsg(), Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete();
                    loadingDialog.dismiss();
                }
                // Steps page back after a server-side failure or an empty page so the next pull-up
                // asks for the same page again; page 3 empty returns page to 2, and page never
                // drops below 1.
                if ((showPersonal.getStatus() != 0 || fetchedItems == null || fetchedItems.isEmpty()) && page > 1) page--;
                // Finishes the refresh on every response path, including status 0 with null
                // content, which the branches above leave unfinished.
                listView.onRefreshComplete();

            }
        });
    }

    /**
     * parseDay, parseMonth and parseYear all expect createTime to begin with a year-month-day
     * part: they take the first ten characters, split them on '-' and parse one field.
     */
    private int parseDay(String time) {
        String day = time.substring(0, 10).split("-")[2];
        return Integer.parseInt(day);
    }

    private int parseMonth(String time) {
        String month = time.substring(0, 10).split("-")[1];
        return Integer.parseInt(month);
    }

    private int parseYear(String time) {
        String year = time.substring(0, 10).split("-")[0];
        return Integer.parseInt(year);
    }

    /**
     * Fetches the target user's profile by fid and fills the header avatar, name and background;
     * avatarUrl is also what onClick opens when the avatar is tapped.
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fid", targetUserId + "");
        HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.USER_INFO, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("appLog", "个人秀场页获取个人信息==" + response);
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                if (userInfo.getStatus() == 0) {
                    PersonalShowActivity.this.userInfo = userInfo.getData();
                    if (PersonalShowActivity.this.userInfo != null) {
                        avatarUrl = PersonalShowActivity.this.userInfo.getPicUrl();
                        nickname = PersonalShowActivity.this.userInfo.getNickname();
                        PersonalShowActivity.this.userInfo.getSign();
                        PersonalShowActivity.this.userInfo.getFanNum();

                        // Empty avatar or nickname values leave the header as inflated.
                        if (!StringUtils.isEmpty(avatarUrl)) {
                            BaseApplinaction.context.display(headerIconView, avatarUrl);
                        }
                        if (!StringUtils.isEmpty(nickname)) {
                            headerNameView.setText(nickname);
                        }

                        if (PersonalShowActivity.this.userInfo.getBackgroundPic() != null) {
                            BaseApplinaction.context.display(headerBgView, PersonalShowActivity.this.userInfo.getBackgroundPic());
                        }
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(), userInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Closes the loading dialog after any server response, success or not.
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * The right button opens targetUserId's home page with source "show"; the avatar opens the
     * picture viewer on a one-item list, and only once avatarUrl has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.top_toolbar_right:
                Intent intent = new Intent(PersonalShowActivity.this, DanceUserHomeActivity.class);
                intent.putExtra("source", "show");
                intent.putExtra("fuserId", targetUserId);
                startActivity(intent);
                break;
            case R.id.show_header_iv_icon:
                if (!StringUtils.isEmpty(avatarUrl)) {
                    Intent intentPic = new Intent(PersonalShowActivity.this, PictureShowActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(avatarUrl);
                    intentPic.putStringArrayListExtra("list", list);
                    intentPic.putExtra("position", 0);
                    startActivity(intentPic);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_show);
        BaseApplinaction.addActivity(this);

        // targetUserId is -1 without a "userId" extra, and loginUserId is 0 when none is stored.
        targetUserId = getIntent().getIntExtra("userId", -1);
        isShow=getIntent().getBooleanExtra("isShow",true);
        SharedPreferences preferences = getSharedPreferences("Userlogin", MODE_PRIVATE);
        token = preferences.getString("token", "");
        loginUserId = preferences.getInt("userId", 0);

        Calendar ca = Calendar.getInstance();
        currentYear = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 months parsed from
        // createTime.
        currentMonth = ca.get(Calendar.MONTH) + 1;
        currentDay = ca.get(Calendar.DATE);

        // initViews runs first because the user info callback writes into header views that
        // initViews creates.
        this.initViews();
        this.loadUserInfo();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Set in onRestart and consumed by the next successful list response.
     */
    private boolean needReload;

    /**
     * Coming back to this screen reloads page 1 with reset label state, and needReload makes that
     * response replace the list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        needReload = true;
        this.page = 1;
        this.todayShown = false; this.yesterdayShown = false;
        this.lastMonth = 0; this.lastDay = 0;
        this.loadShowList();
        MobclickAgent.onResume(this);
    }

}
