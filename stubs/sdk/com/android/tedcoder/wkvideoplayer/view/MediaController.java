// Stand-in for the app's copy of SuperVideoPlayer (com.android.tedcoder.wkvideoplayer by tedcoder, not served by any registry): the player's controls (layout biz_video_media_controller):
// back and title on top; play/pause, progress, time and the fullscreen switch below.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannetix.lannetix.R;

import java.util.Locale;

public class MediaController extends FrameLayout {
    public enum PageType { EXPAND, SHRINK }

    interface Control {
        void onPlayTurn();

        void onPageTurn();

        void onProgressTurn(int progress);

        void onBack();
    }

    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    private PageType pageType = PageType.SHRINK;
    private Control control;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.biz_video_media_controller, this);
        playButton = (ImageView) findViewById(R.id.video_controller_play);
        seekBar = (SeekBar) findViewById(R.id.video_controller_seek);
        timeText = (TextView) findViewById(R.id.video_controller_time);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (control != null) {
                    control.onPlayTurn();
                }
            }
        });
        findViewById(R.id.video_controller_expand).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (control != null) {
                    control.onPageTurn();
                }
            }
        });
        findViewById(R.id.video_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (control != null) {
                    control.onBack();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && control != null) {
                    control.onProgressTurn(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    void setControl(Control control) {
        this.control = control;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public PageType getPageType() {
        return pageType;
    }

    void setPlaying(boolean playing) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    void setProgress(int position, int duration) {
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        timeText.setText(format(position) + "/" + format(duration));
    }

    private static String format(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
