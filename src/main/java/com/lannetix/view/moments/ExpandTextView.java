/*
 * Shows text limited to DEFAULT_MAX_LINES, with a toggle line below it that switches between all
 * lines and the limit. The toggle appears only when the text is longer than the limit. setText
 * checks the length on the next pre-draw pass, once layout has produced a line count.
 */
package com.lannetix.view.moments;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 朋友圈正文：超过显示行数时折叠，点“全文”展开，点“收起”折叠
 */
public class ExpandTextView extends LinearLayout {
    public static final int DEFAULT_MAX_LINES = 6;
    private TextView contentText;
    private TextView textPlus;
    /**
     * Not reset by setText, so a view that was expanded stays expanded for new text.
     */
    private boolean isExpand;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        contentText = new TextView(getContext());
        contentText.setTextColor(Color.BLACK);
        contentText.setMaxLines(DEFAULT_MAX_LINES);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textPlus = new TextView(getContext());
        textPlus.setTextColor(Color.parseColor("#576b95"));
        textPlus.setText("全文");
        textPlus.setVisibility(View.GONE);
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;
                contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : DEFAULT_MAX_LINES);
                textPlus.setText(isExpand ? "收起" : "全文");
            }
        });
    }

    public void setText(final CharSequence content) {
        // Registered before setText so it runs on the draw after the new layout; it removes
        // itself, so it fires once per call.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (contentText.getLineCount() > DEFAULT_MAX_LINES) {
                    // Reapplies the current state because new text may need the toggle after
                    // earlier short text hid it.
                    contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : DEFAULT_MAX_LINES);
                    textPlus.setText(isExpand ? "收起" : "全文");
                    textPlus.setVisibility(View.VISIBLE);
                } else {
                    textPlus.setVisibility(View.GONE);
                }
                // Returning true lets this frame draw as is.
                return true;
            }
        });
        contentText.setText(content);
    }
}
