// Stand-in for the app's copy of a Weibo-style emoticon kit (com.emotion, not served by any registry): shows the bracketed emoticon names in a text as
// their pictures, sized to the text view's text; other spans of the text are kept. The methods are one and the same
// parser under the names the app's files use.
package com.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionParser {
    private static final Pattern EMOTION = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");

    public static SpannableString parse(Context context, TextView textView, CharSequence source) {
        SpannableString result = new SpannableString(source);
        int size = (int) textView.getTextSize();
        Matcher matcher = EMOTION.matcher(result);
        while (matcher.find()) {
            int res = EmotionUtils.getImgByName(matcher.group());
            if (res == -1) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
            if (bitmap == null) {
                continue;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
            result.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static SpannableString attachEmotions(Context context, TextView textView, CharSequence source) {
        return parse(context, textView, source);
    }

    public static SpannableString getEmotionContent(Context context, EditText editText, String source) {
        return parse(context, editText, source);
    }

    public static SpannableString parseEmotion(Context context, EditText editText, String source) {
        return parse(context, editText, source);
    }

    public static SpannableString parseEmotionText(Context context, EditText editText, String source) {
        return parse(context, editText, source);
    }

    public static SpannableString parseEmotions(Context context, EditText editText, String source) {
        return parse(context, editText, source);
    }
}
