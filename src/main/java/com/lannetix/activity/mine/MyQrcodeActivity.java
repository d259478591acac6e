/*
 * Shows the signed-in user's avatar, nickname and QR code image, and lets them save, scan or share
 * that code. initViews reads the user id and token from PublicResource and fills the views through
 * loadUserInfo, which opens the login screen when no token is stored. A long press on the QR image
 * opens a bottom popup with three actions: save the image through SaveImageTask, scan it by
 * handing its PNG bytes to CaptureActivity, or cancel. The right toolbar button builds a share
 * bean and runs the share utility. A result code of 34657 coming back to this screen opens the
 * in-app share dialog.
 */
package com.lannetix.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import com.lannetix.activity.CaptureActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.ShareInnerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class MyQrcodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 二维码图片
     */
    private ImageView qrcodeImage;

    /**
     * 头像
     */
    private CircleImageView userIcon;

    /**
     * 昵称
     */
    private TextView nickNameText;

    /**
     * 左上角文本
     */
    private TextView leftToolbarText;

    /**
     * Holds the stored user name when a token exists, and is reset to "" if loading the profile
     * views throws.
     */
    String userName;

    /**
     * 右上角文本
     */
    private TextView rightToolbarText;

    private PopupWindow popupWindow;

    /**
     * Stays 0 until initViews reads it, and is the userId value used in the shared page address.
     */
    private int userId=0;

    private String token;
    String   shareUrl;

    /**
     * The user id and token are read before the views are bound, and loadUserInfo runs only after
     * every view lookup, because it writes into userIcon, nickNameText and qrcodeImage.
     */
    private void initViews() {
        userId = PublicResource.getInstance().getUserId();
        token = PublicResource.getInstance().getToken();
        qrcodeImage = (ImageView) findViewById(R.id.iv_dance_qcode);
        nickNameText = (TextView) findViewById(R.id.tv_dance_qcode_name);
        userIcon = (CircleImageView) findViewById(R.id.iv_dance_qcode_icon);
        rightToolbarText = (TextView) findViewById(R.id.top_toolbar_right);
        leftToolbarText = (TextView) findViewById(R.id.top_toolbar_left);
        rightToolbarText.setOnClickListener(this);
        leftToolbarText.setOnClickListener(this);


        //设置用户的信息
        loadUserInfo();

        qrcodeImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_savepic, null, false);
                Button save = view.findViewById(R.id.save);
                Button cancel = view.findViewById(R.id.cancel);
                Button saomiao = view.findViewById(R.id.saomiao);
                // A new popup replaces the field on every long press, and the dismiss calls in the
                // button handlers act on that latest one. The last argument makes the popup
                // focusable.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setAnimationStyle(R.style.save_style);
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);


                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The QR code is taken from what the ImageView currently shows, so it
                        // reflects whatever the image loader has put there.
                        Drawable drawable = qrcodeImage.getDrawable();
                        Bitmap myBitmap = CaptureActivity.drawableToBitmap(drawable);


                        // When the drawable cannot be turned into a bitmap, nothing is saved and
                        // the popup stays open.
                        if (myBitmap != null) {
                            SaveImageTask saveImageTask = new SaveImageTask();
                            saveImageTask.execute(myBitmap);
                            popupWindow.dismiss();
                        }
                    }
                });
                saomiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The drawing cache is turned on here and turned off again once the image
                        // has been converted. If it returns null, nothing is scanned.
                        qrcodeImage.setDrawingCacheEnabled(true);
                        Bitmap qrCodeBitmap = qrcodeImage.getDrawingCache();
                        if (qrCodeBitmap == null) {
                            qrcodeImage.setDrawingCacheEnabled(false);
                            return;
                        }
                        Intent intent = new Intent(MyQrcodeActivity.this, CaptureActivity.class);
                        // The image travels as PNG bytes under the "bitmap" extra, not as a Bitmap
                        // object.
                        intent.putExtra("bitmap", compressToPng(qrCodeBitmap));
                        qrcodeImage.setDrawingCacheEnabled(false);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Returning true consumes the long press, so no ordinary click is delivered
                // afterwards.
                return true;
            }
        });
    }

    /**
     * 加载用户的信息
     */
    private void loadUserInfo() {
        // Checks the singleton's token at call time rather than the field copied in initViews.
        if (PublicResource.getInstance().getToken() != null) {
            userName = PublicResource.getInstance().getUserName();
            try {
                GlideDisPlay.display(userIcon, PublicResource.getInstance().getUserIconUrl());
                nickNameText.setText(PublicResource.getInstance().getNickName());
                GlideDisPlay.display(qrcodeImage,PublicResource.getInstance().getQrcodeUrl());

            } catch (Exception e) {
                userIcon.setImageResource(R.mipmap.ico_default);
                qrcodeImage.setBackgroundResource(R.mipmap.def_loading_avatar);
                nickNameText.setText("");
                userName = "";
            }

        } else {
            // The login screen is started on top of this one, and this screen is not finished.
            startActivity(new Intent(this, LoginChooseActivity.class));
        }
    }

    /**
     * 扫描图像文件
     */
    public void scanMediaFile(Context context, String filePath) {


        int apiLevel = Build.VERSION.SDK_INT;
        //如果当前系统不低于19
        BaseApplinaction.isNeedUpdatePicture = true;
        // KITKAT is API 19, so 19 and above use MediaScannerConnection and older versions send the
        // scan-file broadcast.
        if (apiLevel >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context,
                    new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } else { // api level < 19
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + filePath)));
        }
    }


    /**
     * 将图片压缩为PNG字节
     */
    public byte[] compressToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect and the byte count depends
        // only on the bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras read from data are the chat username and a type that defaults to 1 when it is
        // missing.
        if (34657 == resultCode) {
            ShareInnerDialog shareInnerDialog = new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1));
            shareInnerDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.top_toolbar_right:
                // The share domain is followed by the personal page path and the user id, so
                // userId 42 ends the address with "?userId=42".
                shareUrl=PublicResource.getInstance().getShareDomainName() + "newWeb/share/QR_code/page/personal.html?userId=" + userId;
                UmengShareBean shareBean=new UmengShareBean();
                shareBean.setTitle(PublicResource.getInstance().getNickName()+"的二维码");
                shareBean.setShareContent("这是我的乐跳社区专属二维码，扫我吧，注册即可参加活动。数十万舞友在线等着您。");
                shareBean.setShareUrl(this,shareUrl);
                shareBean.setShareForId(String.valueOf(PublicResource.getInstance().getUserId()));
                shareBean.setShareExtend(PublicResource.getInstance().getQrcodeUrl());
                shareBean.setQcodeSharePic(PublicResource.getInstance().getQrcodeUrl());
                shareBean.setQcodeShareNickName(PublicResource.getInstance().getNickName());
                // The numeric and boolean arguments are passed to the share utility as they are.
                UmengShareUtil shareUtil=new UmengShareUtil(this, 9, shareBean, false, true);
                shareUtil.shareRun();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqrcode);
        // Registers this screen in the application's activity list before the views are set up.
        BaseApplinaction.addActivity(this);
        initViews();
    }


    /**
     * Writes the bitmap to external storage off the main thread, then reports the outcome in a
     * toast on the main thread.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Integer, String> {
        protected String saveBitmapToFile(Bitmap... params) {
            // Starts as the failure text and is replaced only after the file has been written and
            // closed.
            String tips = "保存失败";
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                // Files go into a Download folder under the external storage root, which is
                // created when it is missing.
                File myDir = new File(root + "/Download");

                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                Bitmap image = params[0];
                // The file is named with the current millisecond count and a .jpg extension, so
                // saves made in different milliseconds never overwrite each other.
                File file = new File(myDir.getAbsolutePath(), new Date().getTime() + ".jpg");


                FileOutputStream out = new FileOutputStream(file);
                // The file is written as JPEG at quality 100, which is separate from the PNG bytes
                // used for scanning.
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

                tips = "图片成功保存至" + myDir.getAbsolutePath() + "目录";
                // The new file is handed to the media scanner so it shows up in galleries.
                scanMediaFile(MyQrcodeActivity.this, file.getAbsolutePath());

            } catch (Exception e) {
                // Any I/O or storage error is only printed, and the failure text is kept as the
                // result.
                e.printStackTrace();
            }

            return tips;
        }

        protected void showSaveResult(String tips) {
            Toast.makeText(getApplicationContext(), tips, Toast.LENGTH_SHORT).show();
            // Clears the drawing cache after the toast, even though saving uses the drawable and
            // not the cache.
            qrcodeImage.setDrawingCacheEnabled(false);
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // Runs on the AsyncTask worker thread, and only params[0] is used.
            return saveBitmapToFile(params);
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread, which is why the toast and view access happen here and not
            // in doInBackground.
            showSaveResult(s);
        }
    }
}
