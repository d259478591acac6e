/*
 * Replaces the user's moments background with a picked, photographed or photographer-supplied
 * image. Picker results (233 or 666) and camera results (99) both go to cropImage, and the crop
 * result (11) starts uploadImage on the file at cropUri. uploadImage fetches an upload token,
 * sends the file, builds the image URL from the returned key, and passes it to updateBackground,
 * which saves it on the server and returns 889 with an "img" extra. The loading dialog shown
 * before the upload is closed on every later success or failure path. captureImagePath is saved in
 * onSaveInstanceState so the camera path survives recreation.
 */
package com.lannetix.activity.moments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONObject;

public class MomentsBackgroundActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 选择图片按钮
     */
    private TextView photoButton;

    /**
     * 摄影按钮
     */
    private TextView photographButton;

    /**
     * 摄影师按钮
     */
    private TextView photographerButton;

    /**
     * 左上角文本
     */
    private TextView leftToolbarText, titleText;

    private Map<String, String> params = new HashMap<String, String>();
    String   token= PublicResource.getInstance().getToken();
    /**
     * 拍照的图像路径，上传成功后为图片地址
     */
    private String captureImagePath;

    /**
     * 缓存的照片路径
     */
    private String cachePicPath;

    /**
     * 裁剪输出的Uri
     */
    private Uri cropUri;

    /**
     * 通过Uri获取图片的路径
     *
     * @return 图片路径，获取不到时为null
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String res = null;
        if (contentUri != null) {
            String scheme = contentUri.getScheme();
            if (scheme == null) {
                res = contentUri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                res = contentUri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(contentUri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    // An empty cursor or a missing DATA column leaves the result null. The cursor
                    // is closed either way once the query returned one.
                    if (cursor.moveToFirst()) {
                        int column_index = cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (column_index > -1) {
                            res = cursor.getString(column_index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return res;
    }

    private LoadingDialog loadingDialog;

    /**
     * 上传图像到服务器
     */
    private void uploadImage(final String filePath) {
     // The response body from this GET is used directly as the upload token.
     HWOkHttpUtil.get( "https://newapi.dance-app.example/" + ContentUrls.qiniuTokenPath,null,  new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                UploadManager uploadManager = new UploadManager();
                File file = new File(filePath);
                // No key is passed, so the stored object's key is read back from the completion
                // response.
                uploadManager.put(file, null, response, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //上传成功后拼出图片地址并保存
                        if (info.isOK()) {
                            // The public address is the configured base URL followed by the
                            // returned key, and it overwrites the earlier camera file path held in
                            // this field.
                            captureImagePath = ContentUrls.defaultBaseUrl + res.optString("key");
                            updateBackground(captureImagePath);
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            Toast.makeText(BaseApplinaction.context(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, null);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * 保存更新的背景图片
     */
    private void updateBackground(final String imageUrl) {
        // The request body is an empty map. The value travels only in the query string.
        Map<String, String> map = new HashMap<String, String>();
        // The image URL is added to the query string without encoding. The success path depends on
        // the "Code" response header being "0"; a missing header counts as a failure.
        HWOkHttpUtil.put("https://newapi.dance-app.example/FriendsCircleShow/saveShowbackgroudPic?backgroundPic=" + imageUrl, map, new StringCallback() {
           public void handleResponse(String response, int id, Headers headers) {
               if ("0".equals(headers.get("Code"))) {
                   Intent intent = new Intent();
                   intent.putExtra("img", imageUrl);
                   PublicResource.getInstance().setUserBackgroundPic(imageUrl);

                   // The loading dialog is closed on success, and also when the server returns a failure code.
                   if (loadingDialog != null) {
                       loadingDialog.dismiss();
                   }
                   Toast.makeText(BaseApplinaction.context(), "朋友圈背景更换成功！", Toast.LENGTH_SHORT).show();
                   // The caller gets result code 889 with the new URL under "img", and this screen
                   // then closes.
                   MomentsBackgroundActivity.this.setResult(889, intent);
                   finish();
               } else {
                   if (loadingDialog != null) {
                       loadingDialog.dismiss();
                   }
                   Toast.makeText(BaseApplinaction.context(), "朋友圈背景更换失败！", Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onError(Call call, Exception e, int id) {
               if (loadingDialog != null) {
                   loadingDialog.dismiss();
               }
               Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
           }

           @Override
           public void onResponse(Object response, int id, Headers headers) {
               handleResponse((String) response, id, headers);
           }
       });
    }

    /**
     * Requires mounted external storage. The photo goes to DCIM/Images, named by the current
     * milliseconds.
     */
    protected void openCamera() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            final File newDir = new File(outDir.getPath() + "/Images/");
            newDir.mkdirs();
            // This path is stored before the camera starts, because result 99 reads it back to
            // find the photo.
            captureImagePath = newDir.getPath() + "/" + System.currentTimeMillis() + ".jpg";
            File outFile = new File(captureImagePath);
            Uri uri = Uri.fromFile(outFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 99);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    public void cropImage(Uri uri) {
        try {
            // Asks the system crop activity for a 1.5 by 1 crop, written as JPEG to a new file at
            // the external storage root.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            //设置宽高比例
            intent.putExtra("aspectX", 1.5);
            intent.putExtra("aspectY", 1);
            // A new crop target is chosen on each call, and result 11 uploads whatever file it
            // names.
            cropUri = Uri.parse("file:///" + Environment
                    .getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            Toast.makeText(BaseApplinaction.context(),"图片太大啦！不适合上传，请替换！",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_CANCELED) {
        } else {
            switch (requestCode) {
                // 如果是直接从相册获取
                case 233:
                // Request codes 233 and 666 are handled the same way, as picker results.
                case 666:
                    if (data != null) {
                        ArrayList<String> photos =
                                data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // The picker is limited to one photo, so only the first path is cropped.
                        Uri uri = Uri.fromFile(new File(photos.get(0)));
                        cropImage(uri);
                    }
                    break;
                case 99:
                    // Relies on captureImagePath from openCamera, kept across recreation through
                    // the saved instance state.
                    Uri uri = Uri.fromFile(new File(captureImagePath));
                    cropImage(uri);
                    break;
                case 11:
                    if (data != null) {
                        //裁剪完成后上传
                        loadingDialog = new LoadingDialog(this);
                        loadingDialog.show();

                        // cropUri uses the file scheme, so the path comes from Uri.getPath without
                        // a query.
                        uploadImage(getRealPathFromUri(this, cropUri));
                    }
                    break;
                //从摄影师页面返回
                case 111:
                    // Passes 889 up and closes. The case then falls into default, which does
                    // nothing.
                    this.setResult(889);
                    finish();
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                //返回键事件
                finish();
                break;
            case R.id.tv_photo:
                // Opens the picker for a single photo in a four-column grid. Its result arrives in
                // onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setGridColumnCount(4)
                        .start(this);
                break;
            case R.id.tv_photograph:
                //摄影
                MomentsBackgroundActivity.this.openCamera();
                break;
            case R.id.tv_photographer:
                // Request 111 lets onActivityResult pass 889 up after the photographer screen
                // returns.
                startActivityForResult(new Intent(MomentsBackgroundActivity.this, MomentsArtistActivity.class), 111);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera path is restored before anything else, so a result 99 that arrives after
        // recreation can still find the photo.
        if (savedInstanceState != null) {
            captureImagePath = savedInstanceState.getString("captureImagePath");
        }
        setContentView(R.layout.activity_pic);
        leftToolbarText = (TextView) findViewById(R.id.top_toolbar_left);
        titleText = (TextView) findViewById(R.id.top_toolbar_centre);
        photoButton = (TextView) findViewById(R.id.tv_photo);
        photographButton = (TextView) findViewById(R.id.tv_photograph);
        photographerButton = (TextView) findViewById(R.id.tv_photographer);
        BaseApplinaction.addActivity(this);
        titleText.setText("更换朋友圈背景");
        leftToolbarText.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        photographerButton.setOnClickListener(this);
        photographButton.setOnClickListener(this);
        // The path is built from the cache directory, and any file already there is deleted when
        // the screen is created.
        cachePicPath = BaseApplinaction.context().getCacheDir() + "selectPic.png";
        File file = new File(cachePicPath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("captureImagePath", captureImagePath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        // Uses the "isfinsh1" key, separate from the photographer screen's "isfinsh", so each
        // screen has its own one-shot close flag.
        String isfinsh = preferences.getString("isfinsh1", "");
        if (isfinsh != null && isfinsh.equals("1")) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("isfinsh1", "");
            edit.commit();
            finish();
        }
    }


}
