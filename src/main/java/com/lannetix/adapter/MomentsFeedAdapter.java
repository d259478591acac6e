/*
 * Feeds a RecyclerView with a moments timeline in which adapter position 0 is always a header row
 * and every later position maps to moments.get(position - 1). getItemViewType picks type 0
 * (header), 2 (ad, when isAd() is true) or 1 (normal moment); onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts back and calls that holder's bind with
 * the moment index. Clicks either go to the two listener interfaces given by the host or launch
 * activities built from the moment's fields. The host also pushes in a visible range and a video
 * flag, which moment rows read while binding to decide how an inline player behaves.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoView;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.ContentReportActivity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.LifeRingActivity;
import com.lannetix.activity.ShareMusicPlayActivity;
import com.lannetix.activity.WebShowActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.moments.AmplifyPlayerActivity;
import com.lannetix.activity.moments.MomentsMsgActivity;
import com.lannetix.activity.moments.MomentsPraiseListActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.entity.ActionItem;
import com.lannetix.entity.moments.MomentsBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.mutualaid.MutualAidMoneyWeb;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.utils.DateFormat;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.view.SnsPopupWindow;
import com.lannetix.view.moments.ExpandTextView;
import com.lannetix.view.moments.MomentsCommentListView;
import com.lannetix.view.moments.MomentsPraiseListView;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;
import com.lannetix.weibo.adapter.ImageGridAdapter;
import com.lannetix.weibo.utils.ViewBinder;
import com.lannetix.weibo.widght.ActionSheetDialog;
import com.hyphenate.easeui.utils.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The adapter keeps the caller's list object itself: setMoments stores the reference and
 * appendMoments adds into it, so the host and the adapter see the same list.
 */
public class MomentsFeedAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MomentsBean> moments;
    private HeaderActionListener headerListener;
    private FeedActionListener feedActionListener;
    private String headerTitle, headerAvatarUrl, headerBackgroundUrl;
    /**
     * Visible bounds set by the host; MomentViewHolder.bind compares them with the moment index it
     * receives (adapter position minus one), not with the adapter position.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Overwritten by every MomentViewHolder.bind with that row's moment index, so it holds the
     * index of the most recently bound moment row; the full-screen video launch sends this value.
     */
    private int playingPosition;
    /**
     * When true, rows with a video still show the video area, but bind skips stopping the player,
     * wiring the play and frame clicks, the off-screen pause and the prepared listener.
     */
    private boolean videoDisabled;

    /**
     * Stores the list reference as given; a null list is allowed, because getItemCount then
     * reports only the header row.
     */
    public MomentsFeedAdapter(Context context, List<MomentsBean> moments, HeaderActionListener headerListener, FeedActionListener feedActionListener) {
        this.context = context;
        this.headerListener = headerListener;
        this.feedActionListener = feedActionListener;
        this.moments = moments;
    }

    /**
     * Does not notify; the new range only takes effect the next time moment rows are bound.
     */
    public void setVisibleRange(int firstVisiblePosition, int lastVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
        this.lastVisiblePosition = lastVisiblePosition;
    }

    /**
     * Calls notifyDataSetChanged so the header row is bound again with the new title and images.
     */
    public void setHeader(String headerTitle, String headerAvatarUrl, String headerBackgroundUrl) {
        this.headerTitle = headerTitle;
        this.headerAvatarUrl = headerAvatarUrl;
        this.headerBackgroundUrl = headerBackgroundUrl;
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference and rebinds every row; passing null leaves just the header.
     */
    public void setMoments(List<MomentsBean> moments) {
        this.moments = moments;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so rows that are already bound keep their current video wiring until they
     * are bound again.
     */
    public void setVideoDisabled(boolean videoDisabled) {
        this.videoDisabled = videoDisabled;
    }

    /**
     * A null argument is ignored. Otherwise the items are appended to the current list, which must
     * not be null, and the whole list is refreshed instead of a range insert.
     */
    public void appendMoments(List<MomentsBean> moments) {
        if (moments != null) {
            this.moments.addAll(moments);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, the header. Three moments yield 4 rows: the
        // header plus positions 1 to 3.
        if (moments == null || moments.size() <= 0) {
            return 1;
        }
        return moments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Everything after the header is shifted by one, so adapter position 3 reads
        // moments.get(2).
        if (position == 0) {
            //Header
            return 0;
        }

        MomentsBean moment = moments.get(position - 1);
        if (moment.isAd()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the position, so the cast below matches the holder
        // that onCreateViewHolder made for that same type.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                viewHolder.bind();
                break;

            case 1:
                MomentViewHolder momentHolder = (MomentViewHolder) holder;
                // The holder gets the moment index rather than the adapter position; listener
                // callbacks and the visible-range check use that index.
                momentHolder.bind(moments.get(position - 1), position - 1);
                break;

            case 2:
                AdViewHolder adHolder = (AdViewHolder) holder;
                adHolder.bind(moments.get(position - 1), position - 1);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Any other type falls through every case and returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (position) {
            case 0:
                View headerView = LayoutInflater.from(context).inflate(R.layout.friends_circle_headview, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;

            case 1:
                View normalView = LayoutInflater.from(context).inflate(R.layout.friends_circle_bodyitem_view, parent, false);
                viewHolder = new MomentViewHolder(normalView);
                break;

            case 2:
                View adView = LayoutInflater.from(context).inflate(R.layout.friends_circle_ad_view, parent, false);
                viewHolder = new AdViewHolder(adView);
        }
        return viewHolder;
    }

    /**
     * Shows the header title, avatar and background, plus an unread-message badge that refreshes
     * itself while the row is on screen.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView backgroundView;
        private TextView albumButton;
        private TextView headerNameView;
        private ImageView avatarView;
        private LinearLayout msgLayout;
        private ImageView msgIconView;
        private TextView msgCountView;

        /**
         * The handler is created with no looper argument, so it runs on the thread that builds the
         * holder. Each message refreshes the badge from PublicResource and then queues the next
         * message one second later.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                //未读消息
                if (PublicResource.getInstance().getMomentsNumber() <= 0) {
                    msgLayout.setVisibility(View.GONE);
                } else {
                    msgCountView.setText(PublicResource.getInstance().getMomentsNumber() + "条新消息");
                    GlideDisPlay.display(msgIconView, PublicResource.getInstance().getMomentsAvatar());
                    msgLayout.setVisibility(View.VISIBLE);
                }
                // Rescheduling from inside the handler keeps the loop running once per second
                // until onViewDetachedFromWindow removes the pending message.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        };

        public HeaderViewHolder(View itemView) {
            super(itemView);
            backgroundView = (ImageView) itemView.findViewById(R.id.friends_circle_header_bg);
            albumButton = (TextView) itemView.findViewById(R.id.friends_circle_header_album);
            headerNameView = (TextView) itemView.findViewById(R.id.friends_circle_header_name);
            avatarView = (ImageView) itemView.findViewById(R.id.friends_circle_header_icon);

            msgLayout = (LinearLayout) itemView.findViewById(R.id.friends_circle_msg_layout);
            msgIconView = (ImageView) itemView.findViewById(R.id.friends_circle_msg_img);
            msgCountView = (TextView) itemView.findViewById(R.id.friends_circle_msg_num);
            // The badge loop is tied to the window. Attaching clears any pending tick before
            // starting a fresh one, so only one chain ever runs, and detaching stops it.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeMessages(0);
                }
            });
        }

        /**
         * Listeners are set again on every bind. The background is only loaded when a URL is
         * present, so with an empty URL the view keeps whatever image it already had.
         */
        public void bind() {
            albumButton.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            msgLayout.setOnClickListener(this);

            headerNameView.setText(headerTitle);
            GlideDisPlay.display(avatarView, headerAvatarUrl);
            if (!StringUtils.isEmpty(headerBackgroundUrl)) {
                GlideDisPlay.display(backgroundView, headerBackgroundUrl);
            }
        }

        @Override
        public void onClick(View v) {
            // Routes by view id: avatar and album clicks go to the host listener, and the badge
            // opens the message activity directly.
            switch (v.getId()) {
                case R.id.friends_circle_header_icon:
                    headerListener.onIconClick();
                    break;

                case R.id.friends_circle_header_album:
                    headerListener.onAlbumClick();
                    break;

                case R.id.friends_circle_msg_layout:
                    Intent intent = new Intent(context, MomentsMsgActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Binds one normal moment: author, text, time, image grid or share card or video, likes,
     * comments and the action popup. It keeps the bound moment in a field so that later clicks act
     * on it.
     */
    public class MomentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Replaced on each bind; onClick and the comment long-click read this field at click time,
         * so they always act on the moment bound most recently.
         */
        private MomentsBean moment;
        private ImageView avatarView;
        private TextView nameView;
        private ImageView officialBadge;
        private ExpandTextView contentView;
        private TextView timeView;
        private MomentsPraiseListView praiseListView;
        private MomentsCommentListView commentListView;
        private TextView likeCountView;
        private RecyclerView imageGridView;
        private RelativeLayout shareLayout;
        private TextView shareTitleView;
        private TextView shareDescView;
        private ImageView shareImageView;
        private View likeCommentDivider;
        private LinearLayout likeCommentLayout;
        private TextView moreButton;
        /**
         * Created once per holder. Its first two action titles are rewritten on every bind to
         * match the bound moment's collect and like flags.
         */
        private SnsPopupWindow popupWindow;
        //视频
        private RelativeLayout videoLayout;
        private TextView playButton;
        private ImageView videoCover;
        private SuperVideoView videoPlayer;
        private FrameLayout videoFrame;
        private FrameLayout videoPlaceholder;

        public MomentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.friends_circle_body_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.friends_circle_body_item_name);
            officialBadge = (ImageView) itemView.findViewById(R.id.friends_circle_body_item_official);
            contentView = (ExpandTextView) itemView.findViewById(R.id.friends_circle_body_item_content);
            timeView = (TextView) itemView.findViewById(R.id.friends_circle_body_item_time);
            praiseListView = (MomentsPraiseListView) itemView.findViewById(R.id.friends_circle_body_item_zan_names);
            commentListView = (MomentsCommentListView) itemView.findViewById(R.id.friends_circle_body_item_comments);
            likeCountView = (TextView) itemView.findViewById(R.id.friends_circle_body_item_zan_number);
            imageGridView = (RecyclerView) itemView.findViewById(R.id.friends_circle_body_item_gridView);
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.moments_share_item_layout);
            likeCommentDivider = itemView.findViewById(R.id.friends_circle_body_item_lin_dig);
            likeCommentLayout = (LinearLayout) itemView.findViewById(R.id.friends_circle_body_item_zan_comment_layout);
            moreButton = (TextView) itemView.findViewById(R.id.friends_circle_body_item_dialog);
            // The popup is built from the item view's context, while the rest of the holder
            // launches through the adapter's context.
            popupWindow = new SnsPopupWindow(itemView.getContext());

            //视频
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.friends_circle_body_item_mp4_layout);
            playButton = (TextView) itemView.findViewById(R.id.friends_circle_body_item_play);
            videoCover = (ImageView) itemView.findViewById(R.id.friends_circle_body_item_imgmp4);
            videoPlayer = (SuperVideoView) itemView.findViewById(R.id.friends_circle_body_item_mp4_player);
            videoFrame = (FrameLayout) itemView.findViewById(R.id.friends_circle_body_item_video_frame);
            videoPlaceholder = (FrameLayout) itemView.findViewById(R.id.friends_circle_body_item_video_placeholder);
            shareTitleView = (TextView) itemView.findViewById(R.id.moments_share_item_title);
            shareDescView = (TextView) itemView.findViewById(R.id.moments_share_item_des);
            shareImageView = (ImageView) itemView.findViewById(R.id.moments_share_item_img);

            // Clicks on the row itself carry the row view's id, which none of the named cases in
            // onClick match, so they reach the default branch and call onMomentClick.
            itemView.setOnClickListener(this);
        }

        /**
         * Collects the names of every installed package and checks for an exact match. If the
         * package manager returns null, the list stays empty and the result is false.
         */
        private boolean isAppInstalled(Context context, String packageName) {
            PackageManager pm = context.getPackageManager();
            boolean installed = false;
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            List<String> packageName1 = new ArrayList<String>();

            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    String name = packages.get(i).packageName;
                    packageName1.add(name);
                }
            }

            if (packageName1.contains(packageName)) {
                installed = true;
            } else {
                installed = false;
            }
            return installed;
        }

        /**
         * Order matters here: the image grid is shown first and then hidden again by the
         * share-card and video sections, so the last section that applies decides what is visible.
         */
        public void bind(final MomentsBean moment, final int position) {
            this.moment = moment;
            // Every moment bind writes the shared field, so its value depends on the order in
            // which RecyclerView binds rows.
            playingPosition = position;
            //昵称、头像、更多按钮
            GlideDisPlay.display(avatarView, moment.getPicUrl());
            nameView.setText(moment.getNickName());
            // Official accounts (flag 1) get a red name, a badge and a like-count line in place of
            // the liker list.
            if (moment.getOfficialFlag() == 1) {//官方账号
                nameView.setTextColor(Color.RED);
                officialBadge.setVisibility(View.VISIBLE);


                // For example, a like count of 5 sets the text " 已有5位用户点赞". A count of 0 hides the
                // line.
                if (moment.getLikeCount() > 0) {
                    likeCountView.setVisibility(View.VISIBLE);
                    likeCountView.setText(" 已有" + moment.getLikeCount() + "位用户点赞");
                } else {
                    likeCountView.setVisibility(View.GONE);
                }
                praiseListView.setVisibility(View.GONE);
            } else {
                // Other accounts show the liker list when it is non-empty. Tapping a liker sends
                // that liker's id, cast to int, to onUserClick.
                if (moment.getLikeList() != null && moment.getLikeList().size() > 0) {
                    praiseListView.setOnItemClickListener(new MomentsPraiseListView.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            feedActionListener.onUserClick((int) moment.getLikeList().get(position).getUserId());
                        }
                    });
                    praiseListView.setDatas(moment.getLikeList());
                    praiseListView.setVisibility(View.VISIBLE);
                } else {
                    praiseListView.setVisibility(View.GONE);
                }
                nameView.setTextColor(Color.parseColor("#576b95"));
                officialBadge.setVisibility(View.GONE);
                likeCountView.setVisibility(View.GONE);
            }
            //内容
            contentView.setText(moment.getContent());
            //时间
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is formatted with the same pattern so that getIntervalDate receives
            // two strings in one shape.
            String date = TimeUtil.getTime(java.lang.System.currentTimeMillis(), sDateFormat);
            // Every ".0" is removed and every "T" is turned into a space, both in the stored
            // creation time and in the result, so an ISO-style timestamp with a trailing fraction
            // becomes a plain space-separated one before it is compared.
            timeView.setText(DateFormat.getIntervalDate(moment.getCreateTime().replace(".0", "").replace("T", " "), date).replace(".0", "").replace("T", " "));

            //图片
            if (!StringUtils.isEmpty(moment.getImgUrl()) && StringUtils.isEmpty(moment.getVideoUrl())) {
                imageGridView.setVisibility(View.VISIBLE);

                // For example, "a.jpg;b.jpg" gives two URLs. A trailing ";" adds no empty entry,
                // because String.split drops trailing empty strings.
                ArrayList<String> urls = new ArrayList<>(Arrays.asList(moment.getImgUrl().split(";")));
                // A new grid adapter and layout manager are built on every bind, so a recycled row
                // never keeps the previous moment's images.
                GridLayoutManager layoutManager = ViewBinder.initGridLayoutManager(urls, context);
                ImageGridAdapter mAdapter = new ImageGridAdapter(urls, context);
                imageGridView.setHasFixedSize(true);

                imageGridView.setAdapter(mAdapter);
                imageGridView.setLayoutManager(layoutManager);
                mAdapter.setImages(urls);
                mAdapter.notifyDataSetChanged();
            } else {
                imageGridView.setVisibility(View.GONE);
            }

            // A share card needs shareFlag 1 and a source type other than 3 or 9. It hides the
            // image grid and makes the card clickable, which is handled in onClick.
            if (moment.getShareFlag() == 1 && moment.getSourceType() != 3 && moment.getSourceType() != 9) {//分享内容
                shareLayout.setVisibility(View.VISIBLE);
                shareLayout.setOnClickListener(this);
                imageGridView.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(moment.getImgUrl())) {
                    // Drops the last character of the image field: "a.jpg;" becomes "a.jpg".
                    GlideDisPlay.display(shareImageView, moment.getImgUrl().substring(0, moment.getImgUrl().length() - 1));
                } else {
                    // Falls back to the launcher icon so that a recycled card does not keep the
                    // previous thumbnail.
                    shareImageView.setImageResource(R.mipmap.ic_launcher);
                }
                shareTitleView.setText(moment.getShareSourcetitle());
                shareDescView.setText(moment.getShareSourcedescribe());
            } else {
                shareLayout.setVisibility(View.GONE);
            }

            // Runs only when video is enabled. A video URL hides the image grid and sets up the
            // cover, the play button and the player.
            if (!videoDisabled) {
                //视频
                if (!StringUtils.isEmpty(moment.getVideoUrl())) {
                    // Stops whatever this recycled player was playing for an earlier moment before
                    // it is shown for this one.
                    videoPlayer.stopPlayback();
                    imageGridView.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    videoCover.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(moment.getImgUrl())) {
                        // Removes every semicolon from the image field to get the cover URL:
                        // "c.jpg;" becomes "c.jpg".
                        GlideDisPlay.display(videoCover, moment.getImgUrl().contains(";") ? moment.getImgUrl().replace(";", "") : moment.getImgUrl());
                    }
                    playButton.setOnClickListener(this);
                    videoFrame.setOnClickListener(this);
                    // With bounds 2 and 5, a row bound at index 7 while its player is still
                    // playing is paused, and its cover and play button are shown again in place of
                    // the player.
                    if ((position < firstVisiblePosition || position > lastVisiblePosition) && videoPlayer.isPlaying()) {
                        videoPlayer.pause();
                        GlideDisPlay.display(videoCover, moment.getImgUrl());
                        videoPlayer.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.VISIBLE);
                        videoCover.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                    }

                    // Once the source is prepared, the video loops and the placeholder shown by
                    // the play click is hidden.
                    videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setLooping(true);
                            videoPlaceholder.setVisibility(View.GONE);
                        }
                    });
                } else {
                    videoLayout.setVisibility(View.GONE);
                }
            } else if (!StringUtils.isEmpty(moment.getVideoUrl())) {
                imageGridView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                videoCover.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
            } else {
                videoLayout.setVisibility(View.GONE);
            }


            //评论
            if (moment.getCommentList() != null && moment.getCommentList().size() > 0) {
                commentListView.setOnItemClickListener(new MomentsCommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        feedActionListener.onCommentClick(position, commentPosition);
                    }
                });

                // Long-pressing another user's comment opens a sheet with a report item.
                // Long-pressing your own comment does nothing.
                commentListView.setOnItemLongClickListener(new MomentsCommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(final int commentPosition) {
                        if (MomentViewHolder.this.moment.getCommentList().get(commentPosition).getUserId() != PublicResource.getInstance().getUserId()) {

                            ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder()
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true);
                            sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // The report screen gets type "6", the comment's id as
                                            // the object id, and the commenter's nickname and user
                                            // id, all read from the comment at click time.
                                            context.startActivity(new Intent(context, ContentReportActivity.class).putExtra("type", "6")
                                                    .putExtra("objId", String.valueOf(MomentViewHolder.this.moment.getCommentList().get(commentPosition).getSCId()))
                                                    .putExtra("reportUserName", MomentViewHolder.this.moment.getCommentList().get(commentPosition).getNickName())
                                                    .putExtra("reportUserId", MomentViewHolder.this.moment.getCommentList().get(commentPosition).getUserId() + ""));
                                        }
                                    }).builder();
                            sheetDialog.show();
                        }
                    }
                });

                commentListView.setOnUserNameClickListener(new MomentsCommentListView.OnUserNameClickListener() {
                    @Override
                    public void OnUserNameClick(int userId) {
                        feedActionListener.onUserClick(userId);
                    }
                });
                // setDatas receives the whole moment rather than just its comment list.
                commentListView.setDatas(moment);
                commentListView.setVisibility(View.VISIBLE);
            } else {
                commentListView.setVisibility(View.GONE);
            }

            //赞和评论
            if ((moment.getLikeList() != null && moment.getLikeList().size() >= 1) ||
                    (moment.getCommentList() != null
                            && moment.getCommentList().size() >= 1)) {
                likeCommentLayout.setVisibility(View.VISIBLE);
            } else {
                likeCommentLayout.setVisibility(View.GONE);
            }
            //点赞和评论分割线
            if (((moment.getLikeList() != null && moment.getLikeList().size() > 0) || moment.getLikeCount() > 0) && (moment.getCommentList() != null && moment.getCommentList().size() > 0)) {
                likeCommentDivider.setVisibility(View.VISIBLE);
            } else {
                likeCommentDivider.setVisibility(View.GONE);
            }

            // Popup item 1 holds the like label and item 0 holds the collect label. Both are reset
            // from the flags, and update() then applies the new titles.
            if (moment.getLikeFlag() == 1) {
                popupWindow.getmActionItems().get(1).mTitle = "已赞";
            } else {
                popupWindow.getmActionItems().get(1).mTitle = "赞";
            }

            if (moment.getCollectionFlag() == 1) {
                popupWindow.getmActionItems().get(0).mTitle = "已收藏";
            } else {
                popupWindow.getmActionItems().get(0).mTitle = "收藏";
            }
            popupWindow.update();
            // The host receives the chosen item, the moment index and the index of the item inside
            // the popup.
            popupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ActionItem actionItem, int actionPosition) {
                    feedActionListener.onActionItemClick(actionItem, position, actionPosition);
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.showPopupWindow(v);
                }
            });

            // These three views go to onClick, which picks the action by view id.
            avatarView.setOnClickListener(this);
            nameView.setOnClickListener(this);
            likeCountView.setOnClickListener(this);
        }

        /**
         * Picks the action by the id of the clicked view. Any id not listed falls through to
         * onMomentClick.
         */
        @Override
        public void onClick(final View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.friends_circle_body_item_icon:
                case R.id.friends_circle_body_item_name:
                    feedActionListener.onUserClick(moment.getUserId());
                    break;

                case R.id.friends_circle_body_item_zan_number:
                    intent = new Intent(context, MomentsPraiseListActivity.class);
                    intent.putExtra("momentsId", String.valueOf(moment.getSId()));
                    context.startActivity(intent);
                    break;

                // Builds the target from the share source type. The intent starts with no
                // component or action, so any type that sets neither is skipped by the check at
                // the end.
                case R.id.moments_share_item_layout:
                    intent = new Intent();
                    // The shared source id is cast to int for every branch that sends it.
                    int shareSourceid = (int) moment.getShareSourceid();
                    switch (moment.getSourceType()) {
                        case 1:
                            intent.setClass(context, OtherDanceHomeActivity
                                    .class);
                            intent.putExtra("data", shareSourceid);
                            break;
                        case 2:
                        case 12:
                        case 18:
                            // Types 2, 12 and 18 leave the intent empty, so tapping the card for
                            // them starts nothing.
                            break;
                        case 4:
                            intent.setClass(context, PlayVideoActivity.class);
                            intent.putExtra("videoId", shareSourceid);
                            if (moment.getShareSourceurl() != null) {
                                intent.putExtra("videoUrl", moment.getShareSourceurl());
                            }
                            break;
                        case 6:
                            // Type 6 opens through its own helper and clears the intent, so the
                            // final start is skipped.
                            intent = null;
                            SchoolDetailOpener.openSchoolDetail(context, String.valueOf(shareSourceid));
                            break;
                        case 7:
                            intent.setClass(context, ShareMusicPlayActivity.class);
                            intent.putExtra("musicId", String.valueOf(shareSourceid));
                            intent.putExtra("musicUrl", String.valueOf(moment.getShareSourceurl()));
                            break;
                        case 8:
                            //跳转商品详情
                            intent.setClass(context, GoodsDetailActivity.class);
                            intent.putExtra("id", shareSourceid);
                            break;
                        case 10:
                            intent.setClass(context, WebShowActivity.class);
                            intent.putExtra("tag", "tag");
                            intent.putExtra("token", PublicResource.getInstance().getToken());
                            intent.putExtra("username", shareSourceid);
                            break;
                        case 11:
                            intent.setClass(context, LifeRingActivity.class);
                            intent.putExtra("tag", "share");
                            intent.putExtra("userId", String.valueOf(PublicResource.getInstance().getUserId()));
                            intent.putExtra("webUrl", moment.getShareSourceurl());
                            break;
                        case 13: {
                            intent.setClass(context, AdEventsActivity.class);
                            // Type 13 adds the token and tag without first adding "?". For
                            // example, "p?a=1" becomes "p?a=1&token=<telephone>&tag=1". Any
                            // occurrence of the text "token" or "tag" anywhere in the URL counts
                            // as present, and that value is replaced instead of appended.
                            String webUrl = new String(moment.getShareSourceurl());
                            if (webUrl.indexOf("token") == -1) {
                                webUrl += "&token=" + PublicResource.getInstance().getTelephone() + "";
                            } else {
                                webUrl = UrlUtils.replaceAccessTokenReg(webUrl,
                                        "token",
                                        PublicResource
                                                .getInstance().getTelephone());
                            }
                            if (webUrl
                                    .indexOf("tag") == -1) {
                                webUrl += "&tag=1";
                            } else {
                                webUrl = UrlUtils.replaceAccessTokenReg(webUrl,
                                        "tag",
                                        "1");
                            }
                            intent.putExtra("webUrl", webUrl);
                            break;
                        }
                        case 14:
                            // If the fixed game package is not installed, the shared URL is opened
                            // with ACTION_VIEW. If it is installed, its launch intent is used
                            // instead.
                            if (!isAppInstalled(context, "com.lannetix.gamelobby")) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(moment.getShareSourceurl()));
                            } else {
                                //获取pm,即PackageManager
                                try {
                                    PackageManager pm = context.getPackageManager();
                                    //启动app，getLaunchIntentForPackage获取包对应app的启动入口
                                    intent = pm.getLaunchIntentForPackage("com.lannetix.gamelobby");
                                } catch (Exception e) {
                                }
                            }
                            break;
                        case 15: {
                            String webUrl2 = new String(moment.getShareSourceurl());
                            // Type 15 makes sure a "?" exists before appending. For example, "p"
                            // becomes "p?", then "p?&token=<token>&tag=1".
                            if (webUrl2.indexOf("?") == -1) {
                                webUrl2 += "?";
                            }
                            if (webUrl2.indexOf("token") == -1) {
                                webUrl2 += "&token=" + PublicResource.getInstance().getToken();
                            } else {
                                webUrl2 = UrlUtils.replaceAccessTokenReg(webUrl2,
                                        "token",
                                        PublicResource
                                                .getInstance().getToken());
                            }
                            if (webUrl2.indexOf("tag") == -1) {
                                webUrl2 += "&tag=1";
                            } else {
                                webUrl2 = UrlUtils.replaceAccessTokenReg(webUrl2,
                                        "tag",
                                        "1");
                            }
                            intent.setClass(context, MutualAidMoneyWeb.class);
                            intent.putExtra("url", webUrl2);
                            break;
                        }
                        default:
                            // Other types build a web intent only when a source URL exists.
                            // Without one the intent stays empty and nothing starts.
                            if (!TextUtils.isEmpty(moment.getShareSourceurl())) {
                                String webUrl = new String(moment.getShareSourceurl());
                                if (webUrl.indexOf("?") == -1) {
                                    webUrl += "?";
                                }
                                if (webUrl.indexOf("token") == -1) {
                                    webUrl += "&token=" + PublicResource.getInstance().getToken();
                                } else {
                                    webUrl = UrlUtils.replaceAccessTokenReg(webUrl,
                                            "token",
                                            PublicResource
                                                    .getInstance().getToken());
                                }
                                if (webUrl.indexOf("tag") == -1) {
                                    webUrl += "&tag=1";
                                } else {
                                    webUrl = UrlUtils.replaceAccessTokenReg(webUrl,
                                            "tag",
                                            "1");
                                }

                                intent.setClass(context, AdEventsActivity.class);
                                intent.putExtra("webUrl", webUrl);
                            }
                            break;
                    }

                    // Starts the intent only if some branch gave it a component or an action.
                    // Empty intents and a null intent are ignored.
                    if (intent != null && (intent.getComponent() != null || intent.getAction() != null)) {
                        context.startActivity(intent);
                    }
                    break;

                case R.id.friends_circle_body_item_video_frame:
                    intent = new Intent(context, AmplifyPlayerActivity.class);
                    // Every "https" in the video URL is turned into "http", and the shared
                    // last-bound index is sent as the position.
                    intent.putExtra("videoUrl", moment.getVideoUrl().replace("https", "http"));
                    intent.putExtra("position", playingPosition);
                    context.startActivity(intent);
                    break;

                case R.id.friends_circle_body_item_play:
                    // The placeholder stays visible until the prepared listener set in bind hides
                    // it. The cover and play button are hidden so that the player shows through.
                    videoPlaceholder.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    videoCover.setVisibility(View.GONE);
                    videoPlayer.setVideoPath(moment.getVideoUrl().replace("https", "http"));
                    videoPlayer.start();
                    break;

                default:
                    feedActionListener.onMomentClick(moment);
                    break;
            }
        }
    }

    /**
     * Binds an ad row: icon, name, text, one image and a relative time. A tap opens a target
     * picked by the ad type.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final TextView contentView;
        private final ImageView adImageView;
        private final TextView timeView;
        /**
         * This field hides the inherited itemView and holds the same view that was passed to the
         * constructor.
         */
        private final View itemView;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.friends_circle_body_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.friends_circle_ad_item_name);
            contentView = (TextView) itemView.findViewById(R.id.friends_circle_ad_content);
            adImageView = (ImageView) itemView.findViewById(R.id.friends_circle_ad_img);
            timeView = (TextView) itemView.findViewById(R.id.friends_circle_ad_item_time);
        }

        public void bind(final MomentsBean moment, final int position) {
            GlideDisPlay.display(iconView, moment.getPicUrl());
            nameView.setText(moment.getNickName());
            contentView.setText(moment.getContent());
            GlideDisPlay.display(adImageView, moment.getImgUrl());
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = TimeUtil.getTime(java.lang.System.currentTimeMillis(), sDateFormat);
            // The timestamp is normalised exactly as in the moment row: ".0" is removed and "T" is
            // turned into a space.
            timeView.setText(DateFormat.getIntervalDate(moment.getCreateTime().replace(".0", "").replace("T", " "), date).replace(".0", "").replace("T", " "));
            // The listener is set again on every bind, so a recycled ad row always acts on the
            // moment it was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Ad types 1 to 8 each open one screen. Any other type does nothing.
                    switch (moment.getAdType()) {
                        case 1:
                            intent = new Intent(context, ShakeSensorActivity.class);
                            context.startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(context, DriftBottleActivity.class);
                            context.startActivity(intent);
                            break;
                        case 3:
                            String webUrl = moment.getAdUrl().toString();
                            // An empty ad URL shows a toast instead of opening the event page.
                            if (webUrl != null && !webUrl.equals("")) {
                                intent = new Intent(context, AdEventsActivity.class).putExtra("webUrl", webUrl);
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "链接不存在！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4:
                            // Needs a non-empty URL and an object id. The id must be a decimal
                            // integer string, because Integer.parseInt throws on anything else.
                            if (moment.getAdUrl() != null && !moment.getAdUrl().equals("") && moment.getObjectId() != null) {
                                intent = new Intent(context, PlayVideoActivity.class);
                                intent.putExtra("videoUrl", moment.getAdUrl());
                                intent.putExtra("videoId", Integer.parseInt(moment.getObjectId()));
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "视频链接不存在！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 5:
                            // The object id is parsed as an int goods id. When it is null, nothing
                            // opens.
                            if (moment.getObjectId() != null) {
                                intent = new Intent(context, GoodsDetailActivity.class);
                                intent.putExtra("id", Integer.parseInt(moment.getObjectId()));
                                context.startActivity(intent);
                            }
                            break;
                        case 6:
                            SchoolDetailOpener.openSchoolDetail(context, String.valueOf(moment.getObjectId()));
                            break;
                        case 7:
                            intent = new Intent(context, MallHomeActivity.class);
                            context.startActivity(intent);
                            break;
                        case 8:
                            intent = new Intent(context, WeiBoMainTabActivity.class);
                            context.startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host to handle taps on the header avatar and on the album button.
     */
    public interface HeaderActionListener {
        void onIconClick();

        void onAlbumClick();
    }

    /**
     * Callbacks from moment rows. Every position argument is a moment index, meaning the adapter
     * position minus one for the header.
     */
    public interface FeedActionListener {
        void onCommentClick(int position, int itemPosition);

        void onMomentClick(MomentsBean momentsBean);

        void onActionItemClick(ActionItem actionItem, int position, int btPosition);

        void onUserClick(int userId);
    }
}
