/*
 * Subclass of JCVideoPlayerStandard that adds no behaviour. Both constructors only pass through,
 * and the AttributeSet one lets layout XML declare it.
 */
package com.lannetix.sv.view;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视界播放页的播放器
 */
public class SPVideoPlayer extends JCVideoPlayerStandard {

    public SPVideoPlayer(Context context) {
        super(context);
    }

    public SPVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
