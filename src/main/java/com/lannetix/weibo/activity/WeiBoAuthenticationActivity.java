/*
 * Collects a personal verification request: name, phone, ID number, organization, title, agreement
 * consent, and front and back ID photos taken from the gallery or camera. Picking starts from a
 * bottom dialog, and onActivityResult hands the chosen path to setPickedImages, which files it
 * under the side held in pendingImageSide. On submit the form is checked in a fixed order. A
 * worker thread then copies both photos to temp files and uploads each with the Qiniu token
 * fetched at startup. Once the count of uploaded URLs reaches the count of pending photos, the
 * main-thread handler joins the URLs and posts the form, and the temp copies are deleted in
 * onDestroy.
 */
package com.lannetix.weibo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.WebActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ImageUtil;
import com.lannetix.utils.ProhibitEmoji;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.utils.BitmapPhotoUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Serves as the single click listener for submit, the agreement icon, both photo slots and the
 * back button; onClick routes by view id.
 */
public class WeiBoAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_name)
    TextView nameLabel;
    @Bind(R.id.ev_name)
    EditText nameInput;
    @Bind(R.id.tv_phone)
    TextView phoneLabel;
    @Bind(R.id.ev_phone)
    EditText phoneInput;
    @Bind(R.id.tv_certificates)
    TextView certificatesLabel;
    @Bind(R.id.ev_certificates)
    EditText certificatesInput;
    @Bind(R.id.tv_zuzhi)
    TextView organizationLabel;
    @Bind(R.id.ev_zuzhi)
    EditText organizationInput;
    @Bind(R.id.tv_zhicheng)
    TextView positionLabel;
    @Bind(R.id.ev_zhicheng)
    EditText positionInput;

    @Bind(R.id.weibo_authentication_h5)
    TextView agreementText;
    @Bind(R.id.iv_selected)
    ImageView agreeIcon;
    @Bind(R.id.tv_authentication_ok)
    TextView submitButton;

    @Bind(R.id.iv_ic_positive)
    ImageView positivePhotoView;
    @Bind(R.id.iv_ic_back)
    ImageView backPhotoView;

    @Bind(R.id.weibo_authentication_back)
    TextView backButton;

    // 是否未同意协议
    private boolean notAgreed;
    // popup的dialog
    private AlertDialog pickerDialog;

    /**
     * Set false by whichever check in submit fails first, then put back to true right after, so
     * each submit starts from true.
     */
    private boolean formValid = true;
    /**
     * Filled asynchronously when the token request returns; while it is still null, submit asks for
     * it again instead of uploading.
     */
    private String uploadToken;
    // 上传图片后的地址，以分号分隔
    private String proofPhotoUrls;
    /**
     * Null between submissions: the first successful upload callback creates it, and the handler
     * sets it back to null when the batch ends, whether the batch succeeded or failed.
     */
    private List<String> uploadedUrls;
    /**
     * Local path of the front photo; submit requires both this and the back path to be non-empty.
     */
    private String positivePhotoPath;
    private String backPhotoPath;
    /**
     * Camera output path chosen in openCamera, kept in the saved-instance bundle so the camera
     * result can still be found if the activity is recreated while the camera is in front.
     */
    public String photoPath;
    // 区分当前选择的是正面照还是反面照
    private final static int PHOTO_HAS_PICKED_BACK = 2;
    /**
     * The values 1 and 2 go into pendingImageSide and survive recreation; setPickedImages ignores
     * any other value, including the initial 0.
     */
    private final static int PHOTO_HAS_PICKED_POSITIVE= 1;
    // 点击正反两面，获取到不同的地址
    private int pendingImageSide;
    /**
     * Cleared once the uploads end, so that the next submit uploads the two photos again.
     */
    private List<String> pendingPhotoPaths = new ArrayList<>();
    // 临时文件夹
    private List<String> tempImagePaths = new ArrayList<>();
    /**
     * Carries no extras; the screen reads nothing from its intent.
     */
    public static Intent createIntent(Context context){
        return new Intent(context,WeiBoAuthenticationActivity.class);
    }

    /**
     * initHints runs before initAgreementSpan, so the clickable span set last replaces the plain
     * highlighted agreement text.
     */
    private void initAll(){
        fetchUploadToken();
        setClickListeners();
        initHints();
        initAgreementSpan();
    }

    private void showBottomDialog(View view) {
        pickerDialog = new AlertDialog.Builder(this).create();
        Window window = pickerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置对话框的Y坐标 单位像素
        lp.x = 0;
        // A y offset of the full screen height pushes the dialog to the bottom edge, giving it a
        // bottom-sheet placement.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        //设置对话框的宽度为填充屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickerDialog.onWindowAttributesChanged(lp);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
        //设置窗口背景色透明
        window.setBackgroundDrawableResource(android.R.color.transparent);

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // After show() the width is set again, this time to the display width in pixels.
        android.view.WindowManager.LayoutParams p = pickerDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (d.getWidth()); // 宽度设置为屏幕宽度
        pickerDialog.getWindow().setAttributes(p);
        // The content view is set after show(), so the AlertDialog's own layout, installed when it
        // is first shown, doesn't replace it.
        if(view != null)
            window.setContentView(view);
    }

    /**
     * The key passed is null, so the stored key is decided by the storage service and read back
     * from res, then appended to defaultBaseUrl.
     */
    private void uploadFile(File file){
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, null,uploadToken , new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // A failed upload closes the loading dialog and lets the user submit again.
                if (info.isOK()) {
                    if(uploadedUrls == null){
                        uploadedUrls = new ArrayList<>();
                        uploadedUrls.add(ContentUrls.defaultBaseUrl + res.optString("key"));
                    }else {
                        uploadedUrls.add(ContentUrls.defaultBaseUrl + res.optString("key"));
                    }
                    // Example: with two pending paths, the first success makes the list size 1 and
                    // nothing happens; the second makes it 2, and message 2 starts the final post.
                    if(uploadedUrls.size()==pendingPhotoPaths.size()){
                        uploadHandler.sendEmptyMessage(2);
                    }
                } else {
                    // Message 3 is the failure path, shared with the temp-copy IOException in
                    // uploadImages.
                    uploadHandler.sendEmptyMessage(3);
                }
            }
        }, null);
    }

    /**
     * Matches the whole string: either 15 digits, or 17 digits followed by a digit or an uppercase
     * X. For example, 17 digits plus X passes, while 17 digits plus a lowercase x fails.
     */
    public static boolean isValidIdCard(String idCard){
        String reg = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        return Pattern.matches(reg, idCard);
    }

    private void initAgreementSpan(){
        SpannableString spannableString = new SpannableString("本人已阅读并同意《云帆微博个人认证用户管理条例》");
        // The span covers indexes 8 to 24 (end exclusive) of this 24-character string, which is
        // the bracketed title after the first eight characters.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the rules page in WebActivity, passing its address through the webUrl
                // extra.
                startActivity(new Intent(WeiBoAuthenticationActivity.this, WebActivity.class)
                        .putExtra("webUrl", "https://h5.sample-app.example/newWeb/micro-blog3/page/agreement.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.e2897ff));
                ds.setUnderlineText(false);
            }
        },8,24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the tap-colour flash; LinkMovementMethod is what makes
        // the span react to taps.
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText(spannableString);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 填充图片到界面并且保存当前图片地址
    private void setPickedImages(List<String> photos){
        // Only the first path is used, because either branch breaks after it. The preview is built
        // by ImageUtil.parseHeadBitmapToLittle with 240 and 120, while the original path is kept
        // for upload.
        for(String photo: photos){
            if(pendingImageSide == PHOTO_HAS_PICKED_POSITIVE){
                positivePhotoView.setImageBitmap(ImageUtil.parseHeadBitmapToLittle(photo, 240, 120));
                positivePhotoPath = photo;
                break;
            }else if(pendingImageSide == PHOTO_HAS_PICKED_BACK){
                backPhotoView.setImageBitmap(ImageUtil.parseHeadBitmapToLittle(photo, 240, 120));
                backPhotoPath = photo;
                break;
            }
        }
    }

    /**
     * Pattern.matches needs the whole string to match, so this accepts exactly eleven digits: an
     * 11-digit string passes, and a 10- or 12-digit one fails.
     */
    public static boolean isValidPhone(String str) {
        String b = "^[0-9]{11}";
        return Pattern.matches(b, str);
    }

    private void initHints(){
        nameLabel.setText(StringUtils.formatText("姓　　　名"));
        // The name field is capped at 16 characters and the phone field at 11, which matches the
        // eleven-digit check in isValidPhone.
        ProhibitEmoji.getInstance().setEtFilter(nameInput,16,"请输入字母和汉字组合，最多16个字;");
        phoneLabel.setText(StringUtils.formatText("手　机　号"));
        ProhibitEmoji.getInstance().setEtFilter(phoneInput,11,"请输入正确手机号",true);
        certificatesLabel.setText(StringUtils.formatText("身份证号"));
        organizationLabel.setText(StringUtils.formatText("单位/组织"));
        positionLabel.setText(StringUtils.formatText("职称/称号"));
        agreementText.setText(StringUtils.getHighLightText("本人已阅读并同意《云帆微博个人认证用户管理条例》",getResources().getColor(R.color.e2897ff),8,23));
    }

    /**
     * type is used only in the camera file name; the front or back choice comes from
     * pendingImageSide, which onClick sets right after this call returns.
     */
    private void showPhotoPopup(final String type){
        View photoPopupView = LayoutInflater.from(this).inflate(R.layout.weibo_fabu_cancel_popup,null);
        TextView save = (TextView) photoPopupView.findViewById(R.id.dialog_button_caogao_save);
        TextView noSave = (TextView) photoPopupView.findViewById(R.id.dialog_button_caogao_nosave);
        TextView cancel = (TextView) photoPopupView.findViewById(R.id.dialog_button_caogao_cancel);
        showBottomDialog(photoPopupView);
        save.setText("从相册中选取");
        noSave.setText("拍照");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-photo picker; its result arrives in onActivityResult under request code
                // 233.
                PhotoPicker.builder().setPhotoCount(1).setGridColumnCount(4).start(WeiBoAuthenticationActivity.this);
                WeiBoAuthenticationActivity.this.overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
            }
        });
        noSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(type);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.cancel();
            }
        });
    }

    private void setClickListeners(){
        submitButton.setOnClickListener(this);
        agreeIcon.setOnClickListener(this);
        positivePhotoView.setOnClickListener(this);
        backPhotoView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void openCamera(String type){
        // Needs mounted external storage; otherwise only a toast appears and no result comes back.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File path = new File(files.getPath() + "/Images/"); //文件存储路径
            if(!path.exists()){
                path.mkdirs();
            }
            // Example: a front-side capture writes to DCIM/Images/<current millis>positive.jpg,
            // and the timestamp keeps each capture distinct.
            photoPath = path.getPath() + "/" + System.currentTimeMillis() + type + ".jpg";//文件名
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));//图片保存路径
            // Request code 0 is the camera branch in onActivityResult, which reads photoPath
            // instead of the returned intent.
            startActivityForResult(intent, 0); // 启动照相界面。
        }else{
            Toast.makeText(this,"内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * notAgreed starts false, so the first tap marks the agreement as refused and shows the false
     * icon; a second tap restores the agreed state.
     */
    private void toggleAgreement(){
        if(notAgreed){
            notAgreed = false;
            agreeIcon.setBackground(getResources().getDrawable(R.drawable.weibo_authentication_xieyi_true));
        }else{
            notAgreed = true;
            agreeIcon.setBackground(getResources().getDrawable(R.drawable.weibo_authentication_xieyi_false));
        }
    }

    // 验证表单，通过后上传图片
    private void submit(){
        // Checks run in this order, and only the first failing one shows its toast. All five
        // fields are checked for emptiness before any format check, followed by agreement, back
        // photo, front photo and token.
        if(StringUtils.isEmpty(nameInput.getText().toString())){
            formValid = false;
            ToastUtil.showShort(this,"请填写姓名");
        }else  if(StringUtils.isEmpty(phoneInput.getText().toString())){
            formValid = false;
            ToastUtil.showShort(this,"请填写正确的手机号码");
        }else  if(StringUtils.isEmpty(certificatesInput.getText().toString())){
            formValid = false;
            ToastUtil.showShort(this,"请填写正确的身份证号码");
        }else  if(StringUtils.isEmpty(organizationInput.getText().toString())){
            formValid = false;
            ToastUtil.showShort(this,"请填写组织");
        }else  if(StringUtils.isEmpty(positionInput.getText().toString())){
            formValid = false;
            ToastUtil.showShort(this,"请填写称号");
        }else  if(!isValidPhone(phoneInput.getText().toString())){
            formValid = false;
            ToastUtil.showShort(this,"手机号格式不正确");
        }else if(!isValidIdCard(certificatesInput.getText().toString())){
            formValid = false;
            ToastUtil.showShort(this,"身份证格式不正确");
        }else if(notAgreed){
            formValid = false;
            ToastUtil.showShort(this,"未同意云帆协议");
        }else if(StringUtils.isEmpty(backPhotoPath)){
            formValid = false;
            ToastUtil.showShort(this,"请添加图片");
        }else if(StringUtils.isEmpty(positivePhotoPath)){
            formValid = false;
            ToastUtil.showShort(this,"请添加图片");
        }else if(StringUtils.isEmpty(uploadToken)){
            formValid = false;
            fetchUploadToken();
            ToastUtil.showShort(this,"网络连接异常,请联网重试");
        }

        if(!formValid){
            formValid = true;
        }else {
            // 表单通过
            submitButton.setClickable(false);
            // The back path is queued first, but the URLs are joined later in the order their
            // upload callbacks arrive.
            pendingPhotoPaths.add(backPhotoPath);
            pendingPhotoPaths.add(positivePhotoPath);
            uploadImages(pendingPhotoPaths);
            showLoadingDialog();
        }

    }

    /**
     * map stays null, so no parameters are sent. The raw response body becomes the token, and
     * onError leaves the field unchanged.
     */
    private void fetchUploadToken(){
        HashMap<String,String> map = null;
        HWOkHttpUtil.get("https://newapi.sample-app.example/" + ContentUrls.token, map, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                uploadToken = response;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    //最后提交认证信息并且处理结果
    private void postAuthentication(){
        // proofPhotos carries both URLs joined by ';'. isagree is always 1, because submit never
        // gets here without agreement.
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", nameInput.getText().toString());
        map.put("telephone", phoneInput.getText().toString());
        map.put("identityCard", certificatesInput.getText().toString());
        map.put("company", organizationInput.getText().toString());
        map.put("position", positionInput.getText().toString());
        map.put("proofPhotos", proofPhotoUrls);
        map.put("isagree", "1");
        HWOkHttpUtil.post("https://micro.sample-app.example/userAuthentication/authentication", map, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the response header code, not the body; code 0 opens the
                // select-authentication screen and closes this one.
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    ToastUtil.showShort(WeiBoAuthenticationActivity.this,"上传成功");
                    startActivity(WeiBoSelectAuthenticationActivity.newIntent(WeiBoAuthenticationActivity.this));
                    finish();
                } else {
                    // Any other code shows the message DecodeUtil extracts from the headers and
                    // re-enables submit.
                    Toast.makeText(BaseApplinaction.context(),""+ DecodeUtil.getMessage(headers) , Toast.LENGTH_SHORT).show();
                    submitButton.setClickable(true);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                submitButton.setClickable(true);
            }
        });
    }

    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the activity;
     * messages sent from upload callbacks and the worker thread are handled there.
     */
    public Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 2://上传成功
                    dismissLoadingDialog();
                    // Two URLs are expected here, because message 2 is sent only once the list
                    // reaches the pending count, which submit sets to two.
                    proofPhotoUrls = uploadedUrls.get(0) + ";" + uploadedUrls.get(1);
                    // Clearing the pending list and nulling the URL list resets the batch, so the
                    // next submit counts from zero.
                    pendingPhotoPaths.clear();
                    uploadedUrls = null;
                    postAuthentication();
                  break;
                case 3://上传失败
                    dismissLoadingDialog();
                    ToastUtil.showShort(WeiBoAuthenticationActivity.this, "网络连接异常,请联网重试");
                    pendingPhotoPaths.clear();
                    uploadedUrls = null;
                    submitButton.setClickable(true);
                  break;
                default:
                  break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on a new thread because the temp copies are written from the photo files; uploadFile is
     * asynchronous, so the loop only starts the uploads.
     */
    public void uploadImages(final List<String> photos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < photos.size(); i++) {
                        // Writes a temp copy of each photo and returns its path; an IOException
                        // stops the loop and ends the submission as a failed upload.
                        String fileName = BitmapPhotoUtils.bitmapToPath(photos.get(i));
                        // Each copy is recorded here so that onDestroy can delete it.
                        tempImagePaths.add(fileName);
                        File newName = new File(fileName);
                        if(!newName.exists()){
                            try {
                                newName.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        uploadFile(newName);
                    }
                }catch (IOException e) {
                    e.printStackTrace();
                    uploadHandler.sendEmptyMessage(3);
                }}
        }).start();
    }

    // 新创建一个List，向其中添加已经选择的图片，之后用来显示
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker dialog is gone when the activity was recreated while the camera or picker
        // was in front.
        if (pickerDialog != null) {
            pickerDialog.cancel();
        }
        if (resultCode == RESULT_OK) {
            final List<String> images = new ArrayList<>();
            Log.e("authDebug", ""+requestCode);
            switch (requestCode){
                // 233 is the PhotoPicker request code; its list holds at most one path, since the
                // picker was limited to one photo.
                case 233:
                    List<String> returnedImages = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                    images.addAll(0, returnedImages);
                    break;

                case 0:
                    // The camera writes to the file named in photoPath instead of returning data,
                    // so that field, set in openCamera or restored from the bundle, supplies the
                    // path.
                    images.add(0,photoPath);
                    break;

                default: break;
            }
            // Unknown request codes reach this with an empty list, which leaves both photos
            // unchanged.
            setPickedImages(images);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.weibo_authentication_back:
                finish();
                break;
            case R.id.iv_ic_positive:
                showPhotoPopup("positive");
                pendingImageSide = PHOTO_HAS_PICKED_POSITIVE;
                break;

            case R.id.iv_ic_back:
                showPhotoPopup("back");
                pendingImageSide = PHOTO_HAS_PICKED_BACK;
                break;

            case R.id.iv_selected:
                toggleAgreement();
                break;

            case R.id.tv_authentication_ok:
                submit();
                break;

            default:break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target and the pending side, so a camera result delivered after
        // recreation lands in the right slot.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            pendingImageSide = savedInstanceState.getInt("pendingImageSide");
        }
        setContentView(R.layout.activity_weibo_authentication);
        initAll();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putInt("pendingImageSide", pendingImageSide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every temp copy that uploadImages recorded while this screen was alive.
        BitmapPhotoUtils.deleteImgTmp(tempImagePaths);
    }
}
