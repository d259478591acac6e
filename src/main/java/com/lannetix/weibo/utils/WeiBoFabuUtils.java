/*
 * Shared helpers for posting a Weibo: image scaling and saving, video thumbnails, the emoji grid,
 * a bottom dialog and TabLayout indicator spacing. The public static fields act as one store of
 * the selected pictures between the post screen and the image preview screen, so both screens read
 * and change the same lists and flags.
 */
package com.lannetix.weibo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布微博的公用方法；bmp、drr、max、flag 在发布页和图片预览页之间传递所选图片
 */
public class WeiBoFabuUtils {

    /** 所选图片的缩略图 */
    public static List<Bitmap> bmp = new ArrayList<>();
    /** 所选图片的路径 */
    public static ArrayList<String> drr = new ArrayList<>();
    /** 所选图片的张数 */
    public static int max = 0;
    /** 预览页修改过图片 */
    public static boolean flag = false;

    /**
     * Rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
     */
    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 把图片保存到 dir，返回文件路径
     */
    public static String SavaImage(Bitmap bitmap, String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name joins the current time with the number of thumbnails currently in bmp.
        File file = new File(folder, System.currentTimeMillis() + "_" + bmp.size() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // A write failure is only printed; the path is returned anyway.
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * 按 480x800 以内读取图片
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Halves until the height fits 800 and the width fits 480, e.g. 1080x1920 goes 1, 2, 4 and
        // decodes at 270x480.
        while (options.outHeight / inSampleSize > 800 || options.outWidth / inSampleSize > 480) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 视频缩略图
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 表情面板的一页，点最后一项删除一个字符
     */
    public static GridView createEmotionGridView(List<String> names, int gvWidth, int padding, int itemWidth, int gvHeight,
                                                 final Context context, final EditText editText) {
        GridView gv = new GridView(context);
        gv.setBackgroundColor(Color.rgb(233, 233, 233));
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
        gv.setAdapter(new EmotionGridAdapter(context, names, itemWidth));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmotionGridAdapter) {
                    EmotionGridAdapter gridAdapter = (EmotionGridAdapter) adapter;
                    // The last cell acts as backspace by sending a delete key press to the edit
                    // text.
                    if (position == gridAdapter.getCount() - 1) {
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        String emotionName = gridAdapter.getEmotionName(position);
                        int start = editText.getSelectionStart();
                        // The name is inserted at the cursor into the plain text, the whole text
                        // is reparsed into emoji spans, and the cursor moves just past the
                        // inserted name.
                        StringBuilder sb = new StringBuilder(editText.getText().toString());
                        sb.insert(start, emotionName);
                        SpannableString text = EmotionParser.getEmotionContent(context, editText, sb.toString());
                        editText.setText(text);
                        editText.setSelection(start + emotionName.length());
                    }
                }
            }
        });
        return gv;
    }

    /**
     * 在屏幕底部用对话框显示 view；dialog 为 null 时新建一个。height 为 dp，0 表示自适应
     */
    public static AlertDialog createView(View view, AlertDialog dialog, Context context, int height) {
        // Passing the dialog returned by an earlier call reuses it instead of building a new one.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
        }
        // The content is set only after show(), so it replaces the layout AlertDialog installs
        // when shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // height is in dp, and 0 or less means wrap content; width always matches the parent.
        lp.height = height > 0 ? dip2px(context, height) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(view);
        return dialog;
    }

    /**
     * 调整 TabLayout 指示器的左右边距（dp）
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        try {
            // Reads TabLayout's private mTabStrip field by reflection to reach the row of tab
            // views.
            Field tabStrip = TabLayout.class.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout llTab = (LinearLayout) tabStrip.get(tabs);
            int left = dip2px(tabs.getContext(), leftDip);
            int right = dip2px(tabs.getContext(), rightDip);
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Each tab gets width 0 and weight 1 so all tabs share the width equally, with
                // padding cleared and the given margins on both sides.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the field is missing or unreadable, the error is printed and the tabs stay as
            // they were.
            e.printStackTrace();
        }
    }
}
