/*
 * Full-screen camera view built in code: a SurfaceView preview with a bottom bar of 取消, 拍照 and 录像
 * buttons that call the CameraViewListener, capture() or a start/stop recording toggle. The host
 * must call onResume to open the camera and onPause to stop any recording and release it.
 * surfaceCreated starts preview only when a camera is already open, and onResume only when the
 * surface is already valid, so either order gets a preview. Recording unlocks the camera for a
 * MediaRecorder writing a timestamped mp4 under saveVideoPath, and relocks it when done.
 */
package com.lannetix.weibo.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * 拍摄界面：预览相机，“拍照”得到图片，“录像”开始/结束录制视频，“取消”退出
 */
public class WeiboSightCaptureView extends FrameLayout implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private TextView recordButton;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Read at each preview start; when true, one autofocus is requested then, with no callback.
     */
    private boolean autoFocus;
    /**
     * Chooses what the record button does, and makes capture() return early while set.
     */
    private boolean recording;
    private String saveVideoPath;
    /**
     * Path of the current or latest video; passed to recordSuccess.
     */
    private String videoFile;
    private CameraViewListener listener;

    public WeiboSightCaptureView(Context context) {
        this(context, null);
    }

    public WeiboSightCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView quitButton = button(context, "取消");
        TextView captureButton = button(context, "拍照");
        recordButton = button(context, "录像");
        bar.addView(quitButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(captureButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(recordButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        quitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.quit();
                }
            }
        });
        captureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 30 raw pixels above and below; setPadding takes pixels, not dp.
        view.setPadding(0, 30, 0, 30);
        view.setTextColor(0xffffffff);
        return view;
    }

    public void setAutoFoucs(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setCameraViewListener(CameraViewListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        if (camera == null) {
            try {
                // Camera.open throws a RuntimeException when the camera is busy or missing. The
                // view then has no camera, and every button except 取消 does nothing.
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        if (camera != null && surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            startPreview(surfaceView.getHolder());
        }
    }

    public void onPause() {
        // Stopped first, because stopRecord relocks the camera that is released just below.
        if (recording) {
            stopRecord();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulled so the next onResume opens the camera again.
            camera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (autoFocus) {
                camera.autoFocus(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void capture() {
        if (camera == null || recording) {
            return;
        }
        // Only the JPEG callback is set; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Preview halts after takePicture, so it is restarted here unless onPause released
                // the camera while the picture was pending.
                if (camera != null) {
                    camera.startPreview();
                }
                // Bytes the factory can't decode give a null bitmap and no callback.
                if (listener != null && bitmap != null) {
                    listener.captureSuccess(bitmap);
                }
            }
        });
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        // A new file for each recording, named by the current time in milliseconds, so an earlier
        // video isn't overwritten.
        videoFile = new File(saveVideoPath, "weibo_" + System.currentTimeMillis() + ".mp4").getPath();
        // The camera must be unlocked before MediaRecorder.setCamera can use it.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // Both sources are set before setProfile, which needs them and then sets the format,
        // encoders, size and bit rates from the high-quality profile.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        recorder.setOutputFile(videoFile);
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
            recordButton.setText("停止");
        } catch (IOException e) {
            // On failure the recorder is dropped and the camera relocked; recording stays false,
            // so the button still reads 录像.
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    private void stopRecord() {
        // The flag and label are reset first, so the UI returns to 录像 even if stop fails.
        recording = false;
        recordButton.setText("录像");
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.release();
        recorder = null;
        camera.lock();
        if (stopped && listener != null) {
            listener.recordSuccess(videoFile);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Only the preview stops with the surface; the camera stays open until onPause.
            camera.stopPreview();
        }
    }

    public interface CameraViewListener {
        void quit();

        void captureSuccess(Bitmap bitmap);

        void recordSuccess(String url);
    }
}
