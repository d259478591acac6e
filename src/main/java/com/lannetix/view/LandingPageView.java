/*
 * An empty-state view that inflates an image and a message into this centered vertical layout.
 * Callers can swap the text or the image resource.
 */
package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 落地页：列表没有数据时显示的一张图和一句提示
 */
public class LandingPageView extends LinearLayout {
    private ImageView emptyImage;
    private TextView emptyText;

    public LandingPageView(Context context) {
        // Routes through the two-argument constructor so inflation also happens for views created
        // in code.
        this(context, null);
    }

    public LandingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attaching to this makes the layout's views children of this view, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_landing_page, this);
        emptyImage = (ImageView) findViewById(R.id.iv_landing_empty);
        emptyText = (TextView) findViewById(R.id.tv_landing_empty);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setEmptyImage(int resId) {
        emptyImage.setImageResource(resId);
    }
}
