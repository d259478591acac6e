/*
 * Shows the signed-in user's QR card, with avatar, name and QR image, fetched from the server
 * using the saved login token. A loading dialog covers the screen until the request ends, and each
 * result path dismisses it. A long press on the QR image opens a bottom popup with three choices:
 * save the image as a JPEG in the Download folder, send it as PNG bytes to CaptureActivity for
 * scanning, or cancel. Both save and scan capture the image through the view's drawing cache,
 * which is switched off again once it has been used. The share button is active only after data
 * has loaded, and it hands the profile details to the share helper.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.MyQcodeData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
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

/**
 * 我的二维码
 */
public class MyQrcodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView shareButton;
    private ImageView qrcodeImage;
    private TextView nameView;
    private MyCircleImageView avatarView;
    private TextView backButton;
    private LoadingDialog loadingDialog;
    /**
     * Preferences are read once, when the activity is constructed. Without a stored login, userId
     * is 0 and token is empty, and these values stay the same for the activity's lifetime.
     */
    SharedPreferences preferences = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
    int userId = preferences.getInt("userId", 0);
    String token = preferences.getString("token", "");
    /**
     * Set only by a response with status 0 and non-null data; the share button checks it.
     */
    private MyQcodeData.DataBean data;
    private PopupWindow popWin;
    /**
     * Holds the QR image URL after loading, but onClick replaces it with the share page link
     * before sharing.
     */
    String shareUrl;
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqrcode);
        qrcodeImage = (ImageView) findViewById(R.id.iv_dance_qcode);
        nameView = (TextView) findViewById(R.id.tv_dance_qcode_name);
        avatarView = (MyCircleImageView) findViewById(R.id.iv_dance_qcode_icon);
        shareButton = (TextView) findViewById(R.id.top_toolbar_right);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);

        BaseApplinaction.addActivity(this);
        setupViews();

    }

    private void setupViews() {

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The dialog appears before the request starts; success, a parse failure, an error status
        // and a network error each dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadQrcodeData();
        //将图片保存或识别图片中的二维码
        qrcodeImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_savepic, null, false);
                Button mSavePic = (Button) contentView.findViewById(R.id.save);
                Button mCancalSave = (Button) contentView.findViewById(R.id.cancel);
                Button mScan = (Button) contentView.findViewById(R.id.saomiao);
                // The popup is created focusable, so it takes key input while open.
                popWin = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popWin.setAnimationStyle(R.style.save_style);
                popWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                mSavePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cache stays enabled until onSaveResult turns it off after the file
                        // is written. If the bitmap is null, the popup stays open and nothing is
                        // saved.
                        qrcodeImage.setDrawingCacheEnabled(true);//获取控件的图像
                        Bitmap mFullBitmap = qrcodeImage.getDrawingCache();//得到图像
                        if (mFullBitmap != null) {
                            // The untyped AsyncTask takes an Object array; since the array passed
                            // here is a Bitmap[], doInBackground can cast it back.
                            new SaveBitmapTask().execute(new Bitmap[]{mFullBitmap});
                            popWin.dismiss();
                        }
                    }
                });
                mScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qrcodeImage.setDrawingCacheEnabled(true);//获取控件的图像
                        // The drawing cache is enabled again here and disabled once the image has
                        // been converted. If it returns null, nothing is scanned.
                        Bitmap mQcodeBitmap = qrcodeImage.getDrawingCache();//得到图像
                        if (mQcodeBitmap == null) {
                            qrcodeImage.setDrawingCacheEnabled(false);
                            return;
                        }
                        Intent intent = new Intent(MyQrcodeActivity.this, CaptureActivity.class);
                        // Sends the captured image as PNG bytes, built by toPngBytes, in the
                        // intent extras.
                        intent.putExtra("bitmap", toPngBytes(mQcodeBitmap));
                        qrcodeImage.setDrawingCacheEnabled(false);
                        startActivity(intent);
                        popWin.dismiss();
                    }
                });
                mCancalSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWin.dismiss();
                    }
                });
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    private class SaveBitmapTask extends AsyncTask {
        /**
         * Runs on the background thread. It writes <external storage>/Download/<current
         * millis>.jpg at JPEG quality 100 and creates the folder if needed. Any exception is
         * caught, and the default failure message is returned.
         */
        protected String saveBitmap(Bitmap... params) {
            String saveReport = "保存失败";
            try {
                String refName = Environment.getExternalStorageDirectory().toString();
                File dirPath = new File(refName + "/Download");
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
                File fileName = new File(dirPath.getAbsolutePath(), new Date().getTime() + ".jpg");
                FileOutputStream out = new FileOutputStream(fileName);
                params[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

                saveReport = "图片成功保存至" + dirPath.getAbsolutePath() + "目录";
                // The new file is registered with the media scanner, from this background thread,
                // so it shows up in the gallery.
                scanMediaFile(MyQrcodeActivity.this, fileName.getAbsolutePath());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return saveReport;
        }

        /**
         * Runs on the UI thread through onPostExecute, whatever the save result was.
         */
        protected void onSaveResult(String result) {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            qrcodeImage.setDrawingCacheEnabled(false);//关闭视图的缓存，以便下次从新获取图像
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveBitmap((Bitmap[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSaveResult((String) o);
        }
    }

    /**
     * Posts only the token; the server response is handled in parseResponse, called from
     * onResponse.
     */
    private void loadQrcodeData() {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);

            HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.MY_QRCODE, params, new StringCallback() {
                public void parseResponse(String response, int id) {
                    Gson gson = new Gson();
                    MyQcodeData qcodeData;
                    try {
                        qcodeData = gson.fromJson(response, MyQcodeData.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Toast.makeText(BaseApplinaction.context(), "获取我的二维码失败", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        return;
                    }
                    // Status 0 means success. A null data object still dismisses the dialog but
                    // leaves data null, and the share button then does nothing.
                    if (qcodeData.getStatus() == 0) {

                        if (qcodeData.getData() != null) {
                            data = qcodeData.getData();

                            // An empty picture URL falls back to the bundled default icon.
                            if (!StringUtils.isEmpty(data.getPicUrl())) {
                                BaseApplinaction.context.display(avatarView, data.getPicUrl());
                            } else {
                                avatarView.setImageResource(R.mipmap.ico_default);
                            }
                            if (!StringUtils.isEmpty(data.getName())) {
                                userName = data.getName();
                                nameView.setText(data.getName().toString());
                            } else {
                                nameView.setText("");
                                userName = "";
                            }
                            // When there is no QR code, a placeholder is set as the background and
                            // shareUrl is not set.
                            if (!StringUtils.isEmpty(data.getQrCode())) {
                                shareUrl=data.getQrCode();
                                BaseApplinaction.context.display(qrcodeImage, data.getQrCode().toString());
                            } else {
                                qrcodeImage.setBackgroundResource(R.mipmap.def_loading_avatar);
                            }
                        }
                        loadingDialog.dismiss();
                    } else {
                        // A non-zero status shows the server's own message.
                        Toast.makeText(BaseApplinaction.context(), qcodeData.getMsg(), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(Object response, int id) {
                    parseResponse((String) response, id);
                }
            });
    }

    public void scanMediaFile(Context from, String path) {
        int currApiVersion = Build.VERSION.SDK_INT;
        BaseApplinaction.isNeedUpdatePicture=true;
        if(currApiVersion>=Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(from, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        }else{
            from.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.top_toolbar_right:
                // Without loaded data, sharing is skipped.
                if (data == null) {
                    break;
                }
                // The link carries the user id from preferences, so a missing login gives uid=0.
                shareUrl = "http://m.app.example/sign/ewm.html?uid="+userId;
                // Passes the QR image URL, name, avatar URL and the user id as a string to the
                // share helper.
                new UmengShare(MyQrcodeActivity.this, UmengShare.ShareType.PersonalQRCode, 0, data.getQrCode(), data.getName(), data.getPicUrl(),userId+"")
                        .setTitle(userName+"的二维码")       //设置分享标题
                        .setTargetUrl(shareUrl)
                        .setContent("这是我的乐跳圈专属二维码，扫我吧，注册即可参加活动。数十万舞友在线等着您。")
                        .shareAction();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact result code opens the in-app share dialog, with the chat user name and a
        // type that defaults to 1.
        if(34657==resultCode){
            new ShareInnerDialog(MyQrcodeActivity.this,data.getStringExtra("toChatUsername"),data.getIntExtra("type",1)).show();
        }
    }
    
    /**
     * 转换图片成png格式的字节数组
     * @param bitmap
     * @return
     */
    public byte[] toPngBytes(Bitmap bitmap) {
        byte[] datas;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        datas = baos.toByteArray();
        return datas;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume follow the activity lifecycle, as in the other screens.
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
