/*
 * Fills the emoji pager: it splits every emotion name into pages of 20, builds one grid per page
 * through WeiBoFabuUtils, and sizes the pager to one grid.
 */
package com.lannetix.weibo.utils;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.emotion.DisplayUtils;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论输入框的表情面板
 */
public class EmojiUtil {

    /**
     * 每页 20 个表情，7 列 3 行
     */
    public static void initEmotion(Activity activity, ViewPager emojiPager, EditText inputEdit) {
        int screenWidth = DisplayUtils.getScreenWidth(activity);
        int padding = DisplayUtils.dp2px(activity, 8.0F);
        // Seven columns share the width with eight paddings (both edges plus six gaps), e.g. 1080
        // px with 24 px padding gives (1080 - 192) / 7 = 126.
        int itemWidth = (screenWidth - padding * 8) / 7;
        // Three rows plus four paddings (top, bottom and two gaps), e.g. 126 * 3 + 96 = 474.
        int gvHeight = itemWidth * 3 + padding * 4;
        List<GridView> gvs = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String name : EmotionUtils.emotionMap.keySet()) {
            names.add(name);
            if (names.size() == 20) {
                gvs.add(WeiBoFabuUtils.createEmotionGridView(names, screenWidth, padding, itemWidth, gvHeight, activity, inputEdit));
                names = new ArrayList<>();
            }
        }
        // The last page takes whatever is left, e.g. 45 names give pages of 20, 20 and 5.
        if (names.size() > 0) {
            gvs.add(WeiBoFabuUtils.createEmotionGridView(names, screenWidth, padding, itemWidth, gvHeight, activity, inputEdit));
        }
        emojiPager.setAdapter(new EmotionPagerAdapter(gvs));
        emojiPager.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, gvHeight));
    }
}
