/*
 * Shows a user's home page, which may be another user's or the current user's own. onCreate reads
 * the target user id and source from the intent, registers with EventBus, builds three tabbed
 * fragments in initViews, and then loadHomePage fetches the profile JSON and fills the header. The
 * parsed homeEntity is shared state: the follow button and the toolbar button branch on its flags,
 * and follow/unfollow responses update it so the next tap sends the opposite request. isFriend is
 * set from the loaded profile and from EventBus messages, and decides whether the friend button
 * opens chat or the add-contact screen.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.adapter.TabPagerAdapter;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.entity.NewUserHomeEntity;
import com.lannetix.fragment.UserHomeFragment;
import com.lannetix.fragment.UserSvFragment;
import com.lannetix.fragment.UserWeiBoFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.weibo.activity.WeiBoNewFollowActivity;
import com.lannetix.weibo.custom.WeiBoCircleImageView;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.utils.WeiBoFabuUtils;
import com.lannetix.weibo.widght.ActionSheetDialog;
import com.hyphenate.chatuidemo.ui.AddContactYZActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class NewUserHomeActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.civ)
    WeiBoCircleImageView avatar;
    @Bind(R.id.tv_name)
    TextView nameText;
    @Bind(R.id.tvBtAtt)
    TextView attentionButton;
    @Bind(R.id.no_mine)
    LinearLayout noMineLayout;
    @Bind(R.id.addFriend)
    TextView addFriendButton;
    @Bind(R.id.text1)
    TextView concernNumText;
    @Bind(R.id.text2)
    TextView fansNumText;
    @Bind(R.id.text3)
    TextView microblogNumText;
    @Bind(R.id.text4)
    TextView svNumText;
    @Bind(R.id.iv_boolCertifica)
    ImageView certifiedIcon;
    @Bind(R.id.topToolbarRight)
    TextView rightToolbarButton;
    @Bind(R.id.linear1)
    LinearLayout concernLayout;
    @Bind(R.id.linear2)
    LinearLayout fansLayout;
    @Bind(R.id.linear3)
    LinearLayout microblogLayout;
    @Bind(R.id.linear4)
    LinearLayout svLayout;
    @Bind(R.id.user_back)
    ImageView backButton;
    private int targetUserId; // 用户个人首页的userId
    /**
     * Null until loadHomePage receives a non-empty body; followUser and onClick check for null
     * before reading it.
     */
    private NewUserHomeEntity homeEntity;
    /**
     * Value of the "source" extra; initViews uses it to pick the starting tab, and when it equals
     * "shake" (ignoring case) it is forwarded to the add-contact screen.
     */
    private String source;

    /**
     * The keys "fuserId" and "source" must match what onCreate and updateFollowState read back
     * from the intent.
     */
    public static Intent createIntent(Context context, int fuserId, String source) {
        Intent intent = new Intent(context, NewUserHomeActivity.class);
        intent.putExtra("fuserId", fuserId);
        intent.putExtra("source", source);
        return intent;
    }

    /**
     * Sends the unfollow request with fuserId in the query string and an empty form map. A "code"
     * header of "0" counts as success: the button text resets and the follow flag is cleared, so
     * the next tap in onClick follows again. Any other code shows the message decoded from the
     * headers.
     */
    private void unfollowUser(String fuserId, final TextView tv) {

        Map<String, String> map = new HashMap<>();
        String urlStr = "https://micro.example/microblogDetail/delAttentionUser";
        urlStr = urlStr + "?" + "fuserId=" + fuserId;
        HWOkHttpUtil.post(urlStr, map, new StringCallback() {
            @Override
            public void onResponse(String s, int i, Headers headers) {

                // Success is read from a response header, not from the body string s.
                String code = headers.get("code");
                if (null != code && code.equals("0")) {
                    tv.setText("+ 关注");
                    homeEntity.setIsNotFollow(false);
                    ToastUtil.showShort(NewUserHomeActivity.this, "取消关注");
                } else {
                    String message = DecodeUtil.getMessage(headers);
                    // Concatenating "" gives makeText a String even when message is null, which
                    // then shows as "null".
                    Toast.makeText(BaseApplinaction.context(), message + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {

                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 关注某人
    private void followUser(String fuserId, final TextView tv) {

        Map<String, String> map = new HashMap<>();
        map.put("fuserId", fuserId);
        String url = "https://micro.example/microblogDetail/attentionUser";

        HWOkHttpUtil.post(url, map, new StringCallback() {
            @Override
            public void onResponse(String s, int i, Headers headers) {

                String code = headers.get("code");
                if (null != code && code.equals("0")) {
                    tv.setText("√已关注");
                    if (homeEntity != null) {
                        homeEntity.setIsNotFollow(true);
                    }
                    ToastUtil.showShort(NewUserHomeActivity.this, "关注成功");
                } else {
                    String message = DecodeUtil.getMessage(headers);
                    Toast.makeText(BaseApplinaction.context(), message + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {

                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a one-item action sheet. Choosing 备注 opens SettingRemarkActivity with the target id,
     * the session token and the currently displayed name as the starting remark.
     */
    private void showRemarkDialog() {

        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem("备注", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() { // 跳转到备注页面
            @Override
            public void onClick(int which) {

                Intent intent = new Intent(NewUserHomeActivity.this, SettingRemarkActivity.class);
                intent.putExtra("fuserId", targetUserId);
                intent.putExtra("token", PublicResource.getInstance().getToken());
                intent.putExtra("remarkName", nameText.getText().toString());
                startActivity(intent);

            }
        });
        dialog.show();
    }

    /**
     * Runs before loadHomePage, so the header fields are still empty here and only targetUserId
     * and source are used.
     */
    public void initViews() {

        List<String> titles = new ArrayList<>();
        titles.add("主页");
        titles.add("微博");
        titles.add("大咖秀");

        UserHomeFragment homeFragment = new UserHomeFragment();
        UserWeiBoFragment weiBoFragment = new UserWeiBoFragment();
        UserSvFragment svFragment = new UserSvFragment();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(weiBoFragment);
        fragments.add(svFragment);

        // With exactly three pages, a limit of 3 keeps every fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tabs.setupWithViewPager(viewPager);


        // Hides the toolbar action on one's own page; updateFollowState repeats this check after
        // loading and may also hide it for other users.
        if (targetUserId == PublicResource.getInstance().getUserId()) {
            rightToolbarButton.setVisibility(View.GONE);
        } else {
            rightToolbarButton.setVisibility(View.VISIBLE);
        }

        // event

        addFriendButton.setOnClickListener(this);
        rightToolbarButton.setOnClickListener(this);
        concernLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        microblogLayout.setOnClickListener(this);
        svLayout.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // "weibo" selects tab 1, "sv" tab 2, and any other non-null value tab 0; with a null
        // source the pager stays on its default first page.
        if (source != null) {

            if (source.equals("weibo")) {
                viewPager.setCurrentItem(1); // 进入微博主页
            } else if (source.equals("sv")) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(0);
            }
        }

        // Posted to the view's queue so the indicator is set after the tabs have been attached and
        // laid out.
        tabs.post(new Runnable() {
            @Override
            public void run() {

                WeiBoFabuUtils.setIndicator(tabs, 34, 34);
            }
        });
    }

    /**
     * Public so another component can push the short-video count; loadHomePage fills the other
     * three counters but not this one.
     */
    public void setSvCount(int count) {

        svNumText.setText(String.valueOf(count));
    }

    /**
     * Read by onClick for the friend button, and set by updateFollowState and the EventBus
     * handler; it stays false until one of them runs.
     */
    public boolean isFriend = false; // 该登陆用户是否是被操作用户的好友

    /**
     * Compares the intent's fuserId (0 if absent) with the logged-in id. On one's own page the
     * action row and the toolbar button are hidden. For other users, isIsNotFriend() returning
     * true switches the friend button to chat mode.
     */
    public void updateFollowState(NewUserHomeEntity entity) {

        int userid = getIntent().getIntExtra("fuserId", 0);
        int mineUserId = PublicResource.getInstance().getUserId();
        if (userid == mineUserId) { // 自己===================================
            noMineLayout.setVisibility(View.GONE);
            rightToolbarButton.setVisibility(View.GONE);
        } else {                        // 别人===================================
            noMineLayout.setVisibility(View.VISIBLE);
            if (entity.isIsNotFriend()) { // 是好友
                isFriend = true;
                addFriendButton.setText("聊天");
            } else { // 不是好友
                isFriend = false;
                addFriendButton.setText("+ 好友");
            }

            // Hidden only when both flags are false; for example, flags (false, true) keep the
            // button visible.
            if (!entity.isIsNotFriend() && !entity.isIsNotFollow()) {
                rightToolbarButton.setVisibility(View.GONE);
            } else {
                rightToolbarButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * GETs the profile for targetUserId and parses it with fastjson into homeEntity. It then fills
     * the avatar, name, follow text, three counters and certification badge, and hands off to
     * updateFollowState. An empty body returns early and leaves homeEntity unchanged; a failed
     * request is only logged.
     */
    public void loadHomePage() {

        Map<String, String> map = new HashMap<>();
        map.put("uId", String.valueOf(targetUserId));

        HWOkHttpUtil.get("https://micro.example/collection/getHomePage", map, new StringCallback() {
            @Override
            public void onResponse(String s, int i, Headers headers) {

                Log.e("信息", s);
                if (s.equals("")) {
                    return;
                }
                homeEntity = JSON.parseObject(s, NewUserHomeEntity.class);
                GlideDisPlay.display(avatar, homeEntity.getUserAvatar());

                nameText.setText(homeEntity.getNikeName());
                // The same isIsNotFollow() flag decides in onClick whether a tap unfollows or
                // follows.
                attentionButton.setText(homeEntity.isIsNotFollow() ? "√已关注" : "+ 关注");

                if (targetUserId == PublicResource.getInstance().getUserId()) {
                    noMineLayout.setVisibility(View.GONE);
                } else {
                    noMineLayout.setVisibility(View.VISIBLE);
                }

                concernNumText.setText(String.valueOf(homeEntity.getMyConcernNum()));
                fansNumText.setText(String.valueOf(homeEntity.getMyFansNum()));
                microblogNumText.setText(String.valueOf(homeEntity.getMyMicroblogNum()));

                certifiedIcon.setVisibility(homeEntity.isBoolCertifica()? View.VISIBLE : View.GONE);

                updateFollowState(homeEntity);
            }

            @Override
            public void onError(Call call, Exception e, int i) {

                Log.e("信息", "失败" + e.toString());

            }

        });
    }

    /**
     * When DanceDataSettingActivity, started with request code 291, returns result code 291, this
     * page closes as well; other results leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 291) {
            finish();
        }
    }

    @Override
    protected void setStatusBar() {

        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_back:
                finish();
                break;

            case R.id.topToolbarRight: // 资料设置或备注
                // With a loaded profile whose isIsNotFriend() is true, opens the data-settings
                // page for a result; otherwise, including before the profile loads, shows the
                // remark sheet.
                if (homeEntity != null && homeEntity.isIsNotFriend()) { // 好友进入资料设置页
                    Intent intent = new Intent(this, DanceDataSettingActivity.class);
                    intent.putExtra("fuserId", targetUserId);
                    intent.putExtra("isFriend", true);
                    intent.putExtra("img", homeEntity.getUserAvatar());
                    intent.putExtra("remarkName", nameText.getText().toString());
                    startActivityForResult(intent, 291);
                } else {
                    showRemarkDialog();
                }
                break;
            case R.id.tvBtAtt: // 关注, 取消关注
                // Before homeEntity loads this check fails, so a tap sends a follow request.
                if (homeEntity!=null&& homeEntity.isIsNotFollow()){
                    unfollowUser(targetUserId + "", attentionButton);
                } else {
                    followUser(targetUserId + "", attentionButton);
                }
                break;
            case R.id.addFriend: // 加好友
                // Both branches pass the target id as a string extra, under different keys.
                if (isFriend){
                    startActivity(new Intent(this, ChatActivity.class)
                            .putExtra("userId", targetUserId+""));
                } else {
                    Intent intent = new Intent(this, AddContactYZActivity.class)
                            .putExtra("fuserId", targetUserId + "");
                    intent.putExtra("nickname", "" + PreferenceManager.getInstance().getCurrentUserNick());
                    // The shake origin is forwarded only when source matches case-insensitively.
                    if (source!=null&&source.equalsIgnoreCase("shake")){
                        intent.putExtra("from","shake");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.linear1: // 关注页
                // Both counters open the same list screen and differ only in the mode string
                // passed.
                startActivity(WeiBoNewFollowActivity.newIntent(this, targetUserId, "gz"));
                break;
            case R.id.linear2: // 粉丝页
                startActivity(WeiBoNewFollowActivity.newIntent(this, targetUserId, "fs"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        // The extras are read before initViews and loadHomePage because both use source and
        // targetUserId; a missing fuserId becomes 0.
        source = getIntent().getStringExtra("source");
        targetUserId = getIntent().getIntExtra("fuserId", 0);
        // Registered here and unregistered in onDestroy, so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        initViews();
        loadHomePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it may touch views directly. For id 10 messages, the
     * payload's string form is compared case-insensitively to targetUserId. For example, payload
     * 42 with targetUserId 42 switches the button to chat mode without reloading the profile.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMessage msg) {

        // 如果是加好友成功,则改变文字
        if (msg!=null&&msg.getId()==10) {
            Object data = msg.getMsg();
            String id = data.toString();
            if (!TextUtils.isEmpty(id)&&id.equalsIgnoreCase(String.valueOf(targetUserId))) {
                this.isFriend  = true;
                addFriendButton.setText("聊天");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
