/*
 * Collects a title and an intro for one video, shows a frame from it as a preview, and passes all
 * three to an upload screen. onCreate reads the "source" extra, which decides where videoPath
 * comes from and how the back and change buttons act: "location" leaves at once, and any other
 * value asks for confirmation in a dialog first. The upload button checks both text fields and
 * measures the file. It then opens the upload screen right away on Wi-Fi, or first shows a dialog
 * with the size in megabytes. jumpToUpload picks the target screen from the "start" extra and
 * closes this one.
 */
package com.lannetix.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.dance.DanceVideoUploadActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.ProhibitEmoji;
import com.lannetix.view.MyAlertDialog;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

/**
 * 视频上传2 填写视频信息
 */
public class VideoUploadInfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout uploadButton;
    private EditText titleEdit;
    private ImageView previewImage;
    private ImageView updateImage;
    /**
     * Set once in onCreate, then used for the preview frame, the size shown in the mobile-data
     * dialog and the extra sent to the upload screen.
     */
    private String videoPath;
    private TextView backText;
    private TextView titleText;
    private EditText introEdit;
    private String danceName;
    private TextView danceNameText;
    /**
     * Compared with "location" in onCreate and in both toolbar and change handlers, so it must be
     * set before any click is handled.
     */
    private String source;

    /**
     * Built in onCreate before initView, so it exists before any button can start a capture.
     */
    private CaptureConfiguration captureConfiguration;
    /**
     * Empty until the first capture; each startCapture call replaces it with a fresh name.
     */
    private String outputFileName = "";

    /**
     * 获取文件大小
     *
     * @param f 文件
     * @return 文件大小（字节）
     * @throws IOException
     */
    private static long getFileSize(File f) throws IOException {
        // The size is whatever available() reports on a new stream, which for a local file is its
        // byte count, e.g. 5242880 for a 5 MB video.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            // A missing file is created empty and the method returns 0 instead of throwing, so the
            // size dialog can show a zero size.
            f.createNewFile();
            Log.e("\u83b7\u53d6\u6587\u4ef6\u5927\u5c0f", "\u6587\u4ef6\u4e0d\u5b58\u5728!");
        }
        return size;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Must run after setContentView, since every field here comes from findViewById on that
        // layout.
        backText = (TextView) findViewById(R.id.top_toolbar_left);
        backText.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.top_toolbar_centre);
        titleText.setText("\u821e\u961f\u89c6\u9891\u4e0a\u4f20");
        uploadButton = (LinearLayout) findViewById(R.id.ll_video_up_btn);
        introEdit = (EditText) findViewById(R.id.video_up_intro);
        titleEdit = (EditText) findViewById(R.id.video_up_title);
        // Only the title field gets the shared emoji filter; the intro field accepts any input.
        ProhibitEmoji prohibitEmoji = ProhibitEmoji.getInstance();
        prohibitEmoji.setEtFilter(titleEdit);
        // Clicks on the two text fields only clear their hints, handled in onClick.
        titleEdit.setOnClickListener(this);
        introEdit.setOnClickListener(this);
        updateImage = (ImageView) findViewById(R.id.video_up_update);
        updateImage.setOnClickListener(this);
        previewImage = (ImageView) findViewById(R.id.video_up_preview);
        danceNameText = (TextView) findViewById(R.id.video_up_dance_name);
        uploadButton.setOnClickListener(this);
    }

    /**
     * 功能描述：判断网络是否是wifi
     *
     */
    private static boolean isWifiConnected(Context context) {
        // No active network gives a null NetworkInfo and counts as not Wi-Fi, so the caller shows
        // the mobile-data dialog.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * 跳转到上传界面
     */
    private void jumpToUpload() {
        // The "start" value "dance" routes to the dance upload screen and any other value, or none,
        // routes to the user upload screen. Both screens receive the same three extras.
        if ("dance".equals(getIntent().getStringExtra("start"))) {
            Intent intent = new Intent(this, DanceVideoUploadActivity.class);
            intent.putExtra("title", titleEdit.getText().toString());
            intent.putExtra("intro", introEdit.getText().toString());
            intent.putExtra("videoPath", videoPath);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, UserVideoUploadActivity.class);
            intent.putExtra("title", titleEdit.getText().toString());
            intent.putExtra("intro", introEdit.getText().toString());
            intent.putExtra("videoPath", videoPath);
            startActivity(intent);
        }
        // Runs after either branch, so this form is closed and back from the upload screen does
        // not return to it.
        finish();
    }

    private void initCaptureConfiguration() {
        // Created once and attached to every capture Intent built in startCapture.
        captureConfiguration = new CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution.RES_1440P, PredefinedCaptureConfigurations.CaptureQuality.HIGH, 60, 1024, true, true);
    }

    private void startCapture() {
        // A random UUID per call means a new capture never reuses an earlier output name.
        outputFileName = UUID.randomUUID().toString() + ".mp4";

        final Intent intent = new Intent(VideoUploadInfoActivity.this, VideoCaptureActivity.class);
        intent.putExtra("com.lannetix.extracaptureconfiguration", captureConfiguration);
        intent.putExtra("com.lannetix.extraoutputfilename", outputFileName);
        // Forwards the "start" route so the capture flow can keep the same dance-or-user target.
        intent.putExtra("start",getIntent().getStringExtra("start"));

        // onActivityResult checks only the result code, not this request code 100.
        startActivityForResult(intent, 100);
    }

    /**
     * 获得视频文件截图
     *
     * @param filePath
     *            文件地址
     *
     * @return Bitmap
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public Bitmap getVideoFrame(String filePath) {
        // Returns null when the path can't be read or no frame is found; the exceptions are only
        // printed, and release runs in every case. A null result leaves the preview empty.
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            b = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK does nothing here; result code 9999 starts a fresh capture, and any other code
        // is ignored.
        switch (resultCode) {
            case RESULT_OK:
                break;
            //	9999 表示重拍
            case 9999:
                startCapture();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_toolbar_left:
                // A video picked from storage needs no warning and closes at once; otherwise the
                // dialog's confirm button closes the screen and cancel only dismisses it.
                if (source.equals("location"))
                    finish();
                else {
                    final MyAlertDialog dialog = new MyAlertDialog(this);
                    dialog.setTitle("\u63d0\u793a");
                    dialog.setMessage("\u5982\u679c\u8fd4\u56de\u5df2\u62cd\u6444\u89c6\u9891\u4f1a\u4e22\u5931,\u786e\u8ba4\u8fd4\u56de\u5417?");
                    dialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("\u786e\u8ba4", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
                break;
            case R.id.video_up_update:
                // The icon switches to its pressed variant, and the dialog's cancel button
                // restores the normal one.
                updateImage.setImageResource(R.mipmap.img_video_up_update_ok);
                if (source.equals("location")) {
                    // A stored video is replaced by going back to the selector with the same
                    // "start" route and closing this screen.
                    final Intent intent = new Intent(VideoUploadInfoActivity.this, VideoSelectActivity.class);
                    intent.putExtra("start",getIntent().getStringExtra("start"));
                    startActivity(intent);
                    finish();
                }
                else {
                    final MyAlertDialog dialog = new MyAlertDialog(this);
                    dialog.setTitle("\u63d0\u793a");
                    dialog.setMessage("\u5982\u679c\u66f4\u6362\u5df2\u62cd\u6444\u89c6\u9891\u4f1a\u4e22\u5931,\u786e\u8ba4\u8fd4\u56de\u5417?");
                    dialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateImage.setImageResource(R.mipmap.img_video_up_update);
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("\u786e\u8ba4", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming starts a new capture and then closes this screen.
                            dialog.dismiss();
                            // 录制视频
                            startCapture();
                            finish();
                        }
                    });
                }
                break;
            case R.id.video_up_title:
                titleEdit.setHint("");
                break;
            case R.id.video_up_intro:
                introEdit.setHint("");
                break;
            case R.id.ll_video_up_btn:
                // The title is checked before the intro, so with both empty only the title message
                // appears.
                if (titleEdit.getText().toString().isEmpty()) {
                    Toast.makeText(this, "\u8bf7\u8f93\u5165\u89c6\u9891\u6807\u9898", Toast.LENGTH_SHORT).show();
                } else if (introEdit.getText().toString().isEmpty()) {
                    Toast.makeText(this, "\u8bf7\u8f93\u5165\u89c6\u9891\u7b80\u4ecb", Toast.LENGTH_SHORT).show();
                } else {
                    // 先判断是否是wifi 是就跳到上传界面 否则弹窗提示用户
                    //计算视频大小
                    File videoFile = new File(videoPath);
                    // Stays 0 if getFileSize throws.
                    long videoSize = 0;
                    try {
                        videoSize = getFileSize(videoFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // US symbols make the separator a dot, so Double.valueOf can parse the text.
                    // 1572864 bytes is 1.5 MB, formatted "1.50" and shown as 1.5; 524288 bytes
                    // gives ".50", parsed as 0.5.
                    DecimalFormat decimalFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                    Double size = Double.valueOf(decimalFormat.format((double) videoSize / (1024 * 1024)));

                    // On Wi-Fi it goes straight to upload. Otherwise the dialog's negative button
                    // just dismisses and stays on this form, and the positive button goes on to
                    // upload.
                    if (isWifiConnected(this)) {
                        jumpToUpload();
                    } else {
                        final MyAlertDialog dialog = new MyAlertDialog(this);
                        dialog.setTitle("\u63d0\u793a");
                        dialog.setMessage("\u7531\u4e8e\u60a8\u73b0\u5728\u662f\u975eWIFI\u7f51\u7edc," +
                                "\n\u4e0a\u4f20\u89c6\u9891\u4f1a\u6d88\u8017\u60a8\u7684\u6d41\u91cf," +
                                "\n\u5efa\u8bae\u60a8\u5728WIFI\u7f51\u7edc\u4e0b\u4e0a\u4f20\u89c6\u9891\u3002" +
                                "\n\n\u89c6\u9891\u5df2\u4fdd\u5b58\u81f3\u60a8\u7684\u624b\u673a(" + size + "M)");
                        dialog.setNegativeButton("\u653e\u5f03\u672c\u6b21\u4e0a\u4f20", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton("\u7ee7\u7eed\u4e0a\u4f20", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                jumpToUpload();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_video_up_info);

        initCaptureConfiguration();
        initView();

        // A null dance name leaves the label with whatever text the layout gives it.
        danceName = PublicResource.getInstance().getDanceName();
        //设置舞种
        if (danceName != null) {
            danceNameText.setText(danceName);
        }

        // The caller must supply this extra. "location" reads the path from
        // "click_bean_video_path", and any other value reads it from "videoPath".
        source = getIntent().getStringExtra("source");
        //获取视频路径 设置封面
        if (source.equals("location"))
            videoPath = getIntent().getStringExtra("click_bean_video_path");
        else
            videoPath = getIntent().getStringExtra("videoPath");
        Bitmap bitmap = getVideoFrame(videoPath);
        previewImage.setImageBitmap(bitmap);
    }
}
