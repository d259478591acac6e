/*
 * Displays one moments post in detail with its likes, paginated comments and the actions on it:
 * collecting, liking, commenting, replying, deleting, reporting and opening a shared item.
 * onCreate checks the stored token, reads the "userId" and "showId" extras, wires every view in
 * initViews, then calls loadDetails. loadDetails binds the locally cached MomentsBean at once,
 * refreshes it from the server and starts loadComments alongside, so showBean may be replaced
 * while comments are still loading. Liking, commenting and replying are allowed only when the
 * viewer wrote the post, isFriend is true or the post is official. The activity keeps shared state
 * in showBean, comments, pageIndex and replyToId, and its callbacks both read and change these
 * fields.
 */
package com.lannetix.activity.moments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoView;
import com.emotion.EmotionUtils;
import com.emotion.DisplayUtils;
import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionParser;
import com.lannetix.adapter.CommentAdapter;
import com.lannetix.weibo.adapter.ImageGridAdapter;
import com.lannetix.adapter.PhotoAdapter;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.ContentReportActivity;
import com.lannetix.activity.LifeRingActivity;
import com.lannetix.activity.PictureShowActivity;
import com.lannetix.activity.ShareMusicPlayActivity;
import com.lannetix.activity.WebShowActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.entity.ActionItem;
import com.lannetix.entity.UserInfo;
import com.lannetix.entity.moments.CommentListBean;
import com.lannetix.entity.moments.LikeListBean;
import com.lannetix.entity.moments.MomentsBean;
import com.lannetix.greendao.MomentsBeanDao;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mutualaid.MutualAidMoneyWeb;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.SoftKeyboardStateHelper;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.MyGridView;
import com.lannetix.view.MyScrollview;
import com.lannetix.view.SnsPopupWindow;
import com.lannetix.weibo.utils.ViewBinder;
import com.lannetix.weibo.widght.ActionSheetDialog;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.utils.UrlUtils;
import com.umeng.socialize.net.utils.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;

/**
 * 秀场详情
 */

public class MomentsDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommentAdapter.CommentActionListener {
    /**
     * Taken from the "userId" extra. initViews compares it with currentUserId to choose between
     * the delete and report buttons, and onCreate uses it to look up the contact list and to call
     * loadUserInfo.
     */
    private String profileUserId;
    private TextView titleCenterView;
    private TextView backView;
    private TextView rightView;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView likeCountView;
    private ImageView officialBadge;
    private TextView timeView;
    private TextView contentView;
    private RecyclerView imageGridView;

    private RelativeLayout shareLayout;//分享布局
    private ImageView shareImageView;//分享图片
    private TextView shareTitleView;//分享标题
    private TextView shareDescView;//分享描述

    private TextView moreButton;//更多按钮


    /**
     * Read once in onCreate. It is compared with each comment's author to decide whether tapping a
     * comment deletes it or replies to it.
     */
    private int currentUserId;

    /**
     * Set in onCreate from the contact list. loadUserInfo can later set it to true but never back
     * to false. It gates liking, commenting and replying.
     */
    private boolean isFriend;
    private TextView reportView;//举报
    /**
     * Null until either the cache or the server supplies it. Each successful load replaces the
     * whole object, so anything read from it earlier, such as momentsId, is refreshed by
     * bindShowData.
     */
    private MomentsBean showBean;
    /**
     * The "showId" extra. It is passed to Long.parseLong for every DAO key, so it must be a
     * decimal number or the parse throws NumberFormatException.
     */
    private String showId;
    private TextView loadMoreView;//加载更多
    private ImageView commentIcon;
    /**
     * An empty token sends the user to the login screen before any view is set up.
     */
    private String token;

    private PhotoAdapter likeAdapter;

    /**
     * Parallel to userIds: index i in both lists describes the same liker. Both lists are filled
     * and cleared in place, never reassigned, and are then followed by
     * likeAdapter.notifyDataSetChanged.
     */
    private ArrayList<String> likeIconUrls = new ArrayList<String>();
    private ArrayList<String> userIds = new ArrayList<String>();
    private GridView likeGridView;

    private ImageView playIconView;
    private ImageView videoThumbView;
    private FrameLayout videoFrame;
    private RelativeLayout videoLayout;
    private SuperVideoView videoPlayerView;//视频播放

    private MyScrollview scrollView;

    //秀场评论列表
    private RecyclerView commentListView;
    /**
     * Positions passed to onItemClick2 and onItemLongClick index this list, so it must stay in the
     * same order as the adapter's data. Page 1 replaces it and later pages append to it.
     */
    private List<CommentListBean> comments = new ArrayList<>();
    private TextView emptyHintView;//无秀场提示
    private FrameLayout videoPlaceholder;
    private MomentsBeanDao momentsDao;
    /**
     * Saved by onPause and used by onResume to seek back to where playback stopped.
     */
    private int playbackPosition;
    private CommentAdapter commentAdapter;

    //秀场评论输入
    private RelativeLayout commentInputLayout;
    private EditText commentEditText;
    private ImageView faceButton;
    private Button sendButton;
    private LinearLayout emotionPanel;
    private ViewPager emotionPager;
    private EmotionPagerAdapter emotionAdapter;
    /**
     * Comment page number, starting at 1. The load-more tap increments it before the request, a
     * failed request rolls it back, and loadDetails resets it to 1.
     */
    private int pageIndex = 1;

    private LoadingDialog loadingDialog;
    /**
     * Set from showBean.getSId() in bindShowData and used as the id for collect and like requests.
     * It stays null until the first bind.
     */
    private String momentsId;
    /**
     * 0 means a new top-level comment. A positive value is sent as "pid", so the comment becomes a
     * reply to that comment id.
     */
    private int replyToId = 0;

    /**
     * 创建一页表情
     */
    private GridView createEmotionGrid(List<String> pageEmotions, int panelWidth, int gridPadding, int itemWidth, int gridHeight) {
        GridView gridView = new GridView(this);
        gridView.setBackgroundColor(Color.rgb(233, 233, 233));
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);
        gridView.setHorizontalSpacing(gridPadding);
        gridView.setVerticalSpacing(gridPadding);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(panelWidth, gridHeight);
        gridView.setLayoutParams(params);
        EmotionGridAdapter gridAdapter = new EmotionGridAdapter(this, pageEmotions, itemWidth);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    /**
     * 获取访问人信息
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(profileUserId));
        HWOkHttpUtil.get("https://api.moments.example/userinfo/find", params, new StringCallback() {
            @Override
            public void onResponse(String result, int headId, Headers header) {
                UserInfo userInfo = JSONObject.parseObject(result, UserInfo.class);
                if (null != userInfo) {
                    int danceId = PublicResource.getInstance().getDanceId();
                    // Two users in the same dance group count as friends. For example, profile
                    // dance id 12 and own dance id 12 sets isFriend; a profile dance id of 0 never
                    // does, even if the viewer's own id is also 0. A failed request leaves
                    // isFriend unchanged.
                    if (userInfo.getDanceId() != 0 && userInfo.getDanceId() == PublicResource.getInstance().getDanceId()) {
                        isFriend = true;
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
    /**
     * 发表评论
     */
    private void sendComment(String commentText) {
        // Blocks double submission. Every response path turns it back on.
        sendButton.setClickable(false);
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("content", commentText);
            jsonObject.put("userId", PublicResource.getInstance().getUserId());
            jsonObject.put("showId", showId);
            // Only replies carry "pid". Top-level comments omit it because replyToId is 0.
            if(replyToId>0){
                jsonObject.put("pid",replyToId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HWOkHttpUtil.postJSON("https://api.moments.example/friendsCircleShowComment/saveFriendsCircleComment", jsonObject.toString(), new StringCallback() {
            @Override
            public void onResponse(String t, int id, Headers headers) {
                // The server's result code comes in the "Code" response header, not in the body.
                String code = headers.get("Code");
                if ("0".equals(code)) {
                    // loadDetails resets pageIndex to 1, so after posting only the first page is
                    // reloaded and any pages loaded earlier are dropped.
                    comments.clear();
                    loadDetails();
                    Toast.makeText(MomentsDetailsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    // Cleared only on success. After a failure the next send still targets the
                    // same parent, unless the user opens the input again through the menu, which
                    // resets it.
                    replyToId=0;
                } else if ("704".equals(code)) {
                    // Code "704" means the post no longer exists: its cached row is removed and
                    // the screen closes.
                    momentsDao.deleteByKey(Long.parseLong(showId));
                    finish();
                    Toast.makeText(BaseApplinaction.context(), "该状态已被删除", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                // Runs for every code, so the input closes and is emptied whether or not the
                // comment was accepted.
                sendButton.setClickable(true);
                InputTools.hideKeyboard(commentEditText);
                commentInputLayout.setVisibility(View.GONE);
                commentEditText.setText("");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                sendButton.setClickable(true);
                InputTools.hideKeyboard(commentEditText);
                commentInputLayout.setVisibility(View.GONE);
                commentEditText.setText("");//清空输入框
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Form-posts the showId to the given endpoint path appended to the API base. The caller
     * supplies the callback that reads the "Code" header.
     */
    private void postShowRequest(String api, String showId, com.lannetix.okhttp.callback.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("showId", showId);
        HWOkHttpUtil.post("https://api.moments.example/" + api, params, callback);
    }

    /**
     * 本地是否安装有玩游戏
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNameList = new ArrayList<>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                packageNameList.add(packageInfoList.get(i).packageName);
            }
        }
        return packageNameList.contains(packageName);
    }

    private void loadDetails() {
        // Loading starts over from the first page whenever the details are reloaded.
        pageIndex = 1;//重置页码
        // The cached copy is shown first so the screen fills before the network answers. When
        // there is no cached row, nothing is bound until the server replies.
        showBean = momentsDao.load(Long.parseLong(showId));
        if (showBean != null) {
            bindShowData();
        }
        Map<String, String> params = new HashMap<>();
        params.put("showId", "" + showId);
        HWOkHttpUtil.get("https://api.moments.example/friendsCircleShowComment/findFriendsCircleShowDetails", params, new StringCallback() {
            @Override
            public void onResponse(String result, int headId, Headers headers) {
                Log.e("lannetixLog", "秀场详情页数据==" + result);
                // A body that cannot be parsed into a MomentsBean gives null and only a toast. The
                // cached bind, if any, stays on screen.
                showBean = JSONObject.parseObject(result, MomentsBean.class);
                if (showBean != null) {
                    bindShowData();
                } else {
                    Toast.makeText(MomentsDetailsActivity.this, "网络连接失败，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                // On success the loading dialog is left for loadComments to dismiss, since both
                // requests run at the same time.
                loadingDialog.dismiss();
            }
        });
        // Fires immediately rather than after the details response, so the comment callback may
        // see either the cached showBean or the refreshed one.
        loadComments();
    }

    /**
     * 加载秀场评论
     */
    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("showId", String.valueOf(showId));
        params.put("rows","50");
        HWOkHttpUtil.get("https://api.moments.example/friendsCircleShowComment/findfriendsCircleCommentList", params, new StringCallback() {
            @Override
            public void onResponse(String result, int headId, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    List<CommentListBean> commentList = JSONArray.parseArray(result, CommentListBean.class);
                    // A full page suggests more may follow. For example, 50 rows shows "load more"
                    // and 49 hides it; if the total is exactly 50, the button appears once and the
                    // next page comes back empty.
                    if (commentList != null && commentList.size() == 50) {//一页50条,足50条有可能还有更多
                        loadMoreView.setVisibility(View.VISIBLE);
                    } else {
                        loadMoreView.setVisibility(View.GONE);
                    }
                    // Page 1 replaces both the adapter data and the local list, and stores the
                    // comments inside the cached post so the next cached bind shows them.
                    if (pageIndex == 1) {
                        commentAdapter.setComments(commentList);
                        if (showBean != null) {
                            showBean.setCommentList(commentList);
                            momentsDao.insertOrReplace(showBean);
                        }
                        // comments now refers to the parsed list itself, which may be null when
                        // parsing returns null. The null check below allows for that.
                        comments = commentList;
                    } else {
                        commentAdapter.addComments(commentList);
                        comments.addAll(commentList);
                    }
                    // The comment icon is only ever switched on here, never hidden again.
                    if (null!=comments&&comments.size()>0){
                        commentIcon.setVisibility(View.VISIBLE);
                    }
                } else if (pageIndex > 1) {
                    pageIndex--;
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(MomentsDetailsActivity.this, "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                if (pageIndex > 1) pageIndex--;
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 显示秀场详情
     */
    private void bindShowData() {
        momentsId = String.valueOf(showBean.getSId());
        // An empty nickname is treated as a missing post: the hint is shown, the content is hidden
        // and the cached row is deleted.
        if (showBean != null && !StringUtils.isEmpty(showBean.getNickName())) {
            if (showBean != null && !StringUtils.isEmpty(showBean.getPicUrl()))
                GlideDisPlay.display(avatarView, showBean.getPicUrl());
            nameView.setText(showBean.getNickName());
            if (!StringUtils.isEmpty(showBean.getCreateTime())) {
                timeView.setText(showBean.getCreateTime());//发布时间
            }
            if (!StringUtils.isEmpty(showBean.getContent())) {
                contentView.setVisibility(View.VISIBLE);
                // Content that carries this marker has the marker removed and the rest
                // Base64-decoded into text using the platform default charset. Other content goes
                // through EmotionParser so emotion names render as images.
                if (showBean.getContent().contains("E5BE88E5B18C")) {
                    byte[] decode = Base64.decodeBase64(showBean.getContent().replace("E5BE88E5B18C", ""));
                    contentView.setText(new String(decode));
                } else {
                    contentView.setText(EmotionParser.parse(this, contentView, showBean.getContent()));
                }
            } else {
                contentView.setVisibility(View.GONE);
            }
            // Media views are hidden first so that a second bind of a different type of post does
            // not leave the old image grid or video visible.
            imageGridView.setVisibility(View.GONE);
            videoThumbView.setVisibility(View.GONE);
            playIconView.setVisibility(View.GONE);
            // Official posts show a like count instead of liker avatars, and the name is shown in
            // red with a badge.
            if (showBean.getOfficialFlag() == 1) {//官方账号
                nameView.setTextColor(Color.RED);
                officialBadge.setVisibility(View.VISIBLE);
                likeGridView.setVisibility(View.GONE);
                likeCountView.setVisibility(View.VISIBLE);
                if (showBean.getLikeCount() > 0) {
                    likeCountView.setVisibility(View.VISIBLE);
                    likeCountView.setText(" 已有" + showBean.getLikeCount() + "位用户点赞");
                } else {
                    likeCountView.setVisibility(View.GONE);
                }
            } else {
                nameView.setTextColor(Color.parseColor("#576b95"));
                officialBadge.setVisibility(View.GONE);
                likeGridView.setVisibility(View.VISIBLE);
                likeCountView.setVisibility(View.GONE);
                // Cleared before refilling so that the second bind, from server after cache, does
                // not duplicate avatars.
                likeIconUrls.clear();
                userIds.clear();
                if (showBean.getLikeList() != null && showBean.getLikeList().size() > 0) {
                    //点赞列表
                    String GridArr[] = new String[showBean.getLikeList().size()];
                    String userIdArr[] = new String[showBean.getLikeList().size()];
                    for (int i = 0; i < showBean.getLikeList().size(); i++) {
                        GridArr[i] = showBean.getLikeList().get(i).getPicUrl();
                        userIdArr[i] = String.valueOf(showBean.getLikeList().get(i).getUserId());
                    }
                    Collections.addAll(likeIconUrls, GridArr);
                    Collections.addAll(userIds, userIdArr);
                    likeAdapter.notifyDataSetChanged();
                }
            }
            // A share card replaces both images and video. Only its click listener leads to a
            // target, chosen in onClick by sourceType.
            if (showBean.getShareFlag() == 1) {//分享展示
                shareLayout.setVisibility(View.VISIBLE);
                shareLayout.setOnClickListener(this);
                imageGridView.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(showBean.getImgUrl())) {
                    // The last character is dropped. For example, "a.jpg;" becomes "a.jpg", which
                    // presumes one trailing separator after a single image URL.
                    GlideDisPlay.display(shareImageView, showBean.getImgUrl().substring
                            (0, showBean.getImgUrl().length() - 1));
                }
                shareTitleView.setText(showBean.getShareSourcetitle());
                shareDescView.setText(showBean.getShareSourcedescribe());
            } else {
                // "0" as a video URL counts as no video, the same as an empty one.
                if (!StringUtils.isEmpty(showBean.getVideoUrl()) && !"0".equals(showBean
                        .getVideoUrl())) {
                    imageGridView.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    playIconView.setVisibility(View.VISIBLE);
                    videoThumbView.setVisibility(View.VISIBLE);
                    videoFrame.setVisibility(View.VISIBLE);
                    videoPlayerView.setVisibility(View.VISIBLE);
                    videoPlaceholder.setVisibility(View.VISIBLE);
                    // When several URLs are joined with ";", only the first one is used as the
                    // video thumbnail.
                    if(!StringUtils.isEmpty(showBean.getImgUrl())&&showBean.getImgUrl().contains(";")){
                        GlideDisPlay.display(videoThumbView, showBean.getImgUrl()
                        .split(";")[0]);
                    }else {
                        GlideDisPlay.display(videoThumbView, showBean.getImgUrl());
                    }
                    videoPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The video loops, and the placeholder covering the player is removed
                            // only once the media is ready.
                            mp.setLooping(true);
                            videoPlaceholder.setVisibility(View.GONE);
                        }
                    });
                    playIconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playIconView.setVisibility(View.GONE);
                            videoThumbView.setVisibility(View.GONE);
                            videoFrame.setVisibility(View.VISIBLE);
                            videoPlayerView.setVisibility(View.VISIBLE);
                            videoPlaceholder.setVisibility(View.VISIBLE);
                            // Every occurrence of "https" in the URL is replaced with "http"
                            // before playing. The same rewrite is applied in the full-screen
                            // intent below.
                            videoPlayerView.setVideoPath(showBean
                                    .getVideoUrl().replace("https", "http"));
                            videoPlayerView.start();
                        }
                    });
                    videoFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MomentsDetailsActivity.this,
                                    AmplifyPlayerActivity.class);
                            intent.putExtra("videoUrl", showBean.getVideoUrl()
                                    .replace("https", "http"));
                            // Hands the current playback position to the full-screen player so it
                            // can continue from that point.
                            intent.putExtra("position", videoPlayerView.getCurrentPosition());
                            startActivity(intent);
                        }
                    });

                } else if (!StringUtils.isEmpty(showBean.getImgUrl())) {
                    imageGridView.setVisibility(View.VISIBLE);
                    videoThumbView.setVisibility(View.GONE);
                    playIconView.setVisibility(View.GONE);
                    // Images are a ";"-joined list. String.split drops trailing empty strings, so
                    // "a;b;c;" gives three entries, and the grid layout is sized from that count.
                    ArrayList<String> nineGridlist = new ArrayList<String>(Arrays.asList(showBean
                            .getImgUrl().split(";")));
                    GridLayoutManager gridLayoutManager = ViewBinder.initGridLayoutManager
                            (nineGridlist, this);
                    ImageGridAdapter adapter = new ImageGridAdapter(nineGridlist, this);
                    imageGridView.setHasFixedSize(true);
                    imageGridView.setAdapter(adapter);
                    imageGridView.setLayoutManager(gridLayoutManager);
                    adapter.setImages(nineGridlist);
                    adapter.notifyDataSetChanged();
                }
                shareLayout.setVisibility(View.GONE);
            }

        } else {
            emptyHintView.setVisibility(View.VISIBLE);//显示无数据
            scrollView.setVisibility(View.GONE);
            momentsDao.deleteByKey(Long.parseLong(showId));
        }
    }

    /**
     * Binds all views and listeners, creates the like and comment adapters, and shows the loading
     * dialog. It must run before loadDetails, whose callbacks use these fields.
     */
    private void initViews() {
        moreButton = (TextView) findViewById(R.id.show_dialog);
        titleCenterView = (TextView) findViewById(R.id.top_toolbar_centre);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        rightView = (TextView) findViewById(R.id.top_toolbar_right);
        commentListView = (RecyclerView) findViewById(R.id.lv_show_comments);
        likeGridView = (MyGridView) findViewById(R.id.item_show_zanImgs);
        timeView = (TextView) findViewById(R.id.item_show_time);
        imageGridView = (RecyclerView) findViewById(R.id.item_show_gridView);
        shareLayout = (RelativeLayout) findViewById(R.id.moments_share_details_layout);
        shareTitleView = (TextView) findViewById(R.id.moments_share_details_title);
        shareDescView = (TextView) findViewById(R.id.moments_share_details_des);
        shareImageView = (ImageView) findViewById(R.id.moments_share_details_img);
        videoLayout = (RelativeLayout) findViewById(R.id.item_show_mp4);
        playIconView = (ImageView) findViewById(R.id.item_show_mp4_icon);
        videoThumbView = (ImageView) findViewById(R.id.item_show_imgmp4);
        videoPlaceholder = (FrameLayout) findViewById(R.id.item_show_mp4_placeholder);
        videoFrame = (FrameLayout) findViewById(R.id.item_show_mp4_frame);
        videoPlayerView = (SuperVideoView) findViewById(R.id.item_show_player);
        contentView = (TextView) findViewById(R.id.item_show_content);
        nameView = (TextView) findViewById(R.id.item_show_name);
        likeCountView = (TextView) findViewById(R.id.moments_detail_zan_number);
        officialBadge = (ImageView) findViewById(R.id.moments_details_official);
        avatarView = (CircleImageView) findViewById(R.id.item_show_img);
        commentInputLayout = (RelativeLayout) findViewById(R.id.rl_edit);
        commentIcon = (ImageView) findViewById(R.id.iv);
        emptyHintView = (TextView) findViewById(R.id.moments_detail_hint);
        reportView = (TextView) findViewById(R.id.moments_details_jubao);
        scrollView = (MyScrollview) findViewById(R.id.moments_scroll);
        loadMoreView = (TextView) findViewById(R.id.comment_look_more);

        // Someone else's post gets the report button and loses delete. For example, profileUserId
        // "42" with currentUserId 42, or an empty profileUserId, is treated as the viewer's own
        // post, and only delete is shown.
        if (!StringUtils.isEmpty(profileUserId) && !profileUserId.equals(String.valueOf(currentUserId))) {
            rightView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.GONE);
        }
        // setCompoundDrawables draws using each drawable's bounds, so the bounds are set to the
        // intrinsic minimum size first.
        Drawable left = getResources().getDrawable(R.mipmap.back);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        Drawable right = getResources().getDrawable(R.mipmap.find_showdetail_delete);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        titleCenterView.setText("朋友圈详情");
        rightView.setText("删除");
        backView.setCompoundDrawables(left, null, null, null);
        backView.setCompoundDrawablePadding(2);
        rightView.setCompoundDrawables(right, null, null, null);
        rightView.setCompoundDrawablePadding(2);
        avatarView.setOnClickListener(this);
        reportView.setOnClickListener(this);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is ignored until the cache or the server has produced a post.
                if (showBean == null) {
                    return;
                }
                // The code treats popup index 0 as collect, 1 as like and 2 as comment. Their
                // titles are refreshed from showBean's flags each time the menu opens.
                final SnsPopupWindow snsPopupWindow = new SnsPopupWindow(MomentsDetailsActivity.this);
                if (showBean.getLikeFlag() > 0) {
                    snsPopupWindow.getmActionItems().get(1).mTitle = "已赞";
                } else {
                    snsPopupWindow.getmActionItems().get(1).mTitle = "赞";
                }
                if (showBean.getCollectionFlag() > 0) {
                    snsPopupWindow.getmActionItems().get(0).mTitle = "已收藏";
                } else {
                    snsPopupWindow.getmActionItems().get(0).mTitle = "收藏";
                }
                snsPopupWindow.update();
                snsPopupWindow.showPopupWindow(v);
                snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                // The action is chosen from the item's current title, so the title
                                // set just above decides whether this collects or uncollects.
                                if (item.mTitle.equals("收藏")) {
                                    postShowRequest("FriendsCircle-Collection/save", momentsId, new
                                            StringCallback() {
                                        @Override
                                        public void onResponse(String t, int id, Headers response) {
                                            String code = response.get("Code");
                                            if (code.equals("0")) {
                                                item.setItemTv("已收藏");
                                                Toast.makeText(MomentsDetailsActivity.this,
                                                        "收藏成功", Toast.LENGTH_SHORT).show();
                                                showBean.setCollectionFlag(1);
                                            } else if (code.equals("704")) {
                                                // Result 100 tells the calling screen that the post
                                                // has gone. Unlike a 704 while commenting, this does
                                                // not close the screen.
                                                setResult(100);
                                                Toast.makeText(BaseApplinaction.context(), "该状态已被删除", Toast
                                                        .LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }
                                    });
                                } else {
                                    // Uncollecting is an HTTP DELETE with showId in the query
                                    // string. On success the flag and title are flipped back.
                                    HWOkHttpUtil.delete("https://api.moments.example/FriendsCircle-Collection/delete?showId=" + momentsId, null, new StringCallback() {
                                        @Override
                                        public void onResponse(String t, int id, Headers headers) {
                                            if ("0".equals(headers.get("Code"))) {
                                                item.setItemTv("收藏");
                                                Toast.makeText(MomentsDetailsActivity.this,
                                                        "取消收藏成功", Toast.LENGTH_SHORT).show();
                                                showBean.setCollectionFlag(0);
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }
                                    });
                                }
                                break;
                            case 1:
                                // The same permission rule as commenting and replying: the viewer
                                // is the author, is a friend, or the post is official.
                                if (showBean.getUserId() == PublicResource.getInstance().getUserId()
                                        || isFriend || showBean.getOfficialFlag() == 1) {
                                    if (item.mTitle.equals("赞")) {
                                        postShowRequest("FriendsCircle-ShowLike/save", momentsId,
                                                new StringCallback() {
                                                    @Override
                                                    public void onResponse(String t, int id, Headers
                                                            response) {
                                                        String code = response.get("Code");
                                                        if (code.equals("0")) {
                                                            LikeListBean likeListBean = JSONObject
                                                                    .parseObject(t,
                                                                            LikeListBean.class);
                                                            // Official posts only increment the shown count.
                                                            // Other posts append the returned like entry to the
                                                            // bean's like list.
                                                            if (showBean.getOfficialFlag() == 1) {
                                                                likeCountView.setVisibility
                                                                        (View.VISIBLE);
                                                                showBean.setLikeCount(showBean
                                                                        .getLikeCount() + 1);
                                                                likeCountView.setText(" 已有" +
                                                                        showBean.getLikeCount()
                                                                        + "位用户点赞");
                                                            } else {
                                                                showBean.getLikeList().add
                                                                        (likeListBean);
                                                            }

                                                            item.setItemTv("已赞");
                                                            showBean.setLikeFlag(1);
                                                            // Persisted so the next cached bind shows the post
                                                            // as liked.
                                                            momentsDao.insertOrReplace(showBean);
                                                            // The viewer's avatar and id go to the front of both
                                                            // parallel lists at the same index. This happens
                                                            // even for official posts, whose avatar grid is
                                                            // hidden.
                                                            likeIconUrls.add(0, PublicResource
                                                                    .getInstance().getUserIconUrl
                                                                            ());
                                                            userIds.add(0, String.valueOf(PublicResource
                                                                    .getInstance().getUserId()));
                                                            likeAdapter.notifyDataSetChanged();
                                                        } else if (code.equals("704")) {
                                                            setResult(100);
                                                            Toast.makeText(BaseApplinaction
                                                                    .context(), "该状态已被删除",
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Call call, Exception e,
                                                                        int id) {

                                                    }
                                                });
                                    } else {
                                        // A title other than "赞" means the post is already liked,
                                        // so no request is sent.
                                        Toast.makeText(MomentsDetailsActivity.this, "您已经赞过了", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                } else {
                                    Toast.makeText(MomentsDetailsActivity.this, "对方不是好友或不是您所在舞队的成员" +
                                            ",不能进行点赞操作!", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 2:
                                if (showBean.getUserId() == PublicResource.getInstance().getUserId()
                                        || isFriend || showBean.getOfficialFlag() == 1) {
                                    // Opening the input from the menu always starts a top-level
                                    // comment, discarding any pending reply target.
                                    replyToId = 0;
                                    showCommentInput();//评论
                                } else {
                                    Toast.makeText(MomentsDetailsActivity.this, "对方不是好友或不是您所在舞队的成员"
                                            + ",不能进行评论操作!", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }

                    }
                });
            }
        });
        // Dismissed by the comment request's callbacks or by a failed detail request.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        likeAdapter = new PhotoAdapter(this, likeIconUrls, userIds);
        likeGridView.setAdapter(likeAdapter);
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the CommentActionListener, so comment taps arrive in
        // onItemClick2 and onItemLongClick.
        commentAdapter = new CommentAdapter(this, comments, this);
        commentListView.setAdapter(commentAdapter);
        likeCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转到点赞列表
                Intent intent = new Intent(MomentsDetailsActivity.this, MomentsPraiseListActivity.class);
                // Opens the full list of likers for this post, keyed by the post's id as a string.
                intent.putExtra("momentsId", String.valueOf(showBean.getSId()));
                startActivity(intent);
            }
        });
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before the request. loadComments rolls it back if the page fails.
                pageIndex = pageIndex + 1;
                loadingDialog.show();
                loadComments();
            }
        });
        new SoftKeyboardStateHelper(findViewById(R.id.moments_detail_layout)).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Closing the soft keyboard also hides the whole comment input bar.
                commentInputLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the input bar and installs the send handler. It runs on every open, so the handler is
     * replaced each time, not stacked.
     */
    private void showCommentInput() {
        initCommentInput();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentText = commentEditText.getText().toString();
                // Emptiness is checked on the raw text but length on the trimmed text. For
                // example, "  hi  " trims to 2 characters and is rejected as shorter than 5.
                if (StringUtils.isEmpty(commentText)) {
                    Toast.makeText(MomentsDetailsActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (commentText.trim().length() < 5) {
                        Toast.makeText(MomentsDetailsActivity.this, "评论内容不能少于5个字", Toast
                                .LENGTH_SHORT).show();
                    } else {
                        // The bar is closed and cleared at once. sendComment has already disabled
                        // the send button, and its callbacks clear the bar again.
                        sendComment(commentText);//发表评论
                        commentInputLayout.setVisibility(View.GONE);
                        commentEditText.setText("");
                        commentIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Looks up the input's child views again and rebuilds the emotion pages on every open. Callers
     * that change the hint must do so after this call.
     */
    private void initCommentInput() {
        commentInputLayout.setVisibility(View.VISIBLE);
        commentEditText = (EditText) commentInputLayout.findViewById(R.id.et_comment_content);
        commentEditText.setHint("请输入评论内容");
        commentEditText.requestFocus();

        faceButton = (ImageView) commentInputLayout.findViewById(R.id.iv_comment_face);
        sendButton = (Button) commentInputLayout.findViewById(R.id.btn_comment_send);

        emotionPanel = (LinearLayout) commentInputLayout.findViewById(R.id.ll_emotion_dashboard);
        emotionPager = (ViewPager) commentInputLayout.findViewById(R.id.vp_emotion_dashboard);
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the emotion panel is toggled so that both do not
                // compete for the space below the input.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                emotionPanel.setVisibility(emotionPanel.getVisibility() == View.VISIBLE ? View
                        .GONE : View.VISIBLE);
            }
        });
        commentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field brings back typing, so the emotion panel is closed.
                emotionPanel.setVisibility(View.GONE);
            }
        });
        initEmotionPanel();
        commentEditText.requestFocus();
        // Opens the keyboard on the focused field straight after the panel is built.
        InputTools.keyBoard(commentEditText, InputTools.InputStatus.Open);
    }

    /**
     * 初始化表情面板
     */
    private void initEmotionPanel() {
        int panelWidth = DisplayUtils.getScreenWidth(this);
        int gridPadding = DisplayUtils.dp2px(this, 8.0f);
        // Seven columns need eight paddings: six gaps and two edges. For example, a width of 1080
        // px with 24 px padding leaves 888 px, or 126 px per item after integer division.
        int emotionGridWidth = panelWidth - gridPadding * 8;
        int emotionItemWidth = emotionGridWidth / 7;
        // Three rows plus four paddings. With the numbers above, that is 3 × 126 + 4 × 24 = 474
        // px.
        int gridHeight = emotionItemWidth * 3 + gridPadding * 4;
        List<String> emotionList = new ArrayList<>();
        List<GridView> listViews = new ArrayList<>();
        // Pages follow the iteration order of EMOTION_MAP's key set. A page is closed every time
        // 20 names have been gathered.
        for (String emotionName : EmotionUtils.EMOTION_MAP.keySet()) {
            emotionList.add(emotionName);
            if (emotionList.size() == 20) {
                GridView emotionGridView = createEmotionGrid(emotionList, panelWidth, gridPadding,
                        emotionItemWidth, gridHeight);
                listViews.add(emotionGridView);
                emotionList = new ArrayList<>();
            }
        }
        // The remainder forms a last, shorter page. For example, 45 names give pages of 20, 20 and
        // 5.
        if (emotionList.size() > 0) {
            GridView emotionGridView = createEmotionGrid(emotionList, panelWidth, gridPadding,
                    emotionItemWidth, gridHeight);
            listViews.add(emotionGridView);
        }
        emotionAdapter = new EmotionPagerAdapter(listViews);
        emotionPager.setAdapter(emotionAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(panelWidth, gridHeight);
        // The pager gets the same width and height as each grid, so pages are not clipped or
        // stretched.
        emotionPager.setLayoutParams(params);
    }
    /**
     * Deletes the post on the server. On code "0" it removes the cached row and closes the screen;
     * otherwise it shows the decoded server message.
     */
    private void deleteShow() {
        HashMap<String, String> params = new HashMap<>();
        HWOkHttpUtil.delete("https://api.moments.example/FriendsCircleShow/delete?showId=" + showId, params, new
                StringCallback() {
                    @Override
                    public void onResponse(String t, int id, Headers response) {
                        if ("0".equals(response.get("Code"))) {
                            momentsDao.deleteByKey(Long.parseLong(showId));
                            finish();
                            Toast.makeText(MomentsDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(response), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * 秀场评论列表点击回调
     *
     * @param position view的索引
     */
    @Override
    public void onItemClick2(final int position) {
        if (showBean.getUserId() == PublicResource.getInstance().getUserId()
                || isFriend || showBean.getOfficialFlag() == 1) {
            //1.处理回复别人评论
            //2.删除自己的评论
            if (currentUserId == comments.get(position).getUserId()) {
                //删除自己已发布评论
                final MyAlertDialog alertDialog = new MyAlertDialog(MomentsDetailsActivity.this);
                alertDialog.setTitle("提示");
                alertDialog.setMessage("确定要删除评论吗？");
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        HWOkHttpUtil.delete("https://api.moments.example/friendsCircleShowComment/deleteFriendsCircleComment?id=" + comments.get
                                (position).getSCId(), null, new StringCallback() {
                            @Override
                            public void onResponse(String t, int id, Headers headers) {
                                // Removes the comment at the position captured when it was tapped,
                                // then hands the shortened list back to the adapter.
                                comments.remove(position);
                                commentAdapter.setComments(comments);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                        });
                    }
                });
            } else {
                // Must come first because initCommentInput sets the default hint. The reply hint
                // and replyToId below override it.
                showCommentInput();
                commentEditText.setHint("回复" + comments.get(position).getNickName() + ":");
                // The comment id is narrowed to int before it is sent as "pid".
                replyToId= (int) comments.get(position).getSCId();
            }
        } else {
            Toast.makeText(this, "对方不是好友或不是您所在舞队的成员,不能进行回复评论操作!",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemLongClick(final int position) {
        if (showBean.getUserId() == PublicResource.getInstance().getUserId() || isFriend ||
                showBean.getOfficialFlag() == 1) {
            if (currentUserId != comments.get(position).getUserId()) {
                ActionSheetDialog sheetDialog = new ActionSheetDialog(MomentsDetailsActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new
                        ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //举报
                                startActivity(new Intent(MomentsDetailsActivity.this,
                                        ContentReportActivity.class)
                                        .putExtra("type", "6").putExtra("objId",
                                                String.valueOf(comments.get(position).getsCId()))
                                        .putExtra("reportUserName", comments.get(position)
                                                .getNickName()).putExtra("reportUserId", "" +
                                                comments.get(position).getUserId()));//被举报人id
                            }
                        })
                        .builder();
                sheetDialog.show();
            }
        } else {
            Toast.makeText(this, "对方不是好友或不是您所在舞队的成员,不能进行回复评论操作!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (commentInputLayout.getVisibility() == View.VISIBLE) {
            commentInputLayout.setVisibility(View.GONE);
            commentEditText.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            // Deleting the post is confirmed in a dialog before deleteShow is called.
            case R.id.top_toolbar_right://删除自己的朋友圈
                final MyAlertDialog alertDialog = new MyAlertDialog(MomentsDetailsActivity.this);
                alertDialog.setMessage("确认删除当前内容？");
                alertDialog.setTitle("提示");
                alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        deleteShow();
                    }
                });
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.item_show_img://头像

                // The avatar opens the picture viewer with a one-item list at position 0.
                if (null != showBean && !StringUtils.isEmpty(showBean.getPicUrl())) {
                    Intent intent = new Intent(MomentsDetailsActivity.this, PictureShowActivity
                            .class);
                    ArrayList<String> iconList = new ArrayList<>();
                    iconList.add(showBean.getPicUrl());
                    intent.putStringArrayListExtra("list", iconList);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            // Reports the post itself with type "1", using the post's id, nickname and author id.
            case R.id.moments_details_jubao:
                //举报
                ActionSheetDialog sheetDialog = new ActionSheetDialog(MomentsDetailsActivity.this
                ).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new
                        ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //举报
                                startActivity(new Intent(MomentsDetailsActivity.this,
                                        ContentReportActivity.class
                                ).putExtra("type", "1").putExtra("objId", String.valueOf(
                                        showBean.getSId())).putExtra("reportUserName",
                                        showBean.getNickName()).putExtra("reportUserId", "" +
                                        showBean.getUserId()));//被举报人id

                            }
                        }).builder();
                sheetDialog.show();
                break;
            // Opens the target of a shared item, chosen by sourceType. Cases that build nothing
            // are skipped by the check at the end, which starts the intent only when it has a
            // component or an action.
            case R.id.moments_share_details_layout:
                Intent clickIntent = new Intent();
                // The share source id is narrowed to int before being passed on as an extra.
                int shareSourceId = (int) showBean.getShareSourceid();
                switch (showBean.getSourceType()) {
                    case 1://舞队
                        clickIntent.setClass(this, OtherDanceHomeActivity.class);
                        clickIntent.putExtra("data", shareSourceId);
                        break;
                    case 4:
                        //视频
                        clickIntent.setClass(this, PlayVideoActivity.class);
                        clickIntent.putExtra("videoId", shareSourceId);
                        if (showBean.getShareSourceurl() != null) {
                            clickIntent.putExtra("videoUrl", showBean.getShareSourceurl());
                        }
                        break;
                    case 6:
                        //学校
                        clickIntent = null;
                        SchoolDetailOpener.openSchoolDetail(this, String.valueOf(shareSourceId));
                        break;
                    case 7:
                        //音乐
                        clickIntent.setClass(this, ShareMusicPlayActivity.class);
                        clickIntent.putExtra("musicId", String.valueOf(shareSourceId));
                        clickIntent.putExtra("musicUrl", String.valueOf(showBean.getShareSourceurl()));
                        break;
                    case 8:
                        //商妈商品详情
                        clickIntent.setClass(this, GoodsDetailActivity.class);
                        clickIntent.putExtra("id", shareSourceId);
                        break;
                    case 10:
                        clickIntent.setClass(this, WebShowActivity.class);
                        clickIntent.putExtra("tag", "tag");
                        clickIntent.putExtra("token", PublicResource.getInstance().getToken());
                        clickIntent.putExtra("username", shareSourceId);
                        break;
                    // Types 2, 18 and 12 leave the intent empty, so tapping the card does nothing.
                    case 2:
                    case 18:
                        break;
                    case 11:
                        //救生圈
                        clickIntent.setClass(this, LifeRingActivity.class);
                        clickIntent.putExtra("tag", "share");
                        clickIntent.putExtra("userId", String.valueOf(PublicResource.getInstance()
                                .getUserId()));
                        clickIntent.putExtra("webUrl", showBean.getShareSourceurl());
                        break;
                    case 14:
                        //游戏
                        if (!isPackageInstalled(this, "com.lannetix.gamelobby")) {
                            clickIntent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(showBean.getShareSourceurl());
                            clickIntent.setData(content_url);
                        } else {
                            PackageManager packageManager = this.getPackageManager();
                            try {
                                clickIntent = packageManager.getLaunchIntentForPackage("com.lannetix" +
                                        ".gamelobby");
                            } catch (Exception e) {

                            }
                        }
                        break;
                    case 12:
                        break;
                    case 13:
                        clickIntent.setClass(this, AdEventsActivity.class);
                        // Unlike the cases below, the token value here is the telephone, and no
                        // "?" is added. For example, "p?a=1" becomes "p?a=1&token=T&tag=1".
                        String url13 = new String(showBean.getShareSourceurl());
                        String urlTag13;
                        // indexOf searches the whole URL, so "token" anywhere in it, even in the
                        // path, counts as present and goes through replaceAccessTokenReg instead.
                        if (url13.indexOf("token") == -1) {//无
                            urlTag13 = url13 + "&token=" + PublicResource.getInstance().getTelephone();
                        } else {//有
                            urlTag13 = UrlUtils.replaceAccessTokenReg(url13,
                                    "token", PublicResource.getInstance().getTelephone());
                        }
                        String webUrl = urlTag13;
                        if (urlTag13.indexOf("tag") == -1) {//标识：添加标记
                            webUrl = urlTag13 + "&tag=1";
                        } else {
                            webUrl = UrlUtils.replaceAccessTokenReg(urlTag13, "tag", "1");
                        }
                        clickIntent.putExtra("webUrl", webUrl);
                        break;
                    case 15:
                        //互助
                        String url15 = new String(showBean.getShareSourceurl());
                        // A URL without a query gets "?" first. For example, "page" becomes
                        // "page?&token=T&tag=1".
                        if (url15.indexOf("?") == -1) {
                            url15 = url15 + "?";
                        }
                        String urlTag15;
                        if (url15.indexOf("token") == -1) {//无
                            urlTag15 = url15 + "&token=" + PublicResource.getInstance().getToken();
                        } else {//有
                            urlTag15 = UrlUtils.replaceAccessTokenReg(url15, "token",
                                    PublicResource.getInstance().getToken());
                        }
                        String webUrl15 = urlTag15;
                        if (urlTag15.indexOf("tag") == -1) {//标识：添加标记
                            webUrl15 = urlTag15 + "&tag=1";
                        } else {
                            webUrl15 = UrlUtils.replaceAccessTokenReg(urlTag15, "tag", "1");
                        }
                        clickIntent.setClass(this, MutualAidMoneyWeb.class);
                        clickIntent.putExtra("url", webUrl15);
                        break;
                    case 17:
                        clickIntent.setClass(this, AdEventsActivity.class);
                        clickIntent.putExtra("webUrl", showBean.getShareSourceurl());
                        break;
                    default:
                        // Any other type with a non-empty URL gets the same token and tag
                        // rewriting as type 15, but opens in AdEventsActivity. With an empty URL
                        // nothing is started.
                        if (!TextUtils.isEmpty(showBean.getShareSourceurl())) {
                            String url = new String(showBean.getShareSourceurl());
                            if (url.indexOf("?") == -1) {
                                url = url + "?";
                            }
                            String urlTag;
                            if (url.indexOf("token") == -1) {//无
                                urlTag = url + "&token=" + PublicResource.getInstance().getToken();
                            } else {//有
                                urlTag = UrlUtils.replaceAccessTokenReg(url, "token",
                                        PublicResource.getInstance().getToken());
                            }
                            String defaultWebUrl = urlTag;
                            if (urlTag.indexOf("tag") == -1) {//标识：添加标记
                                defaultWebUrl = urlTag + "&tag=1";
                            } else {
                                defaultWebUrl = UrlUtils.replaceAccessTokenReg(urlTag, "tag", "1");
                            }
                            clickIntent.setClass(this, AdEventsActivity.class);
                            clickIntent.putExtra("webUrl", defaultWebUrl);
                        }
                        break;
                }
                if (null != clickIntent && (clickIntent.getComponent() != null || clickIntent.getAction() != null)) {
                    startActivity(clickIntent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details);
        BaseApplinaction.addActivity(this);
        currentUserId = PublicResource.getInstance().getUserId();
        token = PublicResource.getInstance().getToken();
        if (token.isEmpty()) {
            ActivityUtils.startActivity(this, LoginChooseActivity.class);
            finish();
        } else {
            profileUserId = getIntent().getStringExtra("userId");
            showId = getIntent().getStringExtra("showId");
            // The DAO is fetched before initViews and loadDetails, because loadDetails reads the
            // cache immediately.
            momentsDao = BaseApplinaction.context.getDaoSession().getMomentsBeanDao();
            initViews();
            // The contact list is keyed by user id as a string. When this finds no match,
            // loadUserInfo gets a second chance through the dance id.
            isFriend = DemoDBManager.getInstance().getContactList().containsKey("" + profileUserId);//是否是好友
            if (!isFriend) {
                loadUserInfo();//访问他人信息
            }
            loadDetails();//数据加载
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player only when it was made visible, which bindShowData does only for video
        // posts.
        if (videoPlayerView != null && videoPlayerView.getVisibility() == View.VISIBLE) {
            videoPlayerView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        if (adapter instanceof EmotionGridAdapter) {
            EmotionGridAdapter emotionGridAdapter = (EmotionGridAdapter) adapter;
            //如果是最后一个按钮，则调用删除键事件
            if (position == emotionGridAdapter.getCount() - 1) {
                // Only an ACTION_DOWN delete event is sent, which is enough for the text field to
                // remove one character or span.
                commentEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent
                        .KEYCODE_DEL));
            } else {
                String emotionName = emotionGridAdapter.getEmotionName(position);
                int curPosition = commentEditText.getSelectionStart();
                StringBuilder sb = new StringBuilder(commentEditText.getText().toString());
                // Inserted at the cursor, which is then moved past it. For example, text "ab" with
                // the cursor at 1 and a four-character name becomes "a" + name + "b", with the
                // cursor at 5.
                sb.insert(curPosition, emotionName);
                commentEditText.setText(EmotionParser.parse(this, commentEditText, sb.toString
                        ()));
                commentEditText.setSelection(curPosition + emotionName.length());//设置光标位置
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first, non-repeated back press stops any visible video and closes the screen,
        // consuming the event. Other keys return false without default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (videoPlayerView != null && videoPlayerView.getVisibility() == View.VISIBLE) {
                videoPlayerView.stopPlayback();
            }
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved before pausing so that onResume can seek back to it.
        if (videoPlayerView != null && videoPlayerView.getVisibility() == View.VISIBLE) {
            playbackPosition = videoPlayerView.getCurrentPosition();
            videoPlayerView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts from the saved position whenever the player is visible, including on
        // the first resume.
        if (videoPlayerView != null && videoPlayerView.getVisibility() == View.VISIBLE) {
            videoPlayerView.seekTo(playbackPosition);
            videoPlayerView.start();
        }
    }
}
