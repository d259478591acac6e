/*
 * Binds a RecyclerView of comments with one layout per row: author, relative time, text, like
 * count and icon, and a nested WeiBoCommentListView of replies. A comment's flag decides whether a
 * section heading sits above it, so one flat list can carry two titled sections. Every tap goes to
 * one CommentActionListener. Avatar and name open the user's home, and the like icon sends the
 * comment id with its current like state. A tap on the text starts a reply, a long press opens the
 * comment menu, and the nested list reports reply taps and user-name taps.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.bean.CommentBean;
import com.lannetix.weibo.utils.TimeUtils;
import com.lannetix.weibo.widght.WeiBoCommentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博详情的评论列表；flag 1 的评论前显示“作者评论”，flag 2 的评论前显示“全部评论”，楼中回复由 WeiBoCommentListView 显示
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CommentBean> comments;
    private CommentActionListener listener;

    public CommentAdapter(Context context, List<CommentBean> comments, CommentActionListener listener) {
        this.context = context;
        // A null list at construction becomes empty; setComments keeps null as given, and
        // getItemCount counts null as zero rows.
        this.comments = comments != null ? comments : new ArrayList<CommentBean>();
        this.listener = listener;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
        // Rebinds every row; no finer-grained change notification is sent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one view type; the heading inside the layout is shown or hidden per
        // comment.
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.weibo_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommentViewHolder vh = (CommentViewHolder) holder;
        final CommentBean comment = comments.get(position);
        // The else branch hides the heading again, because a recycled holder may still show the
        // heading of an earlier comment.
        if (comment.getFlag() == 1) {
            vh.titleText.setVisibility(View.VISIBLE);
            vh.titleText.setText("作者评论");
        } else if (comment.getFlag() == 2) {
            vh.titleText.setVisibility(View.VISIBLE);
            vh.titleText.setText("全部评论");
        } else {
            vh.titleText.setVisibility(View.GONE);
        }
        GlideDisPlay.display(vh.avatar, comment.getPhotoUrl());
        vh.nameText.setText(comment.getNickName());
        vh.timeText.setText(TimeUtils.instance(context).buildTimeString(comment.getCreateTime()));
        vh.contentText.setText(comment.getContent());
        // Zero likes shows an empty label instead of "0"; 12 likes shows "12".
        vh.praiseText.setText(comment.getLikeNo() > 0 ? comment.getLikeNo() + "" : "");
        // thumbUpFlag 1 picks the liked icon; any other value picks the unliked one.
        vh.praiseIcon.setImageResource(comment.getThumbUpFlag() == 1 ? R.drawable.weibo_home_item_bottom_zan : R.drawable.weibo_home_item_bottom_unzan);
        // The whole comment is passed so the nested list can draw its replies.
        vh.replyList.setDatas(comment);

        // Listeners are replaced on every bind and capture this row's comment, so a recycled
        // holder never reports an earlier comment; this one is shared by avatar and name.
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openUserHome(comment.getUserId());
            }
        };
        vh.avatar.setOnClickListener(userClick);
        vh.nameText.setOnClickListener(userClick);
        vh.praiseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current flag is passed rather than a toggled one, so the listener decides
                // the new state; the row changes only when the list is rebound.
                listener.onPraiseComment(comment.getId(), comment.getThumbUpFlag());
            }
        });
        vh.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.replyToComment(comment);
            }
        });
        vh.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.showCommentMenu(comment);
                // Returning true consumes the long press, so no ordinary click follows it on
                // release.
                return true;
            }
        });
        vh.replyList.setOnItemClickListener(new WeiBoCommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int replyPosition) {
                // replyPosition is an index inside this comment's reply list; it is sent with the
                // comment so the listener knows which thread it belongs to.
                listener.showReplyMenu(comment, replyPosition);
            }
        });
        vh.replyList.setOnUserNameClickListener(new WeiBoCommentListView.OnUserNameClickListener() {
            @Override
            public void OnUserNameClick(int userId) {
                listener.openUserHome(userId);
            }
        });
    }

    /**
     * Looks up the row's views once at creation, so each bind avoids repeated findViewById calls.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView avatar;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        ImageView praiseIcon;
        TextView praiseText;
        WeiBoCommentListView replyList;

        CommentViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.comment_title);
            avatar = (ImageView) itemView.findViewById(R.id.comment_avatar);
            nameText = (TextView) itemView.findViewById(R.id.comment_name);
            timeText = (TextView) itemView.findViewById(R.id.comment_time);
            contentText = (TextView) itemView.findViewById(R.id.comment_content);
            praiseIcon = (ImageView) itemView.findViewById(R.id.comment_praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.comment_praise_num);
            replyList = (WeiBoCommentListView) itemView.findViewById(R.id.comment_reply_list);
        }
    }

    /**
     * Receives every user action from the list; the adapter itself changes no data when a tap
     * happens.
     */
    public interface CommentActionListener {
        void onPraiseComment(int commentId, int thumbUpFlag);

        void replyToComment(CommentBean comment);

        void showReplyMenu(CommentBean comment, int position);

        void showCommentMenu(CommentBean comment);

        void openUserHome(int userId);
    }
}
