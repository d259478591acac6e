// Stand-in for the app's copy of a Weibo-style emoticon kit (com.emotion, not served by any registry): the emoticon parser under the names some of
// the app's files use.
package com.emotion;

import android.content.Context;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.TextView;

public class EmotionTextFormatter {
    public static SpannableString format(Context context, TextView textView, String source) {
        return EmotionParser.parse(context, textView, source);
    }

    public static SpannableString getEmotionContent(Context context, EditText editText, String source) {
        return EmotionParser.parse(context, editText, source);
    }
}
