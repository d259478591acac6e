/*
 * Intro screen shown before recording, with a cover image and guide video taken from the "img" and
 * "video" intent extras; either extra may be missing. The cover stays visible until the video is
 * ready to play and is then hidden so the video shows through. Tapping start stores a flag and
 * opens the recording screen, while the close button just leaves.
 */
package com.lannetix.sv.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

/**
 * 小视频录制引导：播放引导视频(video)，封面(img)，看完后进入录制
 */
public class SvLeadActivity extends BaseActivity implements View.OnClickListener {

    private VideoView leadVideo;
    private ImageView leadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_lead);
        leadVideo = (VideoView) findViewById(R.id.vv_lead);
        leadImage = (ImageView) findViewById(R.id.iv_lead);
        findViewById(R.id.tv_lead_start).setOnClickListener(this);
        findViewById(R.id.iv_lead_close).setOnClickListener(this);

        String img = getIntent().getStringExtra("img");
        if (!TextUtils.isEmpty(img)) {
            GlideDisPlay.display(leadImage, img);
        }
        String video = getIntent().getStringExtra("video");
        if (!TextUtils.isEmpty(video)) {
            leadVideo.setVideoURI(Uri.parse(video));
            // Hiding the cover only once the player is prepared keeps the image on screen while
            // the video loads.
            leadVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    leadImage.setVisibility(View.GONE);
                }
            });
            leadVideo.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lead_start:
                // Writes false under "islead" in the "svlead" preferences; commit writes
                // synchronously, before the recording screen opens.
                SharedPreferences.Editor editor = getSharedPreferences("svlead", MODE_PRIVATE).edit();
                editor.putBoolean("islead", false);
                editor.commit();
                startActivity(new Intent(this, SvRecordActivity.class));
                finish();
                break;
            case R.id.iv_lead_close:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the guide video from playing on while the screen is not in front.
        leadVideo.pause();
    }
}
