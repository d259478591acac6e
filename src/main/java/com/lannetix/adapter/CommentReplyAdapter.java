/*
 * Renders each reply to a comment as a new TextView built on every getView call, ignoring
 * convertView. The text is the author's nickname, then " 回复 " and the target's nickname when the
 * reply has a target, then a colon and the content as returned by EmotionParser. Each nickname
 * carries a colored, non-underlined clickable span that opens NewUserHomeActivity for that user,
 * and a tap on the view itself reports the reply to the OnRangeSelectedListener. setReplies swaps
 * the list without refreshing, so the caller notifies the adapter afterwards.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.emotion.EmotionParser;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.entity.CommentDetailData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnRangeSelectedListener;
import com.lannetix.utils.StringUtils;

import java.util.List;

/**
 * 评论回复列表
 */
public class CommentReplyAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount and getView read this list directly, so it must be non-null while the adapter is
     * attached.
     */
    private List<CommentDetailData.ReplyListBean> replies;
    private OnRangeSelectedListener listener;

    public void setReplies(List<CommentDetailData.ReplyListBean> replies) {
        this.replies = replies;
    }

    public CommentReplyAdapter(List<CommentDetailData.ReplyListBean> replies, Context context, OnRangeSelectedListener listener) {
        this.replies = replies;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0; getView reads the list itself
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentDetailData.ReplyListBean reply = replies.get(position);
        // A fresh view per call means nothing carries over from a row bound earlier.
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.textcolor_black));
        if (reply.getReplyNickname() != null && !StringUtils.isEmpty(reply.getReplyNickname())) {
            //处理回复信息
            // 创建一个 SpannableString对象
            CharSequence value = TextUtils.concat(reply.getUserNickname() + " 回复 " + reply.getReplyNickname() + ":", EmotionParser.parse(context, textView, reply.getContent()));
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
                    // Removing the underline makes the nickname read as colored text rather than
                    // as a link.
                    ds.setUnderlineText(false);
                }
            };
            // The author span covers index 0 up to the nickname's length, matching the start of
            // the prefix.
            sb.setSpan(clickableSpan1, 0, reply.getUserNickname().length(), Spannable.SPAN_COMPOSING);
            // 设置颜色
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")), 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
            // The target nickname starts after the author's nickname plus " 回复 ", which is four
            // characters (space, two characters, space). For author "Tom" and target "Amy" the
            // text is "Tom 回复 Amy:" and this span covers indexes 7 to 10.
            sb.setSpan(clickableSpan2, 4 + reply.getUserNickname().length(), reply.getUserNickname().length() + 4 + reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置颜色
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")), 4 + reply.getUserNickname().length(), reply.getUserNickname().length() + 4 + reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sb);
        } else {
            // 创建一个 SpannableString对象
            CharSequence value = TextUtils.concat(reply.getUserNickname() + ":", EmotionParser.parse(context, textView, reply.getContent()));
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
            sb.setSpan(clickableSpan1, 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置颜色
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")), 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sb);
        }
        // Without LinkMovementMethod the TextView does not deliver touches to its ClickableSpans,
        // so nickname taps would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply by the current user reports -1 for both ids and an empty nickname.
                if (reply.isIsMyself()) {
                    listener.onRangeSelected(reply.getScid(), -1, -1, "");
                } else {
                    // Unlike the own-reply case, this passes 0 as the third value and the author's
                    // nickname.
                    listener.onRangeSelected(reply.getScid(), reply.getUserId(), 0, reply.getUserNickname());
                }
            }
        });

        return textView;
    }
}
