/*
 * Hosts two tabs, followed users and fans, each backed by a fragment in the same container;
 * switching hides one and shows the other. The launching Intent carries the user id, which is
 * copied into the static currentUserId, and a source string that picks the starting tab. Every
 * switch goes through switchTab and then selectTab. selectTab opens one FragmentTransaction in the
 * shared transaction field, hides both fragments, adds or shows the chosen one, and commits. The
 * show and hide helpers depend on that transaction being open. Fragments are created on first
 * selection and kept afterwards.
 */
package com.lannetix.weibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.Bind;
import com.lannetix.weibo.fragment.WeiboNewFansFragment;
import com.lannetix.weibo.fragment.WeiboNewFollowFragment;
import com.lannetix.weibo.utils.WeiBoFabuUtils;

/**
 * 我的关注，粉丝界面
 */
public class WeiBoNewFollowActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.weibo_new_follow_gz)
    private TextView followTab;
    @Bind(R.id.weibo_new_follow_fs)
    private TextView fansTab;
    @Bind(R.id.weibo_new_follow_back)
    private TextView backView;
    private String currentTab;
    private FragmentManager fragmentManager;
    private WeiboNewFollowFragment followFragment;
    private WeiboNewFansFragment fansFragment;
    private FragmentTransaction transaction;
    /**
     * Public and static, so it can be read without a reference to this activity; each onCreate
     * overwrites it.
     */
    public static int currentUserId;

    private static String userIdKey = "userid";
    private String source;// 来自关注还是粉丝 gz是关注 fs是粉丝
    /**
     * Both tags are compile-time constants, which lets selectTab switch on them. They also serve
     * as the fragment manager tags.
     */
    private final String followTag = "gz";
    private final String fansTag = "fs";

    /**
     * 启动关注界面
     *
     * @param context
     */
    public static Intent newIntent(Context context, int userId, String soure) {
        Intent intent = new Intent(context, WeiBoNewFollowActivity.class);
        intent.putExtra(userIdKey, userId);
        // The key is spelled "soure" here and in onCreate, and the two must match.
        intent.putExtra("soure", soure);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_new_follow);
        currentUserId = getIntent().getExtras().getInt(userIdKey);
        source = getIntent().getStringExtra("soure");
        initViews();
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag picks up any the fragment manager restored. A recreated
        // activity then hides and shows those fragments instead of adding duplicates.
        followFragment = (WeiboNewFollowFragment) fragmentManager.findFragmentByTag(followTag);
        fansFragment = (WeiboNewFansFragment) fragmentManager.findFragmentByTag(fansTag);
        backView.setOnClickListener(this);
        followTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);
        // Only the exact value "gz" opens the follow tab; any other source opens fans.
        if (source.equals("gz")) {
            switchTab(followTag);
        } else {
            switchTab(fansTag);
        }
    }

    /**
     * 给tab设置每种状态下的样式
     */
    private void styleTab(TextView text, boolean selected, boolean left) {
        if (selected) {
            if (left) {
                text.setBackgroundResource(R.drawable.weibo_new_follow_tv_bg);
            } else {
                text.setBackgroundResource(R.drawable.weibo_new_fans_tv_bg);
            }
            text.setTextColor(getResources().getColor(R.color.subjectColor));
            // Padding is set again after the background in both branches because
            // setBackgroundResource replaces the view's padding with the drawable's, which would
            // change the tab's size.
            text.setPadding(WeiBoFabuUtils.dip2px(this, 20),
                    WeiBoFabuUtils.dip2px(this, 3),
                    WeiBoFabuUtils.dip2px(this, 20),
                    WeiBoFabuUtils.dip2px(this, 3));
        } else {
            text.setBackgroundResource(R.color.transparent);
            text.setTextColor(getResources().getColor(R.color.white));
            text.setPadding(WeiBoFabuUtils.dip2px(this, 20),
                    WeiBoFabuUtils.dip2px(this, 3),
                    WeiBoFabuUtils.dip2px(this, 20),
                    WeiBoFabuUtils.dip2px(this, 3));
        }
    }

    /**
     * 切换tab
     *
     * @param tag 切换到哪个tab
     */
    private void switchTab(String tag) {
        // Choosing the tab already shown starts no transaction; it only calls onTabSelected, whose
        // body is empty. On the first call currentTab is null, so the starting tab is always
        // selected.
        if (!tag.equals(currentTab)) {
            selectTab(tag);
        } else {
            this.onTabSelected(currentTab);
        }
    }

    private void onTabSelected(String tag) {
    }

    /**
     * 展示关注fragment
     */
    private void showFollowTab() {
        styleTab(followTab, true, true);
        styleTab(fansTab, false, false);
        if (followFragment == null) {
            followFragment = new WeiboNewFollowFragment();
            transaction.add(R.id.weibo_new_follow_fl, followFragment, followTag);
        } else {
            transaction.show(followFragment);
        }
    }

    /**
     * 展示粉丝fragment
     */
    private void showFansTab() {
        styleTab(followTab, false, true);
        styleTab(fansTab, true, false);
        if (fansFragment == null) {
            fansFragment = new WeiboNewFansFragment();
            transaction.add(R.id.weibo_new_follow_fl, fansFragment, fansTag);
        } else {
            transaction.show(fansFragment);
        }
    }

    private void selectTab(String tag) {
        // A new transaction is opened for each switch. showFollowTab, showFansTab and
        // hideFragments add operations to it, so they must only run between this line and the
        // commit.
        transaction = fragmentManager.beginTransaction();
        // Existing fragments are hidden first, then the chosen one is shown or added in the same
        // transaction, so only one is visible after commit.
        hideFragments();
        switch (tag) {
            case followTag:
                showFollowTab();
                break;
            case fansTag:
                showFansTab();
                break;
        }
        currentTab = tag;
        transaction.commit();
    }

    private void hideFragments() {
        if (followFragment != null)// 关注
            transaction.hide(followFragment);
        if (fansFragment != null)// 粉丝
            transaction.hide(fansFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_new_follow_gz: // 关注
                switchTab(followTag);
                break;
            case R.id.weibo_new_follow_back: // 返回
                finish();
                break;
            case R.id.weibo_new_follow_fs: // 粉丝
                switchTab(fansTag);
                break;
        }
    }

}
