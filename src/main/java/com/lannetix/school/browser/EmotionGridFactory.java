/*
 * Builds a paged emotion picker that edits an EditText. setupEmotionPager measures the screen and
 * splits the names in EmotionUtils.EMOTION_MAP into groups of twenty. It calls createEmotionGrid
 * once per group to make a seven-column GridView page for an EmotionPagerAdapter. Each grid's
 * click listener writes straight into the same EditText: it sends a delete key for the last cell,
 * or inserts the tapped name at the caret and re-renders the text through EmotionParser. The sizes
 * computed once in setupEmotionPager are passed to every grid, so all pages share the same
 * dimensions.
 */
package com.lannetix.school.browser;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.emotion.DisplayUtils;
import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionParser;
import com.emotion.EmotionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmotionGridFactory {

    /**
     * Returns a grid sized screenWidth by gridHeight; the listener captures editText and context,
     * so every tap on this grid edits that one field.
     */
    public static GridView createEmotionGrid(List<String> emotionList,
                                             int screenWidth,
                                             int padding,
                                             int emotionSize,
                                             int gridHeight,
                                             final EditText editText,
                                             final Context context) {
        GridView gView = new GridView(context);
        //每页的背景
        gView.setBackgroundColor(Color.rgb(0xe9, 0xe9, 0xe9));
        // A transparent selector means a tapped cell shows no highlight.
        gView.setSelector(android.R.color.transparent);
        //设置为7列
        gView.setNumColumns(7);
        gView.setPadding(padding, padding, padding, padding);
        gView.setHorizontalSpacing(padding);
        gView.setVerticalSpacing(padding);
        //大小
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, gridHeight);
        gView.setLayoutParams(params);

        EmotionGridAdapter adapter = new EmotionGridAdapter(context, emotionList, emotionSize);
        gView.setAdapter(adapter);
        //点击监听
        gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Adapter adapter = adapterView.getAdapter();
                if (adapter instanceof EmotionGridAdapter) {
                    EmotionGridAdapter emotionAdapter = (EmotionGridAdapter) adapter;
                    // The adapter's last position is treated as the delete cell, so emotion names
                    // are read only for positions 0 to getCount() - 2.
                    if (i == emotionAdapter.getCount() - 1) {
                        //删除键
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        editText.dispatchKeyEvent(event);
                    } else {
                        String emotionName = emotionAdapter.getEmotionName(i);
                        int startPos = editText.getSelectionStart();
                        StringBuilder builder = new StringBuilder(editText.getText().toString());
                        // The name is inserted at the caret, but the result is applied only if the
                        // caret would end at or before 70: with the caret at 65, a 6-character
                        // name gives 71 and the tap does nothing; text after the caret is not
                        // counted.
                        builder.insert(startPos, emotionName);
                        //限制最大长度
                        if (startPos + emotionName.length() <= 70) {
                            editText.setText(EmotionParser.parseEmotions(context, editText, builder.toString()));

                            // setText replaces the whole content, so the caret is put back right
                            // after the inserted name.
                            editText.setSelection(startPos + emotionName.length());
                        }

                    }
                }
            }
        });
        return gView;
    }

    public static void setupEmotionPager(ViewPager emotionPager, EditText editText, Context context) {
        int screenWidth = ((WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int padding = DisplayUtils.dp2px(context, 8.0f);
        // Seven columns leave eight gaps, two side paddings plus six spacings; e.g. width 1080 and
        // padding 24 give (1080 - 192) / 7 = 126, with integer division dropping the remainder.
        int emotionSize = (screenWidth - padding * 8) / 7; //每个表情的大小
        // Three rows plus four vertical paddings: 126 * 3 + 24 * 4 = 474.
        int gridViewHeight = emotionSize * 3 + padding * 4; //gridLayout的高度
        //表情布局
        List<GridView> gridViewLists = new ArrayList<GridView>();
        Map<String, Integer> emotionNameMap = EmotionUtils.EMOTION_MAP;
        List<String> emotionNames = new ArrayList<String>();
        // Page order follows the key iteration order of EMOTION_MAP; an empty map produces no
        // pages.
        for (String emotionName : emotionNameMap.keySet()) {
            emotionNames.add(emotionName);
            //每20个表情作为一组,同时添加到ViewPager对应的view集合(gridViewLists)中
            if (emotionNames.size() == 20) {
                // Each full group of 20 becomes a page, and a fresh list is then started so later
                // names do not go into the list just handed to this grid.
                GridView gView = createEmotionGrid(emotionNames, screenWidth, padding, emotionSize, gridViewHeight, editText, context);
                gridViewLists.add(gView);//gridView是一个滚动的网格控件
                //添加完一组表情,重新创建一个表情名字集合
                emotionNames = new ArrayList<String>();
            }
        }
        //判断最后是否有不足20个表情的剩余情况
        if (emotionNames.size() > 0) {
            // Leftover names form a final shorter page; e.g. 45 names give pages of 20, 20 and 5.
            GridView gView = createEmotionGrid(emotionNames, screenWidth, padding, emotionSize, gridViewHeight, editText, context);
            gridViewLists.add(gView);
        }
        //将多个GridView添加显示到ViewPager中
        EmotionPagerAdapter emotionPagerAdapter = new EmotionPagerAdapter(gridViewLists);
        emotionPager.setAdapter(emotionPagerAdapter);
        //设置ViewPager高度
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(screenWidth, gridViewHeight);
        emotionPager.setLayoutParams(ll);

    }
}
