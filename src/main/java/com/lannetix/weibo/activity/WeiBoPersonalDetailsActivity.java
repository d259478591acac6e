/*
 * Lets the user edit their microblog profile: the nickname, the avatar, and a sex label. The
 * screen is filled from the launch intent and shared user data, and the upload token is fetched
 * right away. Tapping the avatar opens a bottom menu that leads to the photo picker or the camera.
 * The result comes back in onActivityResult, is previewed, then compressed and uploaded on a
 * worker thread; the resulting URL is stored in a field. The toolbar save button later sends that
 * URL together with the current nickname in a PUT request, so the upload has to finish before
 * saving for the new avatar to be included.
 */
package com.lannetix.weibo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.Compress;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.ImageUtil;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.ProhibitEmoji;
import com.lannetix.weibo.utils.BitmapPhotoUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.ListDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

public class WeiBoPersonalDetailsActivity extends BaseActivity implements View.OnClickListener  {
    //state
    private int isAu = 0;

    //param
    private String avatar;
    private String userName;
    /**
     * Holds the avatar menu dialog so that both its cancel button and onActivityResult can close
     * it; it is replaced every time showDialog runs.
     */
    private AlertDialog dialog;
    /**
     * Stays null until a Qiniu upload reports success; updateProfile sends whatever value it holds
     * when save is tapped.
     */
    private String uploadedAvatarUrl;
    /**
     * Absolute path that the camera writes its photo to; it is saved in the instance state so the
     * camera result can still find the file if the activity is recreated while the camera is open.
     */
    private String cameraPath;
    /**
     * Filled asynchronously by fetchUserInfo; uploadFile uses whatever value is present when it
     * runs.
     */
    private String uploadToken;
    private List<String> selectedPaths = new ArrayList<>();

    //view
    @Bind(R.id.weibo_personal_back)
    TextView backButton;
    @Bind(R.id.toolbar_right)
    TextView saveButton;
    @Bind(R.id.weibo_personal_photo)
    ImageView avatarView;
    @Bind(R.id.weibo_mine_name)
    EditText nameEdit;
    @Bind(R.id.weibo_mine_sex)
    TextView sexText;
    @Bind(R.id.name_img)
    ImageView nameIcon;

    /**
     * The extra keys written here must match the keys that initData reads back; isAu falls back to
     * 0 when the extra is absent.
     */
    public static Intent createIntent(Context context, String avatar, String userName, int isAu) {
        Intent intent = new Intent(context, WeiBoPersonalDetailsActivity.class);

        intent.putExtra("avatar", avatar);
        intent.putExtra("name", userName);
        intent.putExtra("isAu", isAu);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores cameraPath before the layout and listeners are set up, so a camera result
        // delivered after recreation has a file path to decode.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.activity_wei_bo_personal_details);
        initData();
        setClickListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    private void initData() {
        avatar = getIntent().getStringExtra("avatar");
        userName = getIntent().getStringExtra("name");
        isAu = getIntent().getIntExtra("isAu",0);

        // The save button starts hidden and is only shown once something is edited: the nickname
        // text, a picked or captured photo, or a sex choice.
        saveButton.setVisibility(View.GONE);
        //设置你那称不能输入表情
        ProhibitEmoji.getInstance().setEtFilter(nameEdit , 8);
        // Despite its name, this call only requests the upload token; it runs now so the token is
        // usually ready before the user picks a photo.
        fetchUserInfo();
        int mSex = PublicResource.getInstance().getUserSex();
        String sex="";
        // Maps the stored sex code to a label: 1 becomes male and 2 female, 0 becomes unknown, and
        // any other value leaves the label empty.
        switch (mSex){
            case 0:
                sex="未知";
                break;
            case 1:
                sex="男";
                break;
            case 2:
                sex="女";
                break;
                default:
                    break;
        }
        sexText.setText(sex);
        nameEdit.setText(userName);
        GlideDisPlay.display(avatarView,avatar);
        // The watcher is attached after the nickname is set, so filling in the initial name does
        // not reveal the save button.
        nameEdit.addTextChangedListener(nameWatcher);

        // When isAu is 2 the nickname is locked: the pencil icon is hidden and the field is
        // disabled; any other value keeps it editable.
        if(isAu==2){
            nameIcon.setVisibility(View.GONE);
            nameEdit.setEnabled(false);
        }else {
            nameIcon.setVisibility(View.VISIBLE);
            nameEdit.setEnabled(true);
        }
    }


    private void showDialog(View view) {
        dialog = new AlertDialog.Builder(this).create();
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        // A y value equal to the screen height pushes the dialog as far down as it can go, so the
        // menu sits at the bottom of the screen.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // The background and the final width are applied after show(), on the window that show()
        // has set up; the width is then forced to the full display width.
        dialog.show();
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);
        // The inflated menu replaces the window's whole content view, so none of the standard
        // AlertDialog layout is visible; a null view leaves the default content.
        if (view != null)
            mWindow.setContentView(view);
    }

    private void uploadFile(File file) {

        UploadManager uploadManager = new UploadManager();
        // A null key lets the storage service pick the object key, which is then read from the
        // response and appended to the base URL, giving a result of the form base plus key.
        uploadManager.put(file, null, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(info.isOK()) {
                    uploadedAvatarUrl = ContentUrls.defaultBaseUrl + response.optString("key");
                    // The completion result is passed through uiHandler so that the loading dialog
                    // and the toast are handled by the handler's thread.
                    uiHandler.sendEmptyMessage(2);
                } else {
                    uiHandler.sendEmptyMessage(3);
                }
            }

        }, null);
    }

    private void setClickListeners() {
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // The sex label has a case in onClick, but only these four views are registered here.
        nameIcon.setOnClickListener(this);
    }

    /**
     * fileName becomes part of the camera file name; onClick passes "mine".
     */
    private void showAvatarMenu(final String fileName) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.weibo_fabu_cancel_popup, null);
        TextView select = (TextView) popupView.findViewById(R.id.dialog_button_caogao_save);
        TextView camera = (TextView) popupView.findViewById(R.id.dialog_button_caogao_nosave);
        TextView cancel = (TextView) popupView.findViewById(R.id.dialog_button_caogao_cancel);

        // The dialog is shown before the button texts and listeners are set; the views are already
        // part of the window, so these changes take effect immediately.
        showDialog(popupView);

        select.setText("从相册中选取");
        camera.setText("拍照");

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is limited to one photo, which is why onActivityResult only reads the
                // first entry of the returned list.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setGridColumnCount(4)
                        .start(WeiBoPersonalDetailsActivity.this);

                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the camera, save is shown before the capture even happens, while for the
                // picker it is shown only after a result arrives.
                saveButton.setVisibility(View.VISIBLE);
                openCamera(fileName);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Handler更新UI
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    dismissLoadingDialog();
                    break;
                // Message 3 is sent when an upload fails.
                case 3:
                    dismissLoadingDialog();
                    Toast.makeText(WeiBoPersonalDetailsActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a non-empty change reveals save; clearing the field never hides the button
            // again.
            if (s.toString().length() > 0) {
                saveButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    // Requests the upload token used for avatar uploads
    private void fetchUserInfo() {
        HWOkHttpUtil.get("https://newapi.appservice.example/" + ContentUrls.qiniuTokenPath, null, new com.lannetix.okhttp.callback.StringCallback() {
            public void handleResponse(String responseBody, int requestId, Headers responseHeaders) {
                uploadToken = responseBody;
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
            }

            @Override
            public void onResponse(Object response, int requestId, Headers responseHeaders) {
                handleResponse((String) response, requestId, responseHeaders);
            }
        });
    }
    private void openCamera(String fileName) {
        // Without mounted external storage there is nowhere to put the full-size photo, so the
        // camera is not launched and a toast is shown instead.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File PHOTO_DIR = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File cameraFile = new File(PHOTO_DIR.getPath() +"/Images/");
            if(!cameraFile.exists()){
                cameraFile.mkdirs();
            }
            // The file name is the current time in milliseconds, then fileName, then .jpg. For
            // example, a time of 123 and "mine" give DCIM/Images/123mine.jpg.
            cameraPath = cameraFile.getPath() + "/" + System.currentTimeMillis() + fileName + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(cameraPath)));
            // Request code 0 is the one that onActivityResult handles as a camera result.
            startActivityForResult(intent,
                    0);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void updateProfile(String photoUrl){
        Map<String,String> formBody = new HashMap();
        formBody.put("nickName",nameEdit.getText().toString()); //昵称
        formBody.put("photoUrl",photoUrl); //头像
        HWOkHttpUtil.put("https://micro.appservice.example/microblog/editMicroBlogProfile", formBody, new com.lannetix.okhttp.callback.StringCallback() {
            public void handleResponse(String responseBody, int requestId, Headers responseHeaders) {
                // Success is read from the "code" response header rather than from the body; only
                // the string "0" counts as success, and anything else shows the message that
                // DecodeUtil extracts from the headers.
                String key = responseHeaders.get("code");
                if(key!=null&&key.equals("0")){
                    ToastUtil.showShort(WeiBoPersonalDetailsActivity.this,"修改成功");
                }else {
                    Toast.makeText(BaseApplinaction.context(),""+ DecodeUtil.getMessage(responseHeaders),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                Toast.makeText(BaseApplinaction.context(),"网络连接失败，请检查设置",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int requestId, Headers responseHeaders) {
                handleResponse((String) response, requestId, responseHeaders);
            }
        });

    }

    public void compressAndUpload(final String path) {
        // Converting and compressing the image runs off the main thread; the upload then starts
        // from the compression success callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String filePath = BitmapPhotoUtils.bitmapToPath(path);
                    selectedPaths.add(filePath);
                    File file = new File(filePath);
                    // If the converted path has no file yet, an empty file is created so that the
                    // compressor has an existing file to read.
                    if(!file.exists()){
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    Compress.getInstance(WeiBoPersonalDetailsActivity.this).compress(file, new OnCompressListener() {

                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                        }

                        @Override
                        public void onSuccess(final File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            uploadFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                        }
                    });


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar menu is normally open when a picker or camera result arrives, so it is closed
        // here whether or not the user confirmed.
        if (dialog != null) {
            dialog.cancel();
        }
        // Cancelled or failed results are ignored apart from closing the menu.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                    if (data != null) {
                        List<String> mSelectedList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // Only index 0 is used, because the picker was started with a photo count
                        // of one.
                        String path = mSelectedList.get(0);
                        // The preview is decoded from the original path right away, while the
                        // compressed upload continues in the background.
                        avatarView.setImageBitmap(ImageUtil.parseHeadBitmapToLittle(path,240,120));
                        compressAndUpload(path);
                        saveButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 0:
                    // Relies on cameraPath, which is set by openCamera or restored in onCreate.
                    avatarView.setImageBitmap(ImageUtil.parseHeadBitmapToLittle(cameraPath,240,120));
                  compressAndUpload(cameraPath.toString());
                    break;
            }
            return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weibo_personal_back:
                finish();
                break;
            case R.id.toolbar_right:
                // Sends the current nickname together with the last uploaded avatar URL; the sex
                // shown in the label is not part of the request.
                updateProfile(uploadedAvatarUrl);
                break;
            case R.id.weibo_personal_photo:
                showAvatarMenu("mine");
                break;
            case R.id.name_img:
                InputTools.showKeyboard(nameEdit);
                break;
            case R.id.weibo_mine_sex:
                String [] sex=getResources().getStringArray(R.array.weibo_sex);
                final ArrayList<String> arr = new ArrayList<>(Arrays.asList(sex));
                final ListDialog listDialog = new ListDialog(WeiBoPersonalDetailsActivity.this,arr);
                listDialog.show();
                listDialog.getSonforum(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The list position decides the label: position 0 sets male and position 1
                        // sets female, while other positions leave the label unchanged but still
                        // close the list and reveal save.
                        switch (i){
                            case 0:
                                sexText.setText("男");
                                break;//男
                            case 1:
                                sexText.setText("女");
                                break;//女
                        }
                       listDialog.close();
                       saveButton.setVisibility(View.VISIBLE);
                    }
                });
                break;

        }
    }
}
