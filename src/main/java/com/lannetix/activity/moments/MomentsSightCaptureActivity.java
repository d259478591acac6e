/*
 * Runs a full-screen capture view for a photo or a short video. Each result goes to its compose
 * screen, and then this screen closes. A photo arrives as a bitmap, is saved to a file, and its
 * path goes to MomentsSendPicActivity. A video arrives as a path and goes to
 * MomentsSendVideoActivity; both use the extra "path". The capture view's onPause and onResume
 * follow this activity's lifecycle.
 */
package com.lannetix.activity.moments;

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

/**
 * 朋友圈小视频拍摄：拍的照片交给 MomentsSendPicActivity，录的视频交给 MomentsSendVideoActivity（extra "path"）
 */
public class MomentsSightCaptureActivity extends BaseActivity {
    private WeiboSightCaptureView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_sight_capture);
        // Hides the status bar and the action bar so the preview fills the screen;
        // getSupportActionBar can return null under some themes, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        CheckPermissionsUtil checkPermissionsUtil = new CheckPermissionsUtil(this);
        // Permissions are requested, but the capture view is set up right away without waiting for
        // the answer.
        checkPermissionsUtil.requestAllPermission(this);

        cameraView = (WeiboSightCaptureView) findViewById(R.id.weibo_cameraview);
        cameraView.setAutoFoucs(false);
        // Recorded videos are written under the root of external storage.
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath());
        cameraView.setCameraViewListener(new WeiboSightCaptureView.CameraViewListener() {
            @Override
            public void quit() {
                MomentsSightCaptureActivity.this.finish();
            }

            @Override
            public void captureSuccess(Bitmap bitmap) {
                Intent intent = new Intent(MomentsSightCaptureActivity.this, MomentsSendPicActivity.class);
                intent.putExtra("path", FileUtil.saveBitmap(bitmap));
                startActivity(intent);
                // Finishing after startActivity takes the camera off the back stack, so back from
                // the compose screen does not return here.
                MomentsSightCaptureActivity.this.finish();
            }

            @Override
            public void recordSuccess(String url) {
                Intent intent = new Intent(MomentsSightCaptureActivity.this, MomentsSendVideoActivity.class);
                intent.putExtra("path", url);
                startActivity(intent);
                MomentsSightCaptureActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }
}
