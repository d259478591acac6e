/*
 * A Vitamio MediaController built with the given context. It also stores the VideoView and
 * Activity passed to it in private fields.
 */
package com.lannetix.view;

import android.app.Activity;
import android.content.Context;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * 微博视频的播放控制条
 */
public class MyMediaController extends MediaController {

    private VideoView videoView;
    private Activity activity;

    public MyMediaController(Context context, VideoView videoView, Activity activity) {
        super(context);
        this.videoView = videoView;
        this.activity = activity;
    }
}
