/*
 * Shows a full-screen camera view for taking a photo or recording a video, and hands the result to
 * WeiboCompileActivity. After hiding the status and action bars and requesting permissions, it
 * sets up the view and listens for its callbacks. A photo is first written to a file, while a
 * recording arrives as a path. Both go out under the videoPath extra with the same source tag, and
 * then this activity finishes. The activity's pause and resume are passed on to the view.
 */
package com.lannetix.weibo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.view.moments.sightcapture.CheckPermissionsUtil;
import com.lannetix.view.moments.sightcapture.FileUtil;
import com.lannetix.weibo.custom.WeiboSightCaptureView;

public class WeiboSightCaptureActivity extends BaseActivity {
    private WeiboSightCaptureView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_sight_capture);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        CheckPermissionsUtil checkPermissionsUtil = new CheckPermissionsUtil(this);
        checkPermissionsUtil.requestAllPermission(this);

        cameraView = (WeiboSightCaptureView) findViewById(R.id.weibo_cameraview);
        // Autofocus is off, and videos are saved under the root of external storage.
        cameraView.setAutoFoucs(false);
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath());
        cameraView.setCameraViewListener(new WeiboSightCaptureView.CameraViewListener() {
            @Override
            public void quit() {
                WeiboSightCaptureActivity.this.finish();
            }

            @Override
            public void captureSuccess(final Bitmap bitmap) {
                Intent intent = new Intent(WeiboSightCaptureActivity.this, WeiboCompileActivity.class);
                // FileUtil.saveBitmap writes the bitmap out, and its returned path goes under the
                // same videoPath key that a recording uses.
                intent.putExtra("videoPath", FileUtil.saveBitmap(bitmap));
                intent.putExtra("source", "shexiang");
                startActivity(intent);
                WeiboSightCaptureActivity.this.finish();
            }

            @Override
            public void recordSuccess(String url) {
                Intent intent = new Intent(WeiboSightCaptureActivity.this, WeiboCompileActivity.class);
                intent.putExtra("videoPath", url);
                intent.putExtra("source", "shexiang");
                startActivity(intent);
                WeiboSightCaptureActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passed on so the view follows the activity's pause and resume.
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }
}
