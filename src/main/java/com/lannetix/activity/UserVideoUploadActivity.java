/*
 * Uploads a local video and a cover frame to Qiniu storage through a chain of asynchronous steps
 * started from onCreate. loadToken fetches a QiNiuVideoToken for getDanceId(). uploadCover
 * extracts a frame and stores it under the token's picture key. uploadVideo stores the file under
 * the video key, attaching the title, intro, dance id and, if the cover succeeded, the cover key
 * as custom parameters. Every step reports through stateText, and a successful video upload closes
 * the screen. Subclasses change the owning dance by overriding getDanceId.
 */
package com.lannetix.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.QiNiuVideoToken;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 上传视频：补全资料页传来的视频（videoPath）连同标题、简介，用视频上传凭证（QiNiuVideoToken）
 * 把封面传到 pickey、视频传到 videokey
 */
public class UserVideoUploadActivity extends BaseActivity {
    /**
     * Shared status line for every step; it must be assigned before loadToken runs, because all
     * the callbacks write to it.
     */
    private TextView stateText;
    /**
     * One UploadManager serves both the cover put and the video put.
     */
    private UploadManager uploadManager = new UploadManager();

    /**
     * 视频所属舞队，个人视频为 0
     */
    protected int getDanceId() {
        // This value is sent both when requesting the token and as x:danceId, so an override
        // changes both.
        return 0;
    }

    private void loadToken() {
        Map<String, String> params = new HashMap<>();
        params.put("danceId", getDanceId() + "");
        HWOkHttpUtil.get("https://newapi.service.example/qiniu/video-token", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                // Only a code header of exactly "0" continues the chain; a missing header counts
                // as failure.
                if (null != code && code.equals("0")) {
                    // fastjson maps the body onto the token object that carries the upload token
                    // and both storage keys.
                    uploadCover(JSON.parseObject(response, QiNiuVideoToken.class));
                } else {
                    stateText.setText("上传失败，请重试");
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stateText.setText("上传失败，请重试");
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //封面：视频首帧，取不到就只传视频
    private void uploadCover(final QiNiuVideoToken videoToken) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path or unreadable file makes setDataSource throw RuntimeException, which
            // leaves frame null so the video still uploads without a cover.
            retriever.setDataSource(getIntent().getStringExtra("videoPath"));
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release is wrapped on its own because it can also throw, and it has to run whether
            // or not a frame was read.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frame == null) {
            uploadVideo(videoToken, false);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps the cover small, and the bytes are uploaded straight from
        // memory.
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        uploadManager.put(out.toByteArray(), videoToken.getPickey(), videoToken.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The video upload always follows; info.isOK() only decides whether the cover key
                // is attached.
                uploadVideo(videoToken, info.isOK());
            }
        }, null);
    }

    private void uploadVideo(QiNiuVideoToken videoToken, boolean withCover) {
        Map<String, String> params = new HashMap<>();
        // Qiniu accepts custom variables only with the x: prefix; these go along with the stored
        // object.
        params.put("x:title", getIntent().getStringExtra("title"));
        params.put("x:intro", getIntent().getStringExtra("intro"));
        params.put("x:danceId", getDanceId() + "");
        if (withCover) {
            params.put("x:pickey", videoToken.getPickey());
        }
        // MIME type is video/mp4 and the CRC check is off. The int cast truncates the percentage,
        // e.g. a fraction of 0.427 shows as 42%.
        UploadOptions options = new UploadOptions(params, "video/mp4", false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                stateText.setText("正在上传 " + (int) (percent * 100) + "%");
            }
        }, null);
        uploadManager.put(new File(getIntent().getStringExtra("videoPath")), videoToken.getVideokey(), videoToken.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On failure the screen stays open with the retry text instead of closing.
                if (info.isOK()) {
                    Toast.makeText(BaseApplinaction.context(), "上传成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    stateText.setText("上传失败，请重试");
                }
            }
        }, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_upload_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_upload_intro)).setText(getIntent().getStringExtra("intro"));
        // Assigned before loadToken below so the first callback already has a view to update.
        stateText = (TextView) findViewById(R.id.tv_upload_state);
        stateText.setText("正在上传");
        loadToken();
    }
}
