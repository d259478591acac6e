/*
 * Lets the user write a post of text, up to nine images or one video, then publish it or save it
 * as a draft. onCreate reads the source extra, and initViews and handleSource use it to set up the
 * screen: opening the camera, the picker, a video preview or a loaded draft. Publishing and saving
 * first upload any media to Qiniu with a freshly fetched token. The upload callbacks then send a
 * numbered message to handler, which builds the JSON body and passes it to postToServer.
 * photoPaths, imageUrlMap, videoUrl and videoCover, together with the canSave, submitting and
 * cancelled flags, are shared between the main thread, the compression thread and the upload
 * callbacks.
 */
package com.lannetix.weibo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.emotion.DisplayUtils;
import com.emotion.EmotionUtils;
import com.emotion.EmotionPagerAdapter;
import com.lannetix.activity.VideoSelectActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.Compress;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.adapter.FabuImageAdapter;
import com.lannetix.weibo.bean.DraftsBean;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.custom.REditText;
import com.lannetix.weibo.custom.RObject;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.utils.WeiBoFabuUtils;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * 发布界面
 */
public class WeiboCompileActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.weibo_fabu_top_toolbar_right)
    private TextView publishButton;
    @Bind(R.id.weibo_fabu_top_toolbar_centre)
    private TextView titleView;
    @Bind(R.id.weibo_fabu_top_toolbar_left)
    private TextView backButton;
    @Bind(R.id.mredittext)
    private REditText contentEdit;
    @Bind(R.id.ll_weibo_fabu_video)
    private RelativeLayout videoLayout;
    @Bind(R.id.weibo_fabu_video_img)
    private ImageView videoImage;
    @Bind(R.id.mfabu_recycler)
    private RecyclerView photoRecycler;
    @Bind(R.id.mfabu_at)
    private ImageView atButton;
    @Bind(R.id.mfabu_biaoqing)
    private ImageView emotionButton;
    @Bind(R.id.fabu_ll_emotion_dashboard)
    private LinearLayout emotionPanel;
    @Bind(R.id.fabu_vp_emotion_dashboard)
    private ViewPager emotionPager;
    @Bind(R.id.mfabu_img)
    private ImageView imageButton;
    @Bind(R.id.delete_fabu_video)
    private ImageView deleteVideoButton;
    private FabuImageAdapter photoAdapter;
    /**
     * Rebuilt from the editor's mention objects each time publishing or a draft save starts. The
     * publish path stores only beRemindUserId per entry. The draft path also stores beNickName,
     * which loadDraft later matches against the text.
     */
    private JSONArray remindList;
    /**
     * Decides the whole flow: which toolbar buttons show, whether images or a video are uploaded,
     * and which handler message publishing ends in. The values handled here are location and
     * shexiang (video), paishe and bendi (images), sendwenzi (text) and drafts, which loadDraft
     * replaces with one of the others.
     */
    private String source;
    /**
     * Local paths of the chosen images in display and upload order; the picker and the image
     * button cap it at nine. Position i here becomes x:index i in the upload, so the server URLs
     * can be put back in this order.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Holds the last sheet built by showPopup; onResume and onDestroy dismiss it.
     */
    private AlertDialog popupDialog;
    private LoadingDialog loadingDialog;
    /**
     * True from the publish click until an upload or post fails. While it is set, the back key
     * cancels uploads and leaves instead of offering a draft.
     */
    private boolean submitting = false;
    @Bind(R.id.mfabu_video)
    private ImageView videoButton;
    /**
     * Local video shown in the preview; null means no video, which both back handlers check before
     * finishing straight away.
     */
    private String videoPath;
    private Bitmap videoThumbnail;
    /**
     * Qiniu URLs, each the base URL plus the upload key. A loaded video draft fills them directly,
     * and a non-null videoUrl makes publishing and saving skip the video upload.
     */
    private String videoCover;
    private String videoUrl;
    private CaptureConfiguration captureConfig;
    public String cameraImagePath;
    /**
     * When this names an existing directory, the handler deletes each plain file in it before
     * handling any message.
     */
    File imageDir;
    /**
     * The draft being edited; only the sticky drafts event sets it. A non-null value adds draftId
     * to the publish bodies.
     */
    private DraftsBean.DataBean draft;
    /**
     * Extra from the drafts intent. Together with draft, the back handlers use it to decide
     * whether an unchanged draft may close without asking.
     */
    private String flag;
    /**
     * Maps an image index as text ("0", "1", ...) to its uploaded URL. uploadImages resets it to
     * null so each batch counts from zero, and the message goes out once it holds one entry per
     * photo path.
     */
    private Map<String, String> imageUrlMap;

    /**
     * Wires the listeners and sets the first publish state. onCreate calls this after reading
     * source and before handleSource, so source must already be set.
     */
    private void initViews() {
        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(new MentionTextWatcher());

        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {

                    case R.id.mredittext:
                        // Stops the parent layout from taking the gesture while a finger is on the
                        // editor, so long text scrolls inside it; ACTION_UP hands control back.
                        // Returning false keeps the editor's own touch handling.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {

                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });
        emotionButton.setOnClickListener(this);
        deleteVideoButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        // Publishing starts disabled; the branches below and the text watcher enable it per
        // source.
        setPublishEnabled(false);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadText("正在发布中...");


        // This runs before handleSource reads videoPath, so the check below sees videoPath before
        // any video has been loaded.
        if (source.equals("location") || source.equals("shexiang")) {//本地视频
            if (!StringUtils.isEmpty(videoPath)) {
            } else {
                setPublishEnabled(true);
            }
            // Video sources show only the video button and hide the image button.
            imageButton.setVisibility(View.GONE);
            videoButton.setVisibility(View.VISIBLE);
            initCaptureConfig();
        } else if (source.equals("paishe") || source.equals("bendi")) {
            setPublishEnabled(true);
        } else if (source.equals("drafts"))
            setPublishEnabled(true);


    }


    /*
    * 弹出选择框
    * */
    private void showPickerPopup(int status) {
        // Shows one bottom sheet and rewires its first two buttons by status: 0 asks whether to
        // save a draft before leaving, 1 offers album or camera for images, and 2 offers recording
        // or picking a video. The third button closes both the sheet and the loading dialog.
        View viewPop = LayoutInflater.from(this).inflate(R.layout.weibo_fabu_cancel_popup, null);
        TextView btnA = ((TextView) viewPop.findViewById(R.id.dialog_button_caogao_save));
        TextView btnB = ((TextView) viewPop.findViewById(R.id.dialog_button_caogao_nosave));

        TextView btnC = ((TextView) viewPop.findViewById(R.id.dialog_button_caogao_cancel));
        showPopup(viewPop);
        if (status == 0) {

            btnA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // canSave is false while a draft save runs, so a second tap does not start a
                    // second save.
                    if (canSave)
                        submit();
                }
            });

            btnB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    // cancelled is read by the upload cancellation signals, so leaving without
                    // saving also stops uploads still running.
                    cancelled = true;
                }
            });

        } else if (status == 1){
            btnA.setText("从相册中选取");
            btnB.setText("拍照");
            btnA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Asks only for the free slots: with 3 photos chosen, 9 - 3 = 6 more may be
                    // picked. The result comes back in onActivityResult with request 233 or 666.
                    PhotoPicker.builder().setPhotoCount(9-photoPaths.size()).setGridColumnCount(4).start(WeiboCompileActivity.this);
                    overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                }
            });

            btnB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCamera();
                }
            });

        }else if (status == 2){
            btnA.setText("拍摄");
            btnB.setText("从相册中选取");
            btnA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both video options start the next screen and then finish this one.
                    Intent intent = new Intent(WeiboCompileActivity.this,WeiboSightCaptureActivity.class);
                    startActivityForResult(intent,1);
                    finish();
                }
            });

            btnB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WeiboCompileActivity.this,VideoSelectActivity.class);
                    intent.putExtra("start","fabu");
                    startActivity(intent);
                    finish();


                }
            });
        }
        btnC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the loading dialog too, in case it is showing.
                loadingDialog.cancel();
                popupDialog.cancel();

            }
        });

    }

    /**
     * Turns a user id and nickname into a mention object in the editor; loadDraft uses it to
     * rebuild the mentions stored in a draft.
     */
    private void insertMention(int userId, String nickName) {
        RObject at = new RObject();
        at.setId(userId);
        at.setObjectText(nickName);
        contentEdit.setObject(at);

    }

    private void showPopup(View view) {
        // Builds popupDialog as a full-width sheet. y is set to the screen height so the window
        // sits at the lower edge, the background is made transparent so only the given layout
        // shows, and tapping outside closes it.
        popupDialog = new AlertDialog.Builder(this).create();
        Window window = popupDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        popupDialog.onWindowAttributesChanged(lp);
        popupDialog.setCanceledOnTouchOutside(true);
        popupDialog.show();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 获取屏幕的宽度
        Display display = getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = popupDialog.getWindow().getAttributes();
        // After show() the width is set again to the display width, so the sheet spans the screen.
        p.width = display.getWidth();
        popupDialog.getWindow().setAttributes(p);
        if (view != null) {
            // The custom view is set after show(), because AlertDialog builds its own content when
            // first shown and would otherwise replace it.
            window.setContentView(view);
        }

    }

    /**
     * 上传单个文件
     */
    private void uploadFileToQiniu(final File file, final int type, final boolean draft) {

        // Fetches an upload token with a GET, then uploads the file to Qiniu using the raw
        // response body as the token. For type 1 (the video), success sends message 2 when the
        // flag is true (publish) or 5 when it is false (draft save). Type 2 (the cover) only
        // stores videoCover and sends nothing.
        HWOkHttpUtil.get("https://newapi.app.example/" + ContentUrls.qiniuTokenPath, null, new StringCallback() {
            public void handleResponse(String response, int statusCode, Headers headers) {
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(
                        file,
                        null,
                        response,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject result) {

                                // A failed video upload shows a message, closes the loading dialog
                                // and lets the user try again.
                                if (info.isOK()) {
                                    if (type == 1) {
                                        // The stored URL is the base URL plus the key Qiniu
                                        // returns for the upload.
                                        videoUrl = ContentUrls.defaultBaseUrl + result.optString("key");
                                        if (draft)
                                            handler.sendEmptyMessage(2);
                                        else
                                            handler.sendEmptyMessage(5);

                                    } else if (type == 2) {

                                        videoCover = ContentUrls.defaultBaseUrl + result.optString("key");

                                    }
                                } else if (type == 1 && !info.isCancelled()) {
                                    ToastUtil.showShort(WeiboCompileActivity.this, "网络连接异常,请联网重试");
                                    loadingDialog.dismiss();
                                    setPublishEnabled(true);
                                    canSave = true;
                                    submitting = false;
                                }
                            }
                        }, new UploadOptions(null, null,
                                false, null, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // Each upload polls this flag. Back during submitting and leaving
                                // without saving both set it to stop the transfer, and a cancelled
                                // transfer shows no error.
                                return cancelled;
                            }
                        }));
            }

            @Override
            public void onError(Call call, Exception e, int statusCode) {
                // If the token fetch fails, shows an error, closes the loading dialog and resets
                // the flags so the user can retry publishing or saving.
                ToastUtil.showShort(WeiboCompileActivity.this, "网络连接异常,请联网重试");
                loadingDialog.dismiss();
                setPublishEnabled(true);
                canSave = true;
                submitting = false;
            }

            @Override
            public void onResponse(Object response, int statusCode, Headers headers) {
                // Only casts the body to String and passes it on, so the raw body is what serves
                // as the token.
                handleResponse((String) response, statusCode, headers);
            }
        });

    }


    /*上传图片到七牛*/
    private void uploadImageToQiniu(final File file, final boolean draft, final Map<String, String> params) {
        // Same token-then-upload path as uploadFileToQiniu, but params carries x:index and the
        // result's x:index picks the slot in imageUrlMap. Uploads may finish in any order. Only
        // the one that brings the map size up to photoPaths.size() sends the message: 1 when the
        // flag is true (publish), 4 when it is false (draft).
        HWOkHttpUtil.get("https://newapi.app.example/" + ContentUrls.qiniuTokenPath, null, new StringCallback() {
            public void handleResponse(String response, int statusCode, Headers headers) {
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(
                        file,
                        null,
                        response,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject result) {

                                if (info.isOK()) {
                                    // The first finished upload creates the map and later ones add
                                    // to it. Example with 3 photos: results for indexes 2, 0 and 1
                                    // arrive, and after the third the size is 3, so the message
                                    // goes out once.
                                    if (imageUrlMap == null) {
                                        imageUrlMap = new HashMap<>();
                                        imageUrlMap.put(result.optString("x:index"), ContentUrls.defaultBaseUrl + result.optString("key"));
                                    } else
                                        imageUrlMap.put(result.optString("x:index"), ContentUrls.defaultBaseUrl + result.optString("key"));
                                    Log.e("WeiboCompileActivity-", result.toString());
                                    Log.e("WeiboCompileActivity-", ContentUrls.defaultBaseUrl + " key" + result.optString("key"));
                                    // If one image fails, the count never reaches the number of
                                    // paths, so no message is sent; the error branch below resets
                                    // the state instead.
                                    if (imageUrlMap.size() == photoPaths.size()) {
                                        if (draft)
                                            handler.sendEmptyMessage(1);
                                        else
                                            handler.sendEmptyMessage(4);
                                    }
                                } else if (!info.isCancelled()) {
                                    // Cancelled uploads stay silent. Any other failure shows a
                                    // network error and re-enables publishing and saving.
                                    ToastUtil.showShort(WeiboCompileActivity.this, "网络连接异常,请联网重试");
                                    loadingDialog.dismiss();
                                    setPublishEnabled(true);
                                    canSave = true;
                                    submitting = false;
                                }
                            }
                        }, new UploadOptions(params, null,
                                false, null, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return cancelled;
                            }
                        }));
            }

            @Override
            public void onError(Call call, Exception e, int statusCode) {

                ToastUtil.showShort(WeiboCompileActivity.this, "网络连接异常,请联网重试");
                loadingDialog.dismiss();
                setPublishEnabled(true);
                canSave = true;
                submitting = false;

            }

            @Override
            public void onResponse(Object response, int statusCode, Headers headers) {
                handleResponse((String) response, statusCode, headers);
            }
        });

    }


    /**
     * Runs on the main thread and turns each finished step into a request. Messages 0, 1 and 2
     * publish text, images and video to microblog/publish. Messages 3, 4 and 5 save the same three
     * kinds with microblog/createDraft. Message 6 adds bitmaps loaded for a draft. Only the
     * publish cases add address and draftId.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (imageDir != null && imageDir.exists() && imageDir.isDirectory()) {
                for (File file : imageDir.listFiles()) {
                    if (file != null && file.exists() && file.isFile())
                        file.delete();
                }

            }
            // The text and location are read once per message; address is sent as "province,city".
            String content = contentEdit.getText().toString();
            String locationPro = PublicResource.getInstance().getLocationPro();
            String locationCity = PublicResource.getInstance().getLocationCity();


            /*发布或保存视频图片或者文字*/
            switch (msg.what) {
                // Text post: publishType 0, with officialFlag and type fixed at 0 as in every case
                // here.
                case 0:

                    JSONObject object = new JSONObject();
                    try {
                        object.put("address", locationPro + "," + locationCity);
                        object.put("content", content);
                        object.put("latitude", PublicResource.getInstance().getLatitude());
                        object.put("longitude", PublicResource.getInstance().getLongitude());
                        object.put("officialFlag", 0);
                        object.put("publishType", 0);
                        if (remindList != null)
                            object.put("remindList", remindList);
                        if (draft != null)
                            object.put("draftId", draft.getDraftId());
                        object.put("type", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postToServer(object, "microblog/publish", 0);
                    break;

                case 1:
                    JSONObject object1 = new JSONObject();
                    try {
                        object1.put("address", locationPro + "," + locationCity);
                        object1.put("content", content);
                        String imgUrls = "";
                        Log.e("imageMap.toString", imageUrlMap.toString());

                        // Joins the URLs by index from "0" up to size - 1, each followed by ";".
                        // With two images the value is "urlA;urlB;", and loadDraft later splits
                        // the same value on ";".
                        for (int i = 0; i < imageUrlMap.size(); i++) {

                            imgUrls += imageUrlMap.get("" + i) + ";";
                        }
                        object1.put("imgUrl", imgUrls);
                        object1.put("latitude", PublicResource.getInstance().getLatitude());
                        object1.put("longitude", PublicResource.getInstance().getLongitude());
                        object1.put("officialFlag", 0);
                        object1.put("publishType", 1);
                        if (remindList != null)
                            object1.put("remindList", remindList);
                        if (draft != null)
                            object1.put("draftId", draft.getDraftId());
                        object1.put("type", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postToServer(object1, "microblog/publish", 0);
                    break;


                // Video post with publishType 2. videoCover and videoUrl come from the uploads or
                // from a loaded draft.
                case 2:
                    JSONObject object2 = new JSONObject();
                    try {
                        object2.put("address", locationPro + "," + locationCity);
                        object2.put("content", content);
                        object2.put("latitude", PublicResource.getInstance().getLatitude());
                        object2.put("longitude", PublicResource.getInstance().getLongitude());
                        object2.put("officialFlag", 0);
                        object2.put("publishType", 2);
                        if (remindList != null)
                            object2.put("remindList", remindList);
                        if (draft != null)
                            object2.put("draftId", draft.getDraftId());

                        object2.put("type", 0);
                        object2.put("videoCover", videoCover);
                        object2.put("videoUrl", videoUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postToServer(object2, "microblog/publish", 0);
                    break;
                // The draft cases mirror 0 to 2, posting to createDraft with postToServer type 1,
                // without address or draftId.
                case 3:

                    JSONObject object3 = new JSONObject();
                    try {
                        object3.put("content", content);
                        object3.put("latitude", PublicResource.getInstance().getLatitude());
                        object3.put("longitude", PublicResource.getInstance().getLongitude());
                        object3.put("officialFlag", 0);
                        object3.put("publishType", 0);
                        if (remindList != null)
                            object3.put("remindList", remindList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postToServer(object3, "microblog/createDraft", 1);
                    break;

                // Image draft, using the same index-ordered joining of imgUrl as case 1.
                case 4:
                    JSONObject object4 = new JSONObject();
                    try {
                        object4.put("content", content);
                        String imgUrls = "";
                        Log.e("imageMap.toString", imageUrlMap.toString());

                        for (int i = 0; i < imageUrlMap.size(); i++) {
                            imgUrls += imageUrlMap.get("" + i) + ";";
                        }
                        object4.put("imgUrl", imgUrls);
                        object4.put("latitude", PublicResource.getInstance().getLatitude());
                        object4.put("longitude", PublicResource.getInstance().getLongitude());
                        object4.put("officialFlag", 0);
                        object4.put("publishType", 1);
                        if (remindList != null)
                            object4.put("remindList", remindList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postToServer(object4, "microblog/createDraft", 1);
                    break;

                case 5:

                    JSONObject object5 = new JSONObject();
                    try {
                        object5.put("content", content);
                        object5.put("latitude", PublicResource.getInstance().getLatitude());
                        object5.put("longitude", PublicResource.getInstance().getLongitude());
                        object5.put("officialFlag", 0);
                        object5.put("publishType", 2);
                        if (remindList != null)
                            object5.put("remindList", remindList);
                        object5.put("videoCover", videoCover);
                        object5.put("videoUrl", videoUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postToServer(object5, "microblog/createDraft", 1);
                    break;

                // Saves each bitmap that loadDraft fetched as an image under DCIM/Images/, adds
                // its path to photoPaths and rebuilds the list. From then on these are ordinary
                // local photos that publishing uploads again.
                case 6:
                    File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    List<Bitmap> list = (List<Bitmap>) msg.obj;

                    for (int i = 0; i < list.size(); i++) {

                        String path = WeiBoFabuUtils.SavaImage(list.get(i), dcim.getPath() + "/Images/");
                        photoPaths.add(path);

                    }
                    initPhotoList();


            }
        }
    };
    /**
     * submit clears this, and any server answer or failure sets it again, so a second draft save
     * cannot start while one runs.
     */
    private boolean canSave = true;
    /**
     * volatile because the Qiniu upload threads read it through UpCancellationSignal while the
     * main thread sets it.
     */
    private volatile boolean cancelled = false;

    /**
     * 发表或保存内容
     * type :0，表发表，1，表保存
     */
    private void postToServer(JSONObject params, String url, final int type) {

        // Posts the JSON body and reads success from the Code header ("0"), not from the body. On
        // success, type 0 (publish) posts a MessageEvent named complie and closes the screen; type
        // 1 (draft) shows its own message and closes as well.
        HWOkHttpUtil.postJSON("https://micro.app.example/" + url, params.toString(), new StringCallback() {
            public void handleResponse(String response, int statusCode, Headers headers) {

                if ("0".equals(headers.get("Code"))) {
                    if (type == 0){
                        loadingDialog.dismiss();
                        ToastUtil.showLong(WeiboCompileActivity.this, "发布成功");
                        EventBus.getDefault().post(new MessageEvent("complie",1));
                        finish();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.showLong(WeiboCompileActivity.this, "添加草稿成功");
                        finish();
                    }
                } else {

                    loadingDialog.dismiss();
                    // Any other code shows the message DecodeUtil takes from the headers and keeps
                    // the screen open.
                    ToastUtil.showLong(WeiboCompileActivity.this, "" + DecodeUtil.getMessage(headers));

                }
                // Lets a draft be saved again after any server answer. onError resets canSave
                // as well.
                canSave = true;
            }

            @Override
            public void onError(Call call, Exception e, int statusCode) {

                // A network failure names publish or draft by type, then resets the flags so the
                // user can try again.
                if (type == 0){
                    loadingDialog.dismiss();
                    ToastUtil.showLong(WeiboCompileActivity.this, "发布失败,请检查您的网络设置");
                } else {
                    loadingDialog.dismiss();
                    ToastUtil.showLong(WeiboCompileActivity.this, "草稿添加失败,请检查您的网络设置");
                }
                setPublishEnabled(true);
                canSave = true;
                submitting = false;
            }

            @Override
            public void onResponse(Object response, int statusCode, Headers headers) {
                handleResponse((String) response, statusCode, headers);
            }
        });
    }

    /**
     * 判断是何处来源
     */
    private void handleSource(String source) {
        // The two video sources read the path from different extras (click_bean_video_path or
        // videoPath), then show the preview and open the keyboard.
        if (source.equals("location")) {
            videoPath = getIntent().getStringExtra("click_bean_video_path");
            showVideoPreview();
            titleView.setText("发视频");
            InputTools.keyBoard(contentEdit, InputTools.InputStatus.Open);


        } else if (source.equals("shexiang")) {
            videoPath = getIntent().getStringExtra("videoPath");
            showVideoPreview();
            titleView.setText("发视频");
            InputTools.keyBoard(contentEdit, InputTools.InputStatus.Open);


        } else if (source.equals("paishe")) {
            // paishe starts the camera at once; the photo arrives in onActivityResult with request
            // 5.
            openCamera();
            titleView.setText("发图片");
            initPhotoList();
        } else if (source.equals("bendi")) {

            // selectedPhotos is still empty here, so the picker allows all nine.
            PhotoPicker.builder().setPhotoCount(9-selectedPhotos.size()).setGridColumnCount(4).start(this);
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            titleView.setText("发图片");
            initPhotoList();


        } else if (source.equals("sendwenzi")) {

            titleView.setText("发文字");
            InputTools.keyBoard(contentEdit, InputTools.InputStatus.Open);
            initPhotoList();
        } else if (source.equals("drafts")) {
            // Registering comes before loadDraft because loadDraft reads draft. The sticky drafts
            // MessageEvent sets draft through onEventMainThread when this screen registers;
            // onDestroy unregisters.
            flag = getIntent().getStringExtra("flag");
            EventBus.getDefault().register(this);
            loadDraft();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages(final boolean draft) {
        // Clickable is turned off directly so a second tap cannot start a second batch. A new
        // thread runs the loop: each image is compressed and uploaded with x:index set to its
        // position. If compression fails, the original file goes up under the same index, so each
        // path still produces exactly one upload.
        publishButton.setClickable(false);
        // Clearing the map makes the completion count in uploadImageToQiniu start from zero for
        // this batch.
        imageUrlMap = null;
        loadingDialog.show();
        new Thread() {

            @Override
            public void run() {
                final Map<String, File> uploadImages = new HashMap<String, File>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    final File imageFile = new File(photoPaths.get(i));
                    // j copies i so each compression callback keeps its own index.
                    final int j=i;
                    Compress.getInstance(WeiboCompileActivity.this).compress(imageFile,
                            new OnCompressListener() {

                                @Override
                                public void onSuccess(File file) {
                                    uploadImages.put("upload" + (j + 1),
                                            file);
                                    Map<String, String> params = new HashMap<String, String>();
                                    // x:apptoken is the current time in milliseconds; x:index is
                                    // what puts the URL back in its place.
                                    params.put("x:apptoken", "" + System.currentTimeMillis());
                                    params.put("x:index", "" + j);

                                    Log.e("WeiboCompileActivity-", params.toString());
                                    uploadImageToQiniu(uploadImages.get("upload" + (j + 1)), draft, params);
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("x:apptoken", "" + System.currentTimeMillis());
                                    params.put("x:index", "" + j);
                                    uploadImageToQiniu(imageFile, draft, params);
                                }

                            });
                }
            }

        }.start();
    }


    /*显示视频预览*/
    private void showVideoPreview() {
        // 显示出视图
        videoLayout.setVisibility(View.VISIBLE);
        // Shows the video frame and hides the photo list. The thumbnail bitmap is kept in
        // videoThumbnail because uploadVideo saves it as the cover.
        photoRecycler.setVisibility(View.GONE);
        // 创建对应的缩略图
        videoThumbnail = WeiBoFabuUtils.getVideoThumbnail(videoPath);
        // 为ImageView指定展示的缩略图
        videoImage.setImageBitmap(videoThumbnail);
    }

    /**
     * 上传视频
     */
    private void uploadVideo(boolean draft) {
        // Saves videoThumbnail as a JPEG at quality 100 under DCIM with a timestamp name. It then
        // starts two uploads side by side: the cover as type 2 and the video as type 1. Only the
        // video's completion sends a handler message.
        publishButton.setClickable(false);
        loadingDialog.show();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(dcim.getPath() + "/Images/");
        // 如果目标文件所在的目录不存在，则创建父目录
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }
        File imageFile = new File(file.getPath() + System.currentTimeMillis() + ".jpg");
        // 将缩略图保存到本地
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile));
            videoThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
        uploadFileToQiniu(imageFile, 2, draft);
        uploadFileToQiniu(new File(videoPath), 1, draft);


    }

    /**
     * 初始化 布局 选择填充图片
     */
    private void initPhotoList() {
        // Each call makes a new horizontal, reversed layout manager and a new adapter, so any code
        // that changes photoPaths can simply call this again. In the callbacks, add opens the
        // picker sheet, an image click removes that path, empty and not-empty toggle publishing
        // for photo sources, and delete opens the photo viewer.
        photoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        photoAdapter = new FabuImageAdapter(photoPaths, this, new FabuImageAdapter.FabuImageListener() {
            @Override
            public void onAddClick() {
                InputTools.hideKeyboard(contentEdit);
                showPickerPopup(1);
            }

            @Override
            public void onImageClick(int p) {

                // Removes the tapped path and refreshes the adapter with the same list.
                photoPaths.remove(p);
                photoAdapter.setImages(photoPaths);

            }

            @Override
            public void onEmpty() {
                // Only the image sources depend on photos to enable publishing; text posts follow
                // the text watcher instead.
                if (source.equals("paishe") || source.equals("bendi"))
                    setPublishEnabled(false);
            }

            @Override
            public void onDeleteClick(int position) {
                // The photo viewer works on static fields: drr gets this list, bmp a small bitmap
                // per path, and max the count. When the viewer sets WeiBoFabuUtils.flag, onResume
                // takes drr back as photoPaths.
                WeiBoFabuUtils.drr = photoPaths;
                WeiBoFabuUtils.bmp.clear();
                for (int i = 0; i < photoPaths.size(); i++) {

                    Bitmap bmp = WeiBoFabuUtils.getSmallBitmap(photoPaths.get(i));
                    WeiBoFabuUtils.bmp.add(bmp);

                }
                WeiBoFabuUtils.max = photoPaths.size();

                Intent intent = new Intent(WeiboCompileActivity.this,
                        WeiboFabuShowPhotoActivity.class);
                intent.putExtra("ID", position);
                startActivity(intent);


            }

            @Override
            public void onNotEmpty() {
                if (source.equals("paishe") || source.equals("bendi"))
                    setPublishEnabled(true);
            }
        });
        photoRecycler.setAdapter(photoAdapter);

    }

    /**
     * 发布点，可用
     */
    private void setPublishEnabled(boolean enabled) {
        // White and clickable when enabled, gray and not clickable when disabled; the color is the
        // only visible sign of the state.
        if (enabled) {
            publishButton.setTextColor(Color.WHITE);
            publishButton.setClickable(enabled);

        } else {
            publishButton.setTextColor(Color.GRAY);
            publishButton.setClickable(enabled);

        }
    }

    /*拍照*/
    private void openCamera() {
        // Needs mounted external storage; otherwise it only shows a toast. The photo goes to a
        // timestamped path kept in cameraImagePath, which onActivityResult reads for request 5.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dicm = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            // A local variable, separate from the imageDir field the handler empties.
            File imageDir = new File(dicm.getPath() + "/Images/");
            if (!imageDir.exists())
                imageDir.mkdirs();
            cameraImagePath = imageDir.getPath() + System.currentTimeMillis() + ".jpg";
            in.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
            startActivityForResult(in, 5);
        } else {
            ToastUtil.showLong(this, "内存卡不存在");
        }
    }


    /*初始化表情板*/

    private void initEmotionPanel() {
        // Lays emotions out as pages of 20 in a 7-column grid with 8 dp gaps. Example for a 1080
        // px screen at 3x density: the gap is 24 px, an item is (1080 - 8*24) / 7 = 126 px after
        // integer division, the page height is 4*24 + 3*126 = 474 px, and the pager gets 1080 x
        // 474.
        int gvWidth = DisplayUtils.getScreenWidth(this);
        int maxWidth = DisplayUtils.dp2px(this, 8.0F);
        int itemWidth = (gvWidth - maxWidth * 8) / 7;
        int gvHeight = maxWidth * 4 + itemWidth * 3;
        List<GridView> gvs = new ArrayList<>();// 页数
        List<String> reslist = new ArrayList<>();// 每页要显示的内容
        // Walks the key set of emotionMap, so page order follows that map's iteration order.
        for (String name : EmotionUtils.emotionMap.keySet()) {
            reslist.add(name);
            // 先判断要不要换下一页
            if (reslist.size() == 20) {
                // 当reslist中已经有20个元素时，需要换页
                GridView view = WeiBoFabuUtils.createEmotionGridView(reslist, gvWidth, maxWidth,
                        itemWidth, gvHeight, this, contentEdit);
                gvs.add(view);
                // 清空页面数据
                reslist = new ArrayList<>();
            }
        }
        // The remainder forms a last, shorter page: 45 emotions give pages of 20, 20 and 5.
        if (reslist.size() > 0) {
            // 大于零时也要来显示这些剩余内容
            GridView view = WeiBoFabuUtils.createEmotionGridView(reslist, gvWidth, maxWidth,
                    itemWidth, gvHeight, this, contentEdit);
            gvs.add(view);
        }
        emotionPager.setAdapter(new EmotionPagerAdapter(gvs));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        emotionPager.setLayoutParams(params);
    }

    /*加载草稿*/
    private void loadDraft() {
        // publishType sets the source this screen then behaves as: 0 text (sendwenzi), 1 images
        // (bendi), 2 video (location). Publishing is enabled right away.
        setPublishEnabled(true);
        if (draft.getPublishType() == 0) {
            source = "sendwenzi";
            titleView.setText("发文字");
        } else if (draft.getPublishType() == 1) {
            source = "bendi";
            titleView.setText("发图片");
            initPhotoList();
            // imgUrl holds URLs joined by ";" as the handler built them; split drops the trailing
            // empty part.
            final String[] strings = draft.getImgUrl().split(";");

            final List<Bitmap> list = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = null;
                    for (int i = 0; i < strings.length; i++) {

                        String url = strings[i];

                        // Glide's blocking get() must run off the main thread, which is why
                        // this loop runs in its own thread. All bitmaps go to the handler in
                        // one message 6; an image that fails to load is skipped.
                        try {
                            bmp = Glide.with(WeiboCompileActivity.this).
                                    load(url).asBitmap().
                                    centerCrop().
                                    into(500, 500).get();
                            list.add(bmp);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                    Message message = Message.obtain();
                    message.what = 6;
                    message.obj = list;

                    handler.sendMessage(message);
                }
            }).start();
        } else if (draft.getPublishType() == 2) {
            source = "location";
            titleView.setText("发视频");
            // Video drafts keep their server URLs. Because videoUrl is set, publishing and saving
            // skip the upload, and videoPath stays null.
            videoUrl = draft.getVideoUrl();
            videoCover = draft.getVideoCover();

            videoLayout.setVisibility(View.VISIBLE);
            photoRecycler.setVisibility(View.GONE);
            GlideDisPlay.display(videoImage, videoCover);
        }
        // Rebuilds the editor text and its mentions from the plain content. The text is split on
        // spaces, then each word on "@", and a piece that equals the next unused remind nickname
        // after trim becomes a mention, with j walking the remind list in order. Example: "hi @Tom
        // ok" with one remind Tom gives "hi", "@Tom" and "ok". "hi" is appended; "@Tom" splits
        // into "" and "Tom", "" is appended and "Tom" becomes a mention; "ok" has no remind left
        // and is appended.
        String s = draft.getContent();
        String[] sample = s.split(" ");
        List<DraftsBean.DataBean.RemindListBean> remindListBeans = draft.getRemindList();
        if (sample.length != 0 && remindListBeans != null) {
            int j = 0;
            for (int i = 0; i < sample.length; i++) {
                // Puts back the space the split took, unless a mention before it brought its own.
                if (i > 0 && (sample[i - 1].isEmpty() || !contentEdit.getText().toString().endsWith(" ")))
                    contentEdit.append(" ");
                String[] forString = sample[i].split("@");
                if (forString.length != 0 && remindListBeans != null) {
                    for (int k = 0; k < forString.length; k++) {
                        if (j < remindListBeans.size() && forString[k].trim().equals(remindListBeans.get(j).getBeNickName()) ) {
                            insertMention(remindListBeans.get(j).getBeRemindUserId(), remindListBeans.get(j).getBeNickName());
                            j++;
                        } else {
                            if (k == 0) {
                                contentEdit.append(forString[k]);
                            } else {
                                contentEdit.append("@" + forString[k]); // 补上split去掉的@
                            }

                        }
                    }
                } else {
                    contentEdit.append(sample[i]);
                }
            }
        } else {
            // Without remind entries the content is appended as it is.
            contentEdit.append(s);
        }


    }

    /*保存草稿*/
    private void submit() {
        // canSave is cleared first so the save buttons do nothing until this save ends. The
        // mention list keeps nickname and user id, both of which loadDraft needs later. Then the
        // source decides: text without photos saves at once with message 3, images go through
        // uploadImages(false) and end in message 4, and video sends 5 when videoUrl is known or
        // uploads first.
        canSave = false;
        List<RObject> l = contentEdit.getObjects();
        if (l != null) {
            remindList = new JSONArray();
            for (int i = 0; i < l.size(); i++) {
                JSONObject remindObject = new JSONObject();
                try {
                    remindObject.put("beNickName", l.get(i).getObjectText().trim());
                    remindObject.put("beRemindUserId", l.get(i).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                remindList.put(remindObject);

            }
        }

        if (source.equals("sendwenzi")) {
            if (photoPaths.size() == 0) {
                handler.sendEmptyMessage(3);
            } else
                uploadImages(false);
        } else if (source.equals("paishe") || source.equals("bendi"))
            uploadImages(false);
        else if (source.equals("location") || source.equals("shexiang")) {
            if (videoUrl != null)
                handler.sendEmptyMessage(5);
            else
                uploadVideo(false);
        }

    }

    private void initCaptureConfig() {
        captureConfig = new CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution.RES_1440P,
                PredefinedCaptureConfigurations.CaptureQuality.HIGH,
                60, 500, true, true);
    }


    /*保存草稿的提示框*/
    private void showSaveDraftDialog() {
        // Save starts submit only while canSave holds; no-save finishes and sets cancelled. The
        // layout and the shared popupDialog go to WeiBoFabuUtils.createView with 0.
        View viewPop = LayoutInflater.from(this).inflate(R.layout.weibo_savedraft_dialog, null);
        RelativeLayout btnA = ((RelativeLayout) viewPop.findViewById(R.id.save));
        RelativeLayout btnB = ((RelativeLayout) viewPop.findViewById(R.id.nosave));
        btnA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (canSave)
                    submit();


            }
        });

        btnB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                cancelled = true;


            }
        });
        WeiBoFabuUtils.createView(viewPop, popupDialog, this,0);


    }


    /**
     * Opens the @ list when an "@" is typed at the end of the text, and for text posts ties
     * publishing to the text being non-empty.
     */
    class MentionTextWatcher implements TextWatcher {

        private final int maxLength = 140;
        private CharSequence textBefore = "";
        private int lengthBefore;

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            // Keeps the text object and its length from before the change.
            textBefore = text;
            lengthBefore = textBefore.length();
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

            // Compares the length recorded before with textBefore's length now; a greater value
            // means characters were added. Only the last character is then checked: "hi" (2)
            // becomes "hi@" (3), index 3 - 1 = 2 is "@", so the list opens with request 2. An "@"
            // typed in the middle does not open it.
            if (textBefore.length() > lengthBefore) {
                if (String.valueOf(text.charAt(textBefore.length() - 1)).equals("@")) {

                    Intent intent = new Intent(WeiboCompileActivity.this, WeiBoFabuAtListActivity.class);
                    // REditText's flag is true for a mention started by typing and false for one
                    // started from the toolbar button.
                    REditText.setFlag(true);
                    startActivityForResult(intent, 2);
                }
            }

            // Text posts enable publishing while the editor holds at least one character and
            // disable it when the editor is empty.
            if (source.equals("sendwenzi")) {
                if (text.length() > 0) {

                    setPublishEnabled(true);

                } else {
                    setPublishEnabled(false);

                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    protected void onActivityResult(int rqCode, int reCode, Intent data) {
        super.onActivityResult(rqCode, reCode, data);
        // 233 and 666 come from the photo picker, 5 from the camera, and
        // resultCode 2 from the @ user list.
        if (reCode == RESULT_OK) {
            switch (rqCode) {
                case 666:
                case 233:
                    // Picked photos are appended to those already chosen, and the list is rebuilt.
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (int j = 0; j < selectedPhotos.size(); j++) {
                        photoPaths.add(selectedPhotos.get(j));
                    }
                    initPhotoList();
                    InputTools.keyBoard(contentEdit, InputTools.InputStatus.Open);
                    break;

                case 5:
                    // A camera photo replaces the whole list, so afterwards photoPaths holds only
                    // that one path.
                    photoPaths.clear();
                    photoPaths.add(cameraImagePath);
                    initPhotoList();
                    InputTools.keyBoard(contentEdit, InputTools.InputStatus.Open);



                    break;


            }
        } else if (reCode == 2) {

            // The @ list answers with result code 2 and the extras at (the name) and atid (the id,
            // 0 if absent).
            String s = data.getStringExtra("at");
            int id = data.getIntExtra("atid", 0);
            RObject object = new RObject();
            object.setObjectText(s);
            // The id is attached only if the name plus one character still fits under 140. With
            // 130 characters and the name Tom, 10 >= 4, so it is set. With 138 characters, 2 < 4,
            // and the mention goes in without an id.
            if (140 - contentEdit.getText().length() >= s.length() + 1)
                object.setId(id);
            contentEdit.setObject(object);
            InputTools.keyBoard(contentEdit, InputTools.InputStatus.Open);

        }

    }

    /**
     * The last picker result; handleSource reads its size for the picker limit and
     * onActivityResult replaces it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.weibo_fabu_top_toolbar_left:

                InputTools.hideKeyboard(contentEdit);
                // Back leaves at once when nothing was entered: empty text, no photos and no video
                // path.
                if (contentEdit.getText().toString().equals("") && photoPaths.size() == 0 && videoPath == null)
                    finish();
                else {


                    // An opened draft whose text is unchanged closes without asking; any other
                    // content offers to save first.
                    if (draft != null && flag.equals("drafts")) {
                        if (contentEdit.getText().toString().equals(draft.getContent())) {
                            finish();
                        } else {
                            showSaveDraftDialog();

                        }
                    } else {
                        showSaveDraftDialog();

                    }
                }
                break;
            case R.id.weibo_fabu_top_toolbar_right:
                // The button is disabled, the loading dialog shown and submitting set before any
                // upload. The error paths therefore call setPublishEnabled(true) and clear
                // submitting to give control back.
                setPublishEnabled(false);

                InputTools.hideKeyboard(contentEdit);
                loadingDialog.show();
                submitting = true;

                // Unlike submit, publishing puts only the user ids into remindList.
                List<RObject> l = contentEdit.getObjects();
                if (l != null) {
                    remindList = new JSONArray();
                    for (int i = 0; i < l.size(); i++) {


                        JSONObject remindObject = new JSONObject();
                        try {
                            remindObject.put("beRemindUserId", l.get(i).getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        remindList.put(remindObject);

                    }
                }

                // A text post needs text. With photos it uploads them and ends in message 1;
                // without photos, message 0 posts right away.
                if (source.equals("sendwenzi") && contentEdit.getText().length() > 0) {
                    if (photoPaths.size() > 0) {
                        uploadImages(true);
                    } else
                        handler.sendEmptyMessage(0);

                } else if (source.equals("location") || source.equals("shexiang")) {

                    // A video whose URL is already known, such as one from a draft, posts at once
                    // with message 2; otherwise it is uploaded first.
                    if (videoUrl != null) {
                        handler.sendEmptyMessage(2);
                    } else {
                        uploadVideo(true);
                    }

                } else if (source.equals("paishe") || source.equals("bendi")) {

                    uploadImages(true);

                }


                break;

            case R.id.delete_fabu_video:

                InputTools.hideKeyboard(contentEdit);
                videoLayout.setVisibility(View.GONE);
                // With videoPath null, back can finish without a dialog when nothing else was
                // entered.
                videoPath = null;
                setPublishEnabled(false);
                break;

            case R.id.mfabu_img:
                InputTools.hideKeyboard(contentEdit);
                // Nine is the photo limit; the sheet opens only while fewer are chosen.
                if (photoPaths.size() < 9)
                    showPickerPopup(1);
                else
                    ToastUtil.showLong(this, "您已经选够九张图片");

                break;
            case R.id.mfabu_video:
                InputTools.hideKeyboard(contentEdit);
                showPickerPopup(2);
                break;
            case R.id.mfabu_at:

                InputTools.hideKeyboard(contentEdit);
                Intent intent = new Intent(this, WeiBoFabuAtListActivity.class);
                REditText.setFlag(false);
                startActivityForResult(intent, 2);
                break;
            case R.id.mfabu_biaoqing:

                InputTools.hideKeyboard(contentEdit);
                // Toggles the panel, and a tap on the editor closes it again. The pages are
                // rebuilt on every tap of this button.
                emotionPanel.setVisibility(emotionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                contentEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        emotionPanel.setVisibility(View.GONE);
                    }
                });

                initEmotionPanel();

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: source is read from the intent first, because initViews and handleSource
        // both branch on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_compile);
        source = getIntent().getStringExtra("source");
        initViews();
        handleSource(source);

    }

    @Override
    protected void onDestroy() {
        // Closes any dialog still showing, unregisters from EventBus and drops pending handler
        // messages, so no queued upload or draft message is handled after the screen is gone.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only the drafts event is used. Being sticky, it is delivered when handleSource
        // registers.
        if (event.getMsgName().equals("drafts")) {
            draft = (DraftsBean.DataBean) event.getObject();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During submitting, back sets cancelled so running uploads stop, and then leaves.
        // Otherwise it follows the same rules as the toolbar back button. The back key returns
        // false without calling super; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (submitting) {
                cancelled = true;
                finish();
            } else {
                InputTools.hideKeyboard(contentEdit);
                if (contentEdit.getText().toString().equals("") && photoPaths.size() == 0 && videoPath == null)
                    finish();
                else {


                    if (draft != null && flag.equals("drafts")) {
                        if (contentEdit.getText().toString().equals(draft.getContent())) {
                            finish();
                        } else {
                            showSaveDraftDialog();

                        }
                    } else
                        showSaveDraftDialog();
                }
            }


            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a sheet left open, for example on return from the picker or the camera.
        if (popupDialog != null)
            popupDialog.dismiss();
        //修改图片以后同步显示修改
        if (WeiBoFabuUtils.flag) {

            // When the photo viewer has set WeiBoFabuUtils.flag, its drr list becomes photoPaths,
            // and the flag is cleared so this happens only once.
            photoPaths = WeiBoFabuUtils.drr;
            photoAdapter.setImages(photoPaths);
            WeiBoFabuUtils.flag = false;
        }

    }
}
