/*
 * A two-state switch drawn as two stacked images. The state lives only in which image is visible,
 * so isSwitchOpen reads the open image's visibility.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannetix.lannetix.R;

/**
 * 开关按钮：开、关两张图切换显示
 */
public class EaseSwitchButton extends FrameLayout {
    private ImageView openImage;
    private ImageView closeImage;

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_switch_button, this);
        openImage = (ImageView) findViewById(R.id.iv_switch_open);
        closeImage = (ImageView) findViewById(R.id.iv_switch_close);
    }

    public boolean isSwitchOpen() {
        // Reports open only while the open image is VISIBLE; INVISIBLE or GONE count as closed.
        return openImage.getVisibility() == View.VISIBLE;
    }

    public void openSwitch() {
        // Both images are set on each call, so exactly one is visible after either method.
        openImage.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
    }

    public void closeSwitch() {
        openImage.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.VISIBLE);
    }
}
