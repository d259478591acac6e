/*
 * Adapts a list of microblog entries to three row layouts: ordinary posts, ad rows and a
 * horizontal topic strip. getItemViewType picks the layout from each entry, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it, handing most per-field binding to
 * ViewBinder's static helpers. The list passed in is held by reference and changed in place when
 * an ad is closed, so the caller's list loses that entry too. The static playingVideo and
 * playingPosition fields are shared by every instance and updated from the video players'
 * user-action callback.
 */
package com.lannetix.weibo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lannetix.weibo.activity.WeiboMoreTopicActivity;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.utils.ViewBinder;
import com.lannetix.weibo.widght.NewRecyclerView;
import com.lannetix.weibo.widght.WeiBoContextTextView;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * 微博列表的adapter
 */
public class WeiboHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; the three
     * values in use are 0, 1 and 3.
     */
    private final static int ORIGIN_ITEM= 0;
    private final static int TOPIC_ITEM= 1;
    private final static int AD_ITEM= 3;

    /**
     * Held by reference, not copied; ad removal in onBindViewHolder edits this same list.
     */
    private List<WeiBoBean.MicroblogListBean> items ;//所有的数据源
    private Context context;
    /**
     * Holds the most recently inflated row view; each onCreateViewHolder call overwrites it before
     * wrapping it in a holder.
     */
    private View itemView;

    /**
     * Passed to ViewBinder.bindTitleBar on every ordinary-post bind.
     */
    private boolean enabled = true;
    /**
     * Page identifier passed through to ViewBinder and the detail screen. In this class, 5 hides
     * the follow text and disables the avatar tap, and 7 suppresses the top-post icon on headline
     * posts.
     */
    private int pageFlag;
    /**
     * Static, so shared by every adapter instance. Set, together with playingPosition, from the
     * player action callback when the event code is 0, 2 or 4.
     */
    public static JCVideoPlayerStandard playingVideo; //正在播放视频的player
    public static int playingPosition; //播放视频的位置



    public WeiboHomeAdapter(List<WeiBoBean.MicroblogListBean> items, Context context,int pageFlag) {
        this.items = items;
        this.context = context;
        this.pageFlag = pageFlag;
    }

    /**
     * Replaces the list reference and redraws all rows; later ad removals then edit this new list.
     */
    public void setItems(List<WeiBoBean.MicroblogListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Only stored; no refresh is triggered, so rows already on screen keep the value they were
     * bound with until they are rebound.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // Checks run in order: a null entry is an ordinary row, a non-null topic list wins over an
        // ad entity, and an entry with neither is an ordinary row. An entry carrying both topics
        // and an ad is therefore shown as a topic strip. Only 0, 1 and 3 are returned, matching
        // the three branches in onCreateViewHolder.
        return items.get(position)==null ? ORIGIN_ITEM :(items.get(position).getMicroblogTopicEntityList()!=null)? TOPIC_ITEM :(items.get(position).getMicroblogAdvertisementEntity()!=null)? AD_ITEM:ORIGIN_ITEM;
    }

    /**
     * 几种item的绑定数据
     */
    @Override
     public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // May be null. The origin and ad branches check for that, and a topic row is only produced
        // for a non-null entry.
        final WeiBoBean.MicroblogListBean bean = items.get(position);

        // Branches on the holder's class rather than the view type; each holder class is created
        // for exactly one type.
        if (holder instanceof OriginViewHolder) {

            final OriginViewHolder originHolder = (OriginViewHolder) holder;
            //bean 为空的时候隐藏布局
            if(bean!=null){
                // Any non-zero delFlag counts as deleted. Only the delete tip is shown; the title
                // bar, follow state, bottom bar and comments are hidden and the row's listeners
                // cleared, so a recycled view shows nothing of the previous row.
                if(bean.getDelFlag() !=0){
                    //已删除的微博只显示删除提示
                    originHolder.retweetTopLayout.setVisibility(View.VISIBLE);
                    // Reuses the headline bar to show the deletion text, with the photo hidden and
                    // the title holding getDelTextTips.
                    originHolder.retweetDeletePhoto.setVisibility(View.GONE);
                    originHolder.retweetDeleteTitle.setText(bean.getDelTextTips());
                    originHolder.videoPlayer.setVisibility(View.GONE);
                    originHolder.imageList.setVisibility(View.GONE);
                    originHolder.contentText.setVisibility(View.GONE);
                    originHolder.profileLayout.setVisibility(View.GONE);
                    originHolder.timeText.setVisibility(View.GONE);
                    originHolder.verifiedBadge.setVisibility(View.GONE);
                    originHolder.followText.setVisibility(View.GONE);
                    originHolder.zanLayout.setVisibility(View.GONE);
                    originHolder.commentLayout.setVisibility(View.GONE);
                    originHolder.retweetLayout.setVisibility(View.GONE);
                    originHolder.shareLayout.setVisibility(View.GONE);
                    originHolder.goodCommentLayout.setVisibility(View.GONE);
                    // Clearing these listeners stops a deleted post's row from opening a detail
                    // screen through a listener left from an earlier bind of this holder.
                    originHolder.originLayout.setOnClickListener(null);
                    originHolder.retweetTopLayout.setOnClickListener(null);
                }else{
                    // Restores the sections that a deleted-post bind may have hidden on this
                    // recycled holder.
                    originHolder.profileLayout.setVisibility(View.VISIBLE);
                    originHolder.timeText.setVisibility(View.VISIBLE);
                    originHolder.zanLayout.setVisibility(View.VISIBLE);
                    originHolder.commentLayout.setVisibility(View.VISIBLE);
                    originHolder.retweetLayout.setVisibility(View.VISIBLE);
                    originHolder.shareLayout.setVisibility(View.VISIBLE);

                     ViewBinder.bindTitleBar(context,bean,originHolder.profileImage,originHolder.nameText,originHolder.timeText,originHolder.profileLayout,enabled,pageFlag,originHolder.flagText);

                     ViewBinder.bindContent(context,bean.getContent(),originHolder.contentText,bean.getRemindList(),bean,pageFlag);
                    //认证／职位 小红点显示
                    if(bean.isBoolCertifica()|| !StringUtils.isEmpty(bean.getPosition())){
                        // The badge shows when the author is certified or has a non-empty
                        // position.
                        originHolder.verifiedBadge.setVisibility(View.VISIBLE);
                    }else{
                        originHolder.verifiedBadge.setVisibility(View.GONE);
                    }

                    //关注字段显示
                    if(bean.getUserId() == PublicResource.getInstance().getUserId() || pageFlag == 5){
                        // Own posts, and every post on page 5, hide the follow text. Otherwise an
                        // attentionFlag of 0 shows the red "关注" and any other value shows the grey
                        // "已关注".
                        originHolder.followText.setVisibility(View.GONE);
                    }else {
                        if (bean.getAttentionFlag() == 0 ) {
                            originHolder.followText.setText("关注");
                            originHolder.followText.setTextColor(Color.parseColor("#eb413e"));
                        }else{
                            originHolder.followText.setText("已关注");
                            originHolder.followText.setTextColor(Color.parseColor("#999999"));
                        }
                        originHolder.followText.setVisibility(View.VISIBLE);
                    }

                    //发布内容的各种类型绑定
                    if (bean.getPublishType() == 0) {
                        // Publish type picks the media area: 0 is text only, 1 an image grid, 2 a
                        // video, 3 a headline article card, and 5 an image grid only if an image
                        // URL is present. Any other value shows both the video player and the
                        // image grid without binding either. Each branch sets the visibility of
                        // all three media views so a recycled row doesn't keep the previous type's
                        // media.
                        originHolder.videoPlayer.setVisibility(View.GONE);
                        originHolder.imageList.setVisibility(View.GONE);
                        originHolder.retweetTopLayout.setVisibility(View.GONE);

                    } else if (bean.getPublishType() == 1) {
                        originHolder.videoPlayer.setVisibility(View.GONE);
                        originHolder.retweetTopLayout.setVisibility(View.GONE);
                        originHolder.imageList.setVisibility(View.VISIBLE);
                        ViewBinder.bindImageList(context,bean,originHolder.imageList);

                    } else if (bean.getPublishType() == 2) {
                        originHolder.imageList.setVisibility(View.GONE);
                        originHolder.retweetTopLayout.setVisibility(View.GONE);
                        originHolder.videoPlayer.setVisibility(View.VISIBLE);
                        // The player gets the video URL with screen mode 0 and an empty title.
                        originHolder.videoPlayer.setUp(bean.getVideoUrl(), 0, "");
                        // The listener is registered through a static setter on the player class
                        // and captures this row's position and player.
                        JCVideoPlayerStandard.setJcUserAction(new JCUserAction() {
                            @Override
                            public void onEvent(int what, String url, int screen, Object... extra) {
                                //记录当前操作的视频播放器及其位置
                                if (what == 0 || what == 2 || what == 4) {
                                    playingPosition = position;
                                    playingVideo = originHolder.videoPlayer;
                                }

                            }
                        });
                        // The cover goes into the player's thumbnail view, which is shown before
                        // playback.
                        GlideDisPlay.display( originHolder.videoPlayer.thumbImageView,bean.getVideoCover());

                    } else if (bean.getPublishType() == 3) {
                        // The headline text replaces whatever bindContent put into contentText.
                        // Two leading spaces are added and the span over characters 0 to 2 draws
                        // the icon in their place. The top icon takes priority over the essence
                        // icon, and page 7 never shows the top icon.
                        if (bean.getTop()== 1&& pageFlag!=7 ) {
                            ImageSpan imageSpan =    new ImageSpan(context ,R.mipmap.weibo_top);
                            SpannableString ss = new SpannableString("  我发布了头条文章:《" + bean.getHeadTitle() + "》");
                            ss.setSpan(imageSpan, 0,2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            originHolder.contentText.setText(ss);
                            originHolder.contentText.setVisibility(View.VISIBLE);

                        } else if (bean.getEssence() == 1) {
                            ImageSpan imageSpan =    new ImageSpan(context ,R.mipmap.weibo_essence);
                            SpannableString ss = new SpannableString("  我发布了头条文章:《" + bean.getHeadTitle() + "》");
                            ss.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            originHolder.contentText.setText(ss);
                            originHolder.contentText.setVisibility(View.VISIBLE);

                        } else {
                            originHolder.contentText.setText("我发布了头条文章:《" + bean.getHeadTitle() + "》");
                            originHolder.contentText.setVisibility(View.VISIBLE);
                        }

                        // Fills the headline card with the article's cover and title, using the
                        // same views the deleted-post branch uses for its tip.
                        ViewBinder.bindTopLineBar(context,bean.getHeadArticle(),bean.getHeadTitle(),bean.getHeadCover(),originHolder.retweetDeletePhoto,originHolder.retweetDeleteTitle);
                        originHolder.videoPlayer.setVisibility(View.GONE);
                        originHolder.imageList.setVisibility(View.GONE);
                        originHolder.retweetTopLayout.setVisibility(View.VISIBLE);

                    }else if (bean.getPublishType() == 5) {
                        // A null or empty image URL is treated as having no images, so all media
                        // views are hidden.
                        if(bean.getImgUrl()!=null&&!bean.getImgUrl().equals("")){
                            originHolder.videoPlayer.setVisibility(View.GONE);
                            originHolder.retweetTopLayout.setVisibility(View.GONE);
                            originHolder.imageList.setVisibility(View.VISIBLE);
                            ViewBinder.bindImageList(context,bean,originHolder.imageList);
                        }else{
                            originHolder.videoPlayer.setVisibility(View.GONE);
                            originHolder.imageList.setVisibility(View.GONE);
                            originHolder.retweetTopLayout.setVisibility(View.GONE);
                        }

                    } else  {
                        originHolder.videoPlayer.setVisibility(View.VISIBLE);
                        originHolder.imageList.setVisibility(View.VISIBLE);
                        originHolder.retweetTopLayout.setVisibility(View.GONE);

                    }
                     // The comment preview and bottom bar are bound for every publish type; the
                     // position and the whole item list are passed along with them.
                     ViewBinder.commentList(context,bean,originHolder.goodCommentLayout,originHolder.moreCommentText,originHolder.commentLinear,pageFlag,items,position);

                     ViewBinder.bindBottom(context,bean,originHolder.zanLayout,originHolder.zanText,originHolder.zanIcon,originHolder.commentLayout,originHolder.commentText,originHolder.retweetLayout,originHolder.resendText,originHolder.followText,originHolder.shareLayout,pageFlag,position);


                    //条目设置监听
                    ((OriginViewHolder) holder).originLayout.setOnClickListener(new View.OnClickListener() {  //不包含点击头像和标签以及底下的互动行为的点击
                        @Override
                        public void onClick(View view) {
                            // Headline posts (type 3) open ToplineDetailActivity. All others open
                            // OriginDetailActivity and also pass pageFlag as "flag". A tap on the
                            // content text below routes the same way.
                            if (bean.getPublishType()==3){
                                Intent intent = new Intent(context, ToplineDetailActivity.class);
                                // Reads the ids from the bound bean, so they stay with this row
                                // even if the list has changed since binding.
                                intent.putExtra("blogsid",bean.getBlogsId());
                                intent.putExtra("userid",bean.getUserId());
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, OriginDetailActivity.class);
                                intent.putExtra("blogsid",bean.getBlogsId());
                                intent.putExtra("userid",bean.getUserId());
                                intent.putExtra("flag", pageFlag);
                                context.startActivity(intent);
                            }
                        }
                    });

                    originHolder.contentText.setOnClickListener(new View.OnClickListener() {  //文本区域的标记
                        @Override
                        public void onClick(View view) {

                            if (bean.getPublishType()==3){
                                Intent intent = new Intent(context, ToplineDetailActivity.class);
                                intent.putExtra("blogsid",bean.getBlogsId());
                                intent.putExtra("userid",bean.getUserId());
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, OriginDetailActivity.class);
                                intent.putExtra("blogsid",bean.getBlogsId());
                                intent.putExtra("userid",bean.getUserId());
                                intent.putExtra("flag", pageFlag);
                                context.startActivity(intent);
                            }
                        }
                    });

                    originHolder.contentText.setOnLongClickListener(new View.OnLongClickListener() {  //复制内容
                        @Override
                        public boolean onLongClick(View view) {
                            // Vibrates with the pattern {0, 100}, meaning no delay and then 100 ms
                            // on; a repeat index of -1 plays it once. The text and a new dialog
                            // are then handed to ViewBinder.Copytext.
                            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(new long[]{0, 100}, -1);
                            AlertDialog dialog1 = new AlertDialog.Builder(context).create();
                            ViewBinder.Copytext(context,dialog1,originHolder.contentText,bean);

                            // Returning true consumes the long press, so the tap listener on the
                            // same view does not also fire.
                            return true;
                        }
                    });

                    ((OriginViewHolder) holder).retweetTopLayout.setOnClickListener(new View.OnClickListener() { //头条文本标识内容点击
                        @Override
                        public void onClick(View view) {
                            // The headline card always opens the article detail, whatever the
                            // publish type.
                            Intent intent = new Intent(context, ToplineDetailActivity.class);
                            intent.putExtra("blogsid",bean.getBlogsId());
                            intent.putExtra("userid",bean.getUserId());
                            context.startActivity(intent);
                        }
                    });

                    ((OriginViewHolder) holder).profileImage.setOnClickListener(new View.OnClickListener() {  //头像
                        @Override
                        public void onClick(View view) {

                            // On page 5 the avatar tap does nothing; the name tap below has no
                            // such check.
                            if (pageFlag != 5 ) {
                                context.startActivity(NewUserHomeActivity.createIntent(context,bean.getUserId(),"weibo"));
                            }
                        }
                    });
                    ((OriginViewHolder) holder).nameText.setOnClickListener(new View.OnClickListener() {  //名称
                        @Override
                        public void onClick(View view) {
                            context.startActivity(NewUserHomeActivity.createIntent(context,bean.getUserId(),"weibo"));
                        }
                    });
                }

             }else{
            // A null entry only hides the image grid and video player; no other view in the row is
            // changed.
            originHolder.imageList.setVisibility(View.GONE);
            originHolder.videoPlayer.setVisibility(View.GONE);
        }

        } else if (holder instanceof  AdViewHolder){  //广告区域
            // Declared final so the click listeners below can capture it; it is assigned only when
            // bean is non-null.
            final WeiBoBean.MicroblogListBean.MicroblogAdvertisementEntityBean microblogAdvertisementEntity;
            final AdViewHolder adHolder = (AdViewHolder) holder;
            if(bean!=null){

                microblogAdvertisementEntity = bean.getMicroblogAdvertisementEntity();

                // Only channel types 0 and 1 are displayed; any other channel hides the whole ad,
                // including adLayout.
                if(microblogAdvertisementEntity.getChannelType() ==0 || microblogAdvertisementEntity.getChannelType() ==1){

                    // Everything is made visible first, and the advertising-type check below then
                    // hides what that type doesn't use.
                    adHolder.adVideoPlayer.setVisibility(View.VISIBLE);
                    adHolder.adBottomLayout.setVisibility(View.VISIBLE);
                    adHolder.adContent.setVisibility(View.VISIBLE);
                    adHolder.adImageList.setVisibility(View.VISIBLE);
                    adHolder.adLayout.setVisibility(View.VISIBLE);


                        // Type 1 shows the text and image grid, and type 2 shows the video player
                        // with its title bar. Any other type hides all four content views but
                        // leaves adLayout visible.
                        if(microblogAdvertisementEntity.getAdvertisingType() ==1){ //图片类型的广告显示
                            adHolder.adVideoPlayer.setVisibility(View.GONE);
                            adHolder.adBottomLayout.setVisibility(View.GONE);
                            adHolder.adContent.setVisibility(View.VISIBLE);
                            adHolder.adImageList.setVisibility(View.VISIBLE);
                            ViewBinder.bindadContent(context,microblogAdvertisementEntity.getContent(),adHolder.adContent,microblogAdvertisementEntity.getId());
                            ViewBinder.bindadImageList(context,microblogAdvertisementEntity,adHolder.adImageList);

                        }else if(microblogAdvertisementEntity.getAdvertisingType() ==2 ){ //视频类型的广告显示
                            adHolder.adVideoPlayer.setVisibility(View.VISIBLE);
                            adHolder.adBottomLayout.setVisibility(View.VISIBLE);
                            adHolder.adContent.setVisibility(View.GONE);
                            adHolder.adImageList.setVisibility(View.GONE);
                            adHolder.adTitleText.setText(microblogAdvertisementEntity.getContent());
                            adHolder.adVideoPlayer.setUp(microblogAdvertisementEntity.getVideoUrl(), 0, "");
                            JCVideoPlayerStandard.setJcUserAction(new JCUserAction() {
                                @Override
                                public void onEvent(int what, String url, int screen, Object... extra) {
                                    //记录当前操作的视频播放器及其位置
                                    if (what == 0 || what == 2 || what == 4) {
                                        // Records the ad row's position and ad player in the same
                                        // shared static fields the ordinary video rows use.
                                        playingPosition = position;
                                        playingVideo = adHolder.adVideoPlayer;
                                    }

                                }
                            });
                            // The thumbnail is loaded from the video URL with a fixed query
                            // appended, not from a separate cover field.
                            GlideDisPlay.display( adHolder.adVideoPlayer.thumbImageView,microblogAdvertisementEntity.getVideoUrl()+ "?vframe/jpg/offset/0");
                        }else{
                            adHolder.adVideoPlayer.setVisibility(View.GONE);
                            adHolder.adBottomLayout.setVisibility(View.GONE);
                            adHolder.adContent.setVisibility(View.GONE);
                            adHolder.adImageList.setVisibility(View.GONE);
                        }

                        //各个位置监听
                    adHolder.adContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The content text, bottom bar and whole row all call adIntent with
                            // the same link type, URL, ad id and video id. These listeners are
                            // attached for every advertising type within channels 0 and 1.
                            ViewBinder.adIntent(microblogAdvertisementEntity.getLinkType(),microblogAdvertisementEntity.getLinkUrl(),microblogAdvertisementEntity.getId(),microblogAdvertisementEntity.getVideoId(),context);
                        }
                    });

                    adHolder.adBottomLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewBinder.adIntent(microblogAdvertisementEntity.getLinkType(),microblogAdvertisementEntity.getLinkUrl(),microblogAdvertisementEntity.getId(),microblogAdvertisementEntity.getVideoId(),context);
                        }
                    });

                    adHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //关闭广告并从列表移除
                            ViewBinder.clickLookorClose(context,microblogAdvertisementEntity.getId(), 2);
                            // Removes the bound entry wherever it now is, which stays correct
                            // after earlier rows have been removed without rebinding.
                            int adPosition = items.indexOf(bean);
                            // A negative index means the entry is no longer in items, for example
                            // after setItems installed a new list, so nothing is removed.
                            if (adPosition < 0) {
                                return;
                            }
                            items.remove(adPosition);
                            // notifyItemRemoved rather than a full refresh animates just this row
                            // out and leaves the other rows as they are bound.
                            notifyItemRemoved(adPosition);

                        }
                    });

                    adHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewBinder.adIntent(microblogAdvertisementEntity.getLinkType(),microblogAdvertisementEntity.getLinkUrl(),microblogAdvertisementEntity.getId(),microblogAdvertisementEntity.getVideoId(),context);
                        }
                    });


                }else{
                    adHolder.adVideoPlayer.setVisibility(View.GONE);
                    adHolder.adBottomLayout.setVisibility(View.GONE);
                    adHolder.adContent.setVisibility(View.GONE);
                    adHolder.adImageList.setVisibility(View.GONE);
                    adHolder.adLayout.setVisibility(View.GONE);
                }


            }else{
                adHolder.adVideoPlayer.setVisibility(View.GONE);
                adHolder.adBottomLayout.setVisibility(View.GONE);
                adHolder.adContent.setVisibility(View.GONE);
                adHolder.adImageList.setVisibility(View.GONE);
                adHolder.adLayout.setVisibility(View.GONE);
            }


        } else if (holder instanceof  TopicViewHolder){ //话题区域
            final TopicViewHolder topicHolder = (TopicViewHolder) holder;
            // A new horizontal adapter and layout manager are created on every bind, so a recycled
            // topic row never shows the previous entry's topics.
            TopicHorizontalAdapter topicAdapter = new TopicHorizontalAdapter(context);
            topicHolder.topicList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            topicHolder.topicList.setAdapter(topicAdapter);
            topicAdapter.setTopics(bean.getMicroblogTopicEntityList());

            topicHolder.moreTopicText.setOnClickListener(new View.OnClickListener() { //跳转到更多话题
                @Override
                public void onClick(View view) {
                    // Opens the full topic list screen with no extras.
                    Intent intent = new Intent(context, WeiboMoreTopicActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a type outside the three codes, which getItemViewType never returns.
        RecyclerView.ViewHolder       holder = null;
        if (viewType==ORIGIN_ITEM) {
            // Inflated against parent with attachToRoot false, so the item root keeps its layout
            // params while RecyclerView does the attaching.
            itemView= LayoutInflater.from(context).inflate(R.layout.weibo_home_item_original_pictext, parent, false);
            holder = new OriginViewHolder(itemView);
        } else if (viewType==AD_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.weibo_home_item_ad_pictext, parent, false);
            holder = new AdViewHolder(itemView);
        }else if (viewType==TOPIC_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.weibo_home_item_topic_pictext, parent, false);
            holder = new TopicViewHolder(itemView);
        }
        return holder;
    }


    /**
     * Caches every view of an ordinary post row. flagText is private and is only handed to
     * ViewBinder.bindTitleBar.
     */
    private static class OriginViewHolder extends RecyclerView.ViewHolder{

        //普通的微博 block item
        public LinearLayout originLayout;
        public MyCircleImageView profileImage; //头像
        public ImageView verifiedBadge;
        public TextView nameText; //姓名
        public TextView timeText;  //时间
        public LinearLayout profileLayout; //头像 和 姓名 布局
        private final TextView flagText;  //头像旁边的小红旗

        public WeiBoContextTextView contentText;

        public NewRecyclerView imageList;  //九宫格图片列表
        public JCVideoPlayerStandard videoPlayer; //视频
        public LinearLayout retweetTopLayout;  //头条背景布局
        public TextView retweetDeleteTitle;  //头条背景标题
        public ImageView retweetDeletePhoto;  //头条背景图片

        public LinearLayout zanLayout; //点赞
        public LinearLayout commentLayout; //评论
        public LinearLayout retweetLayout; //转发
        public LinearLayout shareLayout; //分享

        public TextView zanText ;//点赞文字
        public ImageView zanIcon; //点赞图标
        public TextView commentText ; //评论文字
        public TextView resendText ; //转发文字
        public TextView followText ; //关注文字

        public LinearLayout goodCommentLayout; //多条热评论
        public TextView moreCommentText;
        public LinearLayout commentLinear;

        public OriginViewHolder(View itemView) {
            super(itemView);


            originLayout = (LinearLayout) itemView.findViewById(R.id.origin_weibo_layout);
            profileImage = (MyCircleImageView) itemView.findViewById(R.id.profile_img);
            verifiedBadge = (ImageView) itemView.findViewById(R.id.profile_verified);

            nameText = (TextView) itemView.findViewById(R.id.profile_name);
            timeText = (TextView) itemView.findViewById(R.id.profile_time);  //时间
            profileLayout = (LinearLayout) itemView.findViewById(R.id.profile_ll);
            flagText = (TextView) itemView.findViewById(R.id.profile_flag);  //小红旗

            contentText = (WeiBoContextTextView) itemView.findViewById(R.id.original_content);  //文本内容

            imageList = (NewRecyclerView) itemView.findViewById(R.id.weibo_image_list);  //九宫格图片

            videoPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.video_player);  //视频

            zanLayout = (LinearLayout) itemView.findViewById(R.id.bottombar_zan);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.bottombar_comment);  //评论
            retweetLayout = (LinearLayout) itemView.findViewById(R.id.bottombar_retweet); //转发
            shareLayout = (LinearLayout) itemView.findViewById(R.id.bottombar_share); //分享
            zanText = (TextView) itemView.findViewById(R.id.zan_tv);//点赞
            zanIcon = (ImageView) itemView.findViewById(R.id.zan_img); //点赞图标
            commentText = (TextView) itemView.findViewById(R.id.comment_tv); //评论
            resendText = (TextView) itemView.findViewById(R.id.resend_tv); //转发
            retweetTopLayout = (LinearLayout) itemView.findViewById(R.id.retweet_top_line_layout);  //转发内容 头条
            retweetDeleteTitle = (TextView) itemView.findViewById(R.id.retweet_delete_title); //头条标题
            retweetDeletePhoto = (ImageView) itemView.findViewById(R.id.retweet_delete_photo); //头条图片
            followText = (TextView) itemView.findViewById(R.id.weibo_list_follow);//关注

            goodCommentLayout = (LinearLayout) itemView.findViewById(R.id.home_good_comment);//热门的评论列表
            moreCommentText = (TextView) itemView.findViewById(R.id.more_commentTv);//更多评论
            commentLinear = (LinearLayout) itemView.findViewById(R.id.comment_linear); //包含热门评论和评论的外层linear


            // Set once when the holder is created, and no bind in this class changes it, so post
            // text is capped at four lines ending in an ellipsis.
            contentText.setMaxLines(4);
            contentText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }


    /**
     * Caches the ad row's views; rootView is the whole row and receives the row-wide ad click.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {

        //广告的微博 block item
        public final View rootView;
        public final ImageView moreIcon;  //更多icon图标
        public final WeiBoContextTextView adContent; //广告文本内容
        public final RecyclerView adImageList;//广告图片
        public final JCVideoPlayerStandard adVideoPlayer;//广告视频
        public final LinearLayout adBottomLayout;//广告视频的文字描述 布局
        public final TextView adTitleText; //广告视频文字
        public final RelativeLayout adLayout;//广告布局


        public AdViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            moreIcon = (ImageView) itemView.findViewById(R.id.weibo_ad_more);
            adContent = (WeiBoContextTextView) itemView.findViewById(R.id.adver_content);
            adImageList = (RecyclerView) itemView.findViewById(R.id.weibo_ad_image_list);
            adVideoPlayer= (JCVideoPlayerStandard) itemView.findViewById(R.id.ad_video_player);
            adBottomLayout =(LinearLayout) itemView.findViewById(R.id.weibo_ad_bottom_ll);
            adTitleText = (TextView) itemView.findViewById(R.id.weibo_home_ad_content);
            adLayout = (RelativeLayout) itemView.findViewById(R.id.ad_rl);

        }
    }

    /**
     * Topic strip row: a horizontal topic list plus a link to the full topic list.
     */
    private static class TopicViewHolder extends RecyclerView.ViewHolder {
        //话题的微博 block item
        public final TextView moreTopicText;  //更多图标
        public final RecyclerView topicList;  //话题列表

        public TopicViewHolder(View itemView) {
            super(itemView);

            moreTopicText = (TextView) itemView.findViewById(R.id.home_item_more_topic);
            topicList = (RecyclerView) itemView.findViewById(R.id.home_topic_recycler);
        }
    }

}
