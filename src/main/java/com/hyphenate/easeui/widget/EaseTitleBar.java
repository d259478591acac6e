/*
 * A title bar inflated from its own layout, with a left area, a centre title and a right area with
 * text and an image. Each constructor runs init, which looks up the views that all the setters
 * use. tv_chatset is the same TextView as rightText, so a change made through either shows in
 * both.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 标题栏：左边返回区、中间标题、右边文字按钮区
 */
public class EaseTitleBar extends RelativeLayout {
    protected RelativeLayout leftLayout;
    protected RelativeLayout rightLayout;
    protected TextView rightText;
    protected ImageView rightImage;
    public TextView tv_chatset;
    protected TextView titleView;

    public EaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not used; this call passes on to the two-argument constructor.
        this(context, attrs);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EaseTitleBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightText = (TextView) findViewById(R.id.right_text);
        rightImage = (ImageView) findViewById(R.id.right_image);
        // An alias, not a second view: setRightText also changes what tv_chatset shows.
        tv_chatset = rightText;
        titleView = (TextView) findViewById(R.id.title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        // The listener goes on the whole left area, not only on a child inside it.
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightLayoutVisibility(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        rightLayout.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }
}
