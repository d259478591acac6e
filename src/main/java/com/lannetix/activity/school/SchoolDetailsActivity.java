/*
 * Shows one article in a JS-bridge WebView, with its comments, like and collect controls, ad
 * posters and related articles below it, inside a pull-to-refresh scroll view. onCreate wires the
 * views, builds the emoji panel, records the visit, loads the posters and registers the bridge
 * handlers, and onResume reloads comments and article details on every return to the foreground.
 * Server results come back through string callbacks that write shared fields (comment list, page,
 * like state, reply targets, URLs) and update views directly. The posting flow uses RxJava:
 * posting a comment then reloads the first comment page and the details. The loading screen stays
 * up until the page finishes or fails.
 */
package com.lannetix.activity.school;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.emotion.DisplayUtils;
import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionParser;
import com.emotion.EmotionUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.github.lzyzsd.jsbridge.VideoEnabledWebChromeClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lannetix.adapter.SchoolCommentAdapter;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.listener.OnIndexedItemListener;
import com.lannetix.entity.SchoolAboutArticle;
import com.lannetix.entity.SchoolComments;
import com.lannetix.entity.SchoolPoster;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.entivity.GameLobbyJumpEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ApkUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.LoadingWebDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.MyListView;
import com.lannetix.view.ShareInnerDialog;
import com.lannetix.view.homeview.CommentsDialog;
import com.lannetix.weibo.utils.ToastUtil;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.utils.UrlUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;

/**
 * Receives the comment list's callbacks (user tap, reply, delete, open reply list) and the
 * preset-comment dialog's item selection, so comment rows and that dialog route their actions back
 * to this screen's input bar and network calls.
 */
public class SchoolDetailsActivity extends BaseActivity implements SchoolCommentAdapter.CommentActionListener, OnIndexedItemListener {

    private View.OnClickListener clickListener;
    private EditText commentEdit;
    private LinearLayout emotionPanel;
    /**
     * Tracks whether the emoji panel is open, so the smile button toggles it; it is set by hand
     * alongside each visibility change.
     */
    private boolean emotionPanelShown;
    private ViewPager emotionPager;
    private EmotionPagerAdapter emotionAdapter;
    private RelativeLayout editLayout;
    /**
     * Scroll offset saved just before jumping to the comments, so a second tap on the comment
     * count can return the reader to it.
     */
    private int savedScrollPosition;
    /**
     * Last vertical scroll offset, captured when a finger lifts off the scroll view.
     */
    private int scrollPosition;
    /**
     * True while the view is parked at the comments after a tap on the comment count; the next tap
     * scrolls back and clears it.
     */
    private boolean commentsExpanded = false;
    private LoadingDialog loadingDialog;
    private FrameLayout contentFrame;
    private LinearLayout errorView;
    private ImageView collectImg;
    private TextView commentBtn;
    private TextView titleText;
    private TextView visitTipText;
    private RelativeLayout bottomBar;
    private TextView barCommentCountText;
    private TextView commentCountText;
    /**
     * Article category id; starts from the "scid" extra (-1 if absent) and is overwritten by the
     * server's schoolClassId in loadDetail. It is used in the share link and the related-articles
     * query.
     */
    private int schoolClassId;
    private TextView commentHintText;
    /**
     * Whether the current user has liked the article; loaded from likeFlag and flipped after each
     * successful like request.
     */
    private boolean liked;
    /**
     * Like total shown next to the like icon; zero or less shows the bare label without a number.
     */
    private int likeCount;
    private ImageView collectLayoutImg;
    private ImageView likeLayoutImg;
    private TextView likeText;
    private TextView collectText;
    /**
     * Article id from the "sid" extra, or -1; loadDetail fills it from the response only when it
     * is below 1.
     */
    private int schoolId;
    /**
     * URL the WebView is showing; starts as the "webUrl" extra, then follows each received page
     * title and may be set from the detail response's htmlUrl.
     */
    private String webUrl;
    /**
     * The article's own URL, kept apart from webUrl so getBaseParams can compare the page host
     * against it after navigation.
     */
    private String articleUrl;
    /**
     * Image sources reported by the injected script, in page order; openImage uses them as the
     * gallery list.
     */
    private ArrayList<String> imageUrls;
    private VideoEnabledAndJsBridgeWebView webView;
    private VideoEnabledWebChromeClient videoChromeClient;
    /**
     * Copy of the URL at the moment the page title arrived; starts empty so the share path never
     * sees null.
     */
    private String currentUrl = "";
    private String title;
    private PullToRefreshScrollView pullRefreshLayout;
    private MyListView commentList;
    private ScrollView scrollView;
    /**
     * One-based comment page; pull-up increments it before loading, and a failed or empty load
     * rolls it back.
     */
    private int page = 1;
    /**
     * Comment rows shown by the list; a refresh replaces it and a pull-up appends to it.
     */
    private List<SchoolComments> comments;
    private SchoolCommentAdapter commentAdapter;
    /**
     * Id of the top-level comment a new comment replies to; 0 means a new top-level comment. It is
     * reset to 0 after posting or cancelling.
     */
    private int rootCommentId = 0;
    /**
     * Id of the reply within that thread being answered; 0 when answering the thread itself.
     */
    private int parentReplyId = 0;
    private RelativeLayout posterLayout1;
    private RelativeLayout posterLayout2;
    private RelativeLayout posterArticleLayout;
    private ImageView posterImage1;
    private ImageView posterClose1;
    private ImageView posterImage2;
    private ImageView posterClose2;
    private ImageView articlePosterImg;
    private TextView articlePosterContent;
    private TextView articlePosterTime;
    /**
     * Related articles; null until the first response parses, which also lets loadDetail request
     * them only once.
     */
    private List<SchoolAboutArticle> aboutArticles;
    /**
     * Main-thread handler: message 0 reloads the first comment page and the details after a
     * deletion, and it also schedules the delayed image-script injection.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadComments(true);
                    loadDetail();
                    break;
            }
        }
    };
    /**
     * Web loading dialog; the load callbacks close it once the page, the related articles and the
     * comments are all in.
     */
    private LoadingWebDialog loadingWebDialog;
    private CommentsDialog commentsDialog;
    private LinearLayout articleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_details);
        initViews(savedInstanceState);
        // Order matters: initViews must run first because the emoji grids write into commentEdit
        // and the JS handlers need the WebView it finds.
        setupEmotionPanel();
        loadInitialData();
        registerJsHandlers();
    }

    private void initViews(Bundle savedInstanceState) {
        // Runs before the views are found so the loading dialog covers the screen while the
        // content frame is hidden.
        initLoading();
        // One listener serves every button on the screen, branching on the clicked view's id.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.school_details_title_back:
                        finish();
                        break;
                    case R.id.school_details_collect_layout:
                    case R.id.school_details_collect_img:
                        // Collecting works one way only: once the label reads the collected
                        // string, the request is skipped and a hint is shown.
                        if (collectText.getText().toString().equals(getString(R.string.collected))) {
                            Toast.makeText(SchoolDetailsActivity.this, getString(R.string.collected_hint), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        collectSchool();
                        break;
                    case R.id.school_details_share:
                        // Sharing waits until onPageFinished has set pageLoaded and a real title
                        // has arrived; a title holding "http" is treated as not yet the page's own
                        // title.
                        if (!pageLoaded || StringUtils.isEmpty(title) || title.contains("http")) {
                            ToastUtil.showShort(SchoolDetailsActivity.this, "别着急，还没加载完呢");
                            break;
                        }
                        int sid = getIntent().getIntExtra("sid", -1);
                        if (sid != -1) {
                            String originalUrl = currentUrl.toString();
                            originalUrl = UrlUtils.replaceAccessToken(originalUrl, "token", "0");
                            originalUrl = UrlUtils.replaceAccessToken(originalUrl, "userId", "0");
                            // The share link is built from the share domain plus the article id
                            // and the category id, e.g. sid 12 and scid 3 give
                            // ".../index.html?sid=12&scid=3".
                            String shareUrlAll = PublicResource.getInstance().getShareDomainName() + "newWeb/share/school/index.html?sid=" + sid + "&scid=" + schoolClassId;
                            UmengShareBean bean = new UmengShareBean();
                            bean.setTitle(title);
                            bean.setShareContent("旅游、养生、佛学等更多精彩知识，尽在乐学堂APP，大家一起来学习提升。");
                            bean.setShareUrl(SchoolDetailsActivity.this, shareUrlAll);
                            bean.setShareForId(String.valueOf(sid));
                            bean.setShareExtend(webUrl);
                            UmengShareUtil shareUtil = new UmengShareUtil(SchoolDetailsActivity.this, 6, bean, false, true);
                            shareUtil.shareRun();
                        }
                        break;
                    case R.id.school_details_like_layout:
                        // The same endpoint both adds and removes a like; the local state flips
                        // only when the response header Code is "0".
                        HWOkHttpUtil.post("https://api.service.example/school/SchoolThumbsUpSave?schoolId=" + schoolId, null, new StringCallback() {
                            @Override
                            public void onResponse(String response, int id, Headers headers) {
                                if ("0".equals(headers.get("Code"))) {
                                    if (liked) {
                                        likeLayoutImg.setImageResource(R.mipmap.zan_none);
                                        Toast.makeText(SchoolDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                        // Worked case: liked with likeCount 1 shows the bare label
                                        // and drops the count to 0; not liked with count 5 raises
                                        // it to 6 and shows 6.
                                        if (likeCount > 1)
                                            likeText.setText("赞" + (likeCount - 1));
                                        else
                                            likeText.setText("赞");
                                        likeCount--;
                                    } else {
                                        likeLayoutImg.setImageResource(R.mipmap.zan_red);
                                        Toast.makeText(SchoolDetailsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                        likeCount++;
                                        likeText.setText("赞" + likeCount);
                                    }
                                    liked = !liked;
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }
                        });
                        break;
                    case R.id.school_details_smile:
                        // Toggles the soft keyboard when it is active, so the emoji panel and
                        // keyboard do not both take the bottom of the screen.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive())
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                        if (emotionPanelShown) {
                            emotionPanel.setVisibility(View.GONE);
                            emotionPanelShown = false;
                        } else {
                            emotionPanel.setVisibility(View.VISIBLE);
                            emotionPanelShown = true;
                        }
                        break;
                    case R.id.school_details_poster_close1:
                        posterLayout1.setVisibility(View.GONE);
                        break;
                    case R.id.school_details_poster_close2:
                        posterLayout2.setVisibility(View.GONE);
                        break;
                    case R.id.school_details_comment_btn:
                        bottomBar.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                        // The comment button always starts a top-level comment, so any reply
                        // target left from an earlier tap is cleared.
                        rootCommentId = 0;
                        parentReplyId = 0;
                        commentEdit.setHint(getString(R.string.input_comment_hint));
                        focusInput(commentEdit);
                        break;
                    case R.id.school_details_share_img:
                        commentsDialog.show();
                        break;
                    case R.id.school_details_cancel:
                        bottomBar.setVisibility(View.VISIBLE);
                        editLayout.setVisibility(View.GONE);
                        InputTools.hideKeyboard(commentEdit);
                        rootCommentId = 0;
                        parentReplyId = 0;
                        break;
                    case R.id.school_details_send:
                        // Trimmed text must be non-empty and at least 5 characters before it is
                        // posted; shorter input only shows a toast.
                        String content = commentEdit.getText().toString().trim();
                        if (StringUtils.isEmpty(content)) {
                            Toast.makeText(SchoolDetailsActivity.this, getString(R.string.input_comment_content), Toast.LENGTH_SHORT).show();
                        } else {
                            if (content.length() < 5) {
                                Toast.makeText(SchoolDetailsActivity.this, "评论内容不能少于5个字", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            postComment(content);
                        }
                        break;
                    case R.id.school_details_comment_number:
                        // Ends any pull in progress so the programmatic scroll is not fought by
                        // the refresh header.
                        pullRefreshLayout.onRefreshComplete();
                        if (!commentsExpanded) {
                            savedScrollPosition = scrollPosition;
                            // Target offset is the WebView's height plus 605 dp converted to
                            // pixels, placing the comment section at the top.
                            scrollView.scrollTo(0, webView.getHeight() + com.android.tedcoder.wkvideoplayer.util.DensityUtil.dip2px(SchoolDetailsActivity.this, 605.0F));
                            commentsExpanded = true;
                        } else {
                            scrollView.scrollTo(0, savedScrollPosition);
                            commentsExpanded = false;
                        }
                        break;
                }
            }
        };
        webView = (VideoEnabledAndJsBridgeWebView) findViewById(R.id.school_details_webView);
        titleText = (TextView) findViewById(R.id.school_details_title);
        errorView = (LinearLayout) findViewById(R.id.view_web_error_404);
        visitTipText = (TextView) findViewById(R.id.school_details_tv);
        collectText = (TextView) findViewById(R.id.school_details_collect);
        likeText = (TextView) findViewById(R.id.school_details_like);
        commentCountText = (TextView) findViewById(R.id.school_details_count);
        commentHintText = (TextView) findViewById(R.id.school_details_comment_hint);
        commentList = (MyListView) findViewById(R.id.school_details_comment_list);
        pullRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.school_details_scroll);
        commentEdit = (EditText) findViewById(R.id.school_details_comment_ed);
        articleList = (LinearLayout) findViewById(R.id.school_details_article_list);
        collectLayoutImg = (ImageView) findViewById(R.id.school_details_collect_layout_img);
        likeLayoutImg = (ImageView) findViewById(R.id.school_details_like_layout_img);
        bottomBar = (RelativeLayout) findViewById(R.id.school_details_bottom_bar);
        editLayout = (RelativeLayout) findViewById(R.id.school_details_edit_layout);
        barCommentCountText = (TextView) findViewById(R.id.school_details_bar_count);
        collectImg = (ImageView) findViewById(R.id.school_details_collect_img);
        commentBtn = (TextView) findViewById(R.id.school_details_comment_btn);
        emotionPager = (ViewPager) findViewById(R.id.vp_emotion_dashboard);
        emotionPanel = (LinearLayout) findViewById(R.id.ll_emotion_dashboard);
        posterLayout1 = (RelativeLayout) findViewById(R.id.school_details_poster_layout1);
        posterLayout2 = (RelativeLayout) findViewById(R.id.school_details_poster_layout2);
        posterArticleLayout = (RelativeLayout) findViewById(R.id.school_details_poster_article_layout);
        posterImage1 = (ImageView) findViewById(R.id.school_details_poster_image1);
        posterClose1 = (ImageView) findViewById(R.id.school_details_poster_close1);
        posterImage2 = (ImageView) findViewById(R.id.school_details_poster_image2);
        posterClose2 = (ImageView) findViewById(R.id.school_details_poster_close2);
        articlePosterImg = (ImageView) findViewById(R.id.school_article_poster_img);
        articlePosterContent = (TextView) findViewById(R.id.school_article_poster_content);
        articlePosterTime = (TextView) findViewById(R.id.school_article_poster_time);
        findViewById(R.id.school_details_share).setOnClickListener(clickListener);
        findViewById(R.id.school_details_title_back).setOnClickListener(clickListener);
        findViewById(R.id.school_details_collect_layout).setOnClickListener(clickListener);
        findViewById(R.id.school_details_like_layout).setOnClickListener(clickListener);
        findViewById(R.id.school_details_collect_img).setOnClickListener(clickListener);
        findViewById(R.id.school_details_smile).setOnClickListener(clickListener);
        commentBtn.setOnClickListener(clickListener);
        findViewById(R.id.school_details_share_img).setOnClickListener(clickListener);
        findViewById(R.id.school_details_cancel).setOnClickListener(clickListener);
        findViewById(R.id.school_details_send).setOnClickListener(clickListener);
        findViewById(R.id.school_details_comment_number).setOnClickListener(clickListener);
        posterClose1.setOnClickListener(clickListener);
        posterClose2.setOnClickListener(clickListener);
        // BOTH enables pull-down (reload comments and details) and pull-up (next comment page).
        pullRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = pullRefreshLayout.getRefreshableView();
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP records the offset, so scrollPosition holds where the finger let
                // go; returning false leaves scrolling untouched.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    scrollPosition = scrollView.getScrollY();
                return false;
            }
        });
        pullRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadComments(true);
                loadDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                loadComments(false);
            }
        });
        // articleUrl keeps this starting URL even after webUrl follows later navigation.
        webUrl = getIntent().getStringExtra("webUrl");
        articleUrl = webUrl;
        imageUrls = new ArrayList<>();
        // The WebView is configured and starts loading before sid and scid are read; those ids are
        // only used by later callbacks.
        setupWebView(savedInstanceState);
        schoolClassId = getIntent().getIntExtra("scid", -1);
        schoolId = getIntent().getIntExtra("sid", -1);
        loadingWebDialog = new LoadingWebDialog(this);
        // The dialog offers preset comments from the string array; a picked one comes back through
        // onItemSelected.
        commentsDialog = new CommentsDialog(this, this, R.array.school_comment_data);
        commentsDialog.setPostEditText(new CommentsDialog.PostEditText() {
            @Override
            public void dialogEdit() {
                bottomBar.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                focusInput(commentEdit);
            }
        });
    }

    private void setupEmotionPanel() {
        // Emoji grid sizing: 7 columns with 8 dp margins. At 1080 px width and 24 px margin,
        // gridWidth = (1080 - 192) / 7 = 126 and gridHeight = 126 * 3 + 96 = 474, room for three
        // rows.
        int screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int defaultMargin = DisplayUtils.dp2px(SchoolDetailsActivity.this, 8);
        int gridWidth = (screenWidth - defaultMargin * 8) / 7;
        int gridHeight = gridWidth * 3 + defaultMargin * 4;
        List<GridView> grids = new ArrayList<>();
        GridView gv;
        List<String> list = new ArrayList<>();
        Set<String> keySet = EmotionUtils.emotionMap.keySet();
        // Keys are split into pages of 20 in the map's iteration order; 45 keys give pages of 20,
        // 20 and 5.
        for (String emojiKey : keySet) {
            list.add(emojiKey);
            if (list.size() == 20) {
                gv = createEmotionGrid(list, screenWidth, defaultMargin, gridWidth, gridHeight);
                grids.add(gv);
                list = new ArrayList<>();
            }
        }
        // Any keys left over after the last full page get a final, shorter page.
        if (list.size() > 0) {
            gv = createEmotionGrid(list, screenWidth, defaultMargin, gridWidth, gridHeight);
            grids.add(gv);
        }
        emotionAdapter = new EmotionPagerAdapter(grids);
        emotionPager.setAdapter(emotionAdapter);
        // The pager gets the same fixed width and height as each grid, so pages are not clipped.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, gridHeight);
        emotionPager.setLayoutParams(params);
    }

    /**
     * Builds one emoji page: a 7-column grid whose cells are gridWidth wide, with item taps
     * writing into commentEdit.
     */
    private GridView createEmotionGrid(List<String> mPageList2, int screenWidth, int defaultMargin, int gridWidth, int gridHeight) {
        GridView gv = new GridView(SchoolDetailsActivity.this);
        gv.setBackgroundColor(Color.rgb(233, 233, 233));
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        gv.setHorizontalSpacing(defaultMargin);
        gv.setVerticalSpacing(defaultMargin);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, gridHeight);
        gv.setLayoutParams(params);
        gv.setAdapter(new EmotionGridAdapter(this, mPageList2, gridWidth));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmotionGridAdapter) {
                    EmotionGridAdapter emotionGridAdapter = (EmotionGridAdapter) adapter;
                    // the last cell is the delete key
                    if (position == emotionGridAdapter.getCount() - 1) {
                        // Sends a backspace key event, so one tap removes the character before the
                        // cursor.
                        commentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        String emoji = emotionGridAdapter.getEmotionName(position);
                        // The emoji name is inserted at the cursor, the whole text re-parsed into
                        // image spans, and the cursor moved past the inserted name.
                        int selection = commentEdit.getSelectionStart();
                        StringBuilder sb = new StringBuilder(commentEdit.getText().toString());
                        sb.insert(selection, emoji);
                        commentEdit.setText(EmotionParser.parseEmotion(SchoolDetailsActivity.this, commentEdit, sb.toString()));
                        commentEdit.setSelection(selection + emoji.length());
                    }
                }
            }
        });
        return gv;
    }

    /**
     * Posts a comment using the current rootCommentId and parentReplyId. Server errors arrive as
     * onNext messages, a network failure as onError, and success as onComplete.
     */
    private void postComment(final String content) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> result) {
                Map<String, String> params = new HashMap<>();
                params.put("sId", String.valueOf(schoolId));
                params.put("rId", String.valueOf(rootCommentId));
                params.put("pId", String.valueOf(parentReplyId));
                params.put("content", content);
                HWOkHttpUtil.post("https://api.service.example/school-comment/comment", params, new StringCallback() {
                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        String code = headers.get("Code");
                        // Code 1234 means blocked words and 702 means the target comment was
                        // deleted; any other non-zero code shows the header's decoded message.
                        if ("1234".equals(code)) {
                            result.onNext("评论中包含敏感词汇，请检查后再试");
                        } else if ("702".equals(code)) {
                            result.onNext("该评论已被删除，请刷新后再试");
                        } else if ("0".equals(code)) {
                            // Success emits no item, so onNext never runs for it and onComplete
                            // does the reset work.
                            result.onComplete();
                        } else {
                            result.onNext("" + DecodeUtil.getMessage(headers));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.onError(e);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(String s) {
                // A rejected comment keeps the typed text and reply target so the user can edit
                // and resend; only the input is re-enabled.
                showResult(s);
                commentEdit.setEnabled(true);
            }

            public void showResult(String s) {
                Toast.makeText(SchoolDetailsActivity.this, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(SchoolDetailsActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                commentEdit.setEnabled(true);
            }

            @Override
            public void onComplete() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Toast.makeText(SchoolDetailsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                // After a successful post, reloads the first page of 10 comments (up to 5 replies
                // each, newer than nothing past now) and rebuilds the list adapter.
                Observable.create(new ObservableOnSubscribe<List<SchoolComments>>() {
                    @Override
                    public void subscribe(final ObservableEmitter<List<SchoolComments>> result) {
                        Map<String, String> params = new HashMap<>();
                        params.put("sId", String.valueOf(schoolId));
                        params.put("rCount", "5");
                        params.put("maxTime", String.valueOf(System.currentTimeMillis()));
                        // Resets paging so later pull-ups continue from page 1 of the fresh list.
                        page = 1;
                        params.put("page", String.valueOf(page));
                        params.put("rows", "10");
                        HWOkHttpUtil.get("https://api.service.example/school-comment/find-page", params, new StringCallback() {
                            @Override
                            public void onResponse(String response, int id, Headers headers) {
                                List<SchoolComments> comments = JSONArray.parseArray(response, SchoolComments.class);
                                result.onNext(comments);
                                result.onComplete();
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }
                        });
                    }
                }).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SchoolComments>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<SchoolComments> s) {
                        showComments(s);
                    }

                    public void showComments(List<SchoolComments> s) {
                        comments = s;
                        if (comments != null && comments.size() > 0) {
                            commentHintText.setVisibility(View.GONE);
                        } else {
                            commentHintText.setVisibility(View.VISIBLE);
                        }
                        commentAdapter = new SchoolCommentAdapter(SchoolDetailsActivity.this, comments, SchoolDetailsActivity.this);
                        commentList.setAdapter(commentAdapter);
                        commentAdapter.updateComments(comments);
                        // The web loading dialog closes only once the page has finished and
                        // related articles have been parsed as well.
                        if (loadingWebDialog.isShowing() && aboutArticles != null && pageLoaded) {
                            loadingWebDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        commentAdapter.notifyDataSetChanged();
                    }
                });
                // Details are reloaded so the comment count badges include the new comment.
                loadDetail();
                // Clears the reply target, returns to the bottom bar, hides the keyboard and
                // empties the input for the next comment.
                rootCommentId = 0;
                parentReplyId = 0;
                commentEdit.setEnabled(true);
                bottomBar.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                commentEdit.setText("");
                commentEdit.setHint(getString(R.string.input_comment_hint));
                commentEdit.setEnabled(true);
            }
        });
        // Input is disabled while the request is in flight; every outcome path turns it back on.
        commentEdit.setEnabled(false);
    }

    /**
     * Logs an analytics event matching the poster slot, then makes the poster open a screen chosen
     * by the first data item's type.
     */
    private void bindPosterClick(View view, final SchoolPoster poster) {
        switch (view.getId()) {
            case R.id.school_details_poster_image1:
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "AD_Academe_Top");
                break;
            case R.id.school_details_poster_image2:
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "AD_Academe_Comment");
                break;
            case R.id.school_details_poster_article_layout:
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "AD_Academe_Article");
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // productId holds the numeric target for types 4 to 6 and is parsed as an int for
                // those.
                String content1 = poster.getData().get(0).getProductId();
                switch (poster.getData().get(0).getType()) {
                    case 1:
                        intent.setClass(SchoolDetailsActivity.this, ShakeSensorActivity.class);
                        break;
                    case 2:
                        intent = new Intent(SchoolDetailsActivity.this, DriftBottleActivity.class);
                        break;
                    case 3:
                        intent.setClass(SchoolDetailsActivity.this, AdEventsActivity.class);
                        intent.putExtra("webUrl", poster.getData().get(0).getFunctionUrl());
                        break;
                    case 4:
                        intent.setClass(SchoolDetailsActivity.this, PlayVideoActivity.class);
                        intent.putExtra("videoId", Integer.parseInt(content1));
                        break;
                    case 5:
                        intent.setClass(SchoolDetailsActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("id", Integer.parseInt(content1));
                        break;
                    case 6:
                        // Type 6 opens another article in a new instance of this same screen,
                        // keyed by sid.
                        intent.setClass(SchoolDetailsActivity.this, SchoolDetailsActivity.class);
                        intent.putExtra("sid", Integer.parseInt(content1));
                        break;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Appends one row per related article to articleList; each row opens that article in a new
     * instance of this screen with its htmlUrl, the current scid and its own sid.
     */
    private void showAboutArticles(List<SchoolAboutArticle> aboutArticles) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final SchoolAboutArticle article : aboutArticles) {
            View itemView = inflater.inflate(R.layout.school_article_item, null);
            ImageView imageView = itemView.findViewById(R.id.school_article_item_img);
            TextView title = itemView.findViewById(R.id.school_article_item_content);
            TextView content = itemView.findViewById(R.id.school_article_item_time);
            GlideDisPlay.display(imageView, article.getImgUrl());
            title.setText(article.getTitle());
            // createTime is formatted with the "yyyy-MM-dd HH:mm:ss" pattern shown.
            content.setText(TimeUtil.getTime(article.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolDetailsActivity.this, SchoolDetailsActivity.class);
                    intent.putExtra("webUrl", article.getHtmlUrl());
                    intent.putExtra("scid", getIntent().getIntExtra("scid", -1));
                    intent.putExtra("sid", article.getSid());
                    startActivity(intent);
                }
            });
            articleList.addView(itemView);
        }
    }

    /**
     * Loads one comment page of 10 rows with up to 5 replies per comment. refresh=true resets to
     * page 1 and replaces the list; false appends the current page.
     */
    private void loadComments(final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("sId", String.valueOf(schoolId));
        params.put("rCount", "5");
        params.put("maxTime", String.valueOf(System.currentTimeMillis()));
        if (refresh) {
            page = 1;
        }
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        HWOkHttpUtil.get("https://api.service.example/school-comment/find-page", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The body is parsed straight into comment objects with no header code check; a
                // null or empty result is handled as no comments.
                List<SchoolComments> comments = JSONArray.parseArray(response, SchoolComments.class);
                if (refresh) {
                    SchoolDetailsActivity.this.comments = new ArrayList<>();
                    if (comments != null && comments.size() > 0) {
                        SchoolDetailsActivity.this.comments.addAll(comments);
                        commentHintText.setVisibility(View.GONE);
                    } else {
                        commentHintText.setVisibility(View.VISIBLE);
                    }
                    // On refresh a new adapter is created over the new list, which also resets the
                    // list's position.
                    commentAdapter = new SchoolCommentAdapter(SchoolDetailsActivity.this, SchoolDetailsActivity.this.comments, SchoolDetailsActivity.this);
                    commentList.setAdapter(commentAdapter);
                } else {
                    // An empty pull-up page undoes the increment, so pulling again asks for the
                    // same page: page 3 empty returns page to 2.
                    if (comments != null && comments.size() > 0)
                        SchoolDetailsActivity.this.comments.addAll(comments);
                    else {
                        page--;
                        Toast.makeText(SchoolDetailsActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    }
                }
                if (commentAdapter != null)
                    commentAdapter.updateComments(SchoolDetailsActivity.this.comments);
                // Any of the three load paths may finish last, so each checks the other two
                // conditions before closing the web loading dialog.
                if (loadingWebDialog.isShowing() && aboutArticles != null && pageLoaded) {
                    loadingWebDialog.dismiss();
                }
                pullRefreshLayout.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only pull-up had moved the page forward, so only it rolls back on failure.
                if (!refresh) page--;
                pullRefreshLayout.onRefreshComplete();
            }
        });
    }

    /**
     * Sets up the WebView: JavaScript, DOM storage, no cache, wide viewport, the bridge client,
     * the fullscreen-video client and the image JS interface, then starts the first load.
     */
    private void setupWebView(Bundle savedInstanceState) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // This later call replaces NARROW_COLUMNS, so SINGLE_COLUMN is the layout in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ mixed content is allowed in compatibility mode, so an https page can load
            // some http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.requestFocus();
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // pageLoaded gates sharing and the closing of the web loading dialog elsewhere.
                pageLoaded = true;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                contentFrame.setVisibility(View.VISIBLE);
                // Waits for the next frame plus 300 ms before injecting the image script, and
                // skips it if images were already reported, so the list is not filled twice by
                // reloads.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (imageUrls.size() < 1)
                                    injectImageListener();
                            }
                        }, 300);
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failed page is replaced by a blank one and the error view takes its place.
                view.loadUrl("about:blank");
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                contentFrame.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge client gets the first chance at each URL (its own bridge messages);
                // other URLs load inside this WebView.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        // Set up the videoChromeClient
        View nonVideoLayout = findViewById(R.id.non_video_layout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.video_layout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        videoChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            private void handleFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            private void handleFileChooserArray(ValueCallback<Uri[]> uploadMsg) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                handleFileChooserArray(filePathCallback);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                handleFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                handleFileChooser(uploadMsg);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleText.setText(title);
                // Each page title also refreshes webUrl, currentUrl and the share title to the
                // page now shown.
                webUrl = view.getUrl();
                currentUrl = new String(webUrl.toString());
                SchoolDetailsActivity.this.title = title;
            }
        };
        videoChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen video: hides bars, keeps the screen on, goes landscape and
                // hides the action bar; leaving clears the flags and returns to portrait.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On API 21+ this replaces the low-profile flag set just above with layout
                        // flags that let content sit under the transparent bars.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ActionBar actionBar = SchoolDetailsActivity.this.getActionBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        webView.setWebChromeClient(videoChromeClient);
        // Exposes ImageJsInterface under the name "imagelistner", which the injected script calls.
        webView.addJavascriptInterface(new ImageJsInterface(this), "imagelistner");
        // With no URL the WebView is given the title field as HTML; loadDetail later loads htmlUrl
        // in that case.
        if (StringUtils.isEmpty(webUrl)) {
            webView.loadDataWithBaseURL(null, title, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(webUrl);
            // restoreState runs after loadUrl, so a saved history and position replace the fresh
            // load.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            }
        }
    }

    // 注入js函数监听
    private void injectImageListener() {
        // Runs a script that reports each img src to readImageUrl and makes tapping any image call
        // openImage with its src.
        if (webView != null)
            webView.loadUrl("javascript:(function(){"
                    + "var objs = document.getElementsByTagName(\"img\"); "
                    + "for(var i=0;i<objs.length;i++)  " + "{"
                    + "window.imagelistner.readImageUrl(objs[i].src);  "
                    + " objs[i].onclick=function()  " + " {  "
                    + " window.imagelistner.openImage(this.src);  " + "  }"
                    + "  }" + "})()");
    }

    /**
     * Fire-once requests made on create; comments and details are left to onResume.
     */
    private void loadInitialData() {
        recordVisit();
        loadPosters();
    }

    /**
     * Deletes a comment by id; on Code "0" it sends message 0 so the handler reloads comments and
     * details.
     */
    private void deleteComment(int sCId) {
        HWOkHttpUtil.delete("https://api.service.example/school-comment/delete?sCId=" + sCId, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if (!"0".equals(headers.get("Code"))) {
                    Toast.makeText(SchoolDetailsActivity.this, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(SchoolDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Posts a visit for the article; the response is ignored.
     */
    private void recordVisit() {
        Map<String, String> params = new HashMap<>();
        params.put("sId", String.valueOf(schoolId));
        HWOkHttpUtil.post("https://api.service.example/school/visit-count", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Requests three poster slots with limit 1: adType 2 for the top image, 4 for the
     * article-style card, and 3 for the image by the comments.
     */
    private void loadPosters() {
        Map<String, String> params = new HashMap<>();
        params.put("adType", "2");
        params.put("limit", "1");
        HWOkHttpUtil.get("https://api.service.example/adPage/findAdPage", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // A slot is filled only when Code is "0", the body is non-empty and its data list
                // has an entry; otherwise the slot is hidden.
                if ("0".equals(headers.get("Code")) && !StringUtils.isEmpty(response) && !JSONObject.parseObject(response, SchoolPoster.class).getData().isEmpty()) {
                    SchoolPoster poster = JSONObject.parseObject(response, SchoolPoster.class);
                    GlideDisPlay.display(posterImage1, poster.getData().get(0).getUrl());
                    // Only posters with isSkip 1 get a click target; others just show the image.
                    if (poster.getData().get(0).getIsSkip() == 1)
                        bindPosterClick(posterImage1, poster);
                } else {
                    posterLayout1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request hides its slot and shows a network error toast.
                Toast.makeText(SchoolDetailsActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                posterLayout1.setVisibility(View.GONE);
            }
        });
        params.put("adType", "4");
        params.put("limit", "1");
        HWOkHttpUtil.get("https://api.service.example/adPage/findAdPage", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code")) && !StringUtils.isEmpty(response) && !JSONObject.parseObject(response, SchoolPoster.class).getData().isEmpty()) {
                    SchoolPoster poster = JSONObject.parseObject(response, SchoolPoster.class);
                    GlideDisPlay.display(articlePosterImg, poster.getData().get(0).getUrl());
                    articlePosterContent.setText(poster.getData().get(0).getTitle());
                    // The card's time line shows the current time, not a time from the poster.
                    articlePosterTime.setText(TimeUtil.getTime(System.currentTimeMillis(), TimeUtil.DATE_FORMAT_5));
                    if (poster.getData().get(0).getIsSkip() == 1)
                        bindPosterClick(posterArticleLayout, poster);
                } else {
                    posterArticleLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(SchoolDetailsActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                posterArticleLayout.setVisibility(View.GONE);
            }
        });
        params.put("adType", "3");
        params.put("limit", "1");
        HWOkHttpUtil.get("https://api.service.example/adPage/findAdPage", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code")) && !StringUtils.isEmpty(response) && !JSONObject.parseObject(response, SchoolPoster.class).getData().isEmpty()) {
                    SchoolPoster poster = JSONObject.parseObject(response, SchoolPoster.class);
                    GlideDisPlay.display(posterImage2, poster.getData().get(0).getUrl());
                    if (poster.getData().get(0).getIsSkip() == 1)
                        bindPosterClick(posterImage2, poster);
                } else {
                    posterLayout2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(SchoolDetailsActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                posterLayout2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches article details and updates comment counts, collect and like state, the visit line
     * and the ids, and may trigger related articles and the page load.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("sId", String.valueOf(schoolId));
        HWOkHttpUtil.get("https://api.service.example/school/detail", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                        if (jsonObject.optInt("commentNo") >= 1) {
                            commentCountText.setVisibility(View.VISIBLE);
                            commentCountText.setText("" + jsonObject.optInt("commentNo"));
                            barCommentCountText.setVisibility(View.VISIBLE);
                            // The badge is capped: commentNo 150 shows "99+" on the bar badge and
                            // "150" on the count label.
                            if (jsonObject.optInt("commentNo") > 99)
                                barCommentCountText.setText("99+");
                            else
                                barCommentCountText.setText("" + jsonObject.optInt("commentNo"));
                        } else {
                            commentCountText.setVisibility(View.GONE);
                            barCommentCountText.setVisibility(View.GONE);
                        }
                        // A flag above 0 marks the article as already collected by the user.
                        if (jsonObject.optInt("flag") > 0) {
                            collectText.setText("已收藏");
                            collectLayoutImg.setImageResource(R.mipmap.school_details_collect);
                            collectImg.setImageResource(R.mipmap.school_details_collect);
                        } else {
                            collectText.setText("收藏");
                        }
                        liked = jsonObject.optBoolean("likeFlag");
                        if (liked) {
                            likeLayoutImg.setImageResource(R.mipmap.zan_red);
                        } else {
                            likeLayoutImg.setImageResource(R.mipmap.zan_none);
                        }
                        likeCount = jsonObject.optInt("likeNum");
                        if (likeCount > 0)
                            likeText.setText("赞" + jsonObject.optInt("likeNum"));
                        else
                            likeText.setText("赞");
                        // A visitNum of 0 or less is shown as visitor number 1.
                        if (jsonObject.optInt("visitNum") > 0) {
                            visitTipText.setText("您是第" + jsonObject.optInt("visitNum") + "位捡到这篇文章的人，分享到你的朋友圈让更多人收益！");
                        } else {
                            visitTipText.setText("您是第1位捡到这篇文章的人，分享到你的朋友圈让更多人收益！");
                        }
                        schoolClassId = jsonObject.optInt("schoolClassId");
                        // Fills schoolId only when the intent gave none, e.g. a missing "sid"
                        // extra leaves -1.
                        if (schoolId < 1)
                            schoolId = jsonObject.optInt("sid");
                        // Related articles are requested while aboutArticles is still null, using
                        // the schoolClassId just read.
                        if (aboutArticles == null)
                            loadAboutArticles();
                        // htmlUrl is loaded only when the screen was opened without a "webUrl"
                        // extra.
                        if (!StringUtils.isEmpty(jsonObject.optString("htmlUrl")) && StringUtils.isEmpty(getIntent().getStringExtra("webUrl"))) {
                            webUrl = jsonObject.optString("htmlUrl");
                            articleUrl = webUrl;
                            webView.loadUrl(webUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Pull completion is only signalled for a non-empty body; an empty body or an
                    // error leaves the pull indicator running.
                    pullRefreshLayout.onRefreshComplete();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Asks for 2 random articles from the same category; a non-empty list is shown once and a
     * parsed empty list shows a "no related articles" toast.
     */
    private void loadAboutArticles() {
        Map<String, String> params = new HashMap<>();
        params.put("sId", String.valueOf(schoolId));
        params.put("sCId", String.valueOf(schoolClassId));
        params.put("aboutCount", "2");
        HWOkHttpUtil.get("https://api.service.example/school/rand-same", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if (!StringUtils.isEmpty(response)) {
                    aboutArticles = JSONArray.parseArray(response, SchoolAboutArticle.class);
                    if (aboutArticles != null && aboutArticles.size() > 0) {
                        showAboutArticles(aboutArticles);
                        if (loadingWebDialog.isShowing() && pageLoaded)
                            loadingWebDialog.dismiss();
                    } else {
                        Toast.makeText(SchoolDetailsActivity.this, "没有相关文章", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Collects the article (type 0); on Code "0" switches the label and icons to the collected
     * state, which then blocks further collect taps.
     */
    private void collectSchool() {
        Map<String, String> params = new HashMap<>();
        params.put("sId", String.valueOf(schoolId));
        params.put("type", "0");
        HWOkHttpUtil.post("https://api.service.example/school-collection/collection", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if (!"0".equals(headers.get("Code"))) {
                    Toast.makeText(SchoolDetailsActivity.this, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    return;
                }
                collectText.setText(getString(R.string.collected));
                collectLayoutImg.setImageResource(R.mipmap.school_details_collect);
                collectImg.setImageResource(R.mipmap.school_details_collect);
                Toast.makeText(SchoolDetailsActivity.this, getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Set true by onPageFinished and never reset; gates sharing and the web loading dialog.
     */
    private boolean pageLoaded = false;

    private void registerJsHandlers() {
        // goBrowser: opens the link from the page's JSON data with an ACTION_VIEW intent; data
        // without a link is ignored.
        webView.registerHandler("goBrowser", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                GameLobbyJumpEntity entity = JSON.parseObject(data, GameLobbyJumpEntity.class);
                if (entity != null && !TextUtils.isEmpty(entity.getLink())) {
                    Uri uri = Uri.parse(entity.getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }

        });
        webView.registerHandler("JumpGameLobby", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // If the named package is installed it is launched with the user's token as an
                // extra; otherwise the page's link is opened instead.
                if (ApkUtils.checkAppInstalled(SchoolDetailsActivity.this, "com.lannetix.gamelobby")) {
                    Intent intent = new Intent();
                    intent = getPackageManager().getLaunchIntentForPackage("com.lannetix.gamelobby");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra("token", PublicResource.getInstance().getToken());
                    startActivity(intent);
                } else {
                    GameLobbyJumpEntity entity = JSON.parseObject(data, GameLobbyJumpEntity.class);
                    if (entity != null && !TextUtils.isEmpty(entity.getLink())) {
                        Uri uri = Uri.parse(entity.getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }

        });
        webView.registerHandler("getBaseParams", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The user's token is returned only when the current page's host equals the host
                // of the starting article URL; otherwise the callback is never answered.
                String pageUrl = webView != null ? webView.getUrl() : null;
                if (function != null && articleUrl != null && pageUrl != null
                        && TextUtils.equals(Uri.parse(articleUrl).getHost(), Uri.parse(pageUrl).getHost())) {
                    // The token is written into the shared mobile info map before it is serialised
                    // to JSON for the page.
                    BaseApplinaction.mobileInfoMap.put("token", PublicResource.getInstance().getToken());
                    function.onCallBack(JSON.toJSONString(BaseApplinaction.mobileInfoMap));
                }
            }

        });
    }

    /**
     * Hides the content frame and shows the loading dialog; onPageFinished or onReceivedError
     * closes it.
     */
    public void initLoading() {
        errorView = (LinearLayout) findViewById(R.id.view_web_error_404);
        contentFrame = (FrameLayout) findViewById(R.id.frame_below);
        loadingDialog = new LoadingDialog(this);
        contentFrame.setVisibility(View.GONE);
        loadingDialog.show();
    }

    @Override
    public void onUserClick(int uid) {
        Intent intent = new Intent(this, NewUserHomeActivity.class);
        intent.putExtra("fuserId", uid);
        intent.putExtra("source", "show");
        startActivity(intent);
    }

    @Override
    public void onItemSelected(int type, String comment) {
        postComment(comment);
    }

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Makes the field focusable and focused, then shows the keyboard 200 ms later on the main
     * looper, since showing it at once may not take effect before focus settles.
     */
    public void focusInput(final EditText editText) {
        editText.setFocusable(true);//设置输入框可聚集
        editText.setFocusableInTouchMode(true);//设置触摸聚焦
        editText.requestFocus();//请求焦点
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 200);
    }

    @Override
    public void onItemClick3(SchoolComments comments, int pos) {
        rootCommentId = comments.getScid();
        if (pos != -1) {
            parentReplyId = comments.getReplyList().get(pos).getScid();
            commentEdit.setHint("回复 " + comments.getReplyList().get(pos).getUserNickname() + ":");
        } else {
            commentEdit.setHint("回复 " + comments.getUserNickname() + ":");
        }
        bottomBar.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
        focusInput(commentEdit);
    }

    @Override
    public void onDeleteClick(final int commentId) {
        final MyAlertDialog dialog = new MyAlertDialog(SchoolDetailsActivity.this);
        dialog.setTitle("提示");
        dialog.setMessage("确定要删除评论吗？");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteComment(commentId);
            }
        });
    }

    @Override
    public void onReplyClick(int commentId) {
        // Opens the full reply list for one comment, keyed by its id in "scid".
        Intent intent = new Intent(this, SchoolRepliesActivity.class);
        intent.putExtra("scid", commentId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the result code checked here, opens the in-app share dialog for the returned chat
        // user name and type (default 1).
        if (34657 == resultCode) {
            new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1)).show();

        }

    }

    /**
     * Bridge object the injected script calls: readImageUrl collects image sources and openImage
     * opens them in a full-screen gallery.
     */
    class ImageJsInterface {
        private Context context;

        public ImageJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img) {
            // Gallery opens only after some image URLs were collected; the start index is where
            // the tapped src was found, or 0 if not found.
            if (imageUrls != null && imageUrls.size() >= 1) {
                int i = 0;
                for (String url : imageUrls) {
                    if (url.equals(img)) {
                        i = imageUrls.indexOf(img);
                    }
                }
                Intent intent = new Intent(context, EaseShowBigImageActivity.class);
                intent.putExtra("ms", imageUrls);
                intent.putExtra("ps", i);
                // The gallery gets the full URL list, the start position and a fixed message id of
                // "-2".
                intent.putExtra("msgid", "-2");
                context.startActivity(intent);
            } else {
                ToastUtil.showShort(SchoolDetailsActivity.this, "别着急，还没加载完呢");
            }
        }

        @JavascriptInterface
        public void readImageUrl(String url) {
            // Called once per image by the injected script, so the list follows the page's image
            // order.
            imageUrls.add(url);
            Log.e("img", url + "   --------------");
        }
    }

    @Override
    protected void onDestroy() {
        // The page is cleared, then the WebView is detached from its parent before destroy; it is
        // only destroyed and nulled if it has a parent.
        if (webView != null) {
            webView.loadUrl("");
        }
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start as well as on each return, so the comment list and details always
        // reload from page 1.
        loadComments(true);
        loadDetail();
    }

}
