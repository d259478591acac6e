/*
 * A TextView whose setter colours every non-overlapping occurrence of a substring, using one
 * foreground colour span per match, and then shows the result.
 */
package com.lannetix.view.danceview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字中指定的部分用另一种颜色显示的TextView
 */
public class ChangesSpecificColorTextView extends TextView {

    public ChangesSpecificColorTextView(Context context) {
        super(context);
    }

    public ChangesSpecificColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangesSpecificColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示text，其中每处specified用color着色
     */
    public void setSpecifiedTextsColor(String text, String specified, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // A null or empty substring leaves the text uncoloured. An empty string would match at the
        // same index forever.
        if (specified != null && !specified.isEmpty()) {
            int start = text.indexOf(specified);
            while (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, start + specified.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each match, so matches never overlap: "aaa" with "aa"
                // colours only the first two characters.
                start = text.indexOf(specified, start + specified.length());
            }
        }
        setText(builder);
    }
}
