// Stand-in for the app's copy of a Weibo-style emoticon kit (com.emotion, not served by any registry): the emoticons, from their bracketed name to
// their picture (the app's drawables). EMOTION_MAP and emotionMap are the one map under the two names the app uses.
package com.emotion;

import com.lannetix.lannetix.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmotionUtils {
    public static final Map<String, Integer> EMOTION_MAP = new LinkedHashMap<String, Integer>();
    public static final Map<String, Integer> emotionMap = EMOTION_MAP;

    static {
        EMOTION_MAP.put("[微笑]", R.drawable.emotion_weixiao);
    }

    /** The picture of the named emoticon, or -1 when there is none. */
    public static Integer getImgByName(String name) {
        Integer res = EMOTION_MAP.get(name);
        return res == null ? -1 : res;
    }
}
