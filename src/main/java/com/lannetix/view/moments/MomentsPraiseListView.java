/*
 * Renders all likes as one text: a like icon, then each liker's nickname as a clickable span, with
 * commas between names. Taps report the liker's position in the list.
 */
package com.lannetix.view.moments;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lannetix.entity.moments.LikeListBean;
import com.lannetix.lannetix.R;
import com.lannetix.view.moments.spannable.CircleMovementMethod;
import com.lannetix.view.moments.spannable.SpannableClickable;

import java.util.List;

/**
 * 朋友圈点赞列表：赞的图标后面是点赞人的昵称，点昵称打开此人
 */
public class MomentsPraiseListView extends TextView {
    /**
     * Text color of the name spans; itemSelectorColor goes to the movement method instead.
     */
    private int itemColor;
    private int itemSelectorColor;
    private List<LikeListBean> datas;
    private OnItemClickListener onItemClickListener;

    public MomentsPraiseListView(Context context) {
        super(context);
    }

    public MomentsPraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public MomentsPraiseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Falls back to R.color.black and R.color.gray when the attributes are missing; the array
        // is recycled even if reading fails.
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

    public void setDatas(List<LikeListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // On a null or empty list the method returns before setText, leaving the current text in
        // place.
        if (datas == null || datas.size() == 0) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Two spaces: the image replaces the first character, and the second keeps a gap before
        // the first name.
        SpannableString icon = new SpannableString("  ");
        icon.setSpan(new ImageSpan(getContext(), R.mipmap.moments_praise_icon, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(icon);
        for (int i = 0; i < datas.size(); i++) {
            // A final copy of i, so each span reports its own position.
            final int position = i;
            // String.valueOf turns a null nickname into the text "null" instead of throwing in the
            // SpannableString constructor.
            SpannableString name = new SpannableString(String.valueOf(datas.get(i).getNickName()));
            name.setSpan(new SpannableClickable(itemColor) {
                @Override
                public void onClick(View widget) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(name);
            // Commas go only between names: likers A, B and C give "A, B, C".
            if (i != datas.size() - 1) {
                builder.append(", ");
            }
        }
        setText(builder);
        // Set after the text on each rebuild, with the selector color for both arguments.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor, itemSelectorColor));
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
