/*
 * Builds the detail header for one headline post: a web page shows the post body, while native
 * views show its deletion notice, an optional ad, the like state, the action bar and a grid of
 * likers. The constructor stores the post, type and listener and then calls init, which inflates
 * the layout, looks up the views, sets up the likers grid and hands the post to initWeiBoContent.
 * The page can report its content height through the "height" JavaScript interface, which resizes
 * the web view on the UI thread. Later calls to initPraise and refreshDetailBar fill the likers
 * list and the empty-state area from outside.
 */
package com.lannetix.weibo.widght;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.weibo.adapter.DetailPraiseAdapter;
import com.lannetix.weibo.callback.WeiboActionListener;
import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.utils.TimeUtils;
import com.lannetix.weibo.utils.ViewBinder;

import java.util.Date;
import java.util.List;

public class TopLinePicTextHeaderView extends LinearLayout {
    public MyCircleImageView avatarImg;
    public ImageView avatarVerified;
    public TextView nameTv;
    public TextView timeTv;
    public TextView flagTv;
    public ImageView moreImg;
    public WeiBoContextTextView conentTv;
    private LinearLayout bottombar_layout;
    private VideoEnabledAndJsBridgeWebView webView;
    private RelativeLayout mNoneView;
    private ImageView zan_img;
    private TextView zan_tv;
    private LinearLayout bottombar_zan, bottombar_comment, bottombar_retweet, bottombar_share;
    private TextView commentTv;
    private RecyclerView praise_recycler;
    private DetailPraiseAdapter detailPraiseAdapter;
    private View mView;
    private LinearLayout retweet_top_line_layout;
    private ImageView retweet_delete_photo;
    private TextView retweet_delete_title;
    private LinearLayout origin_weibo_layout;
    private LinearLayout detail_ad_ll;
    private ImageView detail_ad_img;
    private TextView detail_ad_time;
    private ImageView detail_ad_close;
    private TextView logo_type;
    private View detail_ad_topview;
    private Context mContext;
    private WeiboActionListener onDetailButtonClickListener;
    /**
     * Starts at 2 and is overwritten by the constructor and again by each refreshDetailBar call;
     * refreshDetailBar passes it on to ViewBinder.
     */
    private int mType = 2;
    private WeiBoBean.MicroblogListBean status;

    public TopLinePicTextHeaderView(Context context, WeiBoBean.MicroblogListBean status,int type,
                                    WeiboActionListener onDetailButtonClickListener) {
        // The listener is assigned before init runs because init calls onRefresh on it; assigning
        // it afterwards would skip that first refresh.
        super(context);
        mType=type;
        this.status=status;
        this.onDetailButtonClickListener = onDetailButtonClickListener;
        init(context,status);
    }

    /**
     * 获取webView内容高度
     */
    private void getWebViewHeight(){
        // The script calls setHeight on the object registered as "height" in initWeiBoContent,
        // passing the jQuery height of the page's .wrap element; the resize then happens in
        // JavascriptInterface.setHeight.
        if (webView!= null){
            webView.loadUrl("javascript:(function(){window.height.setHeight($('.wrap').height());})()");
        }
    }

    private void initWeiBoContent(final Context context, final WeiBoBean.MicroblogListBean bean) {
        if (bean != null) {
            if (bean.getUserRegion() != null && !bean.getUserRegion().equals("")) {
                logo_type.setVisibility(View.GONE);
            } else {
                logo_type.setVisibility(View.GONE);
            }
            // A non-zero delete flag replaces the web content with the deletion notice. The text
            // is the server's delete tip when it is non-empty, otherwise a fixed message for flag
            // 1, otherwise a fixed message for any other flag.
            if (bean.getDelFlag() != 0) {
                retweet_top_line_layout.setVisibility(View.VISIBLE);
                retweet_delete_photo.setVisibility(View.GONE);
                if (bean.getDelTextTips()!=null&&!bean.getDelTextTips().equals("")){
                    retweet_delete_title.setText(bean.getDelTextTips());
                }else if (bean.getDelFlag()==1){
                    retweet_delete_title.setText("抱歉，这条微博已被作者删除");
                }else {
                    retweet_delete_title.setText("发布的微博因被人举报，违反了《彩云微博管理条例》已被管理员删除。");
                }
                webView.setVisibility(View.GONE);
            } else {
                retweet_top_line_layout.setVisibility(View.GONE);
                retweet_delete_photo.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            // Only advertising type 3 makes the ad block and its divider visible; other types hide
            // both, and a post without an ad hides only the ad block.
            if (bean.getMicroblogAdvertisementEntity() != null) {
                final WeiBoBean.MicroblogListBean.MicroblogAdvertisementEntityBean adEntity = bean.getMicroblogAdvertisementEntity();
                if (adEntity.getAdvertisingType() == 3) {
                    detail_ad_topview.setVisibility(View.VISIBLE);
                    detail_ad_ll.setVisibility(View.VISIBLE);
                    if (adEntity.getImg() != null) {
                        // The image field may hold several URLs joined by ";"; only the first is
                        // shown, so "a.jpg;b.jpg" displays a.jpg.
                        String[] imgs = adEntity.getImg().split(";");
                        GlideDisPlay.display(detail_ad_img, imgs[0]);
                    } else {
                        detail_ad_img.setImageResource(R.mipmap.def_loading_avatar_land);
                    }
                    // The creation time is treated as epoch milliseconds and formatted by
                    // TimeUtils; the text ends with two spaces.
                    Date date = new Date(adEntity.getCreateTime());
                    final TimeUtils instance = TimeUtils.instance(context);
                    detail_ad_time.setText(instance.buildTimeString(date.getTime()) + "  ");
                } else {
                    detail_ad_topview.setVisibility(View.GONE);
                    detail_ad_ll.setVisibility(View.GONE);
                }
                // These listeners are attached whenever an ad entity exists, even when the ad
                // block stays hidden. Closing reports the ad id to ViewBinder with the value 2 and
                // then hides the block and its divider.
                detail_ad_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewBinder.clickLookorClose(mContext, adEntity.getId(), 2);
                        detail_ad_ll.setVisibility(View.GONE);
                        detail_ad_topview.setVisibility(View.GONE);
                    }
                });
                detail_ad_ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewBinder.adIntent(adEntity.getLinkType(), adEntity.getLinkUrl(), adEntity.getId(),adEntity.getVideoId(), mContext);
                    }
                });
            } else {
                detail_ad_ll.setVisibility(View.GONE);
            }
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            //设置是否支持缩放
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //设置webview的缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // mixed-content handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }


            // The page is told which post to show, who wrote it and the session token through
            // query parameters built from the bean and the shared PublicResource token.
            String url = "https://h5.webapp.example/newWeb/micro-blog3/page/headlines.html?blogsId=" + bean.getBlogsId() + "&fuserId=" + bean.getUserId() + "&token=" + PublicResource.getInstance().getToken();

            //加载一个网页。
            webView.loadUrl(url);
            // The name "height" must match the window.height object used in the script in
            // getWebViewHeight.
            webView.addJavascriptInterface(new JavascriptInterface(context), "height");
            // Subclassing BridgeWebViewClient keeps the JS bridge working while adding a layout
            // reset when each page finishes: full width, height wrapping the content.
            webView.setWebViewClient(new BridgeWebViewClient(webView) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    webView.setLayoutParams(layoutParams);
                }
            });
            // When the page sends "gotoMyIndex", the author's home screen opens for this post's
            // user id with the source tag "weibo". The message data is ignored and the callback is
            // never answered.
            webView.registerHandler("gotoMyIndex", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {

                    mContext.startActivity(NewUserHomeActivity.createIntent(mContext, bean.getUserId(), "weibo"));
                }
            });
            // A zero or negative like count shows 0 and the unliked icon
            // regardless of the thumb-up flag.
            if (bean.getLikeNo() > 0) {
                zan_tv.setText(bean.getLikeNo() + "");
                if (bean.getThumbUpFlag() == 1) {
                    zan_img.setImageResource(R.drawable.weibo_home_item_bottom_zan);
                } else {
                    zan_img.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
                }
            } else {
                zan_tv.setText("0");
                zan_img.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
            }
            // Each of the four action buttons passes the post's getBeBlogsId as a string to a
            // different method of the listener. The like button also passes zan_img and zan_tv so
            // the listener can update them.
            bottombar_zan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDetailButtonClickListener.bindAvatarAndName(bean.getBeBlogsId() + "", zan_img, zan_tv);
                }
            });
            bottombar_comment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDetailButtonClickListener.onShareResult(bean.getBeBlogsId() + "", bean.getUserId() + "");
                }
            });
            bottombar_retweet.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDetailButtonClickListener.onTopicClick(bean.getBeBlogsId() + "");
                }
            });
            bottombar_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDetailButtonClickListener.onUserClick(bean.getBeBlogsId() + "");
                }
            });
        }
    }

    /**
     * May run only once per instance, because inflate attaches a new copy of the layout to this
     * view each time. The listener calls at the end depend on the constructor having set
     * onDetailButtonClickListener first.
     */
    public void init(Context context, WeiBoBean.MicroblogListBean bean) {
        mContext =context;
        // With this view as the root, inflate attaches the layout and returns this view, so the
        // lookups through mView and the plain findViewById calls below search the same tree.
        mView = inflate(context, R.layout.weiboitem_detail_commentbar_origin_topline_headview, this);
        avatarImg = (MyCircleImageView) mView.findViewById(R.id.profile_img);
        avatarVerified = (ImageView) mView.findViewById(R.id.profile_verified);
        nameTv = (TextView) mView.findViewById(R.id.profile_name);
        timeTv = (TextView) mView.findViewById(R.id.profile_time);
        flagTv = (TextView) mView.findViewById(R.id.profile_flag);
        moreImg = (ImageView) mView.findViewById(R.id.popover_arrow);
        conentTv = (WeiBoContextTextView) mView.findViewById(R.id.original_content);
        bottombar_layout = (LinearLayout) mView.findViewById(R.id.weibo_item_bottombar_layout);
        webView = (VideoEnabledAndJsBridgeWebView) findViewById(R.id.webView);
        mNoneView = (RelativeLayout) findViewById(R.id.noneLayout);
        zan_img = (ImageView) mView.findViewById(R.id.zan_img);
        zan_tv = (TextView) mView.findViewById(R.id.zan_tv);
        commentTv = (TextView) findViewById(R.id.comment_tv);
        bottombar_zan = (LinearLayout) mView.findViewById(R.id.bottombar_zan);
        bottombar_comment = (LinearLayout) mView.findViewById(R.id.bottombar_comment);
        bottombar_retweet = (LinearLayout) mView.findViewById(R.id.bottombar_retweet);
        bottombar_share = (LinearLayout) mView.findViewById(R.id.bottombar_share);
        praise_recycler = (RecyclerView) findViewById(R.id.praise_recycler);
        retweet_top_line_layout = (LinearLayout) mView.findViewById(R.id.retweet_top_line_layout);
        retweet_delete_photo = (ImageView) mView.findViewById(R.id.retweet_delete_photo);
        retweet_delete_title = (TextView) mView.findViewById(R.id.retweet_delete_title);
        origin_weibo_layout = (LinearLayout) mView.findViewById(R.id.origin_weibo_layout);
        detail_ad_ll = (LinearLayout) mView.findViewById(R.id.detail_ad_ll);
        detail_ad_img = (ImageView) mView.findViewById(R.id.detail_ad_img);
        detail_ad_time = (TextView) mView.findViewById(R.id.detail_ad_time);
        detail_ad_close = (ImageView) mView.findViewById(R.id.detail_ad_close);
        detail_ad_topview = (View) mView.findViewById(R.id.detail_ad_topview);
        logo_type = (TextView) mView.findViewById(R.id.logo_type);
        // The grid has 8 columns. The span lookup gives ITEM_TYPE_3 items 2 columns and all others
        // 1. For example, after seven one-column items a type-3 item would need 9 columns, so it
        // moves to the next row. The lookup reads detailPraiseAdapter, which is assigned below;
        // this works because spans are only asked for at layout time.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 8);
        //设置spanSizeLookup实例,注意这个方法,直接关系到你一行能显示多少个Item
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 1;
                //ITEM_TYPE_3 占两格
                switch (detailPraiseAdapter.getItemViewType(position)) {
                    case DetailPraiseAdapter.ITEM_TYPE_3:
                        spanCount = 2;
                        break;
                }
                return spanCount;
            }
        });

        praise_recycler.setLayoutManager(gridLayoutManager);
        detailPraiseAdapter = new DetailPraiseAdapter(context);
        praise_recycler.setAdapter(detailPraiseAdapter);
        if (bean != null) {
            initWeiBoContent(context,bean);
        }

        if (onDetailButtonClickListener != null) {
            onDetailButtonClickListener.onRefresh();
        }

    }

    /**
     * Receives calls from page JavaScript. It uses the outer view's fields and mContext, not its
     * own stored context.
     */
    class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * js回调
         *
         * @param height
         */
        @android.webkit.JavascriptInterface
        public void setHeight(final int height) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.setLayoutParams(new LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) ((height + 10) * getResources().getDisplayMetrics().density)));
                }
            });

        }
    }


    /**
     * The post's like count comes from the bean given to the constructor, not from the list.
     */
    public void initPraise(List<PraiseBean.DataBean> datas, int type) {
        detailPraiseAdapter.setData(datas, status.getLikeNo(), type);
    }


    /**
     * Stores the new type in mType and passes it with the three counts to ViewBinder, which fills
     * the empty-state layout.
     */
    public void refreshDetailBar(int myThumbUpCount, int replyCount, int repostCount, int type) {
        mType = type;
        ViewBinder.refreshNoneView(mContext, mType, myThumbUpCount, replyCount, repostCount, mNoneView);
    }
}
