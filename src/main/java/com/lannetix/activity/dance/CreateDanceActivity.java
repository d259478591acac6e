/*
 * Lets the user create a dance team by picking and cropping an avatar, entering a name, keeping or
 * choosing an address, and submitting. With an image, submission is a chain: fetchUploadToken gets
 * a token, uploadImage sends the cropped file to Qiniu storage, and its completion calls
 * createDance with the stored image URL. Without an image, createDance is called directly with an
 * empty URL. The address names and ids are held in fields that are shared by onActivityResult,
 * loadStreets and createDance, and a successful save writes the new team's state into
 * PublicResource and posts an EventBus message.
 */
package com.lannetix.activity.dance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.activity.AddressActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.Area;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.CutPictureUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.ProhibitEmoji;
import com.lannetix.view.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateDanceActivity extends BaseActivity implements View.OnClickListener{

    private TextView backView,titleView,addressView;
    private ImageView iconView,clearNameView,clearAddressView;
    private EditText nameEdit;
    private Button submitButton;

    private PublicResource resource;
    private Bitmap bitmap;
    private LoadingDialog loadingDialog;

    /**
     * These start from the device location in initView and are replaced by the names the address
     * picker returns.
     */
    private String province,city,district,street;//省市区，街道地址
    /**
     * Set to the crop output after an image is picked. Whether it is non-null decides whether
     * submit uploads an image first.
     */
    private Uri imageUri;
    /**
     * token keeps the latest upload token. imageUrl is the full URL of the image, built after a
     * successful upload.
     */
    private String token,imageUrl;
    /**
     * These region ids go to the save endpoint and stay empty until the address picker returns. No
     * code in this class assigns streetId, so it keeps its empty initial value.
     */
    private String proId ="",cityId="",areaId="",streetId="";

    /**
     * Built in a field initializer with this activity. It crops the picked image, decodes it back
     * to a Bitmap and saves it to a file for upload.
     */
    CutPictureUtils cutPictureUtils=new CutPictureUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dance);

        initView();
    }

    private void initView(){
        loadingDialog=new LoadingDialog(this);
        iconView=(ImageView)findViewById(R.id.dance_create_icon);
        clearNameView=(ImageView)findViewById(R.id.iv_dance_create_name_empty);
        clearAddressView=(ImageView)findViewById(R.id.iv_dance_create_add_empty);
        addressView=(TextView)findViewById(R.id.et_dance_create_add);
        nameEdit=(EditText)findViewById(R.id.et_dance_create_name);
        ProhibitEmoji.getInstance().setEtFilter(nameEdit, 11);
        submitButton=(Button)findViewById(R.id.btn_dance_create_submit);
        backView=(TextView)findViewById(R.id.top_toolbar_left);
        titleView=(TextView)findViewById(R.id.top_toolbar_centre);

        titleView.setText("创建舞队");
        backView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        clearNameView.setOnClickListener(this);
        clearAddressView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        
        // The address text defaults to the located province, city and district joined with no
        // separator. The same string is stored as the team address before anything is submitted.
        resource=PublicResource.getInstance();
        addressView.setText(resource.getLocationPro()+resource.getLocationCity()+resource.getLocationDis());
        addressView.setOnClickListener(this);

        province=resource.getLocationPro();
        city=resource.getLocationCity();
        district=resource.getLocationDis();
        street=resource.getLocationStr();
        PublicResource.getInstance().setDanceAddress(province+ city+ district);
    }

    /**
     * Queries pro-city/find-all with the given id sent as pid. The only caller passes the district
     * id chosen in the address picker.
     */
    private void loadStreets(int proId){

        Map<String,String> params=new HashMap<>();
        params.put("pid",""+proId);
        HWOkHttpUtil.get("https://newapi.squaredance.example/pro-city/find-all", params, new StringCallback() {
            @Override
            public void onResponse(String data, int requestId, Headers headers) {
                Log.e("danceLog","获取街道信息=="+data);
                // Code "0" in the headers means success. A response without a code header counts as
                // a failure.
                if ("0".equals(headers.get("code"))) {

                    Area fetched = JSON.parseObject(data, Area.class);

                }else {
                    // On a non-success code, the server's message header is shown as the toast
                    // text.
                    Toast.makeText(BaseApplinaction.context,headers.get("message"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(CreateDanceActivity.this,"网络连接异常,请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds the team record from the shared address fields, the device coordinates and the given
     * name, converts it to JSON with MyUtils.getMapToJson, and posts it to dance/save. Callers
     * show loadingDialog before calling, and every response path dismisses it.
     */
    private void createDance(final String danceName,String imgUrl){

        Map<String,Object> params=new HashMap<>();
        // address and danceTypeId are always sent as empty strings.
        params.put("address","");
        params.put("danceTypeId","");
        params.put("lat", PublicResource.getInstance().getLatitude());
        params.put("lng",PublicResource.getInstance().getLongitude());
        params.put("name",danceName);
        params.put("proId", proId);
        params.put("areaId", areaId);
        params.put("cityId", cityId);
        params.put("streetId", streetId);
        params.put("pro",province);
        params.put("area",district);
        params.put("city",city);
        params.put("street",street);
        // imgUrl must not be null. The no-image path passes "", so the imgUrl key is left out of
        // the body.
        if (!imgUrl.isEmpty()){
            params.put("imgUrl",imgUrl);
        }

        HWOkHttpUtil.postJSON("https://newapi.squaredance.example/dance/save", ""+ MyUtils.getMapToJson(params), new StringCallback() {
            @Override
            public void onResponse(String data, int requestId, Headers headers) {

                Log.e("danceLog","创建舞队："+data);
                if ("0".equals(headers.get("code"))) {

                    Toast.makeText(BaseApplinaction.context,"创建成功",Toast.LENGTH_SHORT).show();
                    PublicResource.getInstance().setDanceAddress(province+ city+ district);
                    // On success the response body is the new team's id as plain text.
                    // Integer.valueOf throws NumberFormatException if that text is not numeric.
                    PublicResource.getInstance().setDanceId(Integer.valueOf(data));
                    // Stores the creator's member type and verify values and the created flag, so
                    // later readers of PublicResource see the new team.
                    PublicResource.getInstance().setMemberType(2);
                    PublicResource.getInstance().setDanceVerify(2);
                    PublicResource.getInstance().setIsCreateDance(true);
                    // Posts message code 3 to EventBus subscribers and sets the static
                    // HomeActivity.showSvTab flag.
                    EventBus.getDefault().post(new EventBusMessage(3,"修改舞队资料"));
                    HomeActivity.showSvTab=true;

                    // The form closes only on success. On a failure the dialog is dismissed and
                    // the form stays open for another try.
                    loadingDialog.dismiss();
                    finish();

                }else {

                    Toast.makeText(BaseApplinaction.context,""+ DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context,"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }
    /**
     * Uploads the file at filePath to Qiniu under the given key, using the token. The completion
     * handler calls createDance only when the upload succeeds, and builds the image URL as
     * ContentUrls.defaultBaseUrl plus the key that the response returns, for example
     * defaultBaseUrl + "<uuid>.png".
     */
    private void uploadImage(final String token, String key, String filePath){

        final UploadManager uploadManager=new UploadManager();
        uploadManager.put(new File(filePath), key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {

                Log.e("danceLog","qiniukey:"+key);
                Log.e("danceLog","qiniuinfo:"+info.toString());
                Log.e("danceLog","qiniures:"+res);

                // Only a successful upload goes on to create the team. A connection failure and
                // any other error each show a toast, and a cancelled upload ends without a message
                // or a submission.
                if (info.isOK()){

                    try {
                        imageUrl= ContentUrls.defaultBaseUrl+ res.getString("key");
                        Log.e("danceLog","存储在七牛的图片路径："+imageUrl);
                        // On the image path, the loading dialog first appears here, after the
                        // token fetch and the upload have both finished.
                        loadingDialog.show();
                        createDance(nameEdit.getText().toString(),imageUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if (info.statusCode== ResponseInfo.CannotConnectToHost){
                    Toast.makeText(BaseApplinaction.context,"网络异常,请检查网络设置",Toast.LENGTH_SHORT).show();
                }else if (info.statusCode== ResponseInfo.Cancelled){

                }else {
                    Toast.makeText(BaseApplinaction.context,"上传失败,请重试",Toast.LENGTH_SHORT).show();
                }

            }
        },new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.e("danceLog",key + "进度：" + (int) (percent * 100) + "%");
            }
        },null));
    }
    /**
     * Opens the system image picker. Request code 2 is matched in onActivityResult, which then
     * starts the crop.
     */
    private void pickImage(){

        Intent intent=new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent,2);
    }

    /**
     * First step of the image path: get an upload token, decode the cropped image at imageUri,
     * save it to a file, and upload it under a random UUID name ending in .png. If decoding
     * returns null or saving returns an empty path, nothing is uploaded and no team is created.
     */
    private void fetchUploadToken(){

        HashMap<String,String> params = new HashMap<>();
        HWOkHttpUtil.get("https://newapi.squaredance.example/" + ContentUrls.qiniuTokenPath, params, new StringCallback() {
            @Override
            public void onResponse(String data, int requestId, Headers headers) {

                if ("0".equals(headers.get("code"))) {
                    Log.e("danceLog", "获取七牛token：" + data);
                    if (data != null && data != "") {

                        token = data;

                        // This local bitmap is separate from the field that feeds the iconView
                        // preview.
                        Bitmap bitmap = cutPictureUtils.decodeUriAsBitmap(imageUri);
                        if (bitmap != null) {
                            String filePath = cutPictureUtils.saveBitmapFile(bitmap);
                            if (!filePath.isEmpty()) {

                                uploadImage(data, UUID.randomUUID()
                                        .toString() + ".png", filePath);
                            }
                        }
                    }
                }else {
                    Toast.makeText(BaseApplinaction.context,""+ DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
    /**
     * Handles two returns. Result code 6 comes from the address picker and is checked whatever the
     * request code is. The other branches handle the gallery pick followed by the crop for the
     * avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 6 carries the names under pro, city and dis and the ids under a, b and c.
        // The names must be non-null, or isEmpty throws.
        if (6==resultCode){
            province=data.getStringExtra("pro");
            city=data.getStringExtra("city");
            district=data.getStringExtra("dis");

            // If any part is empty, the located address text is restored, but the name fields keep
            // the partial values from the picker.
            if (province.isEmpty()||city.isEmpty()||district.isEmpty()){

                addressView.setText(resource.getLocationPro()+resource.getLocationCity()+resource.getLocationDis());
                Toast.makeText(BaseApplinaction.context(),"请选择完整！",Toast.LENGTH_SHORT).show();

            }else {

                addressView.setText(province+"  "+city+"  "+district);
                // A missing id extra defaults to 1. areaId holds the district id, and that is the
                // id loadStreets queries.
                proId =String.valueOf(data.getIntExtra("a",1));
                cityId =String.valueOf(data.getIntExtra("b",1));
                areaId =String.valueOf(data.getIntExtra("c",1));
                loadStreets(Integer.valueOf(areaId));
            }
        }
        // Request 2 is the gallery pick. The chosen URI is sent to crop at 500×500, and imageUri
        // becomes the crop's output URI.
        if (requestCode==2){
            if (data!=null){
                Uri u=data.getData();
                if (u!=null){
                    imageUri=cutPictureUtils.crop(u,500,500);
                }
            }

        }else if (requestCode==cutPictureUtils.PHOTO_RESOULT){
            if (imageUri!=null){
                bitmap =cutPictureUtils.decodeUriAsBitmap(imageUri);
                if (bitmap !=null){iconView.setImageBitmap(bitmap);}
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.dance_create_icon:
                pickImage();
                break;
            case R.id.iv_dance_create_name_empty:
                nameEdit.setText("");
                break;

            // The address picker starts with request code 100, but onActivityResult recognises its
            // result by result code 6.
            case R.id.et_dance_create_add:

                startActivityForResult(new Intent(this, AddressActivity.class),100);
                break;
            case R.id.iv_dance_create_add_empty:
                // Clearing the address text makes submit refuse until a new address is chosen. The
                // stored address names and ids are not cleared.
                addressView.setText("");
                break;
            case R.id.btn_dance_create_submit:

                // Checks the name first, then the address text. Only after both pass does imageUri
                // choose between the upload path and the direct save.
                if (nameEdit.getText().toString().isEmpty()){
                    Toast.makeText(BaseApplinaction.context,"请输入舞队名称",Toast.LENGTH_SHORT).show();
                }else if (addressView.getText().toString().isEmpty()){
                    Toast.makeText(BaseApplinaction.context,"请输入舞队位置",Toast.LENGTH_SHORT).show();
                }else {

                    // With an image, the loading dialog appears only after the upload completes.
                    // Without one, it is shown right before the direct createDance call.
                    if (imageUri!=null){

                        fetchUploadToken();

                    }else {

                        loadingDialog.show();
                        createDance(nameEdit.getText().toString(),"");
                    }

                }

                break;

        }
    }
}
