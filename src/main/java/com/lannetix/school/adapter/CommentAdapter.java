/*
 * Binds comment rows for a SchoolAdapter-based recycler list, all with one view type and one
 * layout. Each row shows the author, content parsed by EmotionParser, time, badges and a nested
 * list of at most four replies served by the inner ReplyAdapter. Author taps, delete, the
 * more-replies hint and taps that answer a comment or a reply all go to the CommentListener.
 * Reporting is the exception: a long press opens an action sheet here and then
 * ContentReportActivity directly.
 */
package com.lannetix.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.emotion.EmotionParser;
import com.lannetix.activity.ContentReportActivity;
import com.lannetix.entity.SchoolComments;
import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.school.callback.CommentListener;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.MyListView;
import com.lannetix.weibo.widght.ActionSheetDialog;

import java.util.List;

/**
 * Comment rows of the school detail page (the RecyclerView form of adapter.SchoolCommentAdapter):
 * each row shows up to four replies; taps go to the CommentListener.
 */
public class CommentAdapter extends SchoolAdapter {
    private CommentListener listener;

    public CommentAdapter(Context context, List<SchoolComments> comments, CommentListener listener) {
        super(context, comments);
        this.listener = listener;
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        return 0;
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return R.layout.school_comments_item;
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, final List list, Object item, final int position, int type, int viewType) {
        final SchoolComments comment = (SchoolComments) item;
        holder.setImageUrl(R.id.school_comments_item_avatar, comment.getUserPicUrl());
        TextView nameView = holder.getView(R.id.school_comments_item_name);
        nameView.setText(comment.getUserNickname());
        // Official authors' names get one fixed colour and everyone else another.
        nameView.setTextColor(Color.parseColor(comment.isUserIsOfficial() ? "#E24146" : "#3a5282"));
        TextView contentView = holder.getView(R.id.school_comments_item_content);
        contentView.setText(EmotionParser.parse(mContext, contentView, comment.getContent()));
        // The hint shows only when there are more than four replies, matching ReplyAdapter's cap,
        // e.g. 6 replies show 4 rows plus the hint; delete shows only on one's own comment, and
        // the pinned mark only when topTime is non-empty.
        holder.setText(R.id.school_comments_item_time, comment.getCreateTimeStr())
                .setVisibility(R.id.school_comments_item_reply_hint, comment.getReplyList().size() > 4 ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.school_comments_item_del, comment.isIsMyself() ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.school_comments_item_zhiding, !StringUtils.isEmpty(comment.getTopTime()) ? View.VISIBLE : View.GONE);
        ((MyListView) holder.getView(R.id.school_comments_replies)).setAdapter(new ReplyAdapter(comment));
        // One listener serves both avatar and name, opening the author's page by user id.
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageLoaded(comment.getUserId());
            }
        };
        holder.setOnClickListener(R.id.school_comments_item_avatar, userClick)
                .setOnClickListener(R.id.school_comments_item_name, userClick)
                .setOnClickListener(R.id.school_comments_item_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position and list are the values captured at bind time, passed on so the
                        // caller can remove the matching row.
                        listener.onCommentDeleted(comment.getScid(), position, CommentAdapter.this, list);
                    }
                })
                .setOnClickListener(R.id.school_comments_item_reply_hint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more-replies hint goes through onCommentLiked, which the activity
                        // uses to open the full replies screen.
                        listener.onCommentLiked(comment.getScid());
                    }
                });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row answers the comment itself, marked by -1 instead of a reply
                // index.
                listener.onReplyClicked(comment, -1);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only someone else's comment can be reported; returning true consumes the long
                // press in both cases, so no click follows it.
                if (!comment.isIsMyself()) {
                    showReport(comment.getScid(), comment.getUserNickname(), comment.getUserId());
                }
                return true;
            }
        });
    }

    private void showReport(final int scid, final String nickname, final int userId) {
        // Cancelable both by back and by touching outside the sheet.
        ActionSheetDialog sheetDialog = new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The report carries type "4", the scid as objId and the author's name and id,
                // with the ids sent as strings.
                mContext.startActivity(new Intent(mContext, ContentReportActivity.class).putExtra("type", "4")
                        .putExtra("objId", String.valueOf(scid))
                        .putExtra("reportUserName", nickname)
                        .putExtra("reportUserId", "" + userId));
            }
        });
        sheetDialog.show();
    }

    /**
     * Serves one comment's nested reply list, building a new TextView for each row instead of
     * reusing convertView.
     */
    class ReplyAdapter extends BaseAdapter {
        private SchoolComments comment;

        ReplyAdapter(SchoolComments comment) {
            this.comment = comment;
        }

        @Override
        public int getCount() {
            // Caps the nested list at four rows, e.g. 6 replies display only the first 4.
            return Math.min(comment.getReplyList().size(), 4);
        }

        @Override
        public Object getItem(int position) {
            return comment.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SchoolComments.ReplyListBean reply = comment.getReplyList().get(position);
            TextView textView = new TextView(mContext);
            textView.setPadding(20, 10, 10, 10);
            // A reply to the comment reads "name:content"; a reply to another reply names both
            // users, e.g. "A 回复 B:hi".
            String content = StringUtils.isEmpty(reply.getReplyNickname())
                    ? reply.getUserNickname() + ":" + reply.getContent()
                    : reply.getUserNickname() + " 回复 " + reply.getReplyNickname() + ":" + reply.getContent();
            textView.setText(EmotionParser.parse(mContext, textView, content));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index in the comment's reply list, which the activity uses
                    // to pick replyScid.
                    listener.onReplyClicked(comment, position);
                }
            });
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Same rule as for comments: only others' replies can be reported, and the
                    // long press is always consumed.
                    if (!reply.isIsMyself()) {
                        showReport(reply.getScid(), reply.getUserNickname(), reply.getUserId());
                    }
                    return true;
                }
            });
            return textView;
        }
    }
}
