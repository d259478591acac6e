// Stand-in for Vitamio (io.vov.vitamio, not served by any registry): Vitamio's VideoView over android.widget.VideoView,
// taking Vitamio's listeners. Video quality is a Vitamio decoding setting with no counterpart in Android's player.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {
    private int videoQuality = MediaPlayer.VIDEOQUALITY_LOW;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored here. In Vitamio this sets the decoding quality, but in this stub it changes
     * nothing.
     */
    public void setVideoQuality(int quality) {
        videoQuality = quality;
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(new MediaPlayer(mp));
            }
        });
    }

    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(new MediaPlayer(mp));
            }
        });
    }
}
