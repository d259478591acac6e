/*
 * Records a clip through the system camera app, copies it into the draft folder, then publishes it
 * in three chained network steps: fetch an upload token, upload the file with the Qiniu
 * UploadManager, and post the resulting address with the typed text and music id. The draft file
 * in videoFile is the state these steps share, and publishing is refused until a recording has
 * been saved. One loading dialog covers the whole chain and is dismissed at every point where the
 * chain ends, on failure or success.
 */
package com.lannetix.sv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 视界拍摄与发布：用相机拍一段视频，存进草稿箱，配上文字（和从音乐页带来的音乐）发布；
 * 发布成功后删掉草稿，回到视界主页的"我的"
 */
public class SvRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult to pick out the camera result.
     */
    private static final int REQUEST_RECORD = 1;

    private EditText et_content;
    private TextView tv_record;
    /**
     * Draft copy of the latest recording; null until a recording is saved, and replaced by each
     * retake.
     */
    private File videoFile;
    /**
     * Music chosen on the previous screen; 0 when the intent carries no "music_id", and sent to
     * the server as is.
     */
    private int musicId;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_record);
        TextView backView = (TextView) findViewById(R.id.top_toolbar_left);
        TextView titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        TextView musicView = (TextView) findViewById(R.id.tv_music);
        tv_record = (TextView) findViewById(R.id.tv_record);
        et_content = (EditText) findViewById(R.id.et_content);
        titleView.setText("拍摄");
        musicId = getIntent().getIntExtra("music_id", 0);
        String musicName = getIntent().getStringExtra("music_name");
        // Without a music name the label is blank rather than showing the prefix alone.
        musicView.setText(TextUtils.isEmpty(musicName) ? "" : "音乐：" + musicName);
        backView.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_record:
                // Hands recording to whatever app handles the standard video capture action; the
                // clip comes back as a content Uri in the result.
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
                break;
            case R.id.tv_publish:
                if (videoFile == null) {
                    Toast.makeText(this, "请先拍摄视频", Toast.LENGTH_SHORT).show();
                } else {
                    publish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording or a result without a Uri is ignored, so videoFile keeps any
        // earlier draft.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                videoFile = saveDraft(data.getData());
                // The button now offers a retake; a retake saves a new file, and the earlier draft
                // stays in the folder.
                tv_record.setText("重新拍摄");
            } catch (IOException e) {
                Toast.makeText(this, "视频保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 拍好的视频存进草稿箱
     */
    private File saveDraft(Uri uri) throws IOException {
        File dir = new File(SvDraftActivity.DRAFTDIR);
        dir.mkdirs();
        // Names the file by the current time in milliseconds, e.g. 1234567890.mp4, so successive
        // saves get distinct names.
        File file = new File(dir, System.currentTimeMillis() + ".mp4");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks; read returns -1 at end of stream and may fill less than the
            // buffer, so only n bytes are written each time.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when the copy throws, and the IOException still reaches
            // onActivityResult.
            in.close();
            out.close();
        }
        return file;
    }

    /**
     * 取上传凭证，上传视频，再保存这条视界
     */
    private void publish() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        HWOkHttpUtil.get("https://newapi.shortvideo.example/" + ContentUrls.qiniuTokenPath, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                Toast.makeText(SvRecordActivity.this, "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The raw response body is used directly as the upload token; the key is passed as
                // null, so the stored key is read back from the result in complete.
                new UploadManager().put(videoFile, null, response, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            // The public address is the base URL with the returned key appended
                            // directly, e.g. base "B/" and key "k1" give "B/k1".
                            save(ContentUrls.defaultBaseUrl + res.optString("key"));
                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(SvRecordActivity.this, "视频上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, null);
            }
        });
    }

    private void save(String videoUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("videoUrl", videoUrl);
        map.put("content", et_content.getText().toString());
        map.put("musicId", String.valueOf(musicId));
        HWOkHttpUtil.post("https://newapi.shortvideo.example/short-video/save", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                Toast.makeText(SvRecordActivity.this, "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                // Success is signalled by a "code" header equal to "0", not by the body; any other
                // code shows the message DecodeUtil pulls from the headers.
                if ("0".equals(headers.get("code"))) {
                    Toast.makeText(SvRecordActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    videoFile.delete();
                    Intent intent = new Intent(SvRecordActivity.this, SvMineActivity.class);
                    intent.putExtra("position", 1);
                    // With CLEAR_TOP and SINGLE_TOP, an SvMineActivity already in the task is
                    // brought back with the screens above it closed, and it receives position 1,
                    // instead of a new copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(SvRecordActivity.this, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
