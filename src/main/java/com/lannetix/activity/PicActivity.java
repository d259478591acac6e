/*
 * Lets the user pick a gallery photo or take a camera shot, has a system crop activity cut it
 * down, saves the crop to a cache file and uploads that file to Qiniu storage. Control passes
 * through activity results: request 88 (gallery) or 99 (camera) leads to cropImage, whose result
 * 11 goes to handleCameraData, then uploadImage and uploadToQiniu. uploadImage first asks the
 * server for an image URL, upload token and key, and all three must be present before the upload
 * starts. The JPEG bytes kept in imageBytes are later returned to the caller under "pic" with
 * result code 889.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.GainQiNiuDanceTokenCallBck;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ImageCutUtil;
import com.lannetix.utils.ImageUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 更换朋友圈背景
 */

public class PicActivity extends BaseActivity implements View.OnClickListener {
    private TextView backView;
    private TextView titleView;
    private TextView photoView;
    private TextView cameraView;
    private TextView photographerView;
    /**
     * Set only when the camera result arrives, pointing at the same fixed file that openCamera
     * asked the camera to write.
     */
    public File photoFile;
    /**
     * File the cropped bitmap is written to; it is the file that gets uploaded, not imageBytes.
     */
    private String cachePath;
    /**
     * Quality-100 JPEG encoding of the cropped bitmap, sent back to the caller only after a
     * successful upload.
     */
    private byte[] imageBytes;

    private String qiniuToken;
    private String imageUrl;
    private String qiniuKey;
    /**
     * Read once when the instance is constructed; the token defaults to an empty string when none
     * is stored, and it is later sent as the "x:apptoken" upload value.
     */
    SharedPreferences prefs = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
    String userToken = prefs.getString("token","");
    /**
     * Custom upload variables; put overwrites the same two keys, so repeated uploads do not grow
     * the map.
     */
    private Map<String,String> params = new HashMap<String,String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        backView=(TextView)findViewById(R.id.top_toolbar_left);
        titleView=(TextView)findViewById(R.id.top_toolbar_centre);
        photoView=(TextView)findViewById(R.id.tv_photo);
        cameraView=(TextView)findViewById(R.id.tv_photograph);
        photographerView=(TextView)findViewById(R.id.tv_photographer);
        BaseApplinaction.addActivity(this);
        titleView.setText("更换朋友圈背景");
        backView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        photographerView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        // Built by plain string concatenation of the cache directory and the name, with no
        // separator added.
        cachePath = BaseApplinaction.context().getCacheDir() + "selectPic.png";

        //检查是不是之前存放的数据，有则删除重新存放
        File file = new File(cachePath);
        // Clearing any earlier file means the exists check in handleCameraData only passes for a
        // file written during this screen's life.
        if (file.exists()) {
            file.delete();
        }

    }
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        // A value of "1" closes this screen on resume; the flag is cleared first so the next open
        // is not closed straight away.
        String isfinsh=prefs.getString("isfinsh1", "");
        if (isfinsh!=null&&isfinsh.equals("1")){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("isfinsh1", "");
            editor.commit();
            PicActivity.this.finish();
        }
        // Paired with MobclickAgent.onPause in onPause to measure time on this screen.
        MobclickAgent.onResume(this);       //统计时长
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_photograph:
                openCamera();
                break;
            case R.id.tv_photo:
                // Opens the gallery for any image type; the chosen Uri comes back under request
                // code 88.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                startActivityForResult(intent, 88);
                break;
            case R.id.tv_photographer:
                Intent i =new Intent(PicActivity.this,PhotographerActivity.class);
                startActivityForResult(i,111);
                break;
            default:
                break;
        }
    }
    //打开相机
    protected void openCamera() {
        // The camera writes to the external storage root, so the camera is only offered when that
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image to the file, so case 99 rebuilds
            // this path instead of reading the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(
                            new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg"
                            )));
            // 将拍照所得的相片保存到SD卡根目录
            startActivityForResult(intent, 99);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }
    //裁剪后的图片数据
    private void handleCameraData(Intent data) {
        // The crop activity puts the bitmap under "data" because cropImage set return-data to
        // true.
        Bundle extras = data.getExtras();
        if(null != extras){
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            if (photo == null) {
                return;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            imageBytes = stream.toByteArray();

            //将bitmap保存为图片文件
            ImageUtil.saveImageToSD(cachePath, photo);
            photo= ImageCutUtil.toRoundBitmap(photo);
            File imageFile = new File(cachePath);
            if (imageFile.exists()) {
                uploadImage(imageFile);
            }
        }
    }

    // 图片裁剪操作
    public void cropImage(Uri uri) {

        // Requests a square crop frame with a 350 by 300 pixel output; the result comes back under
        // request code 11.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后图片的大小   可重新设置为图片的长宽
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 11);
    }
    // 处理选图、拍照和裁剪的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result except RESULT_CANCELED is handled, so a back-out from the gallery, camera or
        // crop does nothing.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 图库选照片
                case 88:
                    if (data != null)
                        cropImage(data.getData());
                    break;
                // 相机拍照
                case 99:
                    // Same path as in openCamera; the captured photo is handed to the crop step.
                    photoFile = new File(Environment.getExternalStorageDirectory()+"/xiaoma.jpg");
                    cropImage(Uri.fromFile(photoFile));

                    break;
                // 取得裁剪后的图片
                case 11:
                        // A null intent skips handleCameraData, so no upload starts.
                        if (data != null)
                            handleCameraData(data);

                    break;
            }
        }
    }
    private void uploadImage(final File imageFile) {

        // The token request sends no parameters.
        final Map<String, String> params = new HashMap<>();
        HWOkHttpUtil.post("http://api.service.example/" + ApiUrls.GET_QINIU_TOKEN, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int i) {
                // Status 0 means success; imgUrl, token and key must all be non-null, and each
                // missing one shows the same failure toast. If data itself is null, nothing is
                // shown.
                GainQiNiuDanceTokenCallBck t = new Gson().fromJson(response,GainQiNiuDanceTokenCallBck.class);
                    if(t.getStatus()==0) {

                        if (t.getData() != null) {
                            if (t.getData().getImgUrl() != null) {
                                imageUrl = t.getData().getImgUrl();
                                if (t.getData().getToken() != null) {
                                    qiniuToken =t.getData().getToken();
                                    if (t.getData().getKey() != null) {
                                        qiniuKey = t.getData().getKey();
                                        uploadToQiniu(imageFile, qiniuToken, qiniuKey,imageUrl,userToken);

                                    }else{
                                        Toast.makeText(BaseApplinaction.context(), "朋友圈背景更换失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(BaseApplinaction.context(), "朋友圈背景更换失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(BaseApplinaction.context(), "朋友圈背景更换失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }else{
                        // A non-zero status shows the server's own message.
                        final String msg=t.getMsg();
                        Toast.makeText(BaseApplinaction.context(), msg, Toast.LENGTH_SHORT).show();
                    }

            }
        });
    }

    //上传七牛
    private void uploadToQiniu(File imageFile,String qiniuToken, String qiniuKey,String imageUrl,String userToken) {
        //封装request 把数据和token传到七牛
        params.put("x:picurl",imageUrl);
        // Qiniu treats "x:"-prefixed upload parameters as custom variables sent along with the
        // file.
        params.put("x:apptoken",userToken);
        UploadManager uploadManager = new UploadManager();
        // Uploads under the server-issued key using the server-issued token.
        uploadManager.put(imageFile, qiniuKey, qiniuToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                        // On success the caller gets result 889 with the JPEG bytes before the
                        // screen closes; on failure it closes without setting a result.
                        if (responseInfo.isOK()) {
                            Intent intent = new Intent();
                            intent.putExtra("pic", imageBytes);
                            PicActivity.this.setResult(889,intent);
                            Toast.makeText(BaseApplinaction.context(), "朋友圈背景更换成功！", Toast.LENGTH_SHORT).show();
                            PicActivity.this.finish();
                        }else{
                            PicActivity.this.finish();
                            Toast.makeText(BaseApplinaction.context(), "朋友圈背景更换失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                },new UploadOptions(params, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {

                            }
                        },null));
    }
}
