/*
 * Renders school comments with their replies: each row shows the author's avatar, a name colored
 * by official status, content passed through EmotionParser, the time, a pinned badge, a delete
 * icon on the viewer's own comment and a nested list of at most four replies. User actions are not
 * handled here but forwarded to the CommentActionListener given at construction: avatar and name
 * taps, delete, the more-replies hint, row taps and reply taps. Long pressing another user's
 * comment or reply opens an action sheet whose one item starts ContentReportActivity with that
 * target's ids. updateComments replaces the list and refreshes the view.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.emotion.EmotionParser;
import com.lannetix.activity.ContentReportActivity;
import com.lannetix.entity.SchoolComments;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.MyListView;
import com.lannetix.weibo.widght.ActionSheetDialog;

import java.util.List;

public class SchoolCommentAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolComments> comments;
    /**
     * Must be non-null: every click handler in both adapters calls it directly.
     */
    private CommentActionListener listener;

    public SchoolCommentAdapter(Context context, List<SchoolComments> comments, CommentActionListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    public void updateComments(List<SchoolComments> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rebound on every getView; the click handlers below capture the final comment local rather
     * than this holder, so later overwrites of the field do not redirect them.
     */
    CommentViewHolder currentHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentHolder = new CommentViewHolder();
        // A new row inflates the layout and caches its eight child views in the tag; a recycled
        // row reuses that cached holder instead of the one just allocated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.school_comments_item, null);
            currentHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.school_comments_item_avatar);
            currentHolder.deleteView = (ImageView) convertView.findViewById(R.id.school_comments_item_del);
            currentHolder.nameView = (TextView) convertView.findViewById(R.id.school_comments_item_name);
            currentHolder.topView = (TextView) convertView.findViewById(R.id.school_comments_item_zhiding);
            currentHolder.contentView = (TextView) convertView.findViewById(R.id.school_comments_item_content);
            currentHolder.timeView = (TextView) convertView.findViewById(R.id.school_comments_item_time);
            currentHolder.replyHintView = (TextView) convertView.findViewById(R.id.school_comments_item_reply_hint);
            currentHolder.repliesList = (MyListView) convertView.findViewById(R.id.school_comments_replies);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (CommentViewHolder) convertView.getTag();
        }
        // Final so each anonymous listener below captures this position's comment; all listeners
        // are reassigned on every bind, so a recycled row does not keep handlers from its previous
        // comment.
        final SchoolComments comment = comments.get(position);
        GlideDisPlay.display(currentHolder.avatarView, comment.getUserPicUrl());
        currentHolder.nameView.setText(comment.getUserNickname());
        // Both branches set a color, so a recycled row never keeps the name color of the comment
        // it showed before.
        if (comment.isUserIsOfficial()) {
            currentHolder.nameView.setTextColor(Color.parseColor("#E24146"));
        } else {
            currentHolder.nameView.setTextColor(Color.parseColor("#3a5282"));
        }
        currentHolder.contentView.setText(EmotionParser.parse(context, currentHolder.contentView, comment.getContent()));
        currentHolder.timeView.setText(comment.getCreateTimeStr());
        // The hint shows exactly when ReplyAdapter cuts the list: 5 replies show 4 rows plus the
        // hint, 4 replies show all 4 and hide it. getReplyList must return a non-null list, as its
        // size is read directly.
        if (comment.getReplyList().size() > 4) {
            currentHolder.replyHintView.setVisibility(View.VISIBLE);
        } else {
            currentHolder.replyHintView.setVisibility(View.GONE);
        }
        // A new ReplyAdapter is made on every bind, tied to this comment and reading its reply
        // list by position.
        currentHolder.repliesList.setAdapter(new ReplyAdapter(comment));

        if (comment.isIsMyself()) {
            currentHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            currentHolder.deleteView.setVisibility(View.GONE);
        }
        // The pinned badge shows whenever StringUtils.isEmpty reports a top time present.
        if (!StringUtils.isEmpty(comment.getTopTime())) {
            currentHolder.topView.setVisibility(View.VISIBLE);
        } else {
            currentHolder.topView.setVisibility(View.GONE);
        }
        currentHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserClick(comment.getUserId());
            }
        });
        currentHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserClick(comment.getUserId());
            }
        });
        currentHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(comment.getScid());
            }
        });
        currentHolder.replyHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReplyClick(comment.getScid());
            }
        });
        // A tap elsewhere on the row passes -1 as the position, which keeps it apart from reply
        // taps, whose positions run from 0 to 3.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick3(comment, -1);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {


            @Override
            public boolean onLongClick(View v) {
                // Only another user's comment can be reported; on one's own comment a long press
                // opens nothing.
                if (!comment.isIsMyself()) {
                    ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                    sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Report extras: type "4", the comment's scid as objId, and the
                            // author's nickname and user id as strings.
                            context.startActivity(new Intent(context, ContentReportActivity.class).putExtra("type", "4")
                                    .putExtra("objId", String.valueOf(comment.getScid()))
                                    .putExtra("reportUserName", comment.getUserNickname())
                                    .putExtra("reportUserId", "" + comment.getUserId()));
                        }
                    }).builder();
                    sheetDialog.show();
                }
                // Returning false leaves the long press unconsumed, so the row's click listener
                // can also run when the finger lifts.
                return false;
            }
        });
        return convertView;
    }

    class CommentViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView topView;
        TextView contentView;
        TextView timeView;
        TextView replyHintView;
        MyListView repliesList;
        ImageView deleteView;
    }

    /**
     * Inner adapter for one comment's nested reply list; it uses the outer context and listener,
     * so reply actions reach the same CommentActionListener as the comment rows.
     */
    class ReplyAdapter extends BaseAdapter {
        private SchoolComments comment;

        public ReplyAdapter(SchoolComments comment) {
            this.comment = comment;
        }

        // A fifth reply only marks that more exist; at most four are shown
        @Override
        public int getCount() {
            // Five or more replies shows four. For example 5 gives
            // 4, 7 gives 4.
            return Math.min(comment.getReplyList().size(), 4);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The position stays below four and below the list size, since getCount caps the count
            // at both, so this get stays in range.
            final SchoolComments.ReplyListBean reply = comment.getReplyList().get(position);
            SpannableString spanText;
            // A new TextView is built on each call and convertView is not reused; setPadding takes
            // pixels, 20 on the left and 10 on the other sides.
            TextView textView = new TextView(context);
            textView.setPadding(20, 10, 10, 10);
            textView.setBackground(context.getResources().getDrawable(R.drawable.list_item_click_bg_grey));
            // Two text forms: with a replied-to nickname, author, reply marker, target, colon and
            // content; without one, author, colon and content. Each nickname range gets a click
            // span and a color span.
            if (!StringUtils.isEmpty(reply.getReplyNickname())) {
                String content = reply.getUserNickname() + " 回复 " + reply.getReplyNickname() + ":" + reply.getContent();
                spanText = new SpannableString(content);
                // The author span covers [0, author length); an author nickname of length 3 gives
                // [0, 3).
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onUserClick(reply.getUserId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 0, reply.getUserNickname().length(), Spannable.SPAN_COMPOSING);
                if (reply.isUserIsOfficial()) {
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#E24146")), 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")), 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The replied-to name starts after the four characters of " 回复 "
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Uses the replied-to user's id, not the author's, so tapping the second
                        // name opens the target user.
                        listener.onUserClick(reply.getReplyUserId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, reply.getUserNickname().length() + 4, reply.getUserNickname().length() + 4 + reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Same range as the click span above; an author nickname of length 3 and a target
                // of length 2 give [7, 9): 3 for the author plus 4 for the marker, then 2 more.
                if (reply.isReplyUserIsOfficial()) {
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#E24146")), reply.getUserNickname().length() + 4, reply.getUserNickname().length() + 4 + reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")), reply.getUserNickname().length() + 4, reply.getUserNickname().length() + 4 + reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Without a target, only the author's range [0, author length) is styled and
                // clickable.
                String content = reply.getUserNickname() + ":" + reply.getContent();
                spanText = new SpannableString(content);
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onUserClick(reply.getUserId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (reply.isUserIsOfficial()) {
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#E24146")), 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")), 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The span offsets were computed on the raw joined text before EmotionParser.parse
            // runs on it.
            textView.setText(EmotionParser.parse(context, textView, spanText));
            // LinkMovementMethod lets the ClickableSpans get taps; without it the nickname spans
            // would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping one's own reply asks to delete it by its scid; tapping another's
                    // passes the parent comment and the reply's index, so the third reply gives 2.
                    if (reply.isIsMyself()) {
                        listener.onDeleteClick(reply.getScid());
                    } else {
                        listener.onItemClick3(comment, position);
                    }
                }
            });
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // As with comments, only another user's reply can be reported.
                    if (!reply.isIsMyself()) {
                        ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                        sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Same extras as the comment report, filled from the reply: its
                                // scid, nickname and user id.
                                context.startActivity(new Intent(context, ContentReportActivity.class).putExtra("type", "4")
                                        .putExtra("objId", String.valueOf(reply.getScid()))
                                        .putExtra("reportUserName", reply.getUserNickname())
                                        .putExtra("reportUserId", "" + reply.getUserId()));
                            }
                        }).builder();
                        sheetDialog.show();
                    }
                    return false;
                }
            });
            return textView;
        }


    }

    /**
     * Callbacks for every action in the list: onItemClick3 gets -1 for a comment-row tap or 0 to 3
     * for a reply tap, onDeleteClick a comment's or one's own reply's scid, onReplyClick comes
     * only from the more-replies hint, and onUserClick gets an author's or replied-to user's id.
     */
    public interface CommentActionListener {
        void onItemClick3(SchoolComments comment, int pos);

        void onDeleteClick(int scid);

        void onUserClick(int userId);

        void onReplyClick(int scid);
    }
}
