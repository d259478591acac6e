/*
 * Shows one school article screen: a header holding a web page, posters, like and dislike
 * controls, related articles and a share grid, followed by a paged list of comments in a
 * SchoolRecyclerView. initView checks for a login token, finds the header views, wires the
 * listeners and then calls loadData, which builds a presenter for the sid extra and requests
 * comments, ads and the detail. Results come back through the view callbacks such as showDetail
 * and showComments, which fill the views. The fields parentScid and replyScid hold the current
 * reply target for the next sent comment, and page drives comment paging. Actions that need the
 * article (sharing, collecting, like, dislike and the comment box) wait until detailEntity is set
 * by showDetail.
 */
package com.lannetix.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.google.gson.Gson;
import com.lannetix.adapter.ShareAdapter;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.activity.school.SchoolRepliesActivity;
import com.lannetix.listener.OnIndexedItemListener;
import com.lannetix.entity.SchoolAboutArticle;
import com.lannetix.entity.SchoolComments;
import com.lannetix.entity.SchoolPoster;
import com.lannetix.entity.ShareItem;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.base.OnItemClickListener;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.adapter.CommentAdapter;
import com.lannetix.school.browser.AppContextHolder;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.school.browser.ShareHelper2;
import com.lannetix.school.browser.WebViewHelper;
import com.lannetix.school.callback.ActionCallback;
import com.lannetix.school.callback.CommentListener;
import com.lannetix.school.callback.Refreshable2;
import com.lannetix.school.callback.SchoolDetailView;
import com.lannetix.school.presenter.SchoolDetailPresenter2;
import com.lannetix.entity.SysProperties;
import com.lannetix.school.entity.SchoolDetailEntity;
import com.lannetix.school.view.dialog.CommentInputPopup;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.utils.Bind;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.ShareInnerDialog;
import com.lannetix.view.homeview.CommentsDialog;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, indexed-item, share-grid, comment, refresh and detail-view callbacks, so
 * the header controls, the comment adapter, the share grid and the presenter all report back to
 * this one object.
 */
public class SchoolDataActivity extends SchoolBaseActivity implements
        View.OnClickListener, OnIndexedItemListener, OnItemClickListener,
        CommentListener, Refreshable2, SchoolDetailView {

    @Bind(R.id.recyclerview)
    SchoolRecyclerView recyclerView;
    @Bind(R.id.school_details_comment_btn)
    TextView commentButton;  //评论按钮
    @Bind(R.id.school_details_share_img)
    TextView shareButton;   //分享按钮
    @Bind(R.id.school_details_collect_img)
    ImageView collectImage; //收藏按钮
    @Bind(R.id.tv_comment)
    TextView commentText;  //评论数字
    @Bind(R.id.school_details)
    ImageView commentEntryImage; //评论按钮
    @Bind(R.id.school_details_comment_number)
    FrameLayout commentNumberLayout;   //评论数字区域
    @Bind(R.id.tv_newintegral)
    TextView scoreText; //评论区域积分文字
    @Bind(R.id.tv_gonetext)
    TextView loadingText; //加载提示
    @Bind(R.id.iv_expression)
    ImageView expressionImage; //评论表情区域
    /**
     * Created lazily in loadData and passed to every loadDetail call. It is dismissed after the
     * web page finishes loading or after a two-second fallback.
     */
    private LoadingDialog loadingDialog;
    private SchoolDetailPresenter2 presenter;
    private CommentAdapter commentAdapter;
    // header
    private View headerView;
    /**
     * First visible position, updated on each scroll state change. showComments scrolls to
     * position 2 only when this value is at most 2.
     */
    private int lastScrollPosition;
    private ImageView schoolBaseMapImage; //学校底图
    private ImageView posterImage1; //第一个广告图
    private RelativeLayout posterLayout1; //第一个广告图父域
    private ImageView posterClose1; //第一个广告图关闭按钮
    private VideoEnabledAndJsBridgeWebView webView; //网页视图
    private LinearLayout dislikeLayout; //不喜欢标签
    private LinearLayout likeLayout; //喜欢标签
    private TextView likeCountText; //喜欢数量
    private TextView posterTimeText; //时间
    private ImageView likeIcon; //喜欢图标
    private ImageView posterImage2; //第二个广告图
    private RelativeLayout posterLayout2; //第二个广告图父域
    private ImageView posterClose2; //第二个广告图关闭按钮
    private ImageView dislikeIcon; //不喜欢图标
    private RelativeLayout articleLayout; //三个广告图父域
    private ImageView articlePosterImage; //三个广告图第一张
    private TextView articleTitleText; //三个广告图标题文字
    private LinearLayout articleListLayout; //相关资讯列表
    private TextView commentCountText; //评论数量
    private TextView detailsText;
    private WebViewHelper schoolWebHelper;
    private CommentsDialog commentsDialog;
    private RecyclerView shareRecyclerView;
    //数据类型
    private SchoolDetailEntity detailEntity;   //学苑详情
    /**
     * This and articleList stay null until their callbacks run, so updateEmptyView acts only after
     * both have arrived.
     */
    private List<SchoolPoster.DataBean> posterList; //广告
    private List<SchoolAboutArticle> articleList; //相关资讯
    /**
     * Holds only the most recently received page. onLoadMore compares its size with 10 to decide
     * whether another page may exist.
     */
    private List<SchoolComments> commentList; //评论
    private LinearLayout noSizeLayout; //没有评论的提示语
    //分页参数
    private int page = 1;
    /**
     * Passed with every sendComment. The comment button sets both ids to 0 for a plain comment,
     * and onReplyClicked sets them to a reply target. They are reset to 0 after a popup send and
     * in hideLoading.
     */
    private int parentScid = 0;
    private int replyScid = 0; //回复评论
    /**
     * Guards the one-time part of showDetail: the title, the icon states, the score text and the
     * web page load. Later detail reloads only refresh the counts.
     */
    private boolean isFirstLoad = true; //第一次加载详情用
    /**
     * Backing list of commentAdapter. On the first page-1 result it is replaced by the received
     * list. After that it is cleared and refilled in place, so the adapter keeps the same
     * reference.
     */
    private List<SchoolComments> comments = new ArrayList<>();
    private boolean isRefreshing = false;

    /**
     * 加载页面数据
     */
    public void loadData() {
        // Reused across calls, so each repeated load shows the same dialog.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The sid extra may have been stored as a String or as an int. When no String is found,
        // the int form is read, giving "0" if neither is present.
        String sid = getIntent().getStringExtra("sid");
        if (sid == null)
            sid = String.valueOf(getIntent().getIntExtra("sid", 0));
        // A new presenter is built on every call, with this activity passed as both of its first
        // two arguments.
        presenter = new SchoolDetailPresenter2(this, this, sid);
        // Comments, ads and detail are requested in that order, and only the detail request
        // receives the loading dialog.
        presenter.loadComments(page);
        presenter.loadAds(posterLayout1, articleLayout, posterLayout2);
        presenter.loadDetail(loadingDialog);
    }

    private void showCommentDialog(String hint, boolean show) {
        // A new popup is built on each call. The hint names the reply target, and show decides
        // whether showPopup is called at once.
        CommentInputPopup popup = new CommentInputPopup(this);
        popup.setHint(hint);
        if (show) {
            popup.showPopup();
        }
        // On send, the current parentScid and replyScid are used and then cleared. The next send
        // therefore has no reply target unless onReplyClicked sets one again.
        popup.setListener(new CommentInputPopup.OnCommentSendListener() {

            @Override
            public void onCommentSend(String msg) {
                Log.e("文字", msg);
                presenter.sendComment(msg, parentScid, replyScid);
                parentScid = 0;
                replyScid = 0;
            }
        });
    }

    private void shareByType(int type) {
        // Maps a share-grid item type to a channel: 1 QQ, 2 Qzone, 3 WeChat, 4 WeChat moments, 5
        // Sina, 6 message, 7 share activity. Any other type does nothing, and nothing happens at
        // all while the detail is unloaded.
        UmengShareBean bean = buildShareBean();
        if (bean != null) {
            // When the helper fires its callback, the detail is requested again, which refreshes
            // the counts and the score text.
            ShareHelper2 helper = new ShareHelper2(this, bean, false, true, new ActionCallback() {

                @Override
                public void onAction() {
                    presenter.loadDetail(loadingDialog);
                }
            });
            switch (type) {
                case 1:
                    helper.shareToQq();
                    break;
                case 2:
                    helper.shareToQzone();
                    break;
                case 3:
                    helper.shareToWeixin();
                    break;
                case 4:
                    helper.shareToWeixinCircle();
                    break;
                case 5:
                    helper.shareToSina();
                    break;
                case 6:
                    helper.sendShareMessage();
                    break;
                case 7:
                    helper.startShareActivity();
                    break;
            }
        }
    }

    /**
     * 更新空View状态
     */
    private void updateEmptyView() {
        // Hides the details text only when posters and related articles have both arrived and both
        // are empty. Called from showPosterAd and showAboutArticles, so whichever arrives second
        // decides. Nothing here shows the text again.
        if (posterList != null && articleList != null && posterList.size() == 0 && articleList.size() == 0) {
            detailsText.setVisibility(View.GONE);
        }
    }

    /**
     * 构建分享的时候对象
     *
     * @return
     */
    private UmengShareBean buildShareBean() {
        // Returns null after showing a toast when the detail is not loaded yet, so callers must
        // check for null. Otherwise the link is the share domain plus the school share page, e.g.
        // sid 12 and tab id 3 give "...index.html?sid=12&scid=3".
        UmengShareBean shareUtils = null;
        if (detailEntity == null) {
            ToastUtil.showShort(this, "别着急，还没加载完呢");
        } else {
            //分享域名ip
            String url = PublicResource.getInstance()
                    .getShareDomainName()
                    + "newWeb/share/school/index.html?sid="
                    + detailEntity.getSid()
                    + "&scid="
                    + detailEntity.getTabId();
            shareUtils = new UmengShareBean();
            shareUtils.setTitle(detailEntity.getTitle());
            String content = "旅游、养生、佛学等更多精彩知识，尽在示例APP，大家一起来学习提升。";
            shareUtils.setShareContent(content);
            shareUtils.setShareUrl(this, url);
            shareUtils.setShareForId(String.valueOf(detailEntity.getSid()));
            shareUtils.setShareExtend(url);
        }
        return shareUtils;
    }

    public void initShareList() {
        // Fills the four-column share grid from the items stored in preferences. Taps reach
        // itemClickListener, which passes the item's type to shareByType.
        shareRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        List<ShareItem> items = PreferenceManager.getInstance().getShareItems();
        ShareAdapter shareAdapter = new ShareAdapter(this, items);
        shareRecyclerView.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(this);
    }

    @Override
    public int setContentId() {
        return R.layout.activity_school_data;
    }

    @Override
    public View setContentView(AppContextHolder contextHolder) {
        return null;
    }

    @Override
    public void onPageLoaded(int uid) {
        // Opens the user home screen for the given uid with the "show" argument.
        startActivity(NewUserHomeActivity.createIntent(this, uid, "show"));
    }

    @Override
    public void onCommentDeleted(int scid, int position, SchoolAdapter adapter, List list) {
        // Builds a confirm dialog where only the confirm button deletes. It passes the
        // comment-count badge, the scid, the position, this activity's comment adapter and the
        // given list to the presenter.
        Log.e("delComment_id", scid + "");
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setTitle(
                "提示");
        dialog.setMessage("确定要删除评论吗？");
        dialog.setNegativeButton("取消",
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setPositiveButton("确认",
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        presenter.deleteComment(commentText, scid, position, commentAdapter, list);
                    }
                });
    }

    @Override
    public void onCommentLiked(int scid) {
        // Opens the replies screen for the comment with the given scid.
        Intent intent = new Intent(this,
                SchoolRepliesActivity.class);
        intent.putExtra("scid", scid);
        startActivity(intent);
    }

    @Override
    public void onReplyClicked(SchoolComments item, int position) {
        // A position of -1 targets the comment itself. Any other position indexes its reply list:
        // that reply's scid becomes replyScid while parentScid stays the top comment's id. In both
        // cases the popup is built with show set to false.
        parentScid = item.getScid();
        if (position != -1) {
            replyScid = item.getReplyList().get(position).getScid();
            showCommentDialog("回复 " + item.getReplyList().get(position).getUserNickname() + ":", false);
        } else {
            replyScid = 0;
            String hintString = "回复 " + item.getUserNickname() + ":";
            showCommentDialog(hintString, false);
        }
    }

    @Override
    public void onItemSelected(int position, String content) {
        // Sends the chosen content with whatever parentScid and replyScid are current. The ids are
        // not cleared here, unlike in the popup path.
        presenter.sendComment(content, parentScid, replyScid);
    }

    @Override
    public void showPoster(SchoolPoster poster) {
        // Only the first poster is shown. The presenter passes no empty data list here, nor to
        // showPosterAd and showAd.
        GlideDisPlay.display(posterImage1, poster.getData().get(0).getUrl());
    }

    @Override
    public void showPosterAd(SchoolPoster poster) {
        // Kept for updateEmptyView. The article-style block then shows the first poster's image
        // and title.
        posterList = poster.getData();
        updateEmptyView();
        GlideDisPlay.display(articlePosterImage, poster.getData().get(0).getUrl());
        articleTitleText.setText(poster.getData().get(0).getTitle());
        // The time shown is the current device time in DATE_FORMAT_5, not a time taken from the
        // poster.
        posterTimeText.setText(TimeUtil.getTime(System.currentTimeMillis(), TimeUtil.DATE_FORMAT_5));
    }

    @Override
    public void showAd(SchoolPoster poster) {
        GlideDisPlay.display(posterImage2, poster.getData().get(0).getUrl());
    }

    @Override
    public void showDetail(SchoolDetailEntity detail) {
        // Runs on every detail load. The base map, comment counts, like text and score visibility
        // are refreshed each time, and the rest is done only on the first call.
        detailEntity = detail;
        /**
         * 是否在首页显示底图，在系统配置
         */
        String properties = PreferenceManager.getInstance().getSystemProperties();
        if (!StringUtils.isEmpty(properties)) {
            SysProperties mapEntity = new Gson().fromJson(properties, SysProperties.class);
            if (mapEntity.isIndexNoticeEnabled()) {
                GlideDisPlay.display(schoolBaseMapImage, mapEntity.getSchoolBaseMap());
            }
        }
        // A count below 1 hides both badges. Above 99, the bottom badge shows "99+" while the
        // header shows the exact number, e.g. 150 gives "99+" and "150".
        commentText.setVisibility(detail.getCommentNo() >= 1 ? View.VISIBLE : View.GONE);
        commentCountText.setVisibility(detail.getCommentNo() >= 1 ? View.VISIBLE : View.GONE);
        commentCountText.setText(String.valueOf(detail.getCommentNo()));
        if (detail.getCommentNo() >= 1) {
            if (detail.getCommentNo() > 99) {
                commentText.setText("99+");
            } else {
                commentText.setText(String.valueOf(detail.getCommentNo()));
            }
        }
        // For example, 5 likes give "喜欢  5" with two spaces, and 0 likes give just "喜欢".
        if (detail.getLikeNo() > 0) {
            likeCountText.setText("喜欢  " + detail.getLikeNo());
        } else {
            likeCountText.setText("喜欢");
        }
        scoreText.setVisibility(detail.getScore() == 0 ? View.GONE : View.VISIBLE);
        // Icon states come from the detail only here. Later changes are made by the presenter
        // calls in onClick, which receive the icons.
        if (isFirstLoad) {
            isFirstLoad = false;
            setTitleText(detail.getTitle());
            //根据收藏的状态显示颜色
            collectImage.setImageResource(detail.isCollection() ? R.mipmap.new_collect1 : R.mipmap.new_collect);
            //根据喜欢的状态显示颜色
            likeIcon.setImageResource(detail.isLike() ? R.mipmap.school_xiao_click : R.mipmap.school_xiao);
            dislikeIcon.setImageResource(detail.isDislike() ? R.mipmap.school_xu_click : R.mipmap.scholl_xu);
            scoreText.setText("分享至微信朋友圈得" + detail.getScore() + "积分");
            String url = "https://h5.school.example/newWeb/schoolDetail/detail.html?id=" + detail.getSid() + "&scid=" + detail.getTabId();
            Log.e("学苑详情WEB", url);
            webView.loadUrl(url);
            // Once progress reaches 100, the loading dialog and text are hidden 500 ms later.
            // Progress 100 may be reported more than once, so each delayed task checks isShowing
            // first.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Log.e("newProgress", newProgress + "");
                    if (newProgress == 100) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                loadingText.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            // Fallback that runs 2 s after the first detail whatever the page progress, so the
            // loading UI is hidden even if progress never reaches 100.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("newProgress", "2秒打开");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingText.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @Override
    public void showComments(List<SchoolComments> comments) {
        // Page 1 replaces the list, or creates the adapter for the very first result. Later pages
        // are appended and end the load-more state. An empty first page turns off load more and
        // shows the empty hint.
        commentList = comments;
        if (page == 1) {
            if (comments.size() == 0) {
                recyclerView.setLoadingMoreEnabled(false);
            }
            //设置评论为空的提示
            noSizeLayout.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
            if (commentAdapter == null) {
                // The presenter's first list becomes the backing list itself, not a copy.
                this.comments = comments;
                commentAdapter = new CommentAdapter(this, this.comments, this);
                recyclerView.setAdapter(commentAdapter);
            } else {
                this.comments.clear();
                this.comments.addAll(comments);
                commentAdapter.notifyDataSetChanged();
                // On a page-1 refresh, the list jumps to position 2 only if the reader was at or
                // above it, so a reader scrolled further down stays in place.
                if (lastScrollPosition <= 2) {
                    recyclerView.scrollToPosition(2);
                }
            }
        } else {
            // Later pages are appended, and loadMoreComplete ends the recycler's load-more state
            // before the adapter refreshes.
            this.comments.addAll(comments);
            recyclerView.loadMoreComplete();    //上拉刷新
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAboutArticles(List<SchoolAboutArticle> articles) {
        // Inflates one tappable row per related article into the header list, and each tap opens
        // that article's detail. Rows are only added here, never cleared.
        articleList = articles;
        updateEmptyView();
        for (final SchoolAboutArticle article : articles) {
            View convertView = View.inflate(this, R.layout.school_article_item, null); //学苑广告底部循环广告视图
            ImageView img = convertView.findViewById(R.id.school_article_item_img);
            TextView title = convertView.findViewById(R.id.school_article_item_content);
            TextView time = convertView.findViewById(R.id.school_article_item_time);

            GlideDisPlay.display(img, article.getImgUrl());
            title.setText(article.getTitle());
            // createTime is formatted as yyyy-MM-dd HH:mm:ss.
            time.setText(TimeUtil.getTime(article.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolDetailOpener.openSchoolDetail(SchoolDataActivity.this, String.valueOf(article.getSid()));
                }
            });

            articleListLayout.addView(convertView);
        }
    }

    @Override
    public void onArticleClicked(List lists, int position, CommentAdapter adapter) {
        // Requests the detail again so its counts are reloaded, then removes the row at position
        // from the given list and refreshes that adapter. The empty hint follows the activity's
        // comments list.
        presenter.loadDetail(loadingDialog);
        lists.remove(position);
        adapter.notifyDataSetChanged();
        noSizeLayout.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoading() {
        // Requests the detail and page 1 of the comments again, clears the reply target and hides
        // the soft keyboard. Because page is reset to 1, showComments replaces the list instead of
        // appending to it.
        presenter.loadDetail(loadingDialog);
        parentScid = 0;
        replyScid = 0;
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        page = 1;
        presenter.loadComments(page);
    }

    @Override
    public void refresh() {
        // Only logs; no reload happens here.
        Log.e("H5", "After");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a token, the login screen is started and finish is requested, but the rest of
        // this setup still runs in this call.
        if (TextUtils.isEmpty(PublicResource.getInstance().getToken())) {        //当前用户未登陆，配置登陆
            startActivity(new Intent(SchoolDataActivity.this, LoginChooseActivity.class));
            finish();
        }
        // One inflated header holds the web view, posters, like and dislike controls, related
        // articles and share grid. Added as the recycler's header, it scrolls together with the
        // comments.
        headerView = View.inflate(this,
                R.layout.school_new_top, null);
        posterImage1 = headerView.findViewById(R.id.school_details_poster_image1);
        schoolBaseMapImage = headerView.findViewById(R.id.iv_image);
        posterLayout1 = headerView.findViewById(R.id.school_details_poster_layout1);
        posterLayout2 = headerView.findViewById(R.id.school_details_poster_layout2);
        articleLayout = headerView.findViewById(R.id.school_details_poster_article_layout);
        posterClose1 = headerView.findViewById(R.id.school_details_poster_close1);
        webView = headerView.findViewById(R.id.school_webview);
        articlePosterImage = headerView.findViewById(R.id.school_article_poster_img);
        dislikeIcon = headerView.findViewById(R.id.iv_dislike);
        articleTitleText = headerView.findViewById(R.id.school_article_poster_content);
        likeCountText = headerView.findViewById(R.id.tv_likeno);
        posterTimeText = headerView.findViewById(R.id.school_article_poster_time);
        articleListLayout = headerView.findViewById(R.id.school_details_article_list);
        posterImage2 = headerView.findViewById(R.id.school_details_poster_image2);
        posterClose2 = headerView.findViewById(R.id.school_details_poster_close2);
        likeIcon = headerView.findViewById(R.id.iv_like);
        noSizeLayout = headerView.findViewById(R.id.ll_no_size);
        dislikeLayout = headerView.findViewById(R.id.ll_school_dislike);
        likeLayout = headerView.findViewById(R.id.ll_like);
        detailsText = headerView.findViewById(R.id.text_details);
        commentCountText = headerView.findViewById(R.id.school_details_count);
        shareRecyclerView = headerView.findViewById(R.id.share_recycleView);
        loadingText.setVisibility(View.VISIBLE);
        recyclerView.addHeaderView(headerView);
        // Pull refresh is off, so only load more is used.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadingListener(new SchoolRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // A full page is taken to be 10 comments: exactly 10 asks for the next page,
                // anything else marks no more. For example, a page returning 7 stops paging on the
                // next pull. commentList must already be set by showComments.
                if (commentList.size() == 10) {
                    page++;
                    presenter.loadComments(page);
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    // Records the first visible position through the presenter on each scroll
                    // state change. showComments reads it later.
                    lastScrollPosition = presenter.getFirstVisiblePosition(SchoolDataActivity.this.recyclerView);
                }
            }
        });
        posterClose1.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        commentEntryImage.setOnClickListener(this);
        posterClose2.setOnClickListener(this);
        collectImage.setOnClickListener(this);
        commentNumberLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        dislikeLayout.setOnClickListener(this);
        expressionImage.setOnClickListener(this);

        schoolWebHelper = new WebViewHelper(this,
                webView);
        // The web helper's block check reports the recycler's getMove state.
        schoolWebHelper.setBlocker(new WebViewHelper.BlockChecker() {

            @Override
            public boolean isBlocked() {
                return recyclerView.getMove();
            }
        });
        // Gives the helper the loading text view and the relativeLayout view as its loading and
        // parent views.
        schoolWebHelper.configureWebView(webView,
                findViewById(R.id.tv_gonetext),                //加载框
                (ViewGroup) findViewById(R.id.relativeLayout));// parent
        // Loading starts only after every view is found and wired, because the presenter callbacks
        // write into these views.
        loadData();
        initShareList();
    }

    @Override
    public void itemClickListener(Object item, int position) {
        // The item is cast to ShareItem, so this listener must only receive share-grid items.
        ShareItem shareItem = (ShareItem) item;
        onShareItemClick(shareItem, position);
    }

    public void onShareItemClick(ShareItem item, int position) {
        shareByType(item.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择聊天对象后弹出站内分享框
        if (34657 == resultCode) {
            new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1)).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.school_details_share_img:  //分享
                // The share button uses UmengShareUtil rather than ShareHelper2. Only a detail
                // with a nonzero score gets a callback, which reloads the detail to refresh the
                // score.
                UmengShareBean bean = buildShareBean();
                if (bean != null) {
                    UmengShareUtil shareUtil = new UmengShareUtil(this, 6, bean, false, true).shareRun();
                    if (detailEntity.getScore() != 0) {
                        shareUtil.setAddInfo("", new UmengShareUtil.SchoolCallBack() {
                            @Override
                            public void schoolCallback() {
                                presenter.loadDetail(loadingDialog);
                            }
                        });
                    }
                }

                break;
            case R.id.school_details_collect_img:  //点击进行收藏
                if (detailEntity != null) {
                    // Toggles collection from the loaded state, passing the icon for the presenter
                    // to update.
                    if (!detailEntity.isCollection()) {
                        presenter.collect(detailEntity, collectImage);
                    } else {
                        presenter.cancelCollect(detailEntity, collectImage);
                    }
                }
                break;
            case R.id.school_details_poster_close1: //第一张广告
                // Closing the first poster hides only its image and close button, while the second
                // close hides the whole second layout.
                posterClose1.setVisibility(View.GONE);
                posterImage1.setVisibility(View.GONE);
                break;
            case R.id.school_details_poster_close2: //第二张广告
                posterLayout2.setVisibility(View.GONE);
                break;
            case R.id.ll_school_dislike: //不喜欢
                // Dislike is ignored while the article is liked, and like is ignored while it is
                // disliked, so this screen never sets both.
                if (detailEntity != null && !detailEntity.isLike())
                    if (!detailEntity.isDislike()) {
                        presenter.dislike(detailEntity, dislikeIcon, likeLayout);
                    } else {
                        presenter.cancelDislike(detailEntity, dislikeIcon, likeLayout);
                    }
                break;
            case R.id.ll_like: //喜欢
                if (detailEntity != null && !detailEntity.isDislike())
                    presenter.toggleLike(detailEntity, likeIcon, likeCountText, dislikeLayout);
                break;
            case R.id.school_details:  //评论框
                if (detailEntity != null) {
                    // The comment dialog is created once and reused, and its edit callback is
                    // replaced on each open.
                    if (commentsDialog == null) {
                        commentsDialog = new CommentsDialog(SchoolDataActivity.this, SchoolDataActivity.this, R.array.school_comment_data);
                    }
                    commentsDialog.setPostEditText(new CommentsDialog.PostEditText() {
                        @Override
                        public void dialogEdit() {
                        }
                    });
                    commentsDialog.show();
                }
                break;
            case R.id.school_details_comment_btn: //评论按钮
                // Clearing the reply ids makes the popup send a plain comment.
                parentScid = 0;
                replyScid = 0;
                showCommentDialog("我也说两句", false);
                break;
            case R.id.iv_expression: //评论框表情
                showCommentDialog("我也说两句", true);
                break;
            case R.id.school_details_comment_number: //点击评论的圆点
                // Jumps to position 2, the same spot showComments returns to after a page-1
                // refresh.
                recyclerView.scrollToPosition(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the web page first. The web view is destroyed and its field nulled only if it
        // still has a parent to be detached from.
        super.onDestroy();
        if (webView != null) {
            webView.loadUrl("");
        }
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        // Reloads the web page on every pause. onPause runs before onDestroy, so webView is still
        // set here.
        webView.reload();
        super.onPause();
    }
}
