/*
 * Runs the detail screen for one microblog post: it reads the post or its ids from the launching
 * intent, asks the presenter to load the post details, then shows comments, likes or reposts in a
 * single RecyclerView that is swapped between adapters. The presenter calls back through the view
 * interface (bindMicroblog, update*ListView, footer and toast methods), and the click and scroll
 * listeners send new requests back to it, so the two sides share the page counter, the isLoading
 * flag, the active loadType and the cached counts. Subclasses supply the tab bar, count display,
 * like list and item scrolling through the abstract methods. onCreate must load preferences and
 * set context before building views, because the send button and adapters depend on both.
 */
package com.lannetix.weibo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShareForWeiboUtil;
import com.lannetix.weibo.adapter.CommentAdapter;
import com.lannetix.weibo.adapter.PraiseBarAdapter;
import com.lannetix.weibo.bean.CommentBean;
import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.callback.WeiboActionListener;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.mvp.presenter.DetailActivityPresent;
import com.lannetix.weibo.mvp.presenter.impl.DetailActivityPresentImp;
import com.lannetix.weibo.mvp.view.DetailActivityView;
import com.lannetix.weibo.utils.EmojiUtil;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.PublicHttpUtils;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.ActionSheetDialog;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.ListDialog;
import com.lannetix.weibo.widght.LoadingFooter;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public abstract class WeiBoBaseDetailsActivity extends BaseActivity implements CommentAdapter.CommentActionListener, DetailActivityView {
    public DetailActivityPresent presenter;
    public TextView praiseCount;

    /**
     * Reads the post and its ids from the intent, binds every view, creates the presenter and
     * fires the first detail request. A parcelled post takes priority: when "weiboitem" is present
     * its blog and user ids replace the separate "blogsid" and "userid" extras, which default to 0
     * when absent. The presenter is created before the listeners are attached, because every click
     * path goes through it.
     */
    protected void initView() {
        microblog = getIntent().getParcelableExtra("weiboitem");
        blogsId = getIntent().getIntExtra("blogsid", 0);
        userId = getIntent().getIntExtra("userid", 0);
        source = getIntent().getStringExtra("soure");
        if (microblog != null){
            blogsId = microblog.getBlogsId();
            userId = microblog.getUserId();
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.base_RecyclerView);
        toastMsg = (TextView) findViewById(R.id.toast_msg);
        toolbarUsername = (TextView) findViewById(R.id.toolbar_username);
        toastBg = (RelativeLayout) findViewById(R.id.toast_bg);
        commentBtn = (TextView) findViewById(R.id.weibo_details_comment_btn);
        zanImg = (ImageView) findViewById(R.id.weibo_details_zan_img);
        bottomBar = (LinearLayout) findViewById(R.id.bottombar_layout);


        inputLayout = (LinearLayout) findViewById(R.id.weibo_details_input_layout);
        inputEdit = (EditText) findViewById(R.id.weibo_details_input_ed);
        emojiBtn = (ImageView) findViewById(R.id.weibo_details_input_emj);
        sendBtn = (TextView) findViewById(R.id.weibo_details_input_send);
        emojiLayout = (LinearLayout) findViewById(R.id.weibo_details_input_emj_layout);
        emojiPager = (ViewPager) findViewById(R.id.weibo_details_input_emj_vp);
        deleteLayout =(LinearLayout)findViewById(R.id.weibo_detail_delete_ll);
        deleteBack =(TextView)findViewById(R.id.details_delete_back);

        presenter = new DetailActivityPresentImp(this);

        presenter.reFreshDetail(blogsId,userId);

        findViewById(R.id.weibo_details_back).setOnClickListener(clickListener);
        findViewById(R.id.toolbar_more).setOnClickListener(clickListener);
        commentBtn.setOnClickListener(clickListener);
        emojiBtn.setOnClickListener(clickListener);
        inputEdit.setOnClickListener(clickListener);
        sendBtn.setOnClickListener(clickListener);
        zanImg.setOnClickListener(clickListener);
        deleteBack.setOnClickListener(clickListener);
    }

    /**
     * Called after a comment is sent successfully. It restarts paging at page 1 on the comment
     * list (type 2), clears and hides the input box and keyboard, brings back the bottom bar, and
     * switches loadType to 2 so that later load-more and refresh requests target comments. It also
     * re-enables the send button, which the send click disables while the request is in flight.
     */
    @Override
    public void reFreshComment() {
        page = 1;
        presenter.pullToRefreshData(microblog.getBlogsId(), 2);

        inputEdit.setText(null);
        bottomBar.setVisibility(View.VISIBLE);
        emojiLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        InputTools.hideKeyboard(inputEdit);

        loadType =2;

        updateCounts(likeNo, commentNo, forwardNo,loadType);

        sendBtn.setEnabled(true);

    }

    private int blogsId,userId;
    private String source;
    /**
     * Called after a like or unlike succeeds. The toast reads the like flag of the post as it was
     * before this call: flag 1 shows the unlike message and anything else shows the like message.
     * The detail request at the end then reloads the post so the flag and counts come back updated
     * from the server.
     */
    @Override
    public void reFreshPraise() {
        page = 1;
        presenter.pullToRefreshData(microblog.getBlogsId(), 1);

        inputEdit.setText(null);
        bottomBar.setVisibility(View.VISIBLE);
        emojiLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        InputTools.hideKeyboard(inputEdit);
        updateCounts(likeNo, commentNo, forwardNo,loadType);

        if (microblog.getThumbUpFlag() == 1){
            showNoNetWork("取消成功");
        }else {
            showNoNetWork("点赞成功");
        }

        presenter.reFreshDetail(blogsId,userId);

    }

    /**
     * Subclass hook that moves the list to an item; scrollVideoPosition passes it either 0 or -1.
     */
    protected abstract void scrollToItem(int position);

    protected abstract void updateTabs(int loadType);

    /**
     * Subclass hook that shows the like, comment and forward counts; the last argument is the
     * active loadType, 1 for likes, 2 for comments and 3 for reposts.
     */
    protected abstract void updateCounts(int like, int comment, int forward,int flag);

    protected abstract void showPraiseList(List<PraiseBean.DataBean> praiseList, int id);



    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public Context context;
    private TextView toolbarUsername;
    public TextView commentBtn;
    public ImageView zanImg;
    public LinearLayout bottomBar;
    public ImageView emojiBtn;
    public LinearLayout inputLayout;
    public EditText inputEdit;
    public TextView sendBtn;
    public LinearLayout emojiLayout;
    private ViewPager emojiPager;
    private TextView toastMsg;
    private RelativeLayout toastBg;
    private LinearLayout deleteLayout;
    private TextView deleteBack;

    private SharedPreferences preferences;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Backing lists for the three tabs. The update methods replace comments and repostList with
     * new lists instead of filling them, so an adapter holding the old reference is kept in step
     * through setComments or setPraises.
     */
    public List<CommentBean> comments = new ArrayList<>();
    public List<PraiseBean.DataBean> praiseList = new ArrayList<>();
    public List<PraiseBean.DataBean> repostList = new ArrayList<>();
    public WeiBoBean.MicroblogListBean microblog;
    /**
     * Cached counts come from the post in bindMicroblog and are then adjusted locally; page is the
     * last page requested for the active tab and starts again at 1 on every refresh.
     */
    public int commentNo, forwardNo, likeNo, page = 1;
    /**
     * While true, onLoadNextPage sends no request. Resets and the end footer set it, and a first
     * page arriving clears it.
     */
    public boolean isLoading;
    /**
     * Active tab: 1 likes, 2 comments (the default), 3 reposts.
     */
    private int loadType = 2;
    /**
     * Target of the next comment. All three at 0 mean a top-level comment; the send click then
     * fills replyUserId with the post author before posting and resets all three afterwards.
     */
    private int replyId = 0, replyUserId = 0, parentCommentId = 0;
    /**
     * Adapter position and pixel offset of the top child, written by saveScrollState and read by
     * restoreScrollState.
     */
    private int savedPosition = 0;
    private int savedOffset = 0;
    public int listType = 7;
    private int topPosition = 0;
    /**
     * Both stay at their initial values in this class, so scrollVideoPosition passes 0 or -1 to
     * scrollToItem.
     */
    private int fallbackPosition = -1;
    private int firstVisiblePosition;
    /**
     * Callbacks handed to the post's views. Each callback is used for the action its code
     * performs, which does not always match its name.
     */
    public WeiboActionListener actionListener = new WeiboActionListener() {
        @Override
        public void onShareResult(String platformName, String type) {
            showInputBox(null);
        }

        // Builds a share payload for the post. The text is the post content, or a fixed invitation
        // chosen by publish type (1 photo, 2 video, 3 article), and stays null for any other type.
        // The image comes from the first non-empty source: the first entry of the
        // semicolon-separated imgUrl, then the video cover, then the head cover, then picUrl. For
        // example, imgUrl "a.jpg;b.jpg" gives "a.jpg".
        @Override
        public void onUserClick(String userId) {
            String content = null;
            if (!StringUtils.isEmpty(microblog.getContent())) {
                content = microblog.getContent();
            } else if (microblog.getPublishType() == 1) {
                content = "我在乐享微博分享了照片，快来为我点评啊！";
            } else if (microblog.getPublishType() == 2) {
                content = "我在乐享微博分享了视频，快来为我点评啊！";
            } else if (microblog.getPublishType() == 3) {
                content = "我在乐享微博分享了头条文章，快来为我点评啊！";
            }
            String imgPath = null;
            if (StringUtils.isEmpty(microblog.getImgUrl())) {
                if (StringUtils.isEmpty(microblog.getVideoCover())) {
                    if (StringUtils.isEmpty(microblog.getHeadCover())) {
                        imgPath = microblog.getPicUrl();
                    } else {
                        imgPath = microblog.getHeadCover();
                    }
                } else {
                    imgPath = microblog.getVideoCover();
                }
            } else {
                String[] strImg = microblog.getImgUrl().split(";");
                imgPath = strImg[0];
            }
            String extendShare = PublicResource.getInstance().getShareDomainName() + "newWeb/micro-blog3/page/share/share1.html?"
                    + "blogsId=" + microblog.getBlogsId();
            UmengShareBean bean = new UmengShareBean();
            bean.setTitle(microblog.getNickName() + ":" + "乐享微博是咱中老年朋友的精神家园，我在这里等你哟!");
            bean.setShareUrl(WeiBoBaseDetailsActivity.this,extendShare);
            bean.setShareForId(microblog.getBlogsId() + "");
            bean.setShareExtend(microblog.getBlogsId());
            bean.setShareContent(content);
            bean.setIconPath(imgPath);
            UmengShareForWeiboUtil umengShareForWeiboUtil = new UmengShareForWeiboUtil(WeiBoBaseDetailsActivity.this, bean);
            umengShareForWeiboUtil.shareRun();
        }

        // Reloads only the like list (type 1) and clears isLoading so that paging can continue
        // afterwards.
        @Override
        public void onRefresh() {
            isLoading = false;
            presenter.pullToRefreshData(microblog.getBlogsId(), 1);
        }

        // Keeps the tapped icon and count view in fields, so the code that handles the praise
        // result can update them, then posts a like for the post.
        @Override
        public void bindAvatarAndName(String userId, ImageView zanImg, TextView praiseCount) {
            praiseIcon = zanImg;
            WeiBoBaseDetailsActivity.this.praiseCount = praiseCount;
            presenter.postPraise(microblog.getBlogsId());
        }

        // Toggles following. Flag 0 posts a follow request for the author of the activity's post,
        // while the other branch posts an unfollow for the author of itemMicroblog. Success is
        // read from the response header "code" equal to "0"; on success the button text and colour
        // change and the flag is flipped on the matching bean. Any other code shows the server
        // message decoded from the headers.
        @Override
        public void bindBlogView(final TextView tv_focus, final WeiBoBean.MicroblogListBean itemMicroblog) {
            if (itemMicroblog.getAttentionFlag() == 0) {
                Map map = new HashMap<>();
                map.put("fuserId",microblog.getUserId()+"");
                HWOkHttpUtil.post("https://micro.example/microblogDetail/attentionUser", map, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showShort(WeiBoBaseDetailsActivity.this, "网络连接失败，请检查设置");
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        String code = headers.get("code");
                        if (null != code && code.equals("0")) {
                            ToastUtil.showShort(BaseApplinaction.context, "关注成功");
                            tv_focus.setText("已关注");
                            tv_focus.setTextColor(Color.parseColor("#999999"));

                            microblog.setAttentionFlag(1);
                        } else {
                            ToastUtil.showShort(WeiBoBaseDetailsActivity.this, DecodeUtil.getMessage(headers) + "");
                        }
                    }
                });
            } else {
                Map map = new HashMap<>();
                map.put("fuserId",itemMicroblog.getUserId()+"");
                HWOkHttpUtil.post("https://micro.example/microblogDetail/delAttentionUser", map, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        String code = headers.get("code");
                        if (null != code && code.equals("0")) {
                            ToastUtil.showShort(BaseApplinaction.context, "取消关注");
                            tv_focus.setText("关注");
                            tv_focus.setTextColor(Color.parseColor("#eb413e"));

                            itemMicroblog.setAttentionFlag(0);
                        } else {
                            Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        @Override
        public void onLoadMore() {
            bottomBar.setVisibility(View.VISIBLE);
            emojiLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            InputTools.hideKeyboard(inputEdit);
        }

        // Opens the transmit screen. The post is delivered as a sticky EventBus event posted
        // before the activity starts, so the new screen can still receive it after it registers.
        @Override
        public void onTopicClick(String content) {
            Intent it = new Intent(WeiBoBaseDetailsActivity.this, WeiBoTransmitActivity.class);
            EventBus.getDefault().postSticky(new MessageEvent("transmit", microblog));
            startActivity(it);
        }
    };
    /**
     * Scroll handler shared by all three tabs. Any scroll-state change closes the input box and
     * the keyboard, and load-more requests go to whichever tab is active.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            InputTools.hideKeyboard(inputEdit);
            if (inputLayout.getVisibility() == View.VISIBLE) {
                inputLayout.setVisibility(View.GONE);
            }
            bottomBar.setVisibility(View.VISIBLE);

            // Records the position before anything else changes the list, so that a later
            // restoreScrollState can return to it.
            if (view.getLayoutManager() != null)
                saveScrollState();
        }

        // Asks for the next page only when no load is running and the active tab already has
        // items, so an empty list never pages. page is incremented before the request; if that
        // page fails, showErrorFooterView steps it back.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            switch (loadType) {
                case 1:
                    if (!isLoading && null != praiseList && praiseList.size() > 0) {
                        showLoadFooterView(loadType);
                        page++;
                        presenter.requestMoreData(microblog.getBlogsId(), page, loadType);
                    }
                    break;
                case 2:
                    if (!isLoading && null != comments && comments.size() > 0) {
                        showLoadFooterView(loadType);
                        page++;
                        presenter.requestMoreData(microblog.getBlogsId(), page, loadType);
                    }
                    break;
                case 3:
                    if (!isLoading && null != repostList && repostList.size() > 0) {
                        showLoadFooterView(loadType);
                        page++;
                        presenter.requestMoreData(microblog.getBlogsId(), page, loadType);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    public CommentAdapter commentAdapter;
    private HeaderAndFooterRecyclerViewAdapter commentHeaderAdapter;
    public PraiseBarAdapter repostAdapter;
    private HeaderAndFooterRecyclerViewAdapter repostHeaderAdapter;
    public ImageView praiseIcon;
    /**
     * Single click handler for the back, emoji, input, send, comment, like, more and delete-back
     * views, dispatched by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.weibo_details_back:
                    InputTools.hideKeyboard(inputEdit);
                    finish();
                    break;
                case R.id.weibo_details_input_emj:
                    InputTools.hideKeyboard(inputEdit);
                    emojiLayout.setVisibility(emojiLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    break;
                case R.id.weibo_details_input_ed:
                    emojiLayout.setVisibility(View.GONE);
                    break;
                // Sending goes through these checks in order: a non-empty text, a post that is not
                // deleted, at least 5 characters after trimming, and at least 30 seconds since the
                // last send saved in preferences. The reply fields are cleared after every attempt
                // with text, even one that was rejected, so a refused reply falls back to a
                // top-level comment.
                case R.id.weibo_details_input_send:

                    if (null != microblog) {
                        String commentsContent = inputEdit.getText().toString();
                        if (StringUtils.isEmpty(commentsContent)) {
                            ToastUtil.showShort(WeiBoBaseDetailsActivity.this, "我也说两句 ..");
                        } else {
                            if (replyUserId == 0) {
                                if (null != microblog)
                                    replyUserId = microblog.getUserId();
                            }
                            if (null == microblog || microblog.getDelFlag() != 0) {
                                showNoNetWork("该微博已被删除！");
                            } else {
                                if (inputEdit.getText().toString().trim().length() < 5) {
                                    showNoNetWork("多说点吧，5字以上哦");
                                } else {
                                    // Whole seconds since the last send, using integer division.
                                    // With no saved time the value is 31, so the first comment
                                    // passes. For example, 29,999 ms becomes 29, which is under
                                    // 30, so the comment is refused.
                                    long lastTime = preferences.getLong("lastTime", 0);
                                    long currentTime = System.currentTimeMillis();
                                    long time;
                                    if (lastTime != 0) {
                                        time = (currentTime - lastTime) / 1000;
                                    } else {
                                        time = 31;
                                    }
                                    if (time < 30) {
                                        showNoNetWork("评论太频繁了，请稍作休息...");
                                    } else {
                                        presenter.postComment(replyId, replyUserId, parentCommentId, microblog.getBlogsId(), inputEdit.getText().toString());
                                        // Disabled until reFreshComment turns it back on, so a
                                        // second tap cannot post the same text twice. The send
                                        // time is committed here, when the post is sent and before
                                        // its result is known.
                                        sendBtn.setEnabled(false);
                                        prefsEditor.putLong("lastTime", System.currentTimeMillis()).commit();

                                    }
                                }

                            }
                            replyId = 0;
                            replyUserId = 0;
                            parentCommentId = 0;
                        }
                    }

                    break;
                case R.id.weibo_details_comment_btn://评论按钮

                    replyId = 0;
                    replyUserId = 0;
                    parentCommentId = 0;
                    showInputBox(null);
                    break;
                // A like that is already set is refused with a toast, so this button never sends
                // an unlike.
                case R.id.weibo_details_zan_img://底部点赞按钮

                    if (null == microblog) {
                        break;
                    }
                    if (microblog.getThumbUpFlag() == 1) {
                        ToastUtil.showShort(WeiBoBaseDetailsActivity.this, "您已经赞过了");
                    } else {
                        presenter.postPraise(microblog.getBlogsId());
                    }

                    break;
                case R.id.toolbar_more://右上角点击弹出
                    showMoreDialog();
                    break;
                case R.id.details_delete_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the more menu. Collect is offered only when the post is not collected and either has
     * no original post or its original post is not deleted; uncollect is shown whenever the flag
     * is set. The current user gets delete on their own posts and report on everyone else's.
     */
    private void showMoreDialog() {
        if (microblog != null){
            ActionSheetDialog builder = new ActionSheetDialog(WeiBoBaseDetailsActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
            if (microblog.getCollectionFlag() == 0) {
                if (microblog.getMicroblogMasterBlogsEntity() == null|| microblog.getMicroblogMasterBlogsEntity().getDelFlag() == 0) {
                    builder.addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            presenter.collectionBlog(microblog.getBlogsId(), microblog.getUserId());
                        }
                    });
                }
            }else{
                builder.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        presenter.delCollectionBlog(microblog.getBlogsId(), microblog.getUserId());
                    }
                });
            }

            if (microblog.getUserId()==PublicResource.getInstance().getUserId()) {
                builder.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        presenter.delMicroBlog(microblog.getBlogsId());
                    }
                });
            }else{
                builder.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startActivity(WeiBoReportActivity.newIntent(WeiBoBaseDetailsActivity.this, microblog.getBlogsId(), 1, microblog.getUserId(), microblog.getContent(), microblog.getNickName()));
                    }
                });
            }
            builder.show();
        }
    }


    /**
     * Sends the like for a comment, then returns to the saved scroll position so the list stays in
     * place.
     */
    @Override
    public void onPraiseComment(int commentId, int id) {
        presenter.postCommentPraise(commentId, id);
        restoreScrollState();
    }

    /**
     * Saves the top child's offset and adapter position. When no child is laid out, the previous
     * values are kept, while the first visible position is always updated.
     */
    private void saveScrollState() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View topLeftEntity = layoutManager.getChildAt(0);
        if (topLeftEntity != null) {
            savedOffset = topLeftEntity.getTop();
            savedPosition = layoutManager.getPosition(topLeftEntity);
        }
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        //视频微博按当前滚动位置调整列表
        if (microblog != null && microblog.getPublishType() == 2)
            scrollVideoPosition();
    }

    private void restoreScrollState() {
        if (recyclerView.getLayoutManager() != null && savedPosition >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(savedPosition, savedOffset);
        }
    }

    /**
     * Targets a top-level comment: the comment id is used both as the reply id and as the parent
     * id.
     */
    @Override
    public void replyToComment(CommentBean entity) {
        showInputBox(entity.getNickName());
        replyId = entity.getId();
        replyUserId = entity.getUserId();
        parentCommentId = entity.getId();
    }

    /**
     * position indexes the comment's reply list. The current user's own reply offers delete, sent
     * with flag 1 for a reply as against 0 for a top-level comment. Any other reply offers reply,
     * which keeps the top comment as parent, and report.
     */
    @Override
    public void showReplyMenu(final CommentBean comment, final int position) {
        final ActionSheetDialog builder = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        if (comment.getReplyCommentList().get(position).getUserId() == PublicResource.getInstance().getUserId()) {
            //删除
            builder.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    presenter.delComment(microblog.getBlogsId(), comment.getReplyCommentList().get(position).getId(), 1);
                }
            }).builder();
        } else {
            //回复
            builder.addSheetItem("回复", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    showInputBox(comment.getReplyCommentList().get(position).getNickName());
                    replyId = comment.getReplyCommentList().get(position).getId();
                    replyUserId = comment.getReplyCommentList().get(position).getUserId();
                    parentCommentId = comment.getId();
                }
            }).addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    final List<String> jubaoList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.weibo_jubao)));

                    final ListDialog dialog = new ListDialog(WeiBoBaseDetailsActivity.this, jubaoList);
                    dialog.show();
                    dialog.getSonforum(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {
                            // Maps the chosen reason index to a report type, and 1 is added when
                            // the report is sent: index 0 sends 5, index 1 sends 1, index 2 sends
                            // 6, and any later index sends 1.
                            int type = 0;
                            switch (arg2) {
                                case 0:
                                    type = 4;
                                    break;
                                case 1:
                                    type = 0;
                                    break;
                                case 2:
                                    type = 5;
                                    break;
                                default:
                                    break;
                            }

                            PublicHttpUtils.ReportMessage(WeiBoBaseDetailsActivity.this, comment, jubaoList.get(arg2), type + 1);
                            dialog.close();
                        }
                    });
                }
            }).builder();
        }
        builder.show();

    }


    /**
     * Receives the loaded post. A post of type 1 only shows a message and leaves counts and lists
     * untouched. Otherwise it shows or hides the deleted overlay from the delete flag, copies the
     * three counts, restarts paging for the active tab using the blog id from the intent, and sets
     * the like icon from the like flag.
     */
    public void bindMicroblog(WeiBoBean.MicroblogListBean model) {
        this.microblog = model;
        if (microblog.getType()==1){
            showNoNetWork("这是转发，已停用!");
        }else{
            //根据删除标志修改原博显示状态
            if (model.getDelFlag() == 1) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);

            }
            commentNo = model.getCommentNo();
            forwardNo = model.getForwardNo();
            likeNo = model.getLikeNo();
            page = 1;
            presenter.pullToRefreshData(blogsId, loadType);

            if (model != null) {
                updateTabs(loadType);
                updateCounts(likeNo, commentNo, forwardNo,loadType);

                if (model.getThumbUpFlag() == 1) {
                    zanImg.setImageResource(R.drawable.weibo_home_item_bottom_zan);
                } else {
                    zanImg.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
                }

            }
        }
    }



    /**
     * Shows the input row instead of the bottom bar, sets up the emoji pager for the edit field
     * and opens the keyboard. The hint names the reply target when a nickname is passed; an empty
     * or null nickname gives the plain comment hint.
     */
    public void showInputBox(String nickName) {
        inputLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        EmojiUtil.initEmotion(WeiBoBaseDetailsActivity.this, emojiPager, inputEdit);
        inputEdit.requestFocus();
        inputEdit.setHint(StringUtils.isEmpty(nickName) ? "请输入评论内容" : "回复" + nickName + ":");
        InputTools.keyBoard(inputEdit, InputTools.InputStatus.Open);

    }

    /**
     * Pull-to-refresh reloads page 1 of the active tab and the post details. It does nothing for
     * posts of type 1 or before a post is bound, except clear isLoading.
     */
    protected void initRefresh() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading = false;
                if (null != microblog) {
                    if (microblog.getType() == 1) {
                    } else {
                        page = 1;
                        presenter.pullToRefreshData(microblog.getBlogsId(), loadType);
                        presenter.reFreshDetail(blogsId,userId);
                    }
                }
            }
        });
    }

    /**
     * Starts with an empty comment adapter so the list has a layout manager and the scroll
     * listener before any data arrives.
     */
    public void initCommentList() {
        commentAdapter = new CommentAdapter(context, new ArrayList<CommentBean>(), this);
        commentHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(commentHeaderAdapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void showCommentMenu(final CommentBean comment) {
        final ActionSheetDialog builder = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        if (comment.getUserId() == PublicResource.getInstance().getUserId()) {
            //删除
            builder.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    presenter.delComment(microblog.getBlogsId(), comment.getId(), 0);
                }
            });
        } else {
            //举报
            builder.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    final List<String> jubaoList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.weibo_jubao)));
                    final ListDialog dialog = new ListDialog(WeiBoBaseDetailsActivity.this, jubaoList);
                    dialog.show();
                    dialog.getSonforum(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {
                            int type = 0;
                            switch (arg2) {
                                case 0:
                                    type = 4;
                                    break;
                                case 1:
                                    type = 0;
                                    break;
                                case 2:
                                    type = 5;
                                    break;
                                default:
                                    break;
                            }
                            PublicHttpUtils.ReportMessage(WeiBoBaseDetailsActivity.this, comment, jubaoList.get(arg2), type + 1);
                            dialog.close();
                        }
                    });
                }
            }).builder();
        }
        builder.show();

    }

    public void setCollectionState(int i) {
        microblog.setCollectionFlag(i);
    }

    /**
     * Empties the comment tab and detaches every scroll listener, with isLoading set, so no
     * load-more runs until updateCommentListView attaches the listener again. The comment count is
     * shown as 0.
     */
    public void resetCommentList() {
        isLoading = true;
        this.comments.clear();
        commentAdapter = new CommentAdapter(context, comments, this);
        commentHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(commentHeaderAdapter);
        recyclerView.clearOnScrollListeners();

        if (null!=microblog){
            updateTabs(loadType);
            commentNo = 0;
            updateCounts(likeNo, commentNo, forwardNo,loadType);
        }

        commentHeaderAdapter.notifyDataSetChanged();
    }

    /**
     * Same reset for the repost tab: the like list is cleared and shown with mode 2, and the
     * forward count is displayed as 0 while the cached forwardNo is left unchanged.
     */
    public void resetRepostList() {
        isLoading = true;
        praiseList.clear();
        repostAdapter = new PraiseBarAdapter(context, praiseList, 2);
        repostHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(repostAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(repostHeaderAdapter);
        recyclerView.clearOnScrollListeners();
        updateTabs(loadType);
        repostHeaderAdapter.notifyDataSetChanged();
        updateCounts(likeNo, commentNo, 0,loadType);
    }

    @Override
    public void openUserHome(int userId) {
        startActivity(NewUserHomeActivity.createIntent(context, userId,"weibo"));
    }

    /**
     * Lets the video player use the back press first, for example to leave full screen; the
     * activity closes only when the player does not use it.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * preferences must exist before any send click, and context must be set before initCommentList
     * builds its adapter. The delayed scroll to the top runs after the first layout has had 300 ms
     * to settle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("name", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        context = WeiBoBaseDetailsActivity.this;
        setContentView(R.layout.activity_wei_bo_details);
        initView();
        initRefresh();
        initCommentList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        }, 300);
    }

    /**
     * Stops any playing video when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Puts the author's comments before everyone else's, keeping their order within each group.
     * Flag 1 marks the first author comment only when it is the very first entry; flag 2 marks the
     * first non-author comment. For example, [A author, B, C author] becomes [A flag 1, C, B flag
     * 2].
     */
    @Override
    public void updateCommentListView(List<CommentBean> entities, boolean firstPage) {
        //给第一条评论判断标志
        List<CommentBean> authorComments = new ArrayList<>();
        List<CommentBean> otherComments = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isAuthor()) {
                if (i == 0) {
                    CommentBean bean = entities.get(i);
                    bean.setFlag(1);
                    authorComments.add(bean);
                } else {
                    authorComments.add(entities.get(i));
                }
            } else {
                otherComments.add(entities.get(i));
            }
        }
        comments = authorComments;
        if (otherComments.size() > 0) {
            otherComments.get(0).setFlag(2);
            comments.addAll(otherComments);
        }
        // A first page rebuilds the adapter and layout manager. The comment count is trusted from
        // the list only below 10: cached 7 with 5 loaded becomes 5, while cached 25 with 10 loaded
        // stays 25.
        if (firstPage) {
            isLoading = false;
            commentAdapter = new CommentAdapter(context, comments, this);
            commentHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(commentHeaderAdapter);
            updateTabs(loadType);
            if (commentNo<10&&comments.size()!=commentNo){
                commentNo = comments.size();
            }
            updateCounts(likeNo, commentNo, forwardNo,loadType);
        }
        // Clearing before adding keeps exactly one instance of the scroll listener attached, and
        // also restores it after resetCommentList removed it.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollListener);
        commentAdapter.setComments(comments);

        commentHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);
        commentHeaderAdapter.notifyDataSetChanged();
        restoreScrollState();
    }

    /**
     * Like data is handed straight to the subclass, together with the post id.
     */
    @Override
    public void updatePraiseListView(List<PraiseBean.DataBean> entity, boolean firstPage) {
        showPraiseList(entity, microblog.getBlogsId());
    }

    /**
     * Mirrors the comment update for reposts. The repost adapter is stored in
     * commentHeaderAdapter, and the forward count is taken from the list when it is under 10 and
     * differs, for example cached 3 with 2 loaded becomes 2.
     */
    @Override
    public void updateRepostListView(List<PraiseBean.DataBean> entity, boolean firstPage) {
        if (firstPage) {
            isLoading = false;
            repostAdapter = new PraiseBarAdapter(context, entity, 2);
            commentHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(repostAdapter);

            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(commentHeaderAdapter);
            updateTabs(loadType);
            if (forwardNo<10&&entity.size()!=forwardNo){
                forwardNo =entity.size();
            }
            updateCounts(likeNo, commentNo, forwardNo,loadType);
        }
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollListener);
        repostList = entity;
        repostAdapter.setPraises(entity);

        commentHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(repostAdapter);
        commentHeaderAdapter.notifyDataSetChanged();
        restoreScrollState();
    }

    @Override
    public void showLoadingIcon() {
        refreshLayout.setRefreshing(true);

    }

    @Override
    public void hideLoadingIcon() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Shows msg in the in-page banner as a one-second fade-in that hides at the end. Above 10
     * comments the cached count cannot be rebuilt from the list, so the success messages for
     * deleting and publishing a comment adjust it by one here.
     */
    @Override
    public void showNoNetWork(final String msg) {
        if (commentNo > 10 && msg.equals("评论删除成功"))
            commentNo--;
        else if (commentNo > 10 && msg.equals("评论发布成功"))
            commentNo++;

        Animation anim = new AlphaAnimation(0.5f, 1f);
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                toastMsg.setVisibility(View.VISIBLE);
                toastMsg.setText(msg);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toastMsg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        toastBg.startAnimation(anim);
    }

    /**
     * Marks the end of the list; isLoading stays true so onLoadNextPage stops asking for more.
     */
    @Override
    public void showEndFooterView() {
        isLoading = true;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    /**
     * The footer goes after the current items of whichever adapter backs the tab: the repost
     * adapter for types 1 and 3, the comment adapter for type 2.
     */
    @Override
    public void showLoadFooterView(int loadType) {
        if (loadType == 1 || loadType == 3) {
            RecyclerViewStateUtils.setFooterViewState(WeiBoBaseDetailsActivity.this, recyclerView, repostAdapter.getItemCount(), LoadingFooter.State.Loading, null);
        } else if (loadType == 2) {
            RecyclerViewStateUtils.setFooterViewState(WeiBoBaseDetailsActivity.this, recyclerView, commentAdapter.getItemCount(), LoadingFooter.State.Loading, null);
        }
    }

    @Override
    public void showErrorFooterView() {
        // A failed later page is asked for again on the next scroll.
        if (page > 1) {
            page--;
        }
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    /**
     * 根据第一个可见条目的位置滚动到对应条目
     */
    private void scrollVideoPosition() {
        // A list scrolled past its first item asks scrollToItem for position 0; a list still at
        // the top passes -1.
        if (firstVisiblePosition > 0) {
            scrollToItem(topPosition);
        } else {
            scrollToItem(fallbackPosition);
        }
    }
}
