/*
 * Builds the header of a retweet detail screen: a LinearLayout that inflates its layout in init
 * and binds one WeiBoBean.MicroblogListBean into it. The constructor only stores status and flag.
 * init then looks up the child views and calls initWeiBoContent. That method fills the retweeter's
 * title bar and text, shows the original post's images, video or headline card (or a removal
 * notice), and wires the click handlers. Taps on users, topics and the original post start
 * activities through mContext, while like, comment, retweet, share and follow taps go to the
 * WeiboActionListener. refreshDetailBar redraws the count bar and relies on init having run first.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.lannetix.weibo.activity.OriginDetailActivity;
import com.lannetix.weibo.activity.ToplineDetailActivity;
import com.lannetix.weibo.activity.WeiBoTopicActivity;
import com.lannetix.weibo.callback.WeiboActionListener;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.utils.ViewBinder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class RetweetPicTextHeaderView extends LinearLayout {
    /**
     * Starts at 2 and is replaced by the constructor's status and by refreshDetailBar; it is only
     * read when passed to ViewBinder.refreshNoneView.
     */
    private int mType = 2;
    private View mView;

    public MyCircleImageView avatarImg;
    public ImageView avatarVerified;
    public TextView nameTv;
    public TextView timeTv;
    public LinearLayout flagTv;
    public ImageView moreImg;
    public WeiBoContextTextView conentTv;
    public RecyclerView imagesList;
    public JCVideoPlayerStandard videoPlayer;
    public RelativeLayout retweetDeleteLayout;
    public LinearLayout retweetStatus_layout;
    public WeiBoContextTextView origin_nameAndcontent;
    private LinearLayout bottombar_layout;
    private RelativeLayout mNoneView;

    private ImageView zan_img;
    private TextView zan_tv;
    private TextView commentTv;
    private LinearLayout bottombar_zan;
    private LinearLayout bottombar_comment;
    private LinearLayout bottombar_retweet;
    private LinearLayout bottombar_share;

    /**
     * Receives the bottom-bar and follow taps; those handlers call it without a null check, so it
     * must be set through setOnDetailButtonClickListener before the buttons can be tapped.
     */
    private WeiboActionListener onDetailButtonClickListener;
    public LinearLayout topLineView;
    public TextView topLineTitle;
    public ImageView topLineImg;
    private TextView delete_tv;
    private Context mContext;
    private TextView followTv;
    /**
     * Passed to ViewBinder for the title bar and content; a value of 5 also hides the follow
     * button.
     */
    private int flag;

    /**
     * Only stores status and flag; no view is inflated or looked up until init is called, so every
     * view field stays null before then.
     */
    public RetweetPicTextHeaderView(Context context,final WeiBoBean.MicroblogListBean bean,int status,int flag) {
        super(context);
        this.mType  = status;
        this.flag = flag;
    }

    public void init(Context context, final WeiBoBean.MicroblogListBean bean){
        this.mContext = context;
        // Inflating with this view as root attaches the layout to it and returns it, so
        // mView.findViewById and plain findViewById below search the same tree.
        this.mView = inflate(context, R.layout.weiboitem_detail_commentbar_retweet_pictext_headview,this);

        avatarImg = (MyCircleImageView) mView.findViewById(R.id.profile_img);
        avatarVerified = (ImageView) mView.findViewById(R.id.profile_verified);
        nameTv = (TextView) mView.findViewById(R.id.profile_name);
        timeTv = (TextView) mView.findViewById(R.id.profile_time);
        flagTv = (LinearLayout) mView.findViewById(R.id.profile_flag);
        moreImg = (ImageView) mView.findViewById(R.id.popover_arrow);
        conentTv = (WeiBoContextTextView) mView.findViewById(R.id.retweet_content);
        imagesList = (RecyclerView) mView.findViewById(R.id.weibo_image_list);
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.video_player);
        retweetDeleteLayout = (RelativeLayout) findViewById(R.id.retweet_delete_layout);
        retweetStatus_layout = (LinearLayout) findViewById(R.id.retweetStatus_layout);
        origin_nameAndcontent = (WeiBoContextTextView) mView.findViewById(R.id.origin_nameAndcontent);
        bottombar_layout = (LinearLayout) mView.findViewById(R.id.weibo_item_bottombar_layout);
        mNoneView = (RelativeLayout) findViewById(R.id.noneLayout);

        zan_img = (ImageView) mView.findViewById(R.id.zan_img);
        zan_tv = (TextView) mView.findViewById(R.id.zan_tv);
        commentTv = (TextView) findViewById(R.id.comment_tv);

        bottombar_zan = (LinearLayout) mView.findViewById(R.id.bottombar_zan);
        bottombar_comment = (LinearLayout) mView.findViewById(R.id.bottombar_comment);
        bottombar_retweet = (LinearLayout) mView.findViewById(R.id.bottombar_retweet);
        bottombar_share = (LinearLayout) mView.findViewById(R.id.bottombar_share);
        topLineView = (LinearLayout) mView.findViewById(R.id.retweet_top_line_layout);
        topLineTitle = (TextView) mView.findViewById(R.id.retweet_delete_title);
        topLineImg  = (ImageView) mView.findViewById(R.id.retweet_delete_photo);
        delete_tv = (TextView) mView.findViewById(R.id.retweet_delete_tv);

        followTv = (TextView) findViewById(R.id.weibo_list_follow);

        // Binding runs only after all lookups above, because initWeiBoContent reads these fields.
        initWeiBoContent(context, bean);
    }

    /**
     * The first block is skipped when bean or its master entity is null. However, the later
     * like-count lines and the click handlers still dereference bean without checks. So a null
     * bean fails at bean.getLikeNo() or on a later click.
     */
    private void initWeiBoContent(Context context, final WeiBoBean.MicroblogListBean bean){

        if (bean != null && bean.getMicroblogMasterBlogsEntity() != null) {
            ViewBinder.bindTitleBar(mContext, bean, avatarImg, nameTv, timeTv, flagTv, false, flag,null);
            ViewBinder.bindContent(mContext, bean.getContent(), conentTv, bean.getRemindList(), bean,flag);

            // The verified badge is hidden only when the author is not certified and has no
            // position text; either one alone shows it.
            if(!bean.isBoolCertifica()&& StringUtils.isEmpty(bean.getPosition())) {
                avatarVerified.setVisibility(View.GONE);
            } else {
                avatarVerified.setVisibility(View.VISIBLE);
            }


            // The follow button appears only on another user's post and only when flag is not 5;
            // attentionFlag 0 gives the unfollowed red style, and any other value gives the
            // followed grey style.
            if(bean.getUserId() != PublicResource.getInstance().getUserId()&&flag!=5){
                if (bean.getAttentionFlag() == 0) {
                    followTv.setText("+关注");
                    followTv.setTextColor(Color.parseColor("#eb413e"));
                    followTv.setBackgroundResource(R.drawable.weibo_follow_btn_bg);
                } else {
                    followTv.setText("已关注");
                    followTv.setTextColor(Color.parseColor("#999999"));
                    followTv.setBackgroundResource(R.drawable.weibo_unfollow_btn_bg);

                }
                followTv.setVisibility(View.VISIBLE);
            }else {
                followTv.setVisibility(View.GONE);
            }

            // 已经删除的微博,则不显示图片和头条部分
            if (bean.getMicroblogMasterBlogsEntity().getDelFlag() == 0) {
                // Branches on the original post's publishType: 0 hides all media, 1 shows images,
                // 2 shows video and 3 shows the headline card, each hiding the other two
                // containers.
                if (bean.getMicroblogMasterBlogsEntity().getPublishType() == 0) {
                    videoPlayer.setVisibility(GONE);
                    // 设置图片隐藏
                    imagesList.setVisibility(GONE);
                    // 设置头条隐藏
                    topLineView.setVisibility(View.GONE);
                    // 如果为图文微博
                } else if (bean.getMicroblogMasterBlogsEntity().getPublishType() == 1) {
                    videoPlayer.setVisibility(GONE);
                    imagesList.setVisibility(View.VISIBLE);
                    // 设置头条隐藏
                    topLineView.setVisibility(View.GONE);
                    ViewBinder.bindRetweetImageList(mContext, bean, imagesList);

                    // 如果为视频微博
                } else if (bean.getMicroblogMasterBlogsEntity().getPublishType() == 2) {
                    // 设置图片隐藏
                    imagesList.setVisibility(GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    topLineView.setVisibility(View.GONE);

                    // The player gets the original post's video URL, and its cover is loaded into
                    // the player's thumbnail view.
                    videoPlayer.setUp(bean.getMicroblogMasterBlogsEntity().getVideoUrl(), 0, "");
                    GlideDisPlay.display(videoPlayer.thumbImageView, bean.getMicroblogMasterBlogsEntity().getVideoCover());

                    // 如果为头条
                } else if (bean.getMicroblogMasterBlogsEntity().getPublishType() == 3) {
                    ViewBinder.bindTopLineBar(mContext, bean.getMicroblogMasterBlogsEntity().getHeadArticle(),
                            bean.getMicroblogMasterBlogsEntity().getHeadTitle(),
                            bean.getMicroblogMasterBlogsEntity().getHeadCover(), topLineImg, topLineTitle);
                    // 设置视频和图片隐藏
                    videoPlayer.setVisibility(GONE);
                    imagesList.setVisibility(GONE);
                    // 设置头条显示
                    topLineView.setVisibility(View.VISIBLE);
                } else if(bean.getPublishType()==5){
                    // This branch tests the retweet's own publishType and image URL, not the
                    // original's. A null or empty URL hides every media view; otherwise the
                    // retweet's images are bound with bindImageList. A master type outside 0 to 3
                    // combined with any other retweet type changes no visibility, so the layout's
                    // defaults stay.
                    if(bean.getImgUrl()==null||bean.getImgUrl().equals("")){
                        videoPlayer.setVisibility(GONE);
                        imagesList.setVisibility(GONE);
                        topLineView.setVisibility(View.GONE);
                    }else{
                        videoPlayer.setVisibility(GONE);
                        topLineView.setVisibility(View.GONE);
                        imagesList.setVisibility(View.VISIBLE);
                        ViewBinder.bindImageList(mContext, bean, imagesList);
                    }

                }
            } else {
                // Any nonzero delFlag lands here: 1 gives the removed-by-author text and every
                // other value gives the report-removal text. The whole original block is then
                // swapped for the delete layout.
                if (bean.getMicroblogMasterBlogsEntity().getDelFlag() == 1) {
                    delete_tv.setText("抱歉，这条微博已经被作者删除。");
                } else {
                    delete_tv.setText("发布的微博因被人举报，违反了《彩云微博管理条例》，已被管理员删除。");
                }
                retweetDeleteLayout.setVisibility(VISIBLE);
                retweetStatus_layout.setVisibility(GONE);
            }
        }


        // The original's text and its mention links are bound only when its content is non-null.
        if (bean != null && bean.getMicroblogMasterBlogsEntity() != null && bean.getMicroblogMasterBlogsEntity().getContent() != null) {

            // 原创微博信息设置和转发

            List<WeiBoBean.MicroblogListBean.RemindListBean> blogList = setupBlogEntityList(bean);

            // For nickname Alice and content hi, the text becomes "@Alice : hi". The author entry
            // appended by setupBlogEntityList lets the leading @Alice resolve to the original
            // author.
            String blogContent = "@" + bean.getMicroblogMasterBlogsEntity().getNickName() + " : " + bean.getMicroblogMasterBlogsEntity().getContent();
            origin_nameAndcontent.setSpannasbleText(mContext, blogContent, blogList, bean.getMicroblogTopicEntity());


            origin_nameAndcontent.setOnTextClickLitener(new WeiBoContextTextView.OnTextClickLitener() {
                @Override
                public void onTextClick(WeiBoBean.MicroblogListBean.RemindListBean remindList) {
                    mContext.startActivity(NewUserHomeActivity.createIntent(mContext,remindList.getBeRemindUserId(),"weibo"));
                }

                @Override
                public void onTextSheardClick(WeiBoBean.MicroblogListBean.RemindListBean remindList) {
                    // A zero remind id falls back to userId. The author entry built in
                    // setupBlogEntityList sets only userId and nickName.
                    if (remindList.getBeRemindUserId()==0){
                        mContext.startActivity(NewUserHomeActivity.createIntent(mContext,remindList.getUserId(),"weibo"));

                    }else {
                        mContext.startActivity(NewUserHomeActivity.createIntent(mContext,remindList.getBeRemindUserId(),"weibo"));

                    }

                }

                @Override
                public void onTextTopicClick(WeiBoBean.MicroblogTopicEntityBean microblogTopicEntity) {
                    // Opens the topic page with the topic's id under the "topicId" extra.
                    Intent intent = new Intent(mContext, WeiBoTopicActivity.class);
                    intent.putExtra("topicId", microblogTopicEntity.getTopicId());
                    mContext.startActivity(intent);
                }
            });
        }

        // Shows the count when it is positive, otherwise 0. A zero count always
        // uses the not-liked icon, whatever thumbUpFlag says.
        if (bean.getLikeNo() > 0) {
            zan_tv.setText("" + bean.getLikeNo());
            if (bean.getThumbUpFlag() == 1) {
                zan_img.setImageResource(R.drawable.weibo_home_item_bottom_zan);
            } else {
                zan_img.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
            }
        }else {
            zan_tv.setText("0");
            zan_img.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
        }
        bottombar_layout.setVisibility(VISIBLE);
        moreImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // 原创微博部分
        retweetStatus_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any publishType other than 3 opens the plain detail page. A null master entity
                // opens nothing.
                if (bean.getMicroblogMasterBlogsEntity() != null && bean.getMicroblogMasterBlogsEntity().getPublishType() != 3) {
                    Intent intent = new Intent(mContext, OriginDetailActivity.class);
                    intent.putExtra("blogsid", bean.getMicroblogMasterBlogsEntity().getBlogsId());
                    intent.putExtra("userid",bean.getMicroblogMasterBlogsEntity().getUserId());
                    mContext.startActivity(intent);
                } else if (bean.getMicroblogMasterBlogsEntity() != null) {
                    Intent intent = new Intent(mContext, ToplineDetailActivity.class);
                    intent.putExtra("blogsid", bean.getMicroblogMasterBlogsEntity().getBlogsId());
                    intent.putExtra("userid",bean.getMicroblogMasterBlogsEntity().getUserId());
                    mContext.startActivity(intent);
                }
            }
        });

        topLineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only headline posts (publishType 3) react; other types ignore the tap.
                if (bean.getMicroblogMasterBlogsEntity().getPublishType() == 3) {
                    Intent intent = new Intent(mContext, ToplineDetailActivity.class);
                    intent.putExtra("blogsid", bean.getMicroblogMasterBlogsEntity().getBlogsId());
                    intent.putExtra("userid",bean.getMicroblogMasterBlogsEntity().getUserId());
                    mContext.startActivity(intent);
                }
            }
        });


        bottombar_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original post's beBlogsId is sent as a string, with zan_img and zan_tv
                // handed over alongside it.
                onDetailButtonClickListener.bindAvatarAndName("" + bean.getBeBlogsId(), zan_img, zan_tv);
            }
        });

        bottombar_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the beBlogsId and the retweet author's userId, both turned into strings.
                onDetailButtonClickListener.onShareResult("" + bean.getBeBlogsId(), "" + bean.getUserId());
            }
        });

        bottombar_retweet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // delFlag is read at tap time, so once the original is removed this only shows a
                // toast and the listener is not called.
                if(bean.getMicroblogMasterBlogsEntity().getDelFlag() == 0){
                    onDetailButtonClickListener.onTopicClick("" + bean.getBeBlogsId());
                } else {
                    ToastUtil.showLong(mContext,"原创微博已被删除，不可操作");
                }
            }
        });

        bottombar_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.getMicroblogMasterBlogsEntity().getDelFlag() == 0){
                    // Same removal guard as retweet; a live original goes to onUserClick with the
                    // beBlogsId.
                    onDetailButtonClickListener.onUserClick("" + bean.getBeBlogsId());
                } else {
                    ToastUtil.showLong(mContext,"原创微博已被删除，不可操作");
                }
            }
        });

        avatarImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar and name both open the retweet author's home page, not the original
                // author's.
                mContext.startActivity(NewUserHomeActivity.createIntent(mContext,bean.getUserId(),"weibo"));
            }
        });

        nameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(NewUserHomeActivity.createIntent(mContext,bean.getUserId(),"weibo"));
            }
        });

        followTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean!=null){
                    // Hands the follow text view and the bean to the listener.
                    onDetailButtonClickListener.bindBlogView(followTv,bean);
                }
            }
        });

    }


    // 根据不同的type,显示CommontView不同的样式
    public void refreshDetailBar(int zanCount, int cmtCount, int shareCount, int type) {
        // Reads mContext, which init sets, so this must run after init; the type is kept in mType.
        this.mType = type;
        ViewBinder.refreshNoneView(mContext, mType, zanCount, cmtCount, shareCount, mNoneView);
    }


    public void setOnDetailButtonClickListener(WeiboActionListener onDetailButtonClickListener) {
        this.onDetailButtonClickListener = onDetailButtonClickListener;
    }
    /**
     * 填充集合的数据
     */
           public List<WeiBoBean.MicroblogListBean.RemindListBean> setupBlogEntityList(WeiBoBean.MicroblogListBean weiBoBean) {
        // Starts empty, so a null bean or null master yields an empty list.
        List<WeiBoBean.MicroblogListBean.RemindListBean> entityList = new ArrayList<>();
        if (weiBoBean != null && weiBoBean.getMicroblogMasterBlogsEntity() != null) {
            if (weiBoBean.getMicroblogMasterBlogsEntity().getRemindList() != null) {
                // When the master has reminders, the list returned by getRemindList is taken as
                // the base, and the author entry below is appended to it.
                entityList = weiBoBean.getMicroblogMasterBlogsEntity().getRemindList();
            }
            // Synthetic entry holding only the original author's nickname and userId. For a master
            // with 2 reminders the result has 3 entries, with the author last.
            WeiBoBean.MicroblogListBean.RemindListBean model = new WeiBoBean.MicroblogListBean.RemindListBean();
            model.setNickName(weiBoBean.getMicroblogMasterBlogsEntity().getNickName());
            model.setUserId(weiBoBean.getMicroblogMasterBlogsEntity().getUserId());
            entityList.add(model);
        }
        return entityList;
    }

}
