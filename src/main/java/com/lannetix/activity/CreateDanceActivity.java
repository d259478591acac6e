/*
 * Collects a new dance team's details and submits them to the server: name, introduction, activity
 * area, province, city, district and street, team type, and an optional square cropped avatar.
 * When no cached avatar file exists, submitCreateDance posts the fields directly. When one exists,
 * requestQiniuTokenAndUpload first fetches an upload token, key and image URL, then
 * uploadDanceWithImage uploads the file to Qiniu and sends the form fields along as "x:" custom
 * parameters. A location chosen in AddressActivity comes back through onActivityResult, which
 * calls loadDistricts to fill the street list that buildStreetDialog shows. On success both paths
 * store 15 in the static resultCode and finish the page.
 */
package com.lannetix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.Area;
import com.lannetix.entivity.GainQiNiuDanceTokenCallBck;
import com.lannetix.entivity.QiNiuCallBack;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.ImageCutUtil;
import com.lannetix.utils.ImageUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 创建舞队页面
 */
public class CreateDanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView leftToolbarView;
    private TextView userNameView, titleView;
    private LinearLayout iconLayout;
    private ImageView iconView;
    private EditText nameEdit, introEdit, areaEdit; // 舞队名称/简介/活动区域
    private TextView addressView, streetView, styleSsView, styleGcView; // 所在地/街道/舞队类型按钮
    private Button submitButton;
    /**
     * Static, so the value outlives this activity and other screens can read it through
     * getResultCode without an instance; this class writes it only through setResultCode, with 15
     * after a successful creation.
     */
    private static int resultCode;
    /**
     * Filled from the token response in requestQiniuTokenAndUpload and then passed into
     * uploadDanceWithImage.
     */
    private String imageUrl, qiniuToken, qiniuKey; // 返回的服务器图片url以及七牛token
    /**
     * areaId starts at 1 and stays there until a location result arrives, so onClick uses 1 to
     * mean "no location chosen yet"; proId, cityId and streetId stay 0 until set.
     */
    private int danceType = 1, streetId, areaId = 1, cityId, proId; // 舞队类型 (1 或 2) / 街道Id / 区县Id(也用于请求街道数据)/城市Id/省份Id
    /**
     * Read from the "Userlogin" preferences in onCreate, with an empty string when no token is
     * stored.
     */
    private String userToken;

    /**
     * Last parsed street-list response from loadDistricts.
     */
    private Area areaResponse;
    private String provinceName; // 省份
    private String cityName; // 城市
    private String districtName; // 区县
    /**
     * Read from the "Location" preferences in onCreate with empty-string defaults; an empty
     * latitude makes both submit paths send "1" for both coordinates.
     */
    private String longitude, latitude; // 经纬度
    /**
     * Cache file written by showPickedBitmap; whether it exists decides which submit path the
     * button takes.
     */
    private String tempImagePath; // 临时图片路径

    /**
     * Street entries for the chosen district; index i here and in streetNames is the same street,
     * so a dialog index can be used on either list.
     */
    private List<Area.DataEntity> areaList;
    /**
     * Labels for buildStreetDialog; cleared and refilled together with areaList in loadDistricts.
     */
    private ArrayList<String> streetNames = new ArrayList<>(); // 街道选择列表

    /**
     * Turns true only after both the upload token and the key have been read from the token
     * response.
     */
    private boolean uploadReady = false;

    /**
     * Kept as a field, so it is reused across submit attempts; each complete run puts the same
     * keys again and overwrites the earlier values.
     */
    private Map<String, String> uploadParams = new HashMap<>(); // 七牛额外参数集合

    /**
     * Created in initViews, so showLoading and every dismiss call depend on initViews having run.
     */
    private LoadingDialog loadingDialog; // 等待加载框
    public File photoFile;
    /**
     * Rebuilt on every showPhotoDialog call; handlePhotoChoice and the choice listeners dismiss
     * whichever instance was built last.
     */
    private AlertDialog photoDialog;

    public static int getResultCode() {
        return resultCode;
    }

    /**
     * Handles the crop result (request 3). cropImage asks for return-data, so the cropped bitmap
     * arrives in the "data" extra; it is shown in the icon view and saved to tempImagePath.
     */
    private void showPickedBitmap(Intent data) {
        // 获取返回的数据，这里是android自定义的Bundle，相当于一个Map
        Bundle extras = data.getExtras();
        if (extras != null) {
            // 这里的picture是Bitmap类型的，在intent中定义的
            Bitmap b = extras.getParcelable("data");

            int width = b.getHeight();
            int height = b.getWidth();

            System.out.println(width + "\nW" + height);

            BitmapDrawable bmpDraw = new BitmapDrawable(b);
            iconView.setImageBitmap(b);

            // Writing the file is what switches the next submit onto the image upload path,
            // because the submit button checks only whether this file exists.
            ImageUtil.saveImageToSD(tempImagePath, b); // 转为本地图片文件
            Log.e("danceLog", "img_name：" + tempImagePath);

            b = ImageCutUtil.toRoundBitmap(b);

            width = b.getHeight();
            height = b.getWidth();

            System.out.println(width + "\nW" + height);
        }
    }

    /**
     * 创建底部弹出对话框
     */
    private void showPhotoPopup(View view,
                                Context context) {
        // Places the dialog at the bottom edge by setting y to the screen height, with full width
        // and content height.
        photoDialog = new AlertDialog.Builder(context).create();
        Window window = photoDialog.getWindow();

        WindowManager m = getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        params.x = 0; // 新位置X坐标
        params.y = m.getDefaultDisplay().getHeight(); // 新位置Y坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        photoDialog.onWindowAttributesChanged(params);
        photoDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        photoDialog.show();

        // Width is applied again after show() so the screen-width setting takes effect on the
        // window that is actually showing.
        WindowManager.LayoutParams p = photoDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = getWindowManager().getDefaultDisplay().getWidth(); // 宽度设置为屏幕宽度

        photoDialog.getWindow().setAttributes(p); // 设置生效

        // The custom view is set after show(), so the window's content is replaced with the photo
        // choice layout instead of the default alert layout.
        if (view != null)
            // 设置显示视图
            window.setContentView(view);
    }

    /**
     * 第一步：获取七牛token等信息
     */
    private void requestQiniuTokenAndUpload(final File file) {

        // The token request carries no parameters.
        Map<String, String> map = new HashMap<>();

        HWOkHttpUtil.post("https://api.dance-team.example/" + ApiPaths.GAIN_QINIU_DANCE_TOKEN, map, new StringCallback() {

            @Override
            public void onResponse(String response, int id) {

                Gson gson = new Gson();
                GainQiNiuDanceTokenCallBck gainQiNiuDanceTokenCallBck = gson.fromJson(response,
                        GainQiNiuDanceTokenCallBck.class);

                // Status 0 is success; any other status shows the server's msg and stops.
                if (gainQiNiuDanceTokenCallBck.getStatus() == 0) {

                    if (gainQiNiuDanceTokenCallBck.getData() == null) {

                    } else {

                        // The image URL, token and key are checked in that order; the first null
                        // value shows a failure toast and returns, so no upload starts.
                        if (gainQiNiuDanceTokenCallBck.getData().getImgUrl() != null) {
                            imageUrl = gainQiNiuDanceTokenCallBck.getData().getImgUrl();
                            Log.e("danceLog", "从服务器拿到的图片url：" + imageUrl);

                        } else {
                            uploadReady = false;
                            Toast.makeText(BaseApplinaction.context(), "创建舞队失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (gainQiNiuDanceTokenCallBck.getData().getToken() != null) {
                            qiniuToken = gainQiNiuDanceTokenCallBck.getData().getToken();
                            uploadReady = true;
                        } else {
                            uploadReady = false;
                            Toast.makeText(BaseApplinaction.context(), "创建舞队失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (gainQiNiuDanceTokenCallBck.getData().getKey() != null) {
                            qiniuKey = gainQiNiuDanceTokenCallBck.getData().getKey();
                            uploadReady = true;
                        } else {
                            uploadReady = false;
                            Toast.makeText(BaseApplinaction.context(), "创建舞队失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Reached only after the URL, token and key are all non-null, so
                        // uploadReady is true here.
                        if (uploadReady) {
                            uploadDanceWithImage(file, qiniuToken, qiniuKey, imageUrl, userToken); // 上传图片到七牛服务器
                        }

                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(), gainQiNiuDanceTokenCallBck.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; nothing else has changed state at this
                // point.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 第二步：将图片上传至七牛服务器
     */
    private void uploadDanceWithImage(final File file,
                                      final String qiniuToken,
                                      final String qiniuKey,
                                      final String imageUrl,
                                      String token) {

        // Shows the loading dialog first; every validation failure below dismisses it and returns
        // before any upload begins.
        showLoading();
        // 只上传一张图片到七牛服务器

        Log.e("danceLog", "picUrl:" + imageUrl);

        // Qiniu treats parameters whose names start with "x:" as custom variables sent with the
        // upload, which is how the form fields travel with the image.
        uploadParams.put("x:imgUrl", imageUrl); // 必填（返回给服务器的图片URL）

        if (!nameEdit.getText().toString().isEmpty()) {
            uploadParams.put("x:name", nameEdit.getText().toString()); // 必填：舞队名称
        } else {
            Toast.makeText(BaseApplinaction.context(), "*为必填项，请输入舞队名称", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }

        if (!introEdit.getText().toString().isEmpty()) {
            // An empty introduction is still sent as an empty "x:details", unlike the direct path,
            // which leaves "details" out.
            uploadParams.put("x:details", introEdit.getText().toString()); // 非必填
        } else {
            uploadParams.put("x:details", ""); // 非必填
        }

        if (!areaEdit.getText().toString().isEmpty()) {
            uploadParams.put("x:address", areaEdit.getText().toString()); // 必填：活动区域
        } else {
            Toast.makeText(BaseApplinaction.context(), "*为必填项，请输入活动区域", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }

        // An empty login token opens LoginActivity and closes this page.
        if (!token.isEmpty()) {
            uploadParams.put("x:token", token); // 必填
        } else {
            ActivityUtils.startActivity(this, LoginActivity.class);
            finish();
        }

        // Only the emptiness of the location text is tested; the ids come from the last location
        // result, or the defaults if there was none.
        if (!addressView.getText().toString().isEmpty()) {
            uploadParams.put("x:proId", proId + ""); // 必填
            uploadParams.put("x:cityId", cityId + ""); // 必填
            uploadParams.put("x:areaId", areaId + ""); // 必填

            // When no street has been picked, "0" is sent as the street id.
            if (!streetView.getText().toString().isEmpty())
                uploadParams.put("x:streetId", streetId + ""); // 非必填 , 街道/镇
            else
                uploadParams.put("x:streetId", "0"); // 非必填 , 街道/镇

        } else {
            Toast.makeText(BaseApplinaction.context(), "所在地不能为空", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }

        uploadParams.put("x:danceTypeId", danceType + ""); // 必填：舞队类型 , 1 或 2

        // When no location is stored, for example when latitude is "", both "x:lat" and "x:lng"
        // are sent as "1".
        if (!latitude.isEmpty()) {
            uploadParams.put("x:lat", latitude + "");
            uploadParams.put("x:lng", longitude + "");
        } else {
            uploadParams.put("x:lat", "1"); // 非必填
            uploadParams.put("x:lng", "1"); // 非必填
        }

        UploadManager uploadManager = new UploadManager();

        Log.e("danceLog", "七牛上传key：" + qiniuKey);

        // Uploads the file under the key from the token response; the completion handler runs when
        // Qiniu answers, with uploadParams supplied through the UploadOptions below.
        uploadManager.put(file, qiniuKey, qiniuToken, new UpCompletionHandler() {

            /**
             *
             * @param qiniu_key 上传后返回的key
             * @param qiniu_info 上传的信息
             * @param qiniu_res 服务返回回复，JSON格式
             */
            @Override
            public void complete(String qiniu_key,
                                 ResponseInfo qiniu_info,
                                 JSONObject qiniu_res) {
                Log.e("danceLog", "qiniu_key：" + qiniu_key);
                Log.e("danceLog", "qiniu_info：" + qiniu_info.toString());
                Log.e("danceLog", "qiniu_res：" + qiniu_res);

                // The upload result is judged only by ResponseInfo.isOK(); on success the server
                // reply in qiniu_res is parsed for the message shown in the dialog.
                if (qiniu_info.isOK()) {
                    Gson gson = new Gson();
                    // The server reply is expected as JSON that fits QiNiuCallBack; its msg
                    // becomes the dialog text.
                    QiNiuCallBack qiNiuCallBack = gson.fromJson(qiniu_res.toString(), QiNiuCallBack.class);
                    Log.e("danceLog", "七牛的msg：" + qiNiuCallBack.getMsg());

                    final MyAlertDialog dialog = new MyAlertDialog(CreateDanceActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage(qiNiuCallBack.getMsg());
                    dialog.setPositiveButton("确认", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Confirming stores the success code 15 and closes the page.
                            dialog.dismiss();
                            setResultCode(15);
                            finish();

                            loadingDialog.dismiss();
                        }
                    });

                    submitButton.setEnabled(true);
                } else {
                    // A failed upload leaves the form filled in and re-enables the submit button
                    // so the user can try again.
                    Toast.makeText(BaseApplinaction.context(), "创建舞队失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    submitButton.setEnabled(true);
                }

            }
        }, new UploadOptions(uploadParams, null, false, new UpProgressHandler() {

            @Override
            public void progress(String arg0,
                                 double percent) {
                // Progress is only logged; the UI shows only the loading dialog.
                Log.i("danceLog", "上传进度:" + percent);
            }
        }, null));

    }

    // 修改舞队类型选择状态
    private void updateDanceTypeSelection(int num) {
        // Selects a team type. num 1 sets danceType 1, disables the dance_gc view and gives it the
        // plain background, and enables dance_ss with its "_ok" background. Any other value does
        // the reverse and sets danceType 2. The view that was just tapped becomes disabled, so
        // tapping it again does nothing; onCreate starts in the state for type 1.
        if (num == 1) {
            styleGcView.setBackgroundResource(R.mipmap.dance_create_gc);
            styleSsView.setBackgroundResource(R.mipmap.dance_create_ss_ok);
            styleGcView.setEnabled(false);
            styleSsView.setEnabled(true);

            danceType = 1;
        } else {
            styleGcView.setBackgroundResource(R.mipmap.dance_create_gc_ok);
            styleSsView.setBackgroundResource(R.mipmap.dance_create_ss);
            styleGcView.setEnabled(true);
            styleSsView.setEnabled(false);

            danceType = 2;
        }
    }

    /**
     * Must run after onCreate has looked up the views, since every listener here is attached to
     * those fields.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);

        tempImagePath = BaseApplinaction.context().getCacheDir() + "selectPic.png";
        // Deleting any image left from an earlier visit keeps a stale file from sending this
        // visit's submit through the upload path.
        new File(tempImagePath).delete(); // 每次进入页面时清除旧图片

        leftToolbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // 返回
            }
        });

        // An empty userName leaves the view with its layout text.
        String userName = getIntent().getStringExtra("userName"); // 传入的用户名
        if (!userName.isEmpty()) {
            userNameView.setText(userName);
        }

        titleView.setText("创建舞队");
        iconLayout.setOnClickListener(this);
        iconView.setOnClickListener(this);
        styleSsView.setOnClickListener(this);
        styleGcView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addressView.setOnClickListener(this); // 所在地
        streetView.setOnClickListener(this); // 街道/行政区划
    }

    /**
     * Index 0 opens the gallery (request 1), 1 opens the camera (request 2), and 2 only dismisses
     * the dialog; onActivityResult matches these request codes.
     */
    private void handlePhotoChoice(int index) {
        switch (index) {
            case 0:
                // 相册
                Intent intentBendi = new Intent(Intent.ACTION_PICK, null);
                intentBendi.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentBendi, 1);
                break;
            case 1:
                // 照相获取
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full photo to test.jpg on external storage, and
                // onActivityResult request 2 rebuilds that same path to crop it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                        "test.jpg")));
                startActivityForResult(intent, 2);
                break;
            case 2:
                photoDialog.dismiss();
                break;
        }
    }

    private Dialog buildStreetDialog() {

        // onClick shows this dialog only when areaList is non-empty, so the array holds one label
        // per street.
        CharSequence[] streets = streetNames.toArray(new CharSequence[1]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only when a street is picked.
        builder.setTitle("请选择街道").setCancelable(false).setItems(streets,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // The tapped index which selects the same entry in areaList that
                        // streetNames showed at that position.
                        streetView.setText(areaList.get(which).getName());
                        // The street id sent to the server is the chosen entry's own id.
                        streetId = areaList.get(which).getPId(); // 街道ID

                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    // 载入区县
    private void loadDistricts(int pid) {
        // Posts the chosen district id as "pid"; the entries returned are offered as the streets
        // of that district.
        final String url = "https://api.dance-team.example/" + ApiPaths.AREA_LIST;

        Map<String, String> map = new HashMap<>();

        map.put("pid", pid + "");

        HWOkHttpUtil.post(url, map, new StringCallback() {

            @Override
            public void onResponse(String response, int id) {

                Log.e("danceLog", "获取区县信息==" + response);

                Gson gson = new Gson();
                try {
                    areaResponse = gson.fromJson(response, Area.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    areaResponse.setStatus(10000);
                    areaResponse.setMsg("获取区县信息失败!");
                }

                // Status 0 is success; on any other status the previous areaList and streetNames
                // are left as they were.
                if (areaResponse.getStatus() == 0) {

                    areaList = areaResponse.getData();
                    // 只保留当前区县的街道
                    streetNames.clear();
                    if (areaList != null) {
                        for (int i = 0; i < areaList.size(); i++) {
                            streetNames.add(areaList.get(i).getName());
                        }
                    }
                } else {
                    Toast.makeText(CreateDanceActivity.this,
                            "获取信息失败",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(CreateDanceActivity.this,
                        "网络连接异常,请检查网络",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 不上传图片时直接创建舞队
    private void submitCreateDance() {
        // Same field checks as uploadDanceWithImage, but the parameter names carry no "x:" prefix,
        // and an empty introduction leaves "details" out entirely.
        showLoading();

        String url = "https://api.dance-team.example/" + ApiPaths.CREATE_DANCE;
        Map<String, String> requestParams = new HashMap<String, String>();

        if (!nameEdit.getText().toString().isEmpty()) {
            requestParams.put("name", nameEdit.getText().toString()); // 必填：舞队名称
        } else {
            Toast.makeText(BaseApplinaction.context(), "*为必填项，请输入舞队名称", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }

        if (!introEdit.getText().toString().isEmpty()) {
            requestParams.put("details", introEdit.getText().toString()); // 非必填
        }

        if (!areaEdit.getText().toString().isEmpty()) {
            requestParams.put("address", areaEdit.getText().toString()); // 必填：活动区域
        } else {
            Toast.makeText(BaseApplinaction.context(), "*为必填项，请输入活动区域", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }

        // An empty token opens LoginActivity; no "token" parameter is added in that case.
        if (userToken.isEmpty()) {
            ActivityUtils.startActivity(this, LoginActivity.class);
        } else {
            requestParams.put("token", userToken); // 必填
        }

        if (!addressView.getText().toString().isEmpty()) {
            requestParams.put("proId", proId + ""); // 必填
            requestParams.put("cityId", cityId + ""); // 必填
            requestParams.put("areaId", areaId + ""); // 必填

            if (!streetView.getText().toString().isEmpty())
                requestParams.put("streetId", streetId + ""); // 非必填 , 街道/镇
            else
                requestParams.put("streetId", "0"); // 非必填 , 街道/镇

        } else {
            Toast.makeText(BaseApplinaction.context(), "所在地不能为空", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }

        requestParams.put("danceTypeId", danceType + ""); // 必填：舞队类型 , 1 或 2

        Log.e("danceLog", "创建舞队danceType：" + danceType);

        // With no stored location, both "lng" and "lat" are sent as "1".
        if (!latitude.isEmpty()) {
            requestParams.put("lat", latitude);
            requestParams.put("lng", longitude);
        } else {
            requestParams.put("lng", "1"); // 非必填
            requestParams.put("lat", "1"); // 非必填
        }

        // Disabled only once every check has passed; each response branch and onError enables it
        // again.
        submitButton.setEnabled(false);
        HWOkHttpUtil.post(url, requestParams, new StringCallback() {

            @Override
            public void onResponse(String response, int id) {

                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(response, UserInfo.class);

                // Status 0 is success: shows msg, stores 15 as the result code and finishes.
                if (userInfo.getStatus() == 0) { // 成功
                    Toast.makeText(BaseApplinaction.context(), userInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    setResultCode(15);
                    finish();

                    loadingDialog.dismiss();
                    submitButton.setEnabled(true);
                } else {

                    Toast.makeText(BaseApplinaction.context(), userInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error keeps the page open with the form intact.
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                submitButton.setEnabled(true);
            }

        });
    }

    // 显示照片选择框
    private void showPhotoDialog() {
        // 获取布局文件dialog_update_headpic的视图
        View dialogView = View.inflate(CreateDanceActivity.this,
                R.layout.dialog_update_headpic,
                null);
        // The three text views in the dialog layout are gallery, camera and cancel, matching
        // indexes 0, 1 and 2 of handlePhotoChoice.
        TextView bendiTv = (TextView) dialogView.findViewById(R.id.headpic_tv_beidi);
        TextView xiangjiTV = (TextView) dialogView.findViewById(R.id.headpic_tv_paizhao);
        TextView quxiaoTV = (TextView) dialogView.findViewById(R.id.headpic_tv_quxiao);

        // The dialog is shown before the listeners are attached; both run on the UI thread, so no
        // tap can arrive in between.
        showPhotoPopup(dialogView, CreateDanceActivity.this);

        bendiTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chooser is started first and the dialog is dismissed afterwards.
                handlePhotoChoice(0);
                photoDialog.dismiss();
            }
        });

        xiangjiTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handlePhotoChoice(1);
                photoDialog.dismiss();
            }
        });

        quxiaoTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel relies on handlePhotoChoice(2) to dismiss the dialog.
                handlePhotoChoice(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups must come before initViews, which attaches listeners to them; the token
        // and location are read here so both submit paths can use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dance);

        submitButton = (Button) findViewById(R.id.btn_dance_create_ok);
        introEdit = (EditText) findViewById(R.id.et_dance_create_intro);
        styleSsView = (TextView) findViewById(R.id.dance_ss);
        styleGcView = (TextView) findViewById(R.id.dance_gc);
        areaEdit = (EditText) findViewById(R.id.et_dance_create_quyu);
        streetView = (TextView) findViewById(R.id.et_dance_create_row);
        addressView = (TextView) findViewById(R.id.et_dance_create_address);

        userNameView = (TextView) findViewById(R.id.et_dance_create_username);
        nameEdit = (EditText) findViewById(R.id.et_dance_create_name);
        iconLayout = (LinearLayout) findViewById(R.id.ll_dance_create_icon);
        iconView = (ImageView) findViewById(R.id.iv_dance_create_icon);
        leftToolbarView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);

        // Registers this page with the application's activity list.
        BaseApplinaction.addActivity(CreateDanceActivity.this);

        SharedPreferences sharedPreferences = getSharedPreferences("Userlogin",
                Context.MODE_PRIVATE);

        userToken = sharedPreferences.getString("token", "");

        SharedPreferences locationPreferences = getSharedPreferences("Location",
                Context.MODE_PRIVATE);
        longitude = locationPreferences.getString("longitude", "");
        latitude = locationPreferences.getString("latitude", "");

        // Matches updateDanceTypeSelection(1), the state that goes with the default danceType of
        // 1.
        styleGcView.setEnabled(false);
        styleSsView.setEnabled(true);

        initViews();

    }

    /**
     * 设置结果码，用于判断是否创建成功
     *
     * @param code 结果码
     */
    public void setResultCode(int code) {
        resultCode = code;
    }

    /**
     * Starts the system crop with a 1:1 aspect ratio and a 300x300 pixel output. return-data makes
     * the cropped bitmap come back in the result intent's extras, which showPickedBitmap reads
     * under request 3.
     */
    public void cropImage(Uri uri) {

        // 调用系统自带裁剪程序，
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁
        cropIntent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高（按像素数）
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, 3);
    }

    /**
     * Any dialog already showing is dismissed and shown again, so repeated calls leave one dialog
     * on screen.
     */
    public void showLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Result code 6 carries the AddressActivity selection, started with request 100. The ids
        // arrive as extras "a", "b" and "c", each defaulting to 1, and a new district clears the
        // old street and reloads the street list for areaId.
        if (6 == resultCode) {

            provinceName = data.getStringExtra("pro"); // 所在地_省——直辖市
            cityName = data.getStringExtra("city"); // 所在地_城市
            districtName = data.getStringExtra("dis"); // 所在地_区县

            if (!provinceName.isEmpty() && !cityName.isEmpty() && !districtName.isEmpty()) {
                addressView.setText(provinceName + "  " + cityName + "  " + districtName);
                // 请求网络获取街道信息
                proId = data.getIntExtra("a", 1);
                cityId = data.getIntExtra("b", 1);
                areaId = data.getIntExtra("c", 1);
                streetView.setText("");
                loadDistricts(areaId);
            } else {
                addressView.setText("选择您的所在地");
                Toast.makeText(BaseApplinaction.context(), "请选择完整！", Toast.LENGTH_SHORT).show();
            }

        }

        // Runs after the location branch as well; request 100 matches no case here, so only the
        // photo requests go on.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:// 本地相册
                    if (data != null)
                        cropImage(data.getData());
                    break;

                case 2:// 相机拍摄
                    // Rebuilds the file that the camera intent in handlePhotoChoice wrote to.
                    photoFile = new File(Environment.getExternalStorageDirectory() + "/test.jpg");
                    cropImage(Uri.fromFile(photoFile));
                    break;

                case 3:
                    // The crop result shows the bitmap and writes the cached image file.
                    if (data != null)
                        showPickedBitmap(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_dance_create_icon:
                showPhotoDialog();
                break;

            case R.id.iv_dance_create_icon:
                showPhotoDialog();
                break;

            case R.id.et_dance_create_address: // 所在地 , 选择省 / 市 / 区
                Intent intent = new Intent(this, AddressActivity.class);
                startActivityForResult(intent, 100);
                break;

            case R.id.et_dance_create_row: // 行政区划（默认显示所在地的区县）

                // areaId stays 1 until a location result arrives; for example, a result with c=57
                // makes this test pass, and the list from loadDistricts(57) is offered.
                if (areaId != 1) { // 只要选择了地址，区县与街道数据会跟着变动

                    // Also covers a street request that has failed or not yet answered, since
                    // areaList is then null or empty.
                    if (areaList != null && areaList.size() > 0) {

                        buildStreetDialog().show();

                    } else {
                        Toast.makeText(BaseApplinaction.context, "未找到相关街道!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(CreateDanceActivity.this, "请先选择您的所在地！", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.dance_gc:
                // dance_gc selects type 1 and dance_ss selects type 2.
                updateDanceTypeSelection(1); // 传值改变状态
                break;

            case R.id.dance_ss:
                updateDanceTypeSelection(2);
                break;

            case R.id.btn_dance_create_ok:

                File file = new File(tempImagePath); // 得到图片
                // Whether the team is created with or without an image depends only on whether the
                // cached crop file exists; initViews deletes it when the page opens, so only a
                // picture picked during this visit routes the submit through the upload path.
                if (file.exists()) { // 先拿七牛token和imgUrl，再上传
                    requestQiniuTokenAndUpload(file);
                } else { // 不上传图片
                    submitCreateDance();
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session tracking is paired with the lifecycle: paused here and resumed in
        // onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
