/*
 * Builds the header for a microblog detail screen as a vertical layout, from one post's data and a
 * WeiboActionListener that receives most button taps. The constructor stores the post, type, flag
 * and listener before calling init, because init and initWeiBoContent read those fields. init
 * inflates the layout, looks up the child views, sets up the praise grid and fills the post
 * content. The host then calls initPraise and refreshDetailBar to supply likes and counts. The
 * host can call startWindowTiny and removeWindowTiny to move video playback into a small floating
 * player and back.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.weibo.adapter.DetailPraiseAdapter;
import com.lannetix.weibo.callback.WeiboActionListener;
import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.utils.ScreenUtil;
import com.lannetix.weibo.utils.TimeUtils;
import com.lannetix.weibo.utils.ViewBinder;
import com.lannetix.weibo.utils.WeiBoFabuUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.List;

public class OriginPicTextHeaderView extends LinearLayout {
    public MyCircleImageView avatarImg;

    public ImageView avatarVerified;

    public TextView nameTv;

    public TextView timeTv;

    public LinearLayout flagTv;

    public ImageView moreImg;

    public WeiBoContextTextView conentTv;

    public RecyclerView imagesList;

    public JCVideoPlayerStandard videoPlayer;
    /**
     * Compared with videoPlayer.currentState in startWindowTiny, together with
     * CURRENT_STATE_NORMAL. In either state the floating player is not opened.
     */
    public static final int CURRENT_STATE_ERROR = 7;
    private LinearLayout bottombar_layout;//下面的评赞分享bar
    private ImageView zan_img;
    private TextView zan_tv;
    private TextView commentTv;
    private LinearLayout bottombar_zan;
    private LinearLayout bottombar_comment;
    private LinearLayout bottombar_retweet;
    private LinearLayout bottombar_share;
    private TextView followTv;
    private View mView;
    private Context mContext;
    /**
     * Receives the bottom bar, follow and origin-layout taps. init checks it for null before
     * calling onRefresh, but the click listeners call it without a check.
     */
    private WeiboActionListener onDetailButtonClickListener;
    private DetailPraiseAdapter detailPraiseAdapter;
    private RecyclerView praise_recycler;
    /**
     * The post shown by this header. initPraise and every click listener read this field, so they
     * depend on the constructor having set it.
     */
    private WeiBoBean.MicroblogListBean status;
    private RelativeLayout mNoneView;
    /**
     * Defaults to 2, but the constructor always overwrites it. refreshDetailBar replaces it again
     * before passing it to ViewBinder.refreshNoneView.
     */
    private int mType = 2;
    /**
     * Passed to ViewBinder.bindTitleBar and bindContent. A value of 5 also hides the follow
     * button, whoever wrote the post.
     */
    private int flag;
    private LinearLayout retweet_top_line_layout;
    private ImageView retweet_delete_photo;
    private TextView retweet_delete_title;
    private LinearLayout origin_weibo_layout;

    private ImageView detail_ad_img;
    private TextView detail_ad_time;
    private ImageView detail_ad_close;
    private LinearLayout detail_ad_ll;
    private View detail_ad_topview;
    public static final int CURRENT_STATE_NORMAL = 0;

    public OriginPicTextHeaderView(Context context, WeiBoBean.MicroblogListBean status1, int type, int flag, WeiboActionListener detailButtonClickListener) {
        super(context);
        mType = type;
        this.flag = flag;
        status = status1;
        onDetailButtonClickListener = detailButtonClickListener;
        init(context, status1);
    }

    /**
     * Inflates the layout with this view as its parent, so the children attach directly under the
     * header. It then looks up every child view before binding any data, because initWeiBoContent
     * and its listeners use the fields without null checks. Content is bound only when status is
     * non-null. The click listeners are still installed either way. After binding, onRefresh tells
     * the listener that the header is ready.
     */
    public void init(Context context, WeiBoBean.MicroblogListBean status) {
        mContext = context;
        mView = inflate(context, R.layout.weiboitem_detail_commentbar_origin_pictext_headview, this);
        avatarImg = (MyCircleImageView) mView.findViewById(R.id.profile_img);
        avatarVerified = (ImageView) mView.findViewById(R.id.profile_verified);
        nameTv = (TextView) mView.findViewById(R.id.profile_name);
        timeTv = (TextView) mView.findViewById(R.id.profile_time);
        flagTv = (LinearLayout) mView.findViewById(R.id.profile_ll);
        moreImg = (ImageView) mView.findViewById(R.id.popover_arrow);
        conentTv = (WeiBoContextTextView) mView.findViewById(R.id.original_content);
        imagesList = (RecyclerView) mView.findViewById(R.id.weibo_image_list);
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.video_player);
        // The back button of the tiny player is hidden in the inline player. removeWindowTiny
        // still triggers it with performClick, which works on an invisible view.
        videoPlayer.tinyBackImageView.setVisibility(View.INVISIBLE);

        bottombar_layout = (LinearLayout) mView.findViewById(R.id.weibo_item_bottombar_layout);
        zan_img = (ImageView) mView.findViewById(R.id.zan_img);
        zan_tv = (TextView) mView.findViewById(R.id.zan_tv);
        commentTv = (TextView) findViewById(R.id.comment_tv);
        bottombar_zan = (LinearLayout) mView.findViewById(R.id.bottombar_zan);
        bottombar_comment = (LinearLayout) mView.findViewById(R.id.bottombar_comment);
        bottombar_retweet = (LinearLayout) mView.findViewById(R.id.bottombar_retweet);
        bottombar_share = (LinearLayout) mView.findViewById(R.id.bottombar_share);
        mNoneView = (RelativeLayout) findViewById(R.id.noneLayout);
        followTv = (TextView) findViewById(R.id.weibo_list_follow);
        praise_recycler = (RecyclerView) findViewById(R.id.praise_recycler);
        retweet_top_line_layout = (LinearLayout) mView.findViewById(R.id.retweet_top_line_layout);
        retweet_delete_photo = (ImageView) mView.findViewById(R.id.retweet_delete_photo);
        retweet_delete_title = (TextView) mView.findViewById(R.id.retweet_delete_title);
        origin_weibo_layout = (LinearLayout) mView.findViewById(R.id.origin_weibo_layout);

        detail_ad_ll = (LinearLayout) mView.findViewById(R.id.detail_ad_ll);
        detail_ad_img = (ImageView) mView.findViewById(R.id.detail_ad_img);
        detail_ad_time = (TextView) mView.findViewById(R.id.detail_ad_time);
        detail_ad_close = (ImageView) mView.findViewById(R.id.detail_ad_close);
        detail_ad_topview = mView.findViewById(R.id.detail_ad_topview);

        // The grid has 8 columns. The lookup gives 2 columns to items the adapter marks
        // TYPE_DOUBLE_SPAN and 1 to the rest. A row therefore holds 8 single items, 4 double
        // items, or a mix such as 2 double and 4 single.
        GridLayoutManager manager = new GridLayoutManager(context, 8);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // detailPraiseAdapter is assigned only after this lookup is created. That works
                // because getSpanSize runs during layout, which happens after setAdapter.
                return detailPraiseAdapter.getItemViewType(position) == DetailPraiseAdapter.TYPE_DOUBLE_SPAN ? 2 : 1;
            }
        });
        praise_recycler.setLayoutManager(manager);
        detailPraiseAdapter = new DetailPraiseAdapter(context);
        praise_recycler.setAdapter(detailPraiseAdapter);
        if (status != null) {
            initWeiBoContent(context, status);
        }
        if (onDetailButtonClickListener != null) {
            onDetailButtonClickListener.onRefresh();
        }
    }

    /**
     * Hands the praise list, the post's like count and the caller's total to the adapter. status
     * must be non-null here, or getLikeNo throws.
     */
    public void initPraise(List<PraiseBean.DataBean> praise_data, int total) {
        // 设置点赞数据
        detailPraiseAdapter.setPraiseList(praise_data, status.getLikeNo(), total);
    }

    /**
     * 更新状态并刷新空数据视图
     */
    public void refreshDetailBar(final int likeNo, final int goodnum, final int commentNumber, int type) {
        mType = type;
        ViewBinder.refreshNoneView(mContext, mType, likeNo, goodnum, commentNumber, mNoneView);
    }

    /**
     * Sets visibility for the verified badge, the deleted-post banner, the ad strip, the follow
     * button, the media area and the counters, all from one post. It then installs the click
     * handlers. The bottom bar listeners send the post's beBlogsId as a string to the listener.
     * The avatar and name both open the author's home page.
     */
    private void initWeiBoContent(final Context context, final WeiBoBean.MicroblogListBean status) {
        if (status != null) {
            // The badge shows when the author is certified or has a non-empty position. An empty
            // position together with no certification hides it.
            if (status.isBoolCertifica() || !StringUtils.isEmpty(status.getPosition())) {
                avatarVerified.setVisibility(View.VISIBLE);
            } else {
                avatarVerified.setVisibility(View.GONE);
            }
            // Any nonzero delFlag replaces the post body with a banner. A non-empty delTextTips
            // from the post is used first. Without one, delFlag 1 gives the message that the
            // author deleted the post, and any other nonzero value gives the message that an
            // administrator removed it after a report.
            if (status.getDelFlag() != 0) {
                retweet_top_line_layout.setVisibility(View.VISIBLE);
                retweet_delete_photo.setVisibility(View.GONE);
                if (status.getDelTextTips() != null && !status.getDelTextTips().equals("")) {
                    retweet_delete_title.setText(status.getDelTextTips());
                } else {
                    if (status.getDelFlag() == 1) {
                        retweet_delete_title.setText("抱歉，这条微博已被作者删除");
                    } else {
                        retweet_delete_title.setText("发布的微博因被人举报，违反了《星光微博管理条例》已被管理员删除。");
                    }
                }
                conentTv.setVisibility(View.GONE);
                imagesList.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.GONE);
            } else {
                retweet_top_line_layout.setVisibility(View.GONE);
                retweet_delete_photo.setVisibility(View.GONE);
                conentTv.setVisibility(View.VISIBLE);
                imagesList.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.VISIBLE);
            }
            if (status.getMicroblogAdvertisementEntity() != null) {
                final WeiBoBean.MicroblogListBean.MicroblogAdvertisementEntityBean adEntity = status.getMicroblogAdvertisementEntity();
                // Only advertisingType 3 shows the ad strip. The close and click handlers below
                // are attached for any ad entity, even when the strip stays hidden.
                if (adEntity.getAdvertisingType() == 3) {
                    detail_ad_topview.setVisibility(VISIBLE);
                    detail_ad_ll.setVisibility(VISIBLE);
                    if (adEntity.getImg() != null) {
                        // img may hold several URLs separated by semicolons, and only the first is
                        // shown. For example "a.jpg;b.jpg" displays "a.jpg". A string with no
                        // semicolon is used whole.
                        String[] imgUrls = adEntity.getImg().split(";");
                        GlideDisPlay.display(detail_ad_img, imgUrls[0]);
                    } else {
                        detail_ad_img.setImageResource(R.mipmap.def_loading_avatar_land);
                    }
                    // createTime goes through a Date and comes straight back out as milliseconds.
                    // That value is formatted by TimeUtils, and two spaces are appended for
                    // display.
                    Date date = new Date(adEntity.getCreateTime());
                    TimeUtils timeUtils = TimeUtils.instance(context);
                    String sendTime = timeUtils.buildTimeString(date.getTime()) + "  ";
                    detail_ad_time.setText(sendTime);
                } else {
                    detail_ad_topview.setVisibility(GONE);
                    detail_ad_ll.setVisibility(GONE);
                }
                detail_ad_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the close through ViewBinder.clickLookorClose with the ad id and
                        // 2. It then hides the strip and its top view for this header only.
                        ViewBinder.clickLookorClose(OriginPicTextHeaderView.this.mContext, adEntity.getId(), 2);
                        detail_ad_ll.setVisibility(GONE);
                        detail_ad_topview.setVisibility(GONE);
                    }
                });
                detail_ad_ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewBinder.adIntent(adEntity.getLinkType(), adEntity.getLinkUrl(), adEntity.getId(), adEntity.getVideoId(),
                                OriginPicTextHeaderView.this.mContext);
                    }
                });
            } else {
                detail_ad_ll.setVisibility(GONE);
            }

            ViewBinder.bindTitleBar(mContext, status, avatarImg, nameTv, timeTv, flagTv, false, flag, null);
            ViewBinder.bindContent(mContext, status.getContent(), conentTv, status.getRemindList(), status, flag);
            // The follow button is hidden for the viewer's own post, matched by user id against
            // PublicResource, or when flag is 5. Otherwise attentionFlag 0 shows the red follow
            // label, and any other value shows the grey followed label.
            if (status.getUserId() == PublicResource.getInstance().getUserId() || flag == 5) {
                followTv.setVisibility(View.GONE);
            } else {
                if (status.getAttentionFlag() == 0) {
                    followTv.setText("关注");
                    followTv.setTextColor(Color.parseColor("#eb413e"));
                } else {
                    followTv.setText("已关注");
                    followTv.setTextColor(Color.parseColor("#999999"));
                }
                followTv.setVisibility(View.VISIBLE);
            }

            // A nonzero delFlag keeps the image list and video player hidden whatever the
            // publishType. Otherwise publishType 0 is text only, 1 is
            // images and 2 is video. Type 5 shows images only when imgUrl is non-empty. Any other
            // type leaves the visibility set earlier.
            if (status.getDelFlag() != 0 || status.getPublishType() == 0) {
                videoPlayer.setVisibility(View.GONE);
                imagesList.setVisibility(View.GONE);

            } else if (status.getPublishType() == 1) {
                imagesList.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                ViewBinder.bindImageList(mContext, status, imagesList);

            } else if (status.getPublishType() == 2) {
                imagesList.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);

                // The video player receives the post's video URL and an empty title. Its thumbnail
                // is then loaded from videoCover.
                videoPlayer.setUp(
                        status.getVideoUrl(), 0,
                        "");
                GlideDisPlay.display(videoPlayer.thumbImageView, status.getVideoCover());


            } else if (status.getPublishType() == 5) {
                if (status.getImgUrl() != null && !status.getImgUrl().equals("")) {
                    videoPlayer.setVisibility(View.GONE);
                    imagesList.setVisibility(View.VISIBLE);
                    ViewBinder.bindImageList(mContext, status, imagesList);
                } else {
                    videoPlayer.setVisibility(View.GONE);
                    imagesList.setVisibility(View.GONE);
                }
            }

            // The count uses integer division in units of 万. For example, 25,300 likes shows "2万".
            // A count of 0 or less shows 0 beside the word 赞 and always the un-liked icon.
            if (status.getLikeNo() > 0 && status.getLikeNo() < 10000) {
                // Counts from 1 to 9999 are shown exactly. For example 9999 shows "9999" and 10000
                // shows "1万". The icon shows as liked only when thumbUpFlag is 1.
                zan_tv.setText(status.getLikeNo() + "");
                if ((status.getThumbUpFlag() == 1)) {
                    zan_img.setImageResource(R.drawable.weibo_home_item_bottom_zan);
                } else {
                    zan_img.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
                }
            } else if (status.getLikeNo() >= 10000) {
                int likeNum = status.getLikeNo() / 10000;
                zan_tv.setText(likeNum + "万");
                if ((status.getThumbUpFlag() == 1)) {
                    zan_img.setImageResource(R.drawable.weibo_home_item_bottom_zan);
                } else {
                    zan_img.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
                }
            } else {
                zan_tv.setText("0");
                zan_img.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
            }
            // Comments follow the same rule as likes. 0 or less shows 0, and 10,000 or more is
            // floored to whole 万.
            if (status.getCommentNo() > 0 && status.getCommentNo() < 10000) {
                commentTv.setText(status.getCommentNo() + "");
            } else if (status.getCommentNo() >= 10000) {
                int commentNum = status.getCommentNo() / 10000;
                commentTv.setText(commentNum + "万");
            } else {
                commentTv.setText("0");
            }
            bottombar_layout.setVisibility(View.VISIBLE);
            moreImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // These listeners are set outside the status null check. A tap with a null status or a
        // null listener would throw.
        bottombar_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like tap passes the like icon and count views to the listener, so the
                // listener can update them in place.
                onDetailButtonClickListener.bindAvatarAndName(status.getBeBlogsId() + "", zan_img, zan_tv);
            }
        });
        bottombar_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetailButtonClickListener.onShareResult(status.getBeBlogsId() + "", status.getUserId() + "");
            }
        });
        bottombar_retweet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetailButtonClickListener.onTopicClick(status.getBeBlogsId() + "");
            }
        });
        bottombar_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetailButtonClickListener.onUserClick(status.getBeBlogsId() + "");

            }
        });

        avatarImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(NewUserHomeActivity.createIntent(mContext, status.getUserId(), "weibo"));
            }
        });

        nameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(NewUserHomeActivity.createIntent(mContext, status.getUserId(), "weibo"));
            }
        });
        followTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow is delegated to the listener with the follow view itself, so the listener
                // can change its label after the request.
                if (status != null) {
                    onDetailButtonClickListener.bindBlogView(followTv, status);
                }
            }
        });
        origin_weibo_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the origin post area calls onLoadMore on the listener.
                onDetailButtonClickListener.onLoadMore();
            }
        });
        conentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The pattern {0, 100} with repeat -1 starts at once and vibrates for 100 ms one
                // time. Returning true consumes the long press, so no ordinary click follows it.
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{0, 100}, -1);
                // A new, unshown AlertDialog is built here and handed to ViewBinder.Copytext
                // together with the content view and the post.
                ViewBinder.Copytext(mContext, new android.app.AlertDialog.Builder(mContext).create(), conentTv, status);
                return true;
            }
        });
    }

    /**
     * Delegates to the player's own handler for the tiny-window back button instead of removing
     * the floating view here.
     */
    public void removeWindowTiny() {
        videoPlayer.tinyBackImageView.performClick();
    }

    /**
     * Moves the current playback into a floating copy of the inline player, attached to the
     * activity's content root. The shared texture view is detached from the inline player and then
     * attached to the new instance, because a view can have only one parent at a time. The copy is
     * made with reflection through the player class's Context constructor, so it has the same
     * runtime type as videoPlayer.
     */
    public void startWindowTiny() {
        // The player's onEvent is called with 9 before the state check, so it runs even when the
        // method then returns early.
        videoPlayer.onEvent(9);
        if (videoPlayer.currentState == CURRENT_STATE_NORMAL || videoPlayer.currentState == CURRENT_STATE_ERROR) {
            return;
        }
        ViewGroup vg = (ViewGroup) JCUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
        JCVideoPlayerStandard fullBackJcVideoPlayer = videoPlayer;
        // 小窗播放器的 id
        View old = vg.findViewById(33798);
        if (old != null) {
            vg.removeView(old);
        }
        videoPlayer.textureViewContainer.removeView(fm.jiecao.jcvideoplayer_lib.JCMediaManager.textureView);
        try {
            Constructor<JCVideoPlayerStandard> constructor = (Constructor<JCVideoPlayerStandard>) videoPlayer.getClass().getConstructor(Context.class);
            JCVideoPlayerStandard fullJcVideoPlayer = constructor.newInstance(getContext());
            fullJcVideoPlayer.setId(33798);
            // The floating player is 400 by 400 pixels in the top-right corner. Its top margin is
            // 45 dp converted to pixels plus the status bar height, which places it just below
            // that offset.
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(
                            400,
                            400);
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            lp.setMargins(0, WeiBoFabuUtils.dip2px(mContext, 45) + ScreenUtil.getStatusHeight(mContext), 0, 0);
            vg.addView(fullJcVideoPlayer, lp);
            // The copy takes the inline player's url and objects, passes 3 to setUp and copies the
            // current state. That way its controls match the playback that is already running.
            fullJcVideoPlayer.setUp(videoPlayer.url, 3, videoPlayer.objects);
            fullJcVideoPlayer.setUiWitStateAndScreen(videoPlayer.currentState);
            fullJcVideoPlayer.addTextureView();
            // Registers the floating player with JCVideoPlayerManager as the second floor, so
            // later player events reach it.
            JCVideoPlayerManager.setSecondFloor(fullJcVideoPlayer);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
