// Stand-in for the app's copy of SuperVideoPlayer (com.android.tedcoder.wkvideoplayer by tedcoder, not served by any registry): the player, a video view with its controls;
// VideoPlayCallbackImpl is told when the player is closed, switches page type and finishes playing. a(int), b() and f()
// keep their obfuscated names (the copy's own names are not known): a(int) goes on playing from a position, b() pauses,
// f() shows the controls (hidden again after 3 s). close() stops playback. setVideo(url) plays the url from the start.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SuperVideoPlayer extends RelativeLayout {
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private final SuperVideoView videoView;
    private final MediaController mediaController;
    private VideoPlayCallbackImpl callback;
    private String url;

    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            mediaController.setVisibility(GONE);
        }
    };

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            mediaController.setProgress(videoView.getCurrentPosition(), videoView.getDuration());
            if (videoView.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new SuperVideoView(context);
        LayoutParams videoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);
        mediaController = new MediaController(context);
        addView(mediaController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mediaController.setControl(new MediaController.Control() {
            @Override
            public void onPlayTurn() {
                if (videoView.isPlaying()) {
                    b();
                } else {
                    a(videoView.getCurrentPosition());
                }
            }

            @Override
            public void onPageTurn() {
                if (callback != null) {
                    callback.onSwitchPageType();
                }
            }

            @Override
            public void onProgressTurn(int progress) {
                videoView.seekTo(progress);
            }

            @Override
            public void onBack() {
                if (callback != null) {
                    callback.onCloseVideo();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaController.setPlaying(false);
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public MediaController getMediaController() {
        return mediaController;
    }

    public SuperVideoView getSuperVideoView() {
        return videoView;
    }

    public void setPageType(MediaController.PageType pageType) {
        mediaController.setPageType(pageType);
    }

    public void setVideo(String url) {
        this.url = url;
        videoView.setVideoPath(url);
        a(0);
    }

    public void a(int position) {
        if (url == null) {
            return;
        }
        videoView.seekTo(position);
        videoView.start();
        mediaController.setPlaying(true);
        removeCallbacks(updateProgress);
        post(updateProgress);
        f();
    }

    public void b() {
        videoView.pause();
        mediaController.setPlaying(false);
        removeCallbacks(updateProgress);
        f();
    }

    public void close() {
        removeCallbacks(updateProgress);
        removeCallbacks(hideController);
        videoView.stopPlayback();
        url = null;
    }

    public void f() {
        mediaController.setVisibility(VISIBLE);
        removeCallbacks(hideController);
        postDelayed(hideController, 3000);
    }
}
