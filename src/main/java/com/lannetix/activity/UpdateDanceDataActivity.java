/*
 * Lets the user edit an existing dance team's profile: on start it reads the login token and
 * cached coordinates, shows a loading dialog and fetches the team's current data to fill the form.
 * Picking a region through AddressActivity loads that district's sub-areas for the street chooser,
 * and a gallery or camera photo is cropped to 300x300 and saved to imagePath. On confirmation, the
 * existence of that saved file picks the path: if it exists, a Qiniu upload token and key are
 * fetched and the image is uploaded with the form fields as "x:" parameters; otherwise the fields
 * are posted straight to the update endpoint. Either success sets the static updateStatus to 12
 * and closes the screen.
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
import android.view.Display;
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
import com.lannetix.entivity.DanceInfoData;
import com.lannetix.entivity.GainQiNiuDanceTokenCallBck;
import com.lannetix.entivity.QiNiuCallBack;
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

public class UpdateDanceDataActivity extends BaseActivity implements View.OnClickListener {
    //弹窗信息
    private AlertDialog pickDialog;
    /**
     * MIME type passed with the gallery pick intent so only images are offered.
     */
    private final static String IMAGE_UNSPECIFIED = "image/*";

    /* 头像名称 */
    private String imagePath;
    /**
     * Image URL returned by the token endpoint, forwarded to the upload as x:imgUrl.
     */
    private String imgUrl;
    /**
     * Login token from the "Userlogin" preferences; it is an empty string when none is stored, and
     * both submit paths test for that.
     */
    private String token;

    /**
     * Set only when the camera result (request 2) arrives, pointing at the same test.jpg the
     * camera intent was told to write.
     */
    public File photoFile;

    /**
     * Static, so it belongs to the class rather than one screen and keeps its value after
     * finish(); it starts at 11 and becomes 12 only after an update succeeds.
     */
    public static int updateStatus = 11;

    /**
     * Starts at 1, and the street button treats 1 as "no district chosen". 1 is also the default
     * when the region result lacks extra "c".
     */
    private int areaId = 1;

    private Button okButton;
    private TextView typeGcButton;
    private TextView typeSsButton;
    private EditText introEdit;
    private EditText detailAddressEdit;
    private TextView streetView;
    private TextView regionView;

    private LinearLayout iconLayout;
    private ImageView iconView;
    private ImageView iconBgView;

    private LinearLayout timeLayoutLins;
    private LinearLayout createTimeLayout;
    private EditText nameEdit;
    private EditText usernameEdit;

    private TextView backView;
    private TextView titleView;

    private LoadingDialog loadingDialog;

    /**
     * Province, city and street ids, filled either from the server data or from the region and
     * street choices.
     */
    private int proId;
    private int cityId;
    private int streetId;
    /**
     * Read as strings from the "Location" preferences, empty when missing; an empty latitude makes
     * both submit paths send "1" for lat and lng.
     */
    private String longitude;
    private String latitude;
    /**
     * Team id from the launching intent's "data" extra, 0 if absent; sent as danceid with every
     * request.
     */
    private int danceId;
    /**
     * Becomes true only after a complete region comes back from AddressActivity; loading server
     * data never sets it, so the street chooser stays locked until a region is picked on this
     * screen.
     */
    private boolean regionSelected = false;
    /**
     * 1 or 2, sent as danceTypeId; switchType and the server's danceTypeId both set it.
     */
    private int danceType = 1;
    private Area areaResult;
    /**
     * Parallel to streetNames: entry i of streetNames is the name of areaList entry i, and the
     * street dialog relies on this to map a chosen index back to an area.
     */
    private List<Area.DataEntity> areaList;
    private ArrayList<String> streetNames = new ArrayList<String>();
    private String province;
    private String city;
    private String district;
    /**
     * danceTypeId as received from the server; only 1 and 2 change the selection.
     */
    private int serverDanceType = 0;
    /**
     * Set once the token response has supplied the upload token and key.
     */
    private boolean uploadReady = false;
    private String qiniuToken;
    private String qiniuKey;
    /**
     * Custom upload variables for the Qiniu call; the map is kept on the activity and never
     * cleared, so a key put by one attempt stays for later attempts.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Fetches the child areas of pid and rebuilds streetNames and areaList from them; on a status
     * other than 0 or a network error only a toast is shown and the old lists remain.
     */
    private void loadAreas(int pid) {
        String url = "http://api.danceapp.example/" + ApiPaths.AREA_LIST;
        Map<String, String> map = new HashMap<>();
        map.put("pid", "" + pid);
        HWOkHttpUtil.post(url, map, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("danceLog", "获取区县信息==" + response);
                Gson gson = new Gson();
                try {
                    // A malformed body is caught here and replaced by a synthetic Area with status
                    // 10000, so it falls into the same failure toast as a server error.
                    areaResult = gson.fromJson(response, Area.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    areaResult = new Area();
                    areaResult.setStatus(10000);
                    areaResult.setMsg("获取区县信息失败!");
                }
                if (areaResult.getStatus() == 0) {
                    areaList = areaResult.getData();
                    // 街道名称与 areaList 一一对应，先清掉上一次选择的结果
                    streetNames.clear();
                    // A null data list leaves streetNames empty after the clear above.
                    if (areaList != null) {
                        for (int i = 0; i < areaList.size(); i++) {
                            streetNames.add(areaList.get(i).getName());
                        }
                    }
                } else {
                    Toast.makeText(UpdateDanceDataActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(UpdateDanceDataActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /***
     * 保存裁剪之后的图片数据
     */
    private void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            System.out.println(photo.getHeight() + "\n" + "W" + photo.getWidth());
            new BitmapDrawable(photo);
            iconView.setImageBitmap(photo);
            // Writing the crop to imagePath is what later makes the confirm button choose the
            // upload path, since it only checks whether this file exists.
            ImageUtil.saveImageToSD(imagePath, photo);
            Log.e("danceLog", "img_name：" + imagePath);
            Bitmap mBmp = ImageCutUtil.toRoundBitmap(photo);
            System.out.println(mBmp.getHeight() + "\n" + "W" + mBmp.getWidth());
        }
    }

    /**
     * Builds a full-width dialog with lp.y set to the screen height, then shows it.
     */
    private void showPopup(View view, Context mContext) {
        /**创建对话框*/
        pickDialog = new AlertDialog.Builder(mContext).create();
        Window window = pickDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT);
        lp.height = (WindowManager.LayoutParams.WRAP_CONTENT);
        pickDialog.onWindowAttributesChanged(lp);
        pickDialog.setCanceledOnTouchOutside(true);
        pickDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        // 设置宽度
        android.view.WindowManager.LayoutParams lp1 = pickDialog.getWindow().getAttributes();
        lp1.width = display.getWidth(); // 设置宽度
        pickDialog.getWindow().setAttributes(lp1);


        // The view is set after show() so the AlertDialog's own layout, installed when it is first
        // shown, does not replace it.
        if (view != null) {
            /**设置对话框显示view*/
            window.setContentView(view);
        }

    }

    /**
     * Maps a menu choice to an action; request code 1 means gallery and 2 means camera, and
     * onActivityResult must use the same codes.
     */
    private void handlePickOption(int which) {
        switch (which) {
            case 0://"相册":
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                intent2.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_UNSPECIFIED);
                startActivityForResult(intent2, 1);
                break;
            case 1://"拍照":
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to test.jpg on external storage; case 2 in
                // onActivityResult rebuilds this same path instead of reading the result intent.
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "test.jpg")));
                startActivityForResult(intent1, 2);
                break;
            case 2://"取消":
                pickDialog.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the three-choice photo menu; gallery and camera dismiss it after launching their
     * intent, while cancel is dismissed inside handlePickOption(2).
     */
    private void showPhotoDialog() {
        /**
         * 创建引用头像的弹窗
         */
        /***加载弹窗的布局*/
        View viewPop = View.inflate(this, R.layout.dialog_update_headpic, null);
        TextView tvPhotoPaizhao = (TextView) viewPop.findViewById(R.id.headpic_tv_paizhao);
        TextView tvPhotoBeidi = (TextView) viewPop.findViewById(R.id.headpic_tv_beidi);
        TextView tvPhotoQuxiao = (TextView) viewPop.findViewById(R.id.headpic_tv_quxiao);
        showPopup(viewPop, UpdateDanceDataActivity.this);

        tvPhotoBeidi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handlePickOption(0);
                pickDialog.dismiss();
            }
        });

        tvPhotoPaizhao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handlePickOption(1);
                pickDialog.dismiss();
            }
        });

        tvPhotoQuxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handlePickOption(2);
            }
        });
    }

    /**
     * Dismisses first if already showing, so repeated calls leave one visible dialog.
     */
    public void showLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    /**
     * Posts with no parameters to get an image URL, an upload token and a key; the upload starts
     * only when all three are non-null, and any missing one shows the failure toast and clears
     * uploadReady.
     */
    private void requestQiniuToken(final File photo) {
        String url = "http://api.danceapp.example/" + ApiPaths.DANCE_QINIU_TOKEN;
        Map<String, String> map = new HashMap<>();
        HWOkHttpUtil.post(url, map, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                GainQiNiuDanceTokenCallBck callBck = gson.fromJson(response, GainQiNiuDanceTokenCallBck.class);
                if (callBck.getStatus() == 0) {
                    if (callBck.getData() != null) {
                        if (callBck.getData().getImgUrl() != null) {
                            imgUrl = callBck.getData().getImgUrl();
                            Log.e("danceLog", "从服务器拿到的图片url：" + imgUrl);
                            if (callBck.getData().getToken() != null) {
                                qiniuToken = callBck.getData().getToken();
                                uploadReady = true;
                                if (callBck.getData().getKey() != null) {
                                    qiniuKey = callBck.getData().getKey();
                                    uploadReady = true;
                                    if (uploadReady) {
                                        uploadToQiniu(photo, qiniuToken, qiniuKey, imgUrl, token);
                                    }
                                } else {
                                    uploadReady = false;
                                    Toast.makeText(BaseApplinaction.context(), "修改舞队失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                uploadReady = false;
                                Toast.makeText(BaseApplinaction.context(), "修改舞队失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            uploadReady = false;
                            Toast.makeText(BaseApplinaction.context(), "修改舞队失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A non-zero status shows the server's own message.
                    Toast.makeText(BaseApplinaction.context(), callBck.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows the loading dialog, fills params from the form and uploads the file under the given
     * key; Qiniu passes the "x:" variables to the server, whose JSON reply arrives in res.
     */
    private void uploadToQiniu(File data, String qiniuToken, String qiniuKey, String url, String token) {
        showLoading();

        Log.e("danceLog", "picUrl:" + url);
        params.put("x:imgUrl", url);
        // An empty token opens LoginActivity and finishes this screen.
        if (token.isEmpty()) {
            ActivityUtils.startActivity(this, LoginActivity.class);
            finish();
        } else {
            params.put("x:token", token);
        }
        if (!nameEdit.getText().toString().isEmpty()) {
            params.put("x:name", nameEdit.getText().toString());
        }
        if (!introEdit.getText().toString().isEmpty()) {
            params.put("x:details", introEdit.getText().toString());
        }
        if (!detailAddressEdit.getText().toString().isEmpty()) {
            params.put("x:address", detailAddressEdit.getText().toString());
        }
        Log.e("danceLog", "舞队id" + danceId);
        params.put("x:danceid", "" + danceId);
        // Region ids go only when regionView has text; loadDanceInfo always puts either names or a
        // placeholder there, so after loading they are sent, with the defaults proId 0, cityId 0
        // and areaId 1 if nothing was chosen.
        if (!regionView.getText().toString().isEmpty()) {
            params.put("x:proId", "" + proId);
            params.put("x:cityId", "" + cityId);
            params.put("x:areaId", "" + areaId);
        }
        // Unlike submitUpdate, which sends "0" for an empty street, this path leaves x:streetId
        // out when the street text is empty.
        if (!streetView.getText().toString().isEmpty()) {
            params.put("x:streetId", "" + streetId);
        }
        params.put("x:danceTypeId", "" + danceType);
        // Only latitude is tested; longitude is sent as read, and an empty latitude replaces both
        // with "1".
        if (!latitude.isEmpty()) {
            params.put("x:lat", "" + latitude);
            params.put("x:lng", "" + longitude);
        } else {
            params.put("x:lat", "1");
            params.put("x:lng", "1");
        }


        UploadManager qiniuUploadManager = new UploadManager();
        Log.e("danceLog", "七牛上传key：" + qiniuKey);
        // Asynchronous upload; the completion handler gets the key, the response info and the
        // server's callback JSON.
        qiniuUploadManager.put(data, qiniuKey, qiniuToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.e("danceLog", "qiniu_key：" + key);
                        Log.e("danceLog", "qiniu_info：" + info.toString());
                        Log.e("danceLog", "qiniu_res：" + res);
                        // On success the callback body is parsed into QiNiuCallBack and its
                        // message is shown in a dialog whose confirm button records updateStatus
                        // 12, re-enables the button and closes the screen.
                        if (info.isOK()) {
                            Gson gson = new Gson();
                            QiNiuCallBack callBack = gson.fromJson(res.toString(), QiNiuCallBack.class);
                            Log.e("danceLog", "七牛的msg：" + callBack.getMsg());
                            final MyAlertDialog alertDialog = new MyAlertDialog(UpdateDanceDataActivity.this);
                            alertDialog.setTitle("提示");
                            alertDialog.setMessage(callBack.getMsg());
                            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    updateStatus = 12;
                                    okButton.setEnabled(true);
                                    finish();
                                    loadingDialog.dismiss();
                                }
                            });
                        } else {
                            // On failure the button is re-enabled and the loading dialog closed so
                            // the user can try again.
                            Toast.makeText(BaseApplinaction.context(), "修改舞队失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            okButton.setEnabled(true);
                            loadingDialog.dismiss();
                        }
                    }
                }, new UploadOptions(params, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // percent runs from 0 to 1.
                        Log.i("danceLog", "上传进度:" + percent);
                    }
                }, null)
        );

    }

    /**
     * Creates and shows the loading dialog that loadDanceInfo later dismisses, clears any old
     * cropped image and wires the click listeners.
     */
    private void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // The cache path and the name are joined without a separator, so a cache dir of
        // ".../cache" gives ".../cacheselectPic.png", a file beside the cache directory rather
        // than inside it.
        imagePath = BaseApplinaction.context().getCacheDir() + "selectPic.png";
        File file = new File(imagePath);
        // Deleting a leftover file means the upload path is taken only after a crop on this
        // screen.
        if (file.exists()) {
            file.delete();
        }
        // Must be read before loadDanceInfo runs, which onCreate ensures by calling initView
        // first.
        danceId = getIntent().getIntExtra("data", 0);

        //隐藏舞队出生日期
        timeLayoutLins.setVisibility(View.GONE);
        createTimeLayout.setVisibility(View.GONE);

        backView.setOnClickListener(this);
        titleView.setText("修改资料");
        iconView.setOnClickListener(this);
        regionView.setOnClickListener(this);
        streetView.setOnClickListener(this);

        typeSsButton.setOnClickListener(this);
        typeGcButton.setOnClickListener(this);

        okButton.setOnClickListener(this);
    }

    /**
     * which 1 is used by the gc button and 2 by the ss button; the chosen type's button is
     * disabled so it cannot be picked again, and the other is enabled, with their backgrounds
     * swapped.
     */
    private void switchType(int which) {
        if (which == 1) {
            typeGcButton.setBackgroundResource(R.mipmap.dance_create_gc);
            typeSsButton.setBackgroundResource(R.mipmap.dance_create_ss_ok);
            typeGcButton.setEnabled(false);
            typeSsButton.setEnabled(true);
            danceType = 1;
        } else {
            typeGcButton.setBackgroundResource(R.mipmap.dance_create_gc_ok);
            typeSsButton.setBackgroundResource(R.mipmap.dance_create_ss);
            typeGcButton.setEnabled(true);
            typeSsButton.setEnabled(false);
            danceType = 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 6) {
            province = data.getStringExtra("pro");
            city = data.getStringExtra("city");
            district = data.getStringExtra("dis");
            // All three names must be non-empty; otherwise the region is reset to the prompt and
            // regionSelected keeps its previous value.
            if (!province.isEmpty() && !city.isEmpty() && !district.isEmpty()) {
                regionView.setText(province + "  " + city + "  " + district);
                regionSelected = true;
                proId = data.getIntExtra("a", 1);
                cityId = data.getIntExtra("b", 1);
                areaId = data.getIntExtra("c", 1);
                // The old street belongs to the old district, so it is cleared and the new
                // district's areas are fetched for the street chooser.
                streetView.setText("");
                loadAreas(areaId);
            } else {
                regionView.setText("选择您的所在地");
                Toast.makeText(BaseApplinaction.context(), "请选择完整！", Toast.LENGTH_SHORT).show();
            }


        }
        // Result code 6 is not RESULT_CANCELED, so a region result also reaches this switch and
        // ends in the default branch for request 100.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                //直接从相册获取
                case 1:
                    if (data != null) {
                        // A gallery result is cropped from the returned content URI.
                        cropImage(data.getData());
                    }
                    break;
                case 2:
                    photoFile = new File(Environment.getExternalStorageDirectory() + "/test.jpg");
                    cropImage(Uri.fromFile(photoFile));
                    break;
                case 3:
                    if (data != null) {
                        // Crop result (request 3, from cropImage).
                        handleCropResult(data);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the form fields without the "x:" prefix to the update endpoint; status 0 records
     * updateStatus 12 and closes the screen, and every outcome re-enables the button and dismisses
     * the loading dialog.
     */
    private void submitUpdate() {
        Map<String, String> map = new HashMap<>();
        if (!nameEdit.getText().toString().isEmpty()) {
            map.put("name", nameEdit.getText().toString());
        }
        if (!introEdit.getText().toString().isEmpty()) {
            map.put("details", introEdit.getText().toString());
        }
        if (!detailAddressEdit.getText().toString().isEmpty()) {
            map.put("address", detailAddressEdit.getText().toString());
        }

        // An empty token opens LoginActivity and the map then has no token entry.
        if (token.isEmpty()) {
            ActivityUtils.startActivity(this, LoginActivity.class);
        } else {
            map.put("token", token);
        }
        map.put("danceid", "" + danceId);
        if (!regionView.getText().toString().isEmpty()) {
            map.put("proId", "" + proId);
            map.put("cityId", "" + cityId);
            map.put("areaId", "" + areaId);
        }
        if (!streetView.getText().toString().isEmpty()) {
            map.put("streetId", "" + streetId);
        } else {
            // Here an empty street is sent explicitly as streetId 0.
            map.put("streetId", "0");
        }
        map.put("danceTypeId", "" + danceType);
        if (!latitude.isEmpty()) {
            map.put("lat", "" + latitude);
            map.put("lng", "" + longitude);
        } else {
            map.put("lat", "1");
            map.put("lng", "1");
        }

        HWOkHttpUtil.post("http://api.danceapp.example/" + ApiPaths.UPDATE_DANCE_INFO, map, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                Log.e("danceLog", "修改舞队callback：" + response);
                final DanceInfoData danceInfoData = gson.fromJson(response, DanceInfoData.class);
                if (danceInfoData.getStatus() == 0) {
                    Toast.makeText(UpdateDanceDataActivity.this, danceInfoData.getMsg(), Toast.LENGTH_SHORT).show();

                    updateStatus = 12;
                    okButton.setEnabled(true);
                    loadingDialog.dismiss();
                    finish();
                } else {
                    Toast.makeText(UpdateDanceDataActivity.this, danceInfoData.getMsg(), Toast.LENGTH_SHORT).show();

                    okButton.setEnabled(true);
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(UpdateDanceDataActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                okButton.setEnabled(true);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Loads the team's data with the token read fresh from preferences and fills the form; the
     * loading dialog from initView is dismissed on success, server error and network error.
     */
    private void loadDanceInfo() {
        SharedPreferences sp = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        final String token = sp.getString("token", "");

        Map<String, String> map = new HashMap<>();
        map.put("danceid", "" + danceId);
        map.put("token", token);
        Log.e("danceLog", "舞队主页的danceId:" + danceId);
        HWOkHttpUtil.post("http://api.danceapp.example/" + ApiPaths.DANCE_INFO, map, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                Log.e("danceLog", "舞队信息：" + response);
                DanceInfoData danceInfoData = gson.fromJson(response, DanceInfoData.class);
                if (danceInfoData.getStatus() == 0) {
                    if (danceInfoData.getData() != null) {
                        DanceInfoData.DataEntity data = danceInfoData.getData();
                        if (data.getDetails() != null) {
                            introEdit.setText(data.getDetails());
                        }
                        // danceTypeId is read only when type is positive; 2 and 1 set the same
                        // button states as switchType(2) and switchType(1), and any other value
                        // keeps the default 1.
                        if (data.getType() > 0) {
                            serverDanceType = data.getDanceTypeId();
                            if (serverDanceType == 2) {
                                danceType = 2;
                                typeSsButton.setEnabled(false);
                                typeGcButton.setEnabled(true);
                                typeSsButton.setBackgroundResource(R.mipmap.dance_create_ss);
                                typeGcButton.setBackgroundResource(R.mipmap.dance_create_gc_ok);
                            } else if (serverDanceType == 1) {
                                danceType = 1;
                                typeSsButton.setEnabled(true);
                                typeGcButton.setEnabled(false);
                                typeSsButton.setBackgroundResource(R.mipmap.dance_create_ss_ok);
                                typeGcButton.setBackgroundResource(R.mipmap.dance_create_gc);

                            }
                        }
                        if (data.getImgUrl() != null) {
                            // Loads the remote image into iconView through the application
                            // object's display method.
                            BaseApplinaction.context.display(UpdateDanceDataActivity.this.iconView, data.getImgUrl());
                        }
                        if (data.getName() != null) {
                            nameEdit.setText(data.getName());
                        }
                        if (data.getProName() != null) {
                            // A non-null province name is taken to mean city and area names are
                            // present too; the names are joined without the two-space separator
                            // used after a region is picked.
                            regionView.setText(data.getProName().toString() + data.getCityName().toString() + data.getAreaName().toString());
                            proId = data.getProId();
                            cityId = data.getCityId();
                            areaId = data.getAreaId();
                        } else {
                            regionView.setText("请选择您的所在地");
                        }
                        if (data.getStreetName() != null) {
                            streetView.setText(data.getStreetName().toString());
                            // streetId is kept in step with the shown street so a submit without
                            // changes sends the stored street.
                            streetId = data.getStreetId();
                        } else {
                            streetView.setText("请选择您所在的街道");
                        }
                        if (data.getAddress() != null) {
                            detailAddressEdit.setText(data.getAddress());
                        }
                    }

                    loadingDialog.dismiss();
                } else {
                    Toast.makeText(BaseApplinaction.context(), danceInfoData.getMsg(), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.iv_dance_update_icon:
                showPhotoDialog();
                break;
            case R.id.et_dance_update_address:
                // The region result is recognised in onActivityResult by result code 6, not by
                // this request code.
                Intent intent = new Intent(this, AddressActivity.class);
                startActivityForResult(intent, 100);
                break;


            case R.id.et_dance_update_row:
                // The street chooser needs both a region picked on this screen and a district
                // other than the default 1; either failure shows the same prompt.
                if (regionSelected) {
                    if (areaId != 1) {
                        createStreetDialog().show();
                    } else {
                        Toast.makeText(UpdateDanceDataActivity.this, "请先选择您的所在地！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UpdateDanceDataActivity.this, "请先选择您的所在地！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_dance_update_type_ss:
                switchType(2);
                break;
            case R.id.btn_dance_update_type_gc:
                switchType(1);
                break;
            case R.id.btn_dance_update_ok:
                // Confirming starts the update; cancel only closes the prompt.
                final MyAlertDialog alertDialog = new MyAlertDialog(UpdateDanceDataActivity.this);
                alertDialog.setTitle("温馨提示");
                alertDialog.setMessage("修改舞队资料需要经过审核哦");
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new LoadingDialog replaces the field, so later dismiss calls act on
                        // this instance.
                        loadingDialog = new LoadingDialog(UpdateDanceDataActivity.this);
                        loadingDialog.show();
                        File file = new File(imagePath);
                        // A cropped image on disk sends the request through the Qiniu upload,
                        // which carries the form fields with it; otherwise only the fields are
                        // posted. The button stays disabled until a callback re-enables it.
                        if (file.exists()) {
                            //上传操作
                            okButton.setEnabled(false);
                            requestQiniuToken(file);
                        } else {
                            okButton.setEnabled(false);
                            submitUpdate();
                        }

                    }
                });
                break;

        }
    }

    /**
     * Lists the names loaded by loadAreas; the dialog cannot be cancelled, so it closes only when
     * a street is chosen.
     */
    private Dialog createStreetDialog() {
        CharSequence[] stressNamesAll = streetNames.toArray(new CharSequence[1]);
        return new AlertDialog.Builder(this)
                .setTitle("请选择街道")
                .setCancelable(false)
                .setItems(stressNamesAll, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        streetView.setText(areaList.get(which).getName());
                        // The chosen index is looked up in areaList, which parallels streetNames,
                        // and streetId takes that entry's PId value.
                        streetId = areaList.get(which).getPId();
                        dialog.dismiss();
                    }
                }).create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dance_data);
        okButton = (Button) findViewById(R.id.btn_dance_update_ok);
        introEdit = (EditText) findViewById(R.id.et_dance_update_intro);
        typeGcButton = (TextView) findViewById(R.id.btn_dance_update_type_gc);
        typeSsButton = (TextView) findViewById(R.id.btn_dance_update_type_ss);
        detailAddressEdit = (EditText) findViewById(R.id.et_dance_update_quyu);
        streetView = (TextView) findViewById(R.id.et_dance_update_row);
        regionView = (TextView) findViewById(R.id.et_dance_update_address);
        createTimeLayout = (LinearLayout) findViewById(R.id.create_time_ll);
        timeLayoutLins = (LinearLayout) findViewById(R.id.create_time_ll_lins);
        usernameEdit = (EditText) findViewById(R.id.et_dance_update_username);
        nameEdit = (EditText) findViewById(R.id.et_dance_update_name);
        iconLayout = (LinearLayout) findViewById(R.id.ll_dance_update_icon);
        iconView = (ImageView) findViewById(R.id.iv_dance_update_icon);
        iconBgView = (ImageView) findViewById(R.id.iv_dance_update_icon_bg);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);

        // Registers this screen with the application's activity list.
        BaseApplinaction.addActivity(this);
        SharedPreferences spToken = this.getSharedPreferences("Userlogin", MODE_PRIVATE);
        token = spToken.getString("token", "");

        SharedPreferences sp = this.getSharedPreferences("Location", MODE_PRIVATE);
        longitude = sp.getString("longitude", "");
        latitude = sp.getString("latitude", "");
        initView();
        loadDanceInfo();
    }

    /**
     * Starts the system crop action with request 3: 1:1 aspect, 300x300 output, and return-data so
     * the bitmap comes back in the result extras read by handleCropResult.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 在页面展示的时候调用。
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }

    /**
     * 在页面结束的时候调用。
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics SDK can close the page's timing.
        MobclickAgent.onPause(this);
    }

}
