/*
 * Fetches a dance team's QR code, name and avatar by the danceId extra and shows them. A share
 * action sends these details through UmengShare. A long press on the QR image opens a bottom popup
 * that either saves the image to the Download folder in a background task or hands it as PNG bytes
 * to CaptureActivity. Both paths read the image from the view's drawing cache. setupViews shows
 * the loading dialog and wires the controls, then loadQrcode fills the views and danceData, which
 * the share action needs before it does anything.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.config.ApiPaths;
import com.lannetix.entivity.DanceQcodeData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.ShareInnerDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DanceQrcodeActivity extends BaseActivity {

    private ImageView qrcodeView;
    private TextView nameView;
    private MyCircleImageView iconView;
    private TextView titleView;
    private TextView backView;
    private TextView shareButton;
    private LoadingDialog loadingDialog;
    private int danceId;
    /**
     * Set only when the response carries a name; used in the share title.
     */
    String danceName;
    private PopupWindow savePopup;
    /**
     * Link to the team's QR page, rebuilt from danceId on each share tap.
     */
    String shareUrl;
    /**
     * Null until the QR request succeeds with data; the share button does nothing until then.
     */
    private DanceQcodeData.DataEntity danceData;

    /*方法说明：初始化View实例*/
    private void setupViews() {
        loadingDialog = new LoadingDialog(this);
        // A missing extra gives team id 0; the dialog shown next is dismissed by each loadQrcode
        // callback branch.
        danceId = getIntent().getIntExtra("danceId",0);
        loadingDialog.show();
        titleView.setText("舞队二维码");
        shareButton.setText("分享");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl = "http://m.dancesite.example/sign/danceQR.html?danceId="+danceId;
                if (danceData == null) return;
                // Shares the QR image URL, team name and avatar URL with a fixed title and
                // invitation text, linking to shareUrl.
                new UmengShare(DanceQrcodeActivity.this, UmengShare.ShareType.DanceQRCode,0,danceData.getQrCode(),danceData.getName(),danceData.getImgUrl(),""+danceId).setTitle(danceName +"舞队的二维码").setContent("加入舞队后，可以看到我们舞队的作品，还能结识您中意的舞友，并在线聊天。更多舞友等待您的加入。").setTargetUrl(shareUrl).shareAction();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qrcodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A fresh popup is inflated on every long press and anchored to the screen bottom;
                // returning true consumes the press.
                View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_savepic, null, false);
                Button save = (Button) popView.findViewById(R.id.save);
                Button cancel = (Button) popView.findViewById(R.id.cancel);
                Button saomiao = (Button) popView.findViewById(R.id.saomiao);
                savePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                savePopup.setAnimationStyle(R.style.save_style);
                savePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The drawing cache has to be enabled before it can be read; after a save
                        // it is switched off again when the result toast is shown.
                        qrcodeView.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = qrcodeView.getDrawingCache();
                        if (null != drawingCache) {
                            // The worker task gets the cached bitmap; the popup closes only when a
                            // bitmap was available.
                            new SaveBitmapTask().execute(new Bitmap[]{drawingCache});
                            savePopup.dismiss();
                        }
                    }
                });
                saomiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qrcodeView.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = qrcodeView.getDrawingCache();
                        if (null == drawingCache) return;
                        Intent intent = new Intent(DanceQrcodeActivity.this, CaptureActivity.class);
                        // The image reaches the scanner screen as PNG bytes under the bitmap
                        // extra.
                        intent.putExtra("bitmap", bitmapToBytes(drawingCache));
                        startActivity(intent);
                        savePopup.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        savePopup.dismiss();
                    }
                });
                return true;
            }
        });
    }

    /*方法说明：网络获取舞队二维码*/
    private void loadQrcode() {
        Map<String, String> param = new HashMap<>();
        param.put("danceid",""+danceId);
        HWOkHttpUtil.post("https://api.dancesite.example/" + ApiPaths.DANCE_QRCODE, param, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                DanceQcodeData danceQcodeData = null;
                try {
                    danceQcodeData = gson.fromJson(response, DanceQcodeData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    danceQcodeData = new DanceQcodeData();
                    // Unparseable JSON becomes a failure reply with status 1023 and a fixed
                    // message, so it shows a toast like a server error.
                    danceQcodeData.setStatus(1023);
                    danceQcodeData.setMsg("获取舞队二维码失败");
                }
                if (danceQcodeData.getStatus() == 0) {
                    // With status 0 but no data, the views keep their layout defaults and
                    // danceData stays null, and the dialog is still dismissed.
                    if (danceQcodeData.getData() != null) {
                        danceData = danceQcodeData.getData();
                        // A missing avatar or QR URL falls back to a bundled placeholder image;
                        // otherwise the application's display helper loads the URL into the view.
                        if (danceQcodeData.getData().getImgUrl() != null)
                            BaseApplinaction.context.display(iconView, danceData.getImgUrl());
                        else
                            iconView.setImageResource(R.mipmap.def_dance_avatar);
                        if (danceData.getName() != null) {
                            danceName = danceData.getName();
                            nameView.setText(danceData.getName());
                        }
                        if (danceData.getQrCode() != null)
                            BaseApplinaction.context.display(qrcodeView, danceData.getQrCode());
                        else
                            qrcodeView.setImageResource(R.mipmap.def_loading_avatar);
                    }
                    loadingDialog.dismiss();
                } else {
                    Toast.makeText(BaseApplinaction.context(), danceQcodeData.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }

    /*方法说明：更新所保存的图片*/
    public void scanFile(Context context, String filePath) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Marks saved pictures as changed in application state, then has the media scanner index
        // the file: directly on KitKat and later, by a scan broadcast with a file URI on older
        // versions.
        BaseApplinaction.isNeedUpdatePicture = true;
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        }
    }

    /*方法说明：异步保存二维码*/
    private class SaveBitmapTask extends AsyncTask {

        protected String saveBitmap(Bitmap... bitmaps) {
            // Stays the failure message unless every step up to the success line completes; any
            // exception is printed and swallowed.
            String resultString = "保存失败";
            try {
                String dir = Environment.getExternalStorageDirectory().toString() + "/Download";
                File dirPath = new File(dir);
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
                // Named by the current time in milliseconds, so each save makes a new file,
                // written as JPEG at quality 100.
                File file = new File(dirPath.getAbsolutePath(), new Date().getTime() + ".jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                resultString = "图片成功保存至" + dirPath.getAbsolutePath() + "目录";
                // Runs on the worker thread after the stream is closed, so the scanner indexes the
                // complete file.
                scanFile(DanceQrcodeActivity.this, file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultString;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveBitmap((Bitmap[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);
        }

        protected void showResult(String resultString) {
            Toast toast = Toast.makeText(getApplicationContext(), resultString, Toast.LENGTH_SHORT);
            toast.show();
            // Turns the drawing cache off once the save result has been shown.
            qrcodeView.setDrawingCacheEnabled(false);
        }
    }

    /*方法说明：将bitmap图片转化为byte[]*/
    public byte[] bitmapToBytes(Bitmap bitmap) {
        // PNG is lossless, so the quality value has no effect; the whole image comes back as one
        // byte array.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 34657 opens an in-app share dialog with the returned toChatUsername and type
        // extras, type defaulting to 1.
        if (34657 == resultCode){
            ShareInnerDialog shareInnerDialog = new ShareInnerDialog(this,data.getStringExtra("toChatUsername"),data.getIntExtra("type",1));
            shareInnerDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_qrcode);
        qrcodeView = (ImageView) findViewById(R.id.iv_dance_qcode);
        nameView = (TextView) findViewById(R.id.tv_dance_qcode_name);
        iconView = (MyCircleImageView) findViewById(R.id.iv_dance_qcode_icon);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        shareButton = (TextView) findViewById(R.id.top_toolbar_right);
        BaseApplinaction.addActivity(this);
        // Views are found first because setupViews wires them, and loadQrcode follows so its
        // callback can fill them.
        setupViews();
        loadQrcode();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking is paired between onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
