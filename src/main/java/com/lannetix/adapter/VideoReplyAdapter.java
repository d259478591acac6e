/*
 * Renders the replies of one video comment as new TextViews, one per getView call, reading the
 * replies from the comment object each time. The text is the author's nickname, optionally " 回复 "
 * and a target nickname, then a colon and the content. Nickname spans are clickable, open
 * NewUserHomeActivity for that user and use a separate color for official accounts. The finished
 * SpannableString goes through EmotionParser before display. A tap reports the reply to the
 * listener, and a long press on another user's reply offers a report action that opens
 * ContentReportActivity.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.emotion.EmotionParser;
import com.lannetix.activity.ContentReportActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.entity.VideoComments;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnRangeSelectedListener;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.widght.ActionSheetDialog;

public class VideoReplyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replies are read from this object on every call, so its reply list must be non-null, and
     * changes to it show once the adapter is notified.
     */
    private VideoComments.DataBean comment;
    private OnRangeSelectedListener listener;

    /**
     * The listener parameter is a VideoCommentAdapter stored as an OnRangeSelectedListener, so
     * that adapter receives the reply taps.
     */
    public VideoReplyAdapter(VideoComments.DataBean comment, VideoCommentAdapter listener, Context context) {
        this.comment = comment;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comment.getReplyList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0; getView reads the reply list
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VideoComments.DataBean.ReplyListBean reply = comment.getReplyList().get(position);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.textcolor_black));
        if (reply.getReplyNickname() != null && !StringUtils.isEmpty(reply.getReplyNickname())) {
            //处理回复信息
            // 创建一个 SpannableString对象
            String value = reply.getUserNickname() + " 回复 " + reply.getReplyNickname() + ":" + reply.getContent();
            SpannableString sb = new SpannableString(value);

            // 设置点击事件
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 跳转到另一个Activity
                    Intent intent = new Intent(context, NewUserHomeActivity.class);
                    intent.putExtra("fuserId", reply.getUserId());
                    intent.putExtra("source", "show");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // No underline, so the nickname reads as colored text.
                    ds.setUnderlineText(false);
                }
            };
            sb.setSpan(clickableSpan1, 0, reply.getUserNickname().length(), Spannable.SPAN_COMPOSING);
            // 设置颜色
            if (reply.getUserIsOfficial() != null && reply.getUserIsOfficial()) {
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#E24146")), 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")), 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 设置点击事件
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 跳转到另一个Activity
                    Intent intent = new Intent(context, NewUserHomeActivity.class);
                    intent.putExtra("fuserId", reply.getReplyUserId());
                    intent.putExtra("source", "show");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            // The target nickname starts four characters after the author's, past " 回复 ". With
            // author "AB" and target "CDE" the text begins "AB 回复 CDE:" and this span covers
            // indexes 6 to 9.
            sb.setSpan(clickableSpan2, 4 + reply.getUserNickname().length(), reply.getUserNickname().length() + 4 + reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置颜色
            if (reply.getReplyUserIsOfficial() != null && reply.getReplyUserIsOfficial()) {
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#E24146")), 4 + reply.getUserNickname().length(), reply.getUserNickname().length() + 4 + reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")), 4 + reply.getUserNickname().length(), reply.getUserNickname().length() + 4 + reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(EmotionParser.parse(context, textView, sb));
            // Required for the ClickableSpans to receive touches.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // 创建一个 SpannableString对象
            String value = reply.getUserNickname() + ":" + reply.getContent();
            //处理回复信息
            SpannableString sb = new SpannableString(value);

            // 设置点击事件
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 跳转到另一个Activity
                    Intent intent = new Intent(context, NewUserHomeActivity.class);
                    intent.putExtra("fuserId", reply.getUserId());
                    intent.putExtra("source", "show");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            // Without a target only the author's nickname is clickable, and it always takes the
            // regular color, even for official accounts.
            sb.setSpan(clickableSpan1, 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置颜色
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")), 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(EmotionParser.parse(context, textView, sb));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own replies send -1 for both ids and an empty name; other replies also pass the
                // parent comment's scid as the third value.
                if (reply.isIsMyself()) {
                    listener.onRangeSelected(reply.getScid(), -1, -1, "");
                } else {
                    listener.onRangeSelected(reply.getScid(), reply.getUserId(), comment.getScid(), reply.getUserNickname());
                }
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only replies by other users can be reported; a long press on one's own reply
                // opens no sheet.
                if (!reply.isIsMyself()) {
                    ActionSheetDialog dialog = new ActionSheetDialog(context)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Report type "5" with the reply id as objId.
                                    context.startActivity(new Intent(context, ContentReportActivity.class)
                                            .putExtra("type", "5")
                                            .putExtra("objId", String.valueOf(reply.getScid()))
                                            .putExtra("reportUserName", reply.getUserNickname())
                                            .putExtra("reportUserId", reply.getUserId() + ""));
                                }
                            }).builder();
                    dialog.show();
                }
                // Returning false leaves the long press unconsumed, so the view's click handling
                // may still run when the touch ends.
                return false;
            }
        });
        return textView;
    }
}
