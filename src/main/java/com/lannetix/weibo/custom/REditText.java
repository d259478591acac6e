/*
 * Text box that inserts mentions as coloured "@name " text at the cursor and remembers each
 * inserted object. setObject places the text, drops an '@' the user typed just before the cursor
 * when the static flag is set, and colours the span. getObjects then returns only those remembered
 * objects whose "@" plus text still appears in the box.
 */
package com.lannetix.weibo.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 可插入 @ 对象的输入框。flag 为 true 表示 '@' 已由用户手动输入
 */
public class REditText extends EditText {

    /**
     * Static, so it is shared by every REditText instance; setFlag changes it for all of them.
     */
    private static boolean flag;
    /**
     * Every object ever inserted; entries stay even after their text is deleted, and getObjects
     * filters those out.
     */
    private List<RObject> objects = new ArrayList<>();

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setFlag(boolean flag) {
        REditText.flag = flag;
    }

    /**
     * 在光标处插入 "@昵称 "
     */
    public void setObject(RObject object) {
        // A null object or null object text inserts nothing.
        if (object == null || object.getObjectText() == null) {
            return;
        }
        Editable editable = getText();
        int start = getSelectionStart();
        // A negative selection means there is no cursor, so the text goes at the end.
        if (start < 0) {
            start = editable.length();
        }
        // Example: text "hi @" with the cursor at 4 and flag set removes the '@' at index 3 and
        // inserts there, giving "hi @Ann " rather than "hi @@Ann ".
        if (flag && start > 0 && editable.charAt(start - 1) == '@') {
            editable.delete(start - 1, start);
            start--;
        }
        String text = "@" + object.getObjectText() + " ";
        editable.insert(start, text);
        // Colours the '@' and name but not the trailing space, and the exclusive bounds keep text
        // typed at either edge uncoloured.
        editable.setSpan(new ForegroundColorSpan(Color.parseColor("#eb413e")), start, start + text.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        objects.add(object);
        setSelection(start + text.length());
    }

    /**
     * 文本中仍然存在的 @ 对象
     */
    public List<RObject> getObjects() {
        List<RObject> list = new ArrayList<>();
        String text = getText().toString();
        for (RObject object : objects) {
            // Matching is by substring of "@" plus the object text, so an object inserted twice
            // keeps both entries while that text remains.
            if (text.contains("@" + object.getObjectText())) {
                list.add(object);
            }
        }
        return list;
    }
}
