/*
 * Static helpers that fill the views of a microblog feed row or detail screen from a
 * WeiBoBean.MicroblogListBean and wire up their clicks. A caller binds one row by calling
 * bindTitleBar, bindContent, the image or video binders, bindBottom and commentList. bindBottom
 * hands listener setup to bindClickListener. Those listeners call the server through HWOkHttpUtil
 * and then change both the bean and the visible widgets, so rebinding the same bean shows the new
 * state. Image cells go through fillImageList and its gif, long and normal renderers, while ad
 * rows use bindadImageList, bindadContent and adIntent, which report through clickLookorClose.
 * Changes other screens must see travel as sticky EventBus MessageEvents.
 */
package com.lannetix.weibo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.emotion.EmotionParser;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShareForWeiboUtil;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.MyMediaController;
import com.lannetix.weibo.adapter.ImageGridAdapter;
import com.lannetix.weibo.activity.OriginDetailActivity;
import com.lannetix.weibo.activity.RetweetDetailActivity;
import com.lannetix.weibo.activity.ToplineDetailActivity;
import com.lannetix.weibo.activity.WeiBoTopicActivity;
import com.lannetix.weibo.activity.WeiBoTransmitActivity;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.widght.GoodView;
import com.lannetix.weibo.widght.NewFeature;
import com.lannetix.weibo.widght.WeiBoContextTextView;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Holds no state of its own. Every method works only on its arguments, and the listeners capture
 * the bean, so later taps see the values written by earlier server replies.
 */
public class ViewBinder {

    /**
     * Fills the header of a post: the avatar image, the display name, and the time line built by
     * setWeiBoTime with the same showWhat.
     */
    public static void bindTitleBar(Context context,WeiBoBean.MicroblogListBean microblogListBean,MyCircleImageView civ,
                                    TextView tv_name,TextView tv_time, LinearLayout popup,
                                    boolean isDetail,int showWhat,TextView tv_regionName) {
        GlideDisPlay.display(civ,microblogListBean.getPicUrl());
        // A non-null remark name always wins over the nickname, even when it is empty, because
        // only null is checked.
        if (microblogListBean.getRemarkName()!= null){
            tv_name.setText(microblogListBean.getRemarkName());
        }else{
            tv_name.setText(microblogListBean.getNickName());
        }
        setWeiBoTime(context, tv_time, microblogListBean, showWhat);


    }

    /**
     * The suffix test is case-sensitive, so only a lower-case ".gif" ending shows the badge. The
     * else branch hides it, so a recycled label never keeps a stale badge.
     */
    private static void setLabelForGif(String uri, ImageView imageLabel) {
        if (uri.endsWith(".gif")) {
            imageLabel.setVisibility(View.VISIBLE);
            imageLabel.setImageResource(R.drawable.timeline_image_gif);
        } else {
            imageLabel.setVisibility(View.GONE);
        }

    }

    /**
     * 时间
     */
    public static void setWeiBoTime(Context context, TextView tv_time, WeiBoBean.MicroblogListBean bean, int showWhat) {
        // createTime is passed straight to the Date constructor, so it is read as epoch
        // milliseconds in every mode.
        Date time = null;
        if (showWhat == 1) {
            time = new Date(bean.getCreateTime());
        } else {
            time = new Date(bean.getCreateTime());
        }
        TimeUtils timeUtils = TimeUtils.instance(context);
        String oldTime = null;
        // Every mode except 5 appends the author's stats. For example, region "R" with 12 posts
        // and 30 fans gives "·R·发布12条微博共30个粉丝", and a null or empty region drops the "·R" part.
        // Mode 5 appends only two spaces.
        if (showWhat != 5) {
            if (bean.getUserRegion() != null && !bean.getUserRegion().equals("")) {
                oldTime = "·" + bean.getUserRegion() + "·发布" + bean.getUserMicroBlogNum() + "条微博" + "共" + bean.getUserFansNum() + "个粉丝";
            } else {
                oldTime = "·发布" + bean.getUserMicroBlogNum() + "条微博" + "共" + bean.getUserFansNum() + "个粉丝";
            }
        } else {
            oldTime = "  ";
        }
        // The relative time from TimeUtils comes first, so the stats always read as a suffix of
        // the time text.
        String newTime = timeUtils.buildTimeString(time.getTime()) + oldTime;
        tv_time.setText(newTime);
    }
    /**头条条头*/
    public static void bindTopLineBar(Context context, String title, String time, final String url,
                                         ImageView img_topLine,TextView textView) {
        // Loads the headline cover from url into img_topLine and always hides textView.
        GlideDisPlay.display(img_topLine,url);
        textView.setVisibility(View.GONE);
    }
    /**文本*/
    public static void bindContent(Context context, String titleString, WeiBoContextTextView tv,
                                   List<WeiBoBean.MicroblogListBean.RemindListBean> remind_list, WeiBoBean.MicroblogListBean mDatas, int showWhat) {

        // && binds tighter than ||, so the top badge shows when the post is pinned and showWhat is
        // not 7, or when topicState is 1 and showWhat is 6. For example, top 0, topicState 1 and
        // showWhat 6 gives the top badge, while the same post at showWhat 3 falls through to the
        // essence check.
        SpannableString ss ;
        if ((mDatas.getTop() == 1&&showWhat!=7)||(mDatas.getTopicState() == 1)&&showWhat== 6) {
            ImageSpan imageSpan = new ImageSpan(context, R.mipmap.weibo_top);
            // Three spaces are prefixed and the image span replaces characters 0 and 1, leaving
            // the third space as a gap between the badge and the text.
            ss = new SpannableString("   " + titleString);
            ss.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (mDatas.getEssence() == 1){
            ImageSpan imageSpan = new ImageSpan(context, R.mipmap.weibo_essence);
            ss = new SpannableString("   " + titleString);
            ss.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss = new SpannableString(titleString);
        }
        // An empty title with no badge hides the view. A badge alone still counts as text ("   "
        // has length 3), so an empty badged post stays visible.
        if (ss.length() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        // The mentions and the topic entity are passed on so WeiBoContextTextView can build its
        // own clickable ranges. The listener below handles what those ranges report back.
        tv.setSpannableText(context, ss, remind_list,mDatas.getMicroblogTopicEntity(), showWhat);

        // Both mention callbacks open the mentioned user's home with the source tag "weibo". A
        // topic tap opens the topic screen keyed by topicId.
        tv.setOnTextClickLitener(new WeiBoContextTextView.OnTextClickLitener() {

            @Override
            public void onTextSheardClick(WeiBoBean.MicroblogListBean.RemindListBean remindListBean) {

                context.startActivity(NewUserHomeActivity.createIntent(context,remindListBean.getBeRemindUserId(),"weibo"));

            }

            @Override
            public void onTextClick(WeiBoBean.MicroblogListBean.RemindListBean bean) {
                context.startActivity(NewUserHomeActivity.createIntent(context,bean.getBeRemindUserId(),"weibo"));
            }

            @Override
            public void onTextTopicClick(WeiBoBean.MicroblogTopicEntityBean microblogTopicEntityBean) {
                Intent intent = new Intent(context,WeiBoTopicActivity.class);
                intent.putExtra("topicId",microblogTopicEntityBean.getTopicId());
                context.startActivity(intent);
            }
        });

    }
    /**九宫格内容*/
    public static void bindImageList(final Context context, WeiBoBean.MicroblogListBean microblogListBean,RecyclerView gridview) {
        // The images arrive as one semicolon-joined string. An empty string ends the method before
        // any adapter or layout manager is set.
        if (StringUtils.isEmpty(microblogListBean.getImgUrl())){
            return;
        }
        // String.split drops trailing empty pieces, so "a.jpg;b.jpg;" yields two URLs, which
        // initGridLayoutManager turns into a two-column grid.
        ArrayList<String> mDatas = new ArrayList<>(Arrays.asList(microblogListBean.getImgUrl().split(";")));
        if (mDatas==null||mDatas.size()==0){
            gridview.setVisibility(View.GONE);
            return;
        }
        GridLayoutManager gridLayoutManager = initGridLayoutManager(mDatas, context);

        // The adapter is built with one split list and then given mDatas through setImages. Both
        // hold the same URLs, and notifyDataSetChanged redraws from the list set last.
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(new ArrayList<>(Arrays.asList(microblogListBean.getImgUrl().split(";"))),context);
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so it can skip re-measuring itself on updates.
        gridview.setHasFixedSize(true);
        gridview.setAdapter(imageGridAdapter);
        gridview.setLayoutManager(gridLayoutManager);
        imageGridAdapter.setImages(mDatas);
        imageGridAdapter.notifyDataSetChanged();
    }
    /**转发的九宫格*/
    public static void bindRetweetImageList(final Context context, WeiBoBean.MicroblogListBean microblogListBean,RecyclerView retweet_gridview) {
        // Same flow as bindImageList, but it reads the images of the reposted original post.
        // getMicroblogMasterBlogsEntity must be non-null here, or this call throws.
        if (StringUtils.isEmpty(microblogListBean.getMicroblogMasterBlogsEntity().getImgUrl())){
            return;
        }
        ArrayList<String> mDatas = new ArrayList<>(Arrays.asList(microblogListBean.getMicroblogMasterBlogsEntity().getImgUrl().split(";")));
        if (mDatas==null|| mDatas.size()==0){
            retweet_gridview.setVisibility(View.GONE);
            return;
        }
        GridLayoutManager gridLayoutManager = initGridLayoutManager(mDatas, context);

        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(new ArrayList<>(Arrays.asList(microblogListBean.getMicroblogMasterBlogsEntity().getImgUrl().split(";"))),context);
        retweet_gridview.setHasFixedSize(true);
        retweet_gridview.setAdapter(imageGridAdapter);
        retweet_gridview.setLayoutManager(gridLayoutManager);
        imageGridAdapter.setImages(mDatas);
        imageGridAdapter.notifyDataSetChanged();
    }
    /**视频*/
    public static void bindVideo(final Context context, final WeiBoBean.MicroblogListBean microblogListBean, FrameLayout framelayout, final VideoView vv, final ImageView playIv, final ImageView videoIcon) {

        // Hides the whole video block when there is no URL or the URL is the literal text
        // "string". The visible set just below re-shows the block when a reused holder gets a real
        // video.
        if (StringUtils.isEmpty(microblogListBean.getVideoUrl())||microblogListBean.getVideoUrl().equals("string")) {
            framelayout.setVisibility(View.GONE);
            return;
        }
        framelayout.setVisibility(View.VISIBLE);
        // The cover image stands in for the player until the play icon is tapped. Nothing hands
        // the video to the player before that tap.
        GlideDisPlay.display(videoIcon,microblogListBean.getVideoCover());
        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping play hides both overlays and only now gives the path to the VideoView,
                // so rows that are scrolled past without a tap never start a stream.
                playIv.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
                vv.setVideoPath(microblogListBean.getVideoUrl());
                vv.setVideoQuality(0);
                vv.requestFocus();
                vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        // The controller is created only after the player reports a video size. It
                        // casts context to Activity, so this binder needs an Activity context or
                        // the first play throws ClassCastException.
                        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                                mediaPlayer.setPlaybackSpeed(1.0f);
                                MyMediaController controller = new MyMediaController(context, vv,(Activity) context);
                                controller.setAnchorView(vv);
                                vv.setMediaController(controller);
                            }
                        });
                    }
                });
            }
        });
        //点击暂停
        framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the frame only pauses a playing video and brings back the play icon.
                // Resuming goes through the play icon, whose handler sets the path again.
                if (vv.isPlaying()) {
                    vv.pause();
                    playIv.setVisibility(View.VISIBLE);
                }
            }
        });
        // On completion the player is paused if needed and rewound to 0, so the next start begins
        // at the top. The play icon is not shown again here.
        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (vv.isPlaying()){
                    vv.pause();
                }
                mp.seekTo(0);
            }
        });
    }
    /**详情底部bar*/
    public static void bindDetailBar(int refNum, int cographNum, int supportNum, TextView collection_tv, TextView cograph_num_tv, TextView support_num_tv) {
        // refNum goes under the like label, cographNum under comments and supportNum under
        // reposts. Each is the label, a space and the raw number, with no 万 shortening.
        collection_tv.setText("赞 " + refNum);
        cograph_num_tv.setText("评论 " + cographNum);
        support_num_tv.setText("转发 " + supportNum);
    }
    /**点赞，评论，转发*/
    public static void bindBottom(final Context context, final WeiBoBean.MicroblogListBean microblogListBean, final LinearLayout btn_zan_ll,
                                  TextView tv_zan, final ImageView iv_zan, LinearLayout btn_comment_ll, TextView tv_comment, LinearLayout btn_forward_ll,
                                  TextView tv_forward, TextView headline_tv1, LinearLayout btn_share_ll, final int flag, final int potision) {

        // Counts from 1 to 9999 show as digits. Counts of 10000 and up are integer-divided into
        // units of 万: 25800 likes gives 25800 / 10000 = 2 and shows "2万". Zero or a negative count
        // shows the word label instead.
        if (microblogListBean.getLikeNo() > 0 && microblogListBean.getLikeNo()< 10000){
            tv_zan.setText(microblogListBean.getLikeNo()+"");
            if (microblogListBean.getThumbUpFlag()== 1){
                iv_zan.setImageResource(R.drawable.weibo_home_item_bottom_zan);
            }else{
                iv_zan.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
            }
        }else if (microblogListBean.getLikeNo() >= 10000){
            tv_zan.setText(microblogListBean.getLikeNo() / 10000+"万");
            if (microblogListBean.getThumbUpFlag()== 1){
                iv_zan.setImageResource(R.drawable.weibo_home_item_bottom_zan);
            }else{
                iv_zan.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
            }
        }else {
            // With no likes the icon is always the unliked one, whatever getThumbUpFlag says.
            tv_zan.setText("赞");
            iv_zan.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
        }
        // Comments and reposts use the same three ranges as likes but have no icon to switch.
        if (microblogListBean.getCommentNo()> 0 && microblogListBean.getCommentNo() < 10000) {
            tv_comment.setText(microblogListBean.getCommentNo()+"");
        }else if (microblogListBean.getCommentNo()>=10000){
            tv_comment.setText(microblogListBean.getCommentNo() / 10000+"万");
        }else {
            tv_comment.setText("评论");
        }
        if (microblogListBean.getForwardNo()> 0 && microblogListBean.getForwardNo() < 10000) {
            tv_forward.setText(microblogListBean.getForwardNo()+"");
        }else if (microblogListBean.getForwardNo()>=10000){
            tv_forward.setText(microblogListBean.getForwardNo() / 10000+"万");
        }else {
            tv_forward.setText("转发");
        }

        // Listeners are bound after the labels, so the like handler starts from the label text
        // written just above.
        bindClickListener(context, microblogListBean, btn_zan_ll, btn_comment_ll, btn_forward_ll, btn_share_ll, tv_zan, iv_zan, tv_comment, tv_forward, headline_tv1, flag, potision);
    }

    /**
     * Wires the like, comment, repost, share and follow controls of one post. flag and potision
     * are carried into follow events and detail intents so other screens can find the row again.
     */
    private static void bindClickListener(final Context context, final WeiBoBean.MicroblogListBean microblogListBean, final LinearLayout btn_zan_ll,
                                          LinearLayout btn_comment_ll, LinearLayout btn_forward_ll, LinearLayout btn_share_ll, final TextView tv_zan, final ImageView iv_zan, final TextView tv_comment,
                                          final TextView tv_forward, final TextView headline_tv1, final int flag, final int potision) {

        btn_zan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is wrapped in an Observable whose emitter turns the server reply
                // into events. A Code header of "0" completes the stream; any other Code, or a
                // network error, emits a message string; onError is never emitted.
                Observable.
                        create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                                Map<String, String> params = new HashMap<>();
                                params.put("blogsId", microblogListBean.getBlogsId() + "");
                                // Liking and unliking call the same endpoint with only blogsId.
                                // Which way the local state moves is decided afterwards, in
                                // onComplete, from the bean's thumbUpFlag.
                                HWOkHttpUtil.post("https://social-api.example/microblog/blogsLike", params, new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e1, int id) {
                                        e.onNext("连接服务器失败，请稍候再试");
                                    }

                                    @Override
                                    public void onResponse(String response, int id, Headers headers) {
                                        // The outcome is read from the Code response header, not
                                        // from the body.
                                        String code = headers.get("Code");
                                        if ("0".equals(code)) {
                                            e.onComplete();
                                        } else {
                                            // Concatenating with "" means a null decoded message
                                            // still emits the string "null" instead of a null
                                            // item.
                                            e.onNext(DecodeUtil.getMessage(headers) + "");
                                        }
                                    }
                                });

                            }
                        })
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                // Every emitted string is a failure message shown as a toast.
                                // Success produces no onNext, only onComplete.
                                ToastUtil.showShort(context, s);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // On success the label and bean are updated locally instead of
                                // being fetched again: a liked post loses one like and an unliked
                                // post gains one.
                                if (microblogListBean.getThumbUpFlag() == 1) {
                                    // 已经点过赞了
                                    if (!tv_zan.getText().toString().equals("赞")) {
                                        ToastUtil.showShort(context, "取消成功");
                                        // Example: label "3" becomes "2", and label "1" becomes
                                        // the word 赞, to match the zero case in bindBottom.
                                        if (Integer.parseInt(tv_zan.getText().toString()) == 1) {
                                            tv_zan.setText("赞");
                                        } else {
                                            tv_zan.setText((Integer.parseInt(tv_zan.getText().toString()) - 1) + "");
                                        }
                                        iv_zan.setImageResource(R.drawable.weibo_home_item_bottom_unzan);
                                        // The bean changes too, so rebinding this row later
                                        // through bindBottom shows the same count and icon.
                                        microblogListBean.setThumbUpFlag(0);
                                        microblogListBean.setLikeNo(microblogListBean.getLikeNo() - 1);
                                    }
                                } else {
                                    // When liking, the word 赞 becomes "1"; otherwise the shown
                                    // number goes up by one, for example "4" to "5".
                                    ToastUtil.showShort(context, "点赞成功");
                                    if (tv_zan.getText().toString().equals("赞")) {
                                        tv_zan.setText("1");
                                    } else {
                                        tv_zan.setText((Integer.parseInt(tv_zan.getText().toString()) + 1) + "");
                                    }
                                    iv_zan.setImageResource(R.drawable.weibo_home_item_bottom_zan);
                                    microblogListBean.setThumbUpFlag(1);
                                    microblogListBean.setLikeNo(microblogListBean.getLikeNo() + 1);
                                    // GoodView floats a red "+1" at size 20 over the like button.
                                    // It appears only when liking, never when unliking.
                                    GoodView goodView = new GoodView(context);
                                    goodView.setTextInfo("+1", Color.RED, 20);
                                    goodView.show(btn_zan_ll);
                                }

                            }
                        });

            }
        });
        btn_comment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is chosen by type and publishType. publishType 3 always opens
                // the headline detail; otherwise type 0 opens the original detail and any other
                // type opens the repost detail. keyboard is always passed as false.
                Intent intent = new Intent();
                intent.putExtra("blogsid", microblogListBean.getBlogsId());
                intent.putExtra("userid", microblogListBean.getUserId());
                intent.putExtra("keyboard", false);
                if (microblogListBean.getType() == 0){
                    if (microblogListBean.getPublishType() == 3){
                        intent.setClass(context, ToplineDetailActivity.class);
                        intent.putExtra("flag",flag);
                    }else{
                        intent.setClass(context, OriginDetailActivity.class);
                        intent.putExtra("flag",flag);
                    }
                }else{
                    if (microblogListBean.getPublishType() == 3){
                        // This is the only branch that leaves out the flag extra.
                        intent.setClass(context, ToplineDetailActivity.class);
                    }else{
                        intent.setClass(context, RetweetDetailActivity.class);
                        intent.putExtra("flag",flag);
                    }
                }
                context.startActivity(intent);


            }
        });

        btn_forward_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeiBoTransmitActivity.class);
                // The bean is posted as a sticky event tagged "transmit" before the activity
                // starts. That lets WeiBoTransmitActivity read it when it registers, even though
                // it registers after the post.
                EventBus.getDefault().postSticky(new MessageEvent("transmit", microblogListBean));
                context.startActivity(intent);
            }
        });
        btn_share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = null;
                // When the content is empty, the share text falls back to a fixed line for
                // publishType 1 (photo), 2 (video) or 3 (headline article). Any other type with
                // empty content leaves text null.
                if (!StringUtils.isEmpty(microblogListBean.getContent())){
                    text = microblogListBean.getContent();
                }else {
                    //新建文本
                    if (microblogListBean.getPublishType() == 1){
                        text = "我在乐享微博分享了照片，快来为我点评啊！";
                    }else if (microblogListBean.getPublishType() == 2){
                        text = "我在乐享微博分享了视频，快来为我点评啊！";
                    }else if (microblogListBean.getPublishType() == 3){
                        text = "我在乐享微博分享了头条文章，快来为我点评啊！";
                    }
                }
                String miniPicture = null;
                // The share icon is the first of the semicolon-joined images, else the video
                // cover, else the head cover, else the author's avatar.
                if (!StringUtils.isEmpty(microblogListBean.getImgUrl())){
                    miniPicture = microblogListBean.getImgUrl().split(";")[0];
                }else {
                    if (!StringUtils.isEmpty(microblogListBean.getVideoCover())){
                        miniPicture = microblogListBean.getVideoCover();
                    }else{
                        if (!StringUtils.isEmpty(microblogListBean.getHeadCover())){
                            miniPicture = microblogListBean.getHeadCover();
                        }else {
                            miniPicture = microblogListBean.getPicUrl();
                        }
                    }
                }
                // The shared page gets the session token and the blogsId as query parameters.
                String shareurl = PublicResource.getInstance().getShareDomainName() + "newWeb/micro-blog3/page/share/share1.html?" + "token=" + PublicResource.getInstance().getToken() + "&blogsId=" + microblogListBean.getBlogsId();

                UmengShareBean umeng = new UmengShareBean();
                umeng.setTitle(microblogListBean.getNickName() + ":"+"乐享微博是咱中老年朋友的精神家园，我在这里等你哟!");
                umeng.setShareUrl(context,shareurl);
                umeng.setShareForId(microblogListBean.getBlogsId() + "");
                umeng.setShareExtend(microblogListBean.getBlogsId());
                umeng.setShareContent(text);
                umeng.setIconPath(miniPicture);
                // context is cast to BaseActivity, so sharing only works when the row is hosted by
                // a BaseActivity.
                UmengShareForWeiboUtil util = new UmengShareForWeiboUtil((BaseActivity) context, umeng);

                util.shareRun();

            }
        });
        headline_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // attentionFlag 0 means the author is not followed yet, so the tap follows; any
                // other value unfollows. Both requests send the author's id as fuserId.
                if (microblogListBean.getAttentionFlag()== 0){//未关注
                    Map<String, String> params = new HashMap<>();
                    params.put("fuserId", microblogListBean.getUserId() + "");
                    HWOkHttpUtil.post("https://social-api.example/microblogDetail/attentionUser", params, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showShort(context,"网络连接失败，请检查设置");
                        }
                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            // OkHttp header lookup ignores case, so "code" here matches the header
                            // that other handlers read as "Code".
                            String code = headers.get("code");
                            if (code != null && code.equals("0")){
                                ToastUtil.showShort(context,"关注成功");
                                headline_tv1.setText("已关注");
                                // Followed state greys the button text, and the unfollow branch
                                // restores red.
                                headline_tv1.setTextColor(Color.parseColor("#999999"));
                                Map<String, Object> map = new HashMap<>();
                                map.put("position", potision);
                                map.put("AttentionFlag", 1);
                                // A sticky MessageEvent keyed by flag carries the row position and
                                // the new attention flag, so the list that owns this row can
                                // update its copy. The bean is then changed so that rebinding
                                // keeps the new state.
                                EventBus.getDefault().postSticky(new MessageEvent(flag + "", map));
                                microblogListBean.setAttentionFlag(1);
                            }else{

                                ToastUtil.showShort(context,"" + DecodeUtil.getMessage(headers));
                            }
                        }
                    });

                }else{
                    Map<String, String> params = new HashMap<>();
                    params.put("fuserId", microblogListBean.getUserId() + "");
                    HWOkHttpUtil.post("https://social-api.example/microblogDetail/delAttentionUser", params, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Unlike the follow branch, this one toasts through the application
                            // context rather than the passed context.
                            Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            String code = headers.get("code");
                            if (code != null && code.equals("0")) {
                                ToastUtil.showShort(context,"取消关注");
                                headline_tv1.setText("关注");
                                headline_tv1.setTextColor(Color.parseColor("#eb413e"));
                                Map<String, Object> map = new HashMap<>();
                                map.put("position", potision);
                                map.put("AttentionFlag", 0);
                                EventBus.getDefault().postSticky(new MessageEvent(flag + "", map));
                                microblogListBean.setAttentionFlag(0);
                            } else {
                                Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        });

    }
    /**评论*/
    public static void commentList(Context context, WeiBoBean.MicroblogListBean microblogListBean, LinearLayout popup, TextView more_comment, LinearLayout commentList_ll, int flag,
                                   List<WeiBoBean.MicroblogListBean> mDatas, final int position) {
        // A null comment list and an empty one both hide the popup.
        if(microblogListBean.getMicroblogCommentList()!=null){
        if (microblogListBean.getMicroblogCommentList().size() > 0) {
            // The container is cleared first, so a recycled row does not stack old comment views
            // under the new ones.
            commentList_ll.removeAllViews();
            popup.setVisibility(View.VISIBLE);
            more_comment.setVisibility(View.GONE);
            for (int j = 0; j < microblogListBean.getMicroblogCommentList().size(); j++) {
                // Only indices 0 to 4 are drawn, giving at most five previews. Every later index
                // shows the "more" link and sets its listener again, which just replaces an
                // identical one.
                if (j <= 4) {
                    LinearLayout commentitem_ll = new LinearLayout(context);
                    commentitem_ll.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams commentitem_ll_pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    commentitem_ll_pm.setMargins(5, 5, 5, 5);
                    commentitem_ll.setLayoutParams(commentitem_ll_pm);
                    final WeiBoBean.MicroblogListBean.MicroblogCommentListBean commentlistBean = microblogListBean.getMicroblogCommentList().get(j);
                    MyCircleImageView comment_url = new MyCircleImageView(context);
                    TextView content = new TextView(context);
                    SpannableString spannable_content;
                    int textPosition  = 0;
                    // Comments by the post author get a badge: nickname, four spaces, ": ",
                    // content. For "Tom" (length 3) the image covers characters 4 and 5, and
                    // textPosition 5 makes the clickable span 0 to 8, covering the name, the
                    // spaces and the colon.
                    if (commentlistBean.getUserId() == microblogListBean.getUserId()) {
                        ImageSpan imageSpan = new ImageSpan(context,R.mipmap.weibo_small_comment_auther);
                        spannable_content = new SpannableString(commentlistBean.getNickName()+"    : "+commentlistBean.getContent());
                        int length = commentlistBean.getNickName().length();
                        spannable_content.setSpan(imageSpan, length+1, length+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textPosition = 5;
                    } else {
                        // Other commenters get nickname + " : ". textPosition 3 gives a clickable
                        // span over the name, both spaces and the colon, for example 0 to 6 for
                        // "Tom".
                        spannable_content = new SpannableString(commentlistBean.getNickName()+" : "+commentlistBean.getContent());
                        textPosition = 3;
                    }
                    // The red clickable prefix opens the commenter's home. The LinkMovementMethod
                    // set below is what lets the TextView deliver taps to it.
                    spannable_content.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(NewUserHomeActivity.createIntent(context,commentlistBean.getUserId(),"weibo"));
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#FF0000"));
                            ds.setUnderlineText(false); //去下划线
                        }
                    },0,textPosition+commentlistBean.getNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setHighlightColor(Color.parseColor("#FF0000"));
                    // Emoticon parsing runs on the text after the spans are set, so the span
                    // offsets above are counted on the raw nickname and content.
                    content.setText(EmotionParser.parse(BaseApplinaction.context,content,spannable_content));
                    content.setTextSize(16);
                    content.setTextColor(Color.parseColor("#666666"));
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                    LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LayoutParams.setMargins(5, 5, 5, 5);
                    content.setLayoutParams(LayoutParams);
                    // Each preview is capped at two lines, with an ellipsis at the end.
                    content.setMaxLines(2);
                    content.setEllipsize(TextUtils.TruncateAt.END);
                    // The avatar is 27dp square, converted to pixels for the current screen
                    // density.
                    LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(WeiBoFabuUtils.dip2px(context, 27), WeiBoFabuUtils.dip2px(context, 27));
                    commentParams.setMargins(5, 0, 5, 5);
                    comment_url.setLayoutParams(commentParams);
                    GlideDisPlay.display(comment_url,commentlistBean.getPicUrl());
                    commentitem_ll.addView(comment_url);
                    commentitem_ll.addView(content);
                    commentList_ll.addView(commentitem_ll);
                    comment_url.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(NewUserHomeActivity.createIntent(context,commentlistBean.getUserId(),"weibo"));
                        }
                    });
                } else {
                    more_comment.setVisibility(View.VISIBLE);
                    more_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "more" link opens the headline detail for publishType 3, and
                            // otherwise the original detail with the flag extra.
                            if (microblogListBean.getPublishType() == 3){
                                Intent intent = new Intent(context, ToplineDetailActivity.class);
                                intent.putExtra("blogsid", microblogListBean.getBlogsId());
                                intent.putExtra("userid", microblogListBean.getUserId());
                                context.startActivity(intent);
                            }else{
                                Intent intent = new Intent(context, OriginDetailActivity.class);
                                intent.putExtra("blogsid", microblogListBean.getBlogsId());
                                intent.putExtra("userid", microblogListBean.getUserId());
                                intent.putExtra("flag",flag);
                                context.startActivity(intent);
                            }

                        }
                    });
                }
            }
        } else {
            popup.setVisibility(View.GONE);
        }
        }else{

            popup.setVisibility(View.GONE);
        }
    }

    /**
     * Same grid binding as bindImageList, but fed from the ad's semicolon-joined img string.
     */
    public static void bindadImageList(final Context context, WeiBoBean.MicroblogListBean.MicroblogAdvertisementEntityBean microblogListBean, RecyclerView gridview) {
        if (StringUtils.isEmpty(microblogListBean.getImg())){
            return;
        }
        ArrayList<String> mDatas = new ArrayList<>(Arrays.asList(microblogListBean.getImg().split(";")));
        if (mDatas==null|| mDatas.size()==0){
            gridview.setVisibility(View.GONE);
            return;
        }
        GridLayoutManager gridLayoutManager = initGridLayoutManager(mDatas, context);

        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(new ArrayList<>(Arrays.asList(microblogListBean.getImg().split(";"))),context);
        gridview.setHasFixedSize(true);
        gridview.setAdapter(imageGridAdapter);
        gridview.setLayoutManager(gridLayoutManager);
        imageGridAdapter.setImages(mDatas);
        imageGridAdapter.notifyDataSetChanged();

    }

    public static void bindadContent(final Context context, String content, TextView title_tv,final int adId) {
        ImageSpan imageSpan = new ImageSpan(context,R.mipmap.weibo_ad_link);
        // " 网页链接" is five characters: a space plus four. With content "Hi" the length is 7, so the
        // link icon replaces the space (2 to 3) and the clickable red span covers the last four
        // characters (3 to 7).
        SpannableString spannable_content = new SpannableString(content+" 网页链接");
        spannable_content.setSpan(imageSpan, spannable_content.length()-5, spannable_content.length()-4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable_content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // Tapping the link reports the ad to the server with type 1 through
                // clickLookorClose. It does not open any screen itself.
                clickLookorClose(context, adId,1);

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF0000"));
                ds.setUnderlineText(false); //去下划线
            }
        },spannable_content.length()-4,spannable_content.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The highlight colour matches the red link text, so a pressed link keeps the same colour.
        title_tv.setHighlightColor(Color.parseColor("#FF0000"));
        title_tv.setText(spannable_content);


    }
    /**
     * Reports an ad action to the server with PUT, putting advertId and type both in the query
     * string and in the body map. Success is silent; a Code header other than "0" toasts the
     * decoded message, and a network failure toasts a retry notice.
     */
    public static void clickLookorClose(final Context context, int id, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("advertId", id);
        params.put("type", type);
        HWOkHttpUtil.put("https://social-api.example/collection/advViewCloseUser?advertId="+id+"&type="+type, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(context,"连接服务器失败，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("Code");
                if (!"0".equals(code)) {
                    ToastUtil.showShort(context,DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    public static void adIntent(int jumpType, String link, int advertId, int videoId, Context context) {
        // Every jump first reports the ad with type 1. That includes type 8, which opens nothing,
        // and a video with no link, which returns after its toast.
        clickLookorClose(context, advertId,1);
        //跳到各种界面
        if (jumpType == 1) {
            Intent intent = new Intent(context, AdEventsActivity.class);
            intent.putExtra("webUrl", link);
            context.startActivity(intent);
        } else if (jumpType == 2) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);//商品
            // Type 2 reads link as a numeric goods id, so a non-numeric link throws
            // NumberFormatException from Integer.valueOf.
            intent.putExtra("id", Integer.valueOf(link));
            context.startActivity(intent);
        } else if (jumpType == 3) {
            Intent intent = new Intent(context, MallHomeActivity.class);//商城
            context.startActivity(intent);
        } else if (jumpType == 4) {
            // Types 4 and 5 cast context to Activity, so they throw ClassCastException from any
            // other context.
            ActivityUtils.startActivity((Activity) context, ShakeSensorActivity.class);//摇一摇
        } else if (jumpType == 5) {
            ActivityUtils.startActivity((Activity) context, DriftBottleActivity.class);//漂流瓶
        } else if (jumpType == 6) {//视频
            // A video needs both a non-empty link and a non-zero videoId; otherwise only a toast
            // is shown.
            if (link == null || link.equals("") || videoId == 0) {
                Toast.makeText(BaseApplinaction.context(), "视频链接不存在！", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(context, PlayVideoActivity.class);
            intent.putExtra("videoUrl", link);
            intent.putExtra("videoId", videoId);
            context.startActivity(intent);
        } else if (jumpType == 7) {//学校详情
            SchoolDetailOpener.openSchoolDetail(context ,link);
        } else if (jumpType == 8) {
            // 类型8不跳转
        } else {
            // Unknown types open the link in the web screen with the token (empty when none) and
            // tag=1 appended directly. The link must already end in "?" or "&" for these to parse
            // as parameters; for example "p?" becomes "p?token=T&tag=1".
            String tocken = "";
            if (PublicResource.getInstance().getToken() != null && !PublicResource.getInstance().getToken().equals("")) {
                tocken = PublicResource.getInstance().getToken();
            }
            String shareurl = link + "token=" + tocken + "&tag=1";
            Intent intent = new Intent(context, AdEventsActivity.class);
            intent.putExtra("webUrl", shareurl);
            context.startActivity(intent);
        }

    }
    public static void displayGif(File imageFile, GifImageView imageView,ImageView imageLabel) {
        // The gif badge is shown before decoding starts, so it stays visible even when decoding
        // fails.
        imageLabel.setVisibility(View.VISIBLE);
        imageLabel.setImageResource(R.drawable.timeline_image_gif);
        try {
            // The drawable decodes straight from the cached file. On IOException the error is
            // logged and the view keeps whatever it showed before.
            GifDrawable gifDrawable = new GifDrawable(imageFile);
            imageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            Log.e("ViewBinder", e.getMessage());
            e.printStackTrace();
        }

    }
    private static  void displayLongPic(File imageFile, Bitmap bitmap, SubsamplingScaleImageView longImg,ImageView imageLabel) {
        // Long images get the long-image badge. Zoom, pan and quick scale are switched off so the
        // feed tile stays fixed.
        imageLabel.setVisibility(View.VISIBLE);
        imageLabel.setImageResource(R.drawable.timeline_image_longimage);
        longImg.setZoomEnabled(false);
        longImg.setPanEnabled(false);
        longImg.setQuickScaleEnabled(false);
        // When the feed quality setting differs from thumbnail quality, the view starts at scale
        // 0, centred at (0, 0) with orientation 0, and uses center-crop as its minimum scale. At
        // thumbnail quality the file is shown with the view's default state.
        if (NewFeature.timeline_img_quality != NewFeature.thumbnail_quality) {
            longImg.setImage(ImageSource.uri(imageFile.getAbsolutePath()), new ImageViewState(0, new PointF(0, 0), 0));
            longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        } else {
            longImg.setImage(ImageSource.uri(imageFile.getAbsolutePath()));
        }
    }
    public static void displayNorImg(File imageFile, Bitmap bitmap, ImageView norImg,ImageView imageLabel) {
        // Normal images hide the badge and show the already-decoded bitmap, center-cropped to fill
        // the cell.
        imageLabel.setVisibility(View.GONE);
        norImg.setImageBitmap(bitmap);
        norImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    /**
     * Loads one image from a post's list and shows it in exactly one of three overlapping views,
     * chosen by type once the file is in the disk cache. It also makes all three views open the
     * full-screen viewer.
     */
    public static void fillImageList(final Context context, final ArrayList<String> mData, DisplayImageOptions options, final int position, final SubsamplingScaleImageView longImg, final ImageView norImg, final GifImageView gifImg, final ImageView imageLabel) {
        // Every "https" in the URL becomes "http". The cache lookup below rewrites the URL the
        // same way, so both use the same cache key.
        ImageLoader.getInstance().loadImage(mData.get(position).replace("https", "http"), options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View v) {
                // The gif badge is set from the original URL as soon as loading starts, before the
                // file is available.
                setLabelForGif(mData.get(position), imageLabel);
            }
            @Override
            public void onLoadingComplete(String url, View view, final Bitmap loadedImage) {
                File imageFile = DiskCacheUtils.findInCache(mData.get(position).replace("https","http"), ImageLoader.getInstance().getDiskCache());

                // Nothing is shown unless the loader left a copy in the disk cache, because the
                // gif and long renderers read from the file. Only the normal-image path uses the
                // bitmap alone.
                if (imageFile != null) {//缓存标记

                    // The gif test uses the URL suffix, while the long-image test looks at the
                    // file and bitmap. The two unused views are set INVISIBLE rather than GONE, so
                    // the cell keeps its size.
                    if (url.endsWith(".gif")) {
                        gifImg.setVisibility(View.VISIBLE);
                        longImg.setVisibility(View.INVISIBLE);
                        norImg.setVisibility(View.INVISIBLE);
                        displayGif(imageFile, gifImg, imageLabel);

                    } else if (ImageUtil.isLongImg(imageFile, loadedImage)) {
                        longImg.setVisibility(View.VISIBLE);
                        gifImg.setVisibility(View.INVISIBLE);
                        norImg.setVisibility(View.INVISIBLE);
                        displayLongPic(imageFile, loadedImage, longImg, imageLabel);
                    } else {
                        norImg.setVisibility(View.VISIBLE);
                        longImg.setVisibility(View.INVISIBLE);
                        gifImg.setVisibility(View.INVISIBLE);
                        displayNorImg(imageFile, loadedImage, norImg, imageLabel);

                    }

                }
            }
        });

        // All three views open the full-screen viewer with the whole URL list as "ms" and this
        // index as "ps".
        longImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,EaseShowBigImageActivity.class);
                intent.putExtra("ms",mData);
                intent.putExtra("ps",position);
                context.startActivity(intent);
            }
        });
        gifImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,EaseShowBigImageActivity.class);
                intent.putExtra("ms",mData);
                intent.putExtra("ps",position);
                context.startActivity(intent);
            }
        });

        norImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,EaseShowBigImageActivity.class);
                intent.putExtra("ms",mData);
                intent.putExtra("ps",position);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 以何种方式布局
     */
    public static GridLayoutManager initGridLayoutManager(final ArrayList<String> mDatas, Context context) {
        // The column count follows the image count: 1 gives 1 column, 2 gives 2, 3 gives 3, and 4
        // gives 2 (a 2×2 block). Any other count, including 0 or more than 4, gives 3, and so does
        // a null list. For example, five images lay out as a row of 3 then a row of 2.
        GridLayoutManager gridLayoutManager;
        if (mDatas != null) {
            switch (mDatas.size()) {
                case 1:
                    //一列
                    gridLayoutManager = new GridLayoutManager(context, 1);
                    break;
                case 2:  //两列
                    gridLayoutManager = new GridLayoutManager(context, 2);
                    break;
                case 3: //三列
                    gridLayoutManager = new GridLayoutManager(context, 3);
                    break;
                case 4: //两列
                    gridLayoutManager = new GridLayoutManager(context, 2);
                    break;
                default:
                    gridLayoutManager = new GridLayoutManager(context, 3);
                    break;
            }
        } else {
            gridLayoutManager = new GridLayoutManager(context, 3);
        }
        return gridLayoutManager;
    }
    //复制文字
    public static void Copytext(final Context context, final AlertDialog popupLog, TextView contextText, final WeiBoBean.MicroblogListBean microblogListBean) {
        // Inflates the copy popup. On tap it copies the post text without its topic tag and
        // mentions, shows a toast, and dismisses popupLog.
        View popView = LayoutInflater.from(context).inflate(R.layout.weibo_copy_text_layout, null);
        TextView copy_bt = (TextView) popView.findViewById(R.id.copy_text);
        // The text is read once, when the popup is built, so later changes to contextText are not
        // what gets copied.
        final String content = contextText.getText().toString();
        copy_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String contentStr = content;
                // Example: with topic "T" and mention "Ann", the text "@Ann hi #T#" loses " #T#"
                // to become "@Ann hi", then loses "@Ann " to become "hi". The final trim removes
                // any spaces left at the ends.
                if (microblogListBean.getMicroblogTopicEntity()!=null){
                    contentStr = contentStr.replace(" #"+microblogListBean.getMicroblogTopicEntity().getTopicTitle()+"#","");
                }
                if (microblogListBean.getRemindList()!=null&&microblogListBean.getRemindList().size()>0){
                    List<WeiBoBean.MicroblogListBean.RemindListBean> list = microblogListBean.getRemindList();
                    for (int i = 0 ; i < list.size() ; i ++){
                        contentStr = contentStr.replace("@"+list.get(i).getNickName()+" ","");
                    }
                }
                cmb.setText(contentStr.trim());
                ToastUtil.showShort( context, "复制成功！");
                popupLog.dismiss();
            }
        });
        // The inflated view and the dialog are handed to WeiBoFabuUtils.createView, which sets up
        // the popup.
        WeiBoFabuUtils.createView(popView, popupLog, context, 242);
    }

    /**
     * Shows or hides the empty-list footer of a detail tab, where showwhat 1 is likes, 2 is
     * comments and 3 is reposts.
     */
    public static void refreshNoneView(Context context, int showwhat, int likeNum, int commentNum, int forwardNum, final View refreshView) {
     TextView status_tv = (TextView) refreshView.findViewById(R.id.tv_normal_refresh_footer_status);
        // Being offline always wins: the footer shows a network error whatever the counts. Online,
        // a positive count hides it and zero shows the matching "nobody yet" text. A negative
        // count, or any other showwhat, leaves the footer as it was.
        if (NetUtil.isConnected(context)){
            switch (showwhat){
                case 1:{
                    if (likeNum > 0){
                        refreshView.setVisibility(View.GONE);
                    }else if (likeNum == 0){
                        refreshView.setVisibility(View.VISIBLE);
                        status_tv.setText("还没有人点赞");
                    }
                }
                    break;
                case 2:{
                    if (commentNum > 0){
                        refreshView.setVisibility(View.GONE);
                    }else if (commentNum == 0){
                        refreshView.setVisibility(View.VISIBLE);
                        status_tv.setText("还没有人评论");
                    }
                }
                    break;
                case 3: {
                    if (forwardNum > 0) {
                        refreshView.setVisibility(View.GONE);
                    } else if (forwardNum == 0) {
                        refreshView.setVisibility(View.VISIBLE);
                        status_tv.setText("还没有人转发");
                    }
                }
            }

        }else {
            refreshView.setVisibility(View.VISIBLE);
            status_tv.setText("网络出错啦");
        }

    }
}
