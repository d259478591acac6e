/*
 * Builds the comment rows under a video in a ListView: nickname, content parsed for emoticons,
 * time, avatar, pinned badge, a delete button on the user's own comments, and a nested list of
 * replies. User actions are not handled here; they are passed out through OnRangeSelectedListener
 * to the fragment given to the constructor. The adapter also implements that interface itself and
 * hands itself to each VideoReplyAdapter, so reply-level events reach the same fragment unchanged.
 * Moves to the commenter's home page, the full reply thread and the report screen start directly
 * from the adapter's context.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.activity.ContentReportActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.home.VideoCommentDetailActivity;
import com.lannetix.entity.VideoComments;
import com.lannetix.fragment.VideoCommentsFragment;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnRangeSelectedListener;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.MyListView;
import com.lannetix.weibo.widght.ActionSheetDialog;

import java.util.List;

public class VideoCommentAdapter extends BaseAdapter implements com.lannetix.listener.OnRangeSelectedListener {

    private VideoCommentHolder currentHolder;
    private List<VideoComments.DataBean> comments;
    private Context context;
    private int videoId;
    /**
     * The fragment that receives every delete, reply and nested-reply event.
     */
    private OnRangeSelectedListener listener;

    /**
     * Relays calls from the nested reply adapters to the fragment with the arguments unchanged.
     */
    @Override
    public void onRangeSelected(int colorPosition, int id, int scid, String name) {
        listener.onRangeSelected(colorPosition, id, scid, name);
    }

    /**
     * Only replaces the reference; the ListView redraws once notifyDataSetChanged is called.
     */
    public void setComments(List<VideoComments.DataBean> comments) {
        this.comments = comments;
    }

    public VideoCommentAdapter(Context context, VideoCommentsFragment listener, int videoId) {
        this.context = context;
        this.listener = listener;
        this.videoId = videoId;
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled. A new row inflates the layout, stores its view lookups in a holder and
     * sets that holder as the tag, while a reused row takes the holder back from the tag. Every
     * field and listener is then set again for the current position, because a recycled view still
     * carries the state of the row it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        currentHolder = new VideoCommentHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_comments_item, null);
            currentHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            currentHolder.avatarImage = (ImageView) convertView.findViewById(R.id.video_comments_item_avatar);
            currentHolder.deleteButton = (ImageView) convertView.findViewById(R.id.comment_delete);
            currentHolder.nameText = (TextView) convertView.findViewById(R.id.video_comments_item_name);
            currentHolder.contentText = (TextView) convertView.findViewById(R.id.video_comments_item_content);
            currentHolder.callButton = (TextView) convertView.findViewById(R.id.video_call);
            currentHolder.replyHintText = (TextView) convertView.findViewById(R.id.video_comments_item_reply_hint);
            currentHolder.timeText = (TextView) convertView.findViewById(R.id.video_comments_item_time);
            currentHolder.topBadgeText = (TextView) convertView.findViewById(R.id.item_zhiding);

            currentHolder.replyListView = (MyListView) convertView.findViewById(R.id.lv);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (VideoCommentHolder) convertView.getTag();
        }
        // A null or empty nickname shows 未知, meaning unknown, and content uses the same fallback;
        // a null or empty time shows 刚刚, meaning just now.
        currentHolder.nameText.setText(comments.get(position).getUserNickname() != null && !comments.get(position).getUserNickname().equals("") ? comments.get(position).getUserNickname().toString() : "未知");


        // The official flag is a nullable Boolean, so the null check comes first and null counts
        // as not official.
        if (comments.get(position).getUserIsOfficial() != null && comments.get(position).getUserIsOfficial()) {
            currentHolder.nameText.setTextColor(context.getResources().getColor(R.color.subjectColor));
        } else {
            currentHolder.nameText.setTextColor(context.getResources().getColor(R.color.text_3a5282));
        }
        // Non-empty content is passed through EmotionParser together with the target TextView
        // before it is set.
        currentHolder.contentText.setText(comments.get(position).getContent() != null && !comments.get(position).getContent().equals("") ? com.emotion.EmotionParser.parse(context, currentHolder.contentText, comments.get(position).getContent()) : "未知");
        currentHolder.timeText.setText(comments.get(position).getCreateTime() != null && !comments.get(position).getCreateTime().equals("") ? comments.get(position).getCreateTime() : "刚刚");
        // No avatar URL clears the image, so a reused row does not keep another user's avatar.
        if (comments.get(position).getUserPicUrl() != null && !comments.get(position).getUserPicUrl().equals("")) {
            GlideDisPlay.display(currentHolder.avatarImage, comments.get(position).getUserPicUrl().toString());
        } else {
            currentHolder.avatarImage.setImageDrawable(null);
        }
        //置顶
        if (!StringUtils.isEmpty(comments.get(position).getTopTime())) {
            currentHolder.topBadgeText.setVisibility(View.VISIBLE);
        } else {
            currentHolder.topBadgeText.setVisibility(View.GONE);
        }

        //删除
        if (comments.get(position).isIsMyself()) {
            currentHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            currentHolder.deleteButton.setVisibility(View.GONE);
        }
        // Delete puts the comment's scid in the first argument and -1, -1 and an empty name in the
        // rest, while the reply button below passes 0 first, then user id, scid and nickname.
        // Listeners read comments.get(position) when clicked, not when bound, so they see whatever
        // list setComments last installed.
        currentHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRangeSelected(comments.get(position).getScid(), -1, -1, "");
            }
        });

        // Avatar and name both open NewUserHomeActivity with the commenter's id as fuserId and
        // source set to show; only the avatar click also logs a custom statistics event.
        currentHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Video_comment_user_icon_Visits");//友盟统计:视频评论用户头像点击次数
                Intent intent = new Intent(context, NewUserHomeActivity.class);
                intent.putExtra("fuserId", comments.get(position).getUserId());
                intent.putExtra("source", "show");
                context.startActivity(intent);
            }
        });
        currentHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewUserHomeActivity.class);
                intent.putExtra("fuserId", comments.get(position).getUserId());
                intent.putExtra("source", "show");
                context.startActivity(intent);
            }
        });

        //回复列表
        if (comments.get(position).getReplyList() != null && comments.get(position).getReplyList().size() > 0) {
            currentHolder.replyListView.setVisibility(View.VISIBLE);
            VideoReplyAdapter replyAdapter = new VideoReplyAdapter(comments.get(position),this,context);
            currentHolder.replyListView.setAdapter(replyAdapter);
            if (comments.get(position).getReplyList().size() >= 3) {
                currentHolder.replyHintText.setVisibility(View.VISIBLE);
            } else {
                currentHolder.replyHintText.setVisibility(View.GONE);
            }
        } else {
            currentHolder.replyListView.setVisibility(View.GONE);
            currentHolder.replyHintText.setVisibility(View.GONE);
        }
        // Opens the reply detail screen with the comment's scid as sid and the video id given to
        // the constructor as id.
        currentHolder.replyHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoCommentDetailActivity.class);
                intent.putExtra("sid", comments.get(position).getScid());
                intent.putExtra("id", videoId);
                context.startActivity(intent);
            }
        });

        // Reply to this comment: 0 first, then the commenter's id, the comment's scid and the
        // nickname.
        currentHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRangeSelected(0, comments.get(position).getUserId(), comments.get(position).getScid(), comments.get(position).getUserNickname());
            }
        });

        //长按举报
        currentHolder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press offers a report action only on other users' comments. Choosing it
                // opens ContentReportActivity with type 5, the comment's scid as objId, and the
                // commenter's name and id, all passed as strings.
                if (!comments.get(position).isIsMyself()) {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    actionSheetDialog.addSheetItem("举报",
                            ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    context.startActivity(new Intent(context, ContentReportActivity.class)
                                            .putExtra("type", "5")
                                            .putExtra("objId", comments.get(position).getScid() + "")
                                            .putExtra("reportUserName", comments.get(position).getUserNickname() + "")
                                            .putExtra("reportUserId", comments.get(position).getUserId() + ""));
                                }
                            }).builder();
                    actionSheetDialog.show();
                }
                return false;
            }
        });

        return convertView;
    }

    /**
     * Caches the row's view lookups so that reused rows skip findViewById.
     */
    class VideoCommentHolder {
        private RelativeLayout rootLayout;
        private ImageView avatarImage;
        private ImageView deleteButton;
        private TextView nameText;
        private TextView contentText;
        private TextView timeText;
        private TextView callButton;
        private TextView replyHintText;
        private TextView topBadgeText;
        private MyListView replyListView;
    }
}
