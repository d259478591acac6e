/*
 * Plays one video full screen from the "videoUrl" intent extra, looping it and starting from the
 * "position" extra. onPause stores the current playback position and onResume seeks back to it, so
 * the first resume after onCreate starts at the position from the intent. Turning the device
 * switches the fullscreen window flag, tapping the frame closes the screen, and back or destroy
 * stops playback. A separate MediaPlayer is given the same URL but is not attached to the view.
 */
package com.lannetix.activity.moments;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoView;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StatusBarUtil;

import java.io.IOException;

public class AmplifyPlayerActivity extends BaseActivity {
    private VideoView videoView;
    private FrameLayout videoPlaceholder;

    private String videoUrl;
    /**
     * Begins as the "position" extra (0 by default) and is overwritten with the view's current
     * position on each pause.
     */
    private int playPosition;

    MediaPlayer mediaPlayer;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape adds the fullscreen flag and portrait clears it. Any other orientation leaves
        // the window as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //清除全屏flag
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amplify_player);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame);
        // The view found in the layout is cast to SuperVideoView but kept in a plain VideoView
        // field.
        videoView = (SuperVideoView) findViewById(R.id.player);
        videoPlaceholder = (FrameLayout) findViewById(R.id.video_placeholder);
        videoUrl = getIntent().getStringExtra("videoUrl");
        playPosition = getIntent().getIntExtra("position", 0);
        videoView.setVideoPath(videoUrl);

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once the video is prepared it loops forever, and the placeholder is removed so
                // the video can be seen.
                mp.setLooping(true);
                videoPlaceholder.setVisibility(View.GONE);
            }
        });

        // A tap anywhere on the outer frame closes the player.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled. Repeats and all other keys return false
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            videoView.stopPlayback();
            finish();
            return true;
        }
        return false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The position is captured before pausing, so onResume can seek back to the same place.
        playPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming always seeks and then starts, which restarts playback after every pause.
        videoView.seekTo(playPosition);
        videoView.start();
    }

    @Override
    protected void setStatusBar() {
        // Forces the window into fullscreen and hides the base class's fake status bar view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.hideFakeStatusBarView(this);
    }
}
