/*
 * Rebuilds one row per comment each time the data changes, inflating friends_circle_comment_item
 * for each. Each row's single TextView holds clickable names, a separator, and the content with
 * links from UrlUtils. Name taps go to OnUserNameClickListener with a user id. Row taps and long
 * presses reach the item listeners with the row position only when that row's CircleMovementMethod
 * reports isPassToTv.
 */
package com.lannetix.view.moments;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.entity.moments.CommentListBean;
import com.lannetix.entity.moments.MomentsBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.moments.spannable.CircleMovementMethod;
import com.lannetix.view.moments.spannable.SpannableClickable;

import java.util.List;

/**
 * 朋友圈动态下的评论列表，每条一行：“昵称 回复 昵称: 内容”，昵称可点击
 */
public class MomentsCommentListView extends LinearLayout {
    private int itemColor;
    private int itemSelectorColor;
    private List<CommentListBean> datas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnUserNameClickListener onUserNameClickListener;
    private LayoutInflater inflater;

    public MomentsCommentListView(Context context) {
        super(context);
    }

    public MomentsCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public MomentsCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Reads the MomentsPraiseListView styleable, so both list views share item_color and
        // item_selector_color; recycle runs in finally even if a lookup throws.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MomentsPraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.MomentsPraiseListView_item_color, getResources().getColor(R.color.black));
            itemSelectorColor = typedArray.getColor(R.styleable.MomentsPraiseListView_item_selector_color, getResources().getColor(R.color.gray));
        } finally {
            typedArray.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnUserNameClickListener(OnUserNameClickListener onUserNameClickListener) {
        this.onUserNameClickListener = onUserNameClickListener;
    }

    public void setDatas(MomentsBean moment) {
        // Holds the moment's own list; edits to it show after the next notifyDataSetChanged.
        this.datas = moment.getCommentList();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Clears first, so a null or empty list leaves no rows rather than stale ones.
        removeAllViews();
        if (datas == null || datas.size() == 0) {
            return;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < datas.size(); i++) {
            addView(getView(i), i, params);
        }
    }

    private View getView(final int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // Inflated with no parent, so the layout's root params are ignored and the
        // MATCH_PARENT/WRAP_CONTENT params given to addView apply.
        View convertView = inflater.inflate(R.layout.friends_circle_comment_item, null, false);
        TextView commentTv = (TextView) convertView.findViewById(R.id.commentTv);
        // Each row gets its own movement method, since the click and long-click listeners below
        // query this row's instance via isPassToTv.
        final CircleMovementMethod movementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        CommentListBean comment = datas.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!StringUtils.isEmpty(comment.getNickName())) {
            builder.append(createClickableName(comment.getNickName(), comment.getUserId()));
        }
        if (!TextUtils.isEmpty(comment.getReplyNickName())) {
            builder.append(" 回复 ");
            builder.append(createClickableName(comment.getReplyNickName(), comment.getReplyUserId()));
        }
        // The separator is always appended, so with no nickname and no reply name the row begins
        // with ": ". Ann replying to Bob gives "Ann 回复 Bob: text".
        builder.append(": ");
        builder.append(UrlUtils.formatUrlString(comment.getContent()));
        commentTv.setText(builder);
        commentTv.setMovementMethod(movementMethod);
        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movementMethod.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (movementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    // Consumes the long press when passed to the row; returning false leaves it
                    // unconsumed, so the view may still deliver a click.
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    private SpannableString createClickableName(String name, final int userId) {
        SpannableString string = new SpannableString(name);
        string.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onUserNameClickListener != null) {
                    // Reports the user id captured for this name, either the commenter or the one
                    // replied to.
                    onUserNameClickListener.OnUserNameClick(userId);
                }
            }
        }, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnUserNameClickListener {
        void OnUserNameClick(int userId);
    }
}
