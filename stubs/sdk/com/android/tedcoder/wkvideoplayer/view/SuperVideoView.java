// Stand-in for the app's copy of SuperVideoPlayer (com.android.tedcoder.wkvideoplayer by tedcoder, not served by any registry): the video surface, Android's own VideoView.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SuperVideoView extends VideoView {
    public SuperVideoView(Context context) {
        super(context);
    }

    public SuperVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
