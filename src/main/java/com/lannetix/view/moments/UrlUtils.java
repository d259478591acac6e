/*
 * Turns each http, https or ftp address in a string into a clickable span that opens it with an
 * ACTION_VIEW intent.
 */
package com.lannetix.view.moments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.lannetix.view.moments.spannable.SpannableClickable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论内容中的网址变成可点击的链接
 */
public class UrlUtils {

    public static SpannableStringBuilder formatUrlString(String contentStr) {
        if (TextUtils.isEmpty(contentStr)) {
            // Null or empty input gives an empty builder, so callers can append the result
            // directly.
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(contentStr);
        Pattern urlPattern = Pattern.compile("(http|https|ftp)://[^ \\f\\n\\r\\t\\v，。！？；：]+");
        Matcher urlMatcher = urlPattern.matcher(contentStr);
        while (urlMatcher.find()) {
            final String url = urlMatcher.group();
            sp.setSpan(new SpannableClickable(Color.parseColor("#576b95")) {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    widget.getContext().startActivity(intent);
                }
            }, urlMatcher.start(), urlMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
