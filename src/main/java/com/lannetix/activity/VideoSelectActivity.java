/*
 * Lists every video in external MediaStore, newest first, each with a thumbnail, in a grid. The
 * pick arrives as a "send_play_video_notice" broadcast carrying the clicked path. The receiver
 * forwards that path, with source "location" and this activity's start extra, to
 * WeiboCompileActivity when start is "fabu" or to VideoUploadInfoActivity otherwise, then
 * finishes. The receiver is registered at the end of onCreate and unregistered in onDestroy.
 */
package com.lannetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.lannetix.adapter.VideoGridAdapter;
import com.lannetix.data.VideoBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.weibo.activity.WeiboCompileActivity;

import java.util.ArrayList;

/**
 * 选择本地视频：点中的视频交给发布页（"start" 为 fabu 时发微博，否则上传视频）
 */
public class VideoSelectActivity extends BaseActivity {
    /**
     * Filled once by loadVideos before the adapter is created; the adapter is handed this same
     * list.
     */
    private ArrayList<VideoBean> videos = new ArrayList<>();

    private BroadcastReceiver selectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // start comes from this activity's own intent at receive time, not from the broadcast,
            // and is passed on unchanged.
            String start = getIntent().getStringExtra("start");
            Intent intent = new Intent(VideoSelectActivity.this,
                    "fabu".equals(start) ? WeiboCompileActivity.class : VideoUploadInfoActivity.class);
            intent.putExtra("source", "location");
            intent.putExtra("start", start);
            intent.putExtra("click_bean_video_path", data.getStringExtra("click_bean_video_path"));
            startActivity(intent);
            finish();
        }
    };

    private void loadVideos() {
        // Only the DATA column (the file path) is requested, ordered by DATE_ADDED descending.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // createVideoThumbnail returns null for a file it cannot decode, so a VideoBean
                // can hold no bitmap.
                videos.add(new VideoBean(path, ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)));
            }
            // The cursor is closed after a full pass; a null cursor leaves the list empty and the
            // grid blank.
            cursor.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadVideos();
        ((GridView) findViewById(R.id.gv_video)).setAdapter(new VideoGridAdapter(this, videos, 3));
        // Registered after the grid is filled, so a selection can only arrive once the list is
        // showing.
        registerReceiver(selectReceiver, new IntentFilter("send_play_video_notice"));
    }

    @Override
    protected void onDestroy() {
        // Matches the single registerReceiver in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(selectReceiver);
        super.onDestroy();
    }
}
