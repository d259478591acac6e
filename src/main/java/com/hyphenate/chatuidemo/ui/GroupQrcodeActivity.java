/*
 * Shows a QR code image and an avatar, both passed in as intent extras, and lets the user share,
 * save or scan the code. onCreate reads the extras into fields, then sets the title from the "tag"
 * extra and wires the title bar's share button. The share button sends one of several share
 * payloads, depending on the tag. A long press on the QR image opens a bottom popup: save runs
 * SaveImageTask, scan sends PNG bytes to CaptureActivity, and cancel closes it. For tag "2",
 * saveQrCode caches the QR image as a JPEG on a background thread, and its path (filePath) is
 * later read by the group share branch.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lannetix.activity.CaptureActivity;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.UmengShare;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.ShareInnerDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;

public class GroupQrcodeActivity extends Activity {

    private EaseTitleBar easeTitleBar;
    private ImageView ivDanceQcodeIcon;
    private TextView tvDanceQcodeName;
    private ImageView ivDanceQcode;

    /**
     * QR image source loaded by Glide into ivDanceQcode, downloaded again by saveQrCode and
     * attached to every share payload.
     */
    String pic;
    private String groupPic;
    String title;
    String groupName;
    private String name;
    /**
     * Group share link built in onCreate from the share domain and the groupId extra; only the
     * untagged share branch reads it.
     */
    String string;
    String url;
    private String tag;
    private String uid;
    /**
     * Written on saveQrCode's worker thread and read on the UI thread by the tag "2" share; stays
     * null until saveQrCode has run.
     */
    private String filePath;
    private PopupWindow popupWindow;

    /**
     * Runs on its own thread because Glide's future get() blocks until the image is fetched and
     * decoded.
     */
    private void saveQrCode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is the group id, so a uid of "123" gives .../qrcode/123.jpg under
                // the external storage root.
                filePath = Environment.getExternalStorageDirectory() + "/lannetix/qrcode/" + uid + ".jpg";
                File file1 = new File(filePath);
                // An existing file is kept as is, so reopening the screen downloads nothing;
                // filePath has already been assigned, so the share still gets the path.
                if (file1.exists()) {
                    return;
                }
                try {
                    // Loads the image as a Bitmap center-cropped to 500x500 and waits for it; load
                    // failures arrive as ExecutionException.
                    Bitmap resource = Glide.with(GroupQrcodeActivity.this)
                            .load(pic)
                            .asBitmap()
                            .centerCrop()
                            .into(500, 500)
                            .get();
                    // The JPEG is written only when the external storage root exists; a null
                    // bitmap writes nothing.
                    if (Environment.getExternalStorageDirectory().exists()) {
                        if (resource == null) {
                            return;
                        }
                        File f = new File(filePath);
                        FileOutputStream fos = null;

                        try {
                            fos = new FileOutputStream(f, true);
                            // JPEG at quality 90; the stream is flushed and closed here, and the
                            // finally block closes it again.
                            resource.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //bitmap转字节数组
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public void UpdateAlbum(Context context, String path) {
        int sdkVersion = Build.VERSION.SDK_INT;
        BaseApplinaction.isNeedUpdatePicture = true;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {//4.4以上
            MediaScannerConnection.scanFile(context, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }

                    });
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 34657 opens a ShareInnerDialog, built from the "toChatUsername"
        // and "type" extras of the result (type defaults to 1).
        if (34657 == resultCode) {
            new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1)).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        BaseApplinaction.addActivity(this);

        // These extras fill the fields that the listeners below read later; "groupId" becomes uid,
        // which names the cached file and goes into the group share link.
        pic = getIntent().getStringExtra("pic");
        groupPic = getIntent().getStringExtra("groupPic");
        title = getIntent().getStringExtra("title");
        groupName = getIntent().getStringExtra("groupName");
        name = getIntent().getStringExtra("name");
        tag = getIntent().getStringExtra("tag");
        uid = getIntent().getStringExtra("groupId");
        easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        ivDanceQcodeIcon = (ImageView) findViewById(R.id.iv_dance_qcode_icon);
        tvDanceQcodeName = (TextView) findViewById(R.id.tv_dance_qcode_name);

        ivDanceQcode = (ImageView) findViewById(R.id.iv_dance_qcode);
        // A null or empty tag, or the tags "1", "2" and "3", each set their own title; any other
        // tag leaves the title unset. Only tag "2" starts the background QR cache.
        if (TextUtils.isEmpty(tag)) {
            easeTitleBar.setTitle("群组二维码");
        } else {
            switch (tag) {
                case "1":
                    easeTitleBar.setTitle("舞队二维码");
                    break;
                case "2":
                    easeTitleBar.setTitle("群组二维码");
                    saveQrCode();
                    break;
                case "3":
                    easeTitleBar.setTitle("个人二维码");
                    break;
            }
        }
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        easeTitleBar.setRightText("分享");
        // Falls back to the name extra when groupName is null or empty.
        tvDanceQcodeName.setText(TextUtils.isEmpty(groupName) ? name : groupName);

        string = PublicResource.getInstance().getShareDomainName() + "newWeb/share/QR_code/page/chat.html?groupId=" + uid;

        easeTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                if (TextUtils.isEmpty(tag)) {
                    UmengShareBean bean = new UmengShareBean();
                    bean.setTitle(title + "的二维码");
                    bean.setShareContent("这是一个充满正能量的群体,正适合充满正能量的你");
                    bean.setShareUrl(GroupQrcodeActivity.this, string);
                    bean.setShareForId(String.valueOf(uid));
                    bean.setShareExtend(groupPic);
                    bean.setQcodeSharePic(pic);
                    bean.setQcodeShareNickName(groupName);
                    UmengShareUtil shareUtil = new UmengShareUtil(GroupQrcodeActivity.this, 9, bean, false, true);
                    shareUtil.shareRun();
                } else {
                    // This local uid hides the field: tagged shares use the "share_uid" extra,
                    // while the untagged share keeps groupId.
                    String uid = getIntent().getStringExtra("share_uid");
                    switch (tag) {
                        case "1": {
                            //这里是几种分享类型
                            String url = PublicResource.getInstance().getShareDomainName() + "newWeb/share/QR_code/page/dance.html?danceId=" + uid;
                            // The dance-team share links to dance.html with the share_uid as
                            // danceId.
                            new UmengShare(GroupQrcodeActivity.this, UmengShare.ShareType.DanceQRCode, 0, pic, name, groupPic, uid).setTitle(title + "的舞队二维码").setContent("加入舞队后，可以看到我们舞队的作品，还能结识您中意的舞友，并在线聊天。更多舞友等待您的加入。").setTargetUrl(url).shareAction();
                            break;
                        }

                        case "2": {
                            String url = PublicResource.getInstance().getShareDomainName() + "newWeb/share/QR_code/page/chat.html?groupId=" + uid;
                            // Only this case passes filePath, the JPEG cached by saveQrCode, to
                            // the share helper.
                            new UmengShare(GroupQrcodeActivity.this, UmengShare.ShareType.GroupQRCode, 0, pic, name, groupPic, uid, filePath).setTitle(title + "的群组二维码").setContent("这是一个充满正能量的群体,正适合充满正能量的你").setTargetUrl(url).shareAction();
                            break;
                        }

                        case "3": {
                            // The personal share links to personal.html with the share_uid as
                            // userId.
                            String url = PublicResource.getInstance().getShareDomainName() + "newWeb/share/QR_code/page/personal.html?userId=" + uid;
                            new UmengShare(GroupQrcodeActivity.this, UmengShare.ShareType.PersonalQRCode, 0, pic, name, groupPic, uid).setTitle(title + "的二维码").setContent("这是我的红舞联盟专属二维码，扫我吧，注册即可参加活动。数十万舞友在线等着您。").setTargetUrl(url).shareAction();
                            break;
                        }
                    }
                }
            }
        });

        //设置群组头像
        Glide.with(this).load(groupPic).error(R.mipmap.def_loading_avatar).placeholder(R.mipmap.def_loading_avatar).fitCenter().into(ivDanceQcodeIcon);
        //设置二维码
        Glide.with(this).load(pic).error(R.mipmap.def_loading_avatar).placeholder(R.mipmap.def_loading_avatar).fitCenter().into(ivDanceQcode);


        // A new popup is built on every long press; returning true consumes the press so no click
        // follows it.
        ivDanceQcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_savepic, null, false);
                Button btnSave = (Button) view.findViewById(R.id.save);
                Button btnCancel = (Button) view.findViewById(R.id.cancel);
                Button btnSaoSao = (Button) view.findViewById(R.id.saomiao);

                // Full width, height of its content, and focusable, so it takes input focus while
                // it is shown.
                popupWindow = new PopupWindow(view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setAnimationStyle(R.style.save_style);
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The drawing cache captures the ImageView as it is rendered
                        // (fit-centered), not the source image. onPostExecute turns the cache off
                        // after the save, and if the cache is null the popup stays open.
                        ivDanceQcode.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = ivDanceQcode.getDrawingCache();
                        //执行异步保存
                        if (drawingCache != null) {
                            new SaveImageTask().execute(drawingCache);
                            popupWindow.dismiss();
                        }
                    }
                });
                btnSaoSao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current drawable is converted to a bitmap and passed under the
                        // "bitmap" extra as PNG bytes from Bitmap2Bytes.
                        Bitmap bitmap = CaptureActivity.drawableToBitmap(ivDanceQcode.getDrawable());
                        Intent intent = new Intent(GroupQrcodeActivity.this, CaptureActivity.class);
                        byte[] byteArray = Bitmap2Bytes(bitmap);
                        intent.putExtra("bitmap", byteArray);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                return true;
            }
        });
    }

    /**
     * 异步保存
     */

    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... params) {
            // Starts as the failure text and is replaced only after the file has been written, so
            // any exception reports failure.
            String res = "保存失败";
            try {
                String sdcard = Environment.getExternalStorageDirectory().toString();
                File file = new File(sdcard + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file is named by the current time in milliseconds plus ".jpg", so separate
                // saves get separate names.
                File file1 = new File(file.getAbsolutePath(), new Date().getTime() + ".jpg");
                FileOutputStream stream = new FileOutputStream(file1);
                params[0].compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                res = "图片成功保存至" + file.getAbsolutePath() + "目录";
                UpdateAlbum(GroupQrcodeActivity.this, file1.getAbsolutePath());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after doInBackground, then turns off the drawing cache that
            // the save button enabled.
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            ivDanceQcode.setDrawingCacheEnabled(false);
        }
    }
}
