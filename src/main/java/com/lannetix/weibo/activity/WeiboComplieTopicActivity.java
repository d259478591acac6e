/*
 * Runs a screen for writing a microblog post under a chosen topic, with up to nine photos, @
 * mentions and emotion icons, and for saving or reopening that post as a draft. The toolbar, draft
 * dialog and back key start a publish or a draft save. Photos are first compressed and uploaded
 * one by one, each with its own upload token, and each uploaded URL is stored under the photo's
 * index. When every photo has a URL, a message to the main-thread handler builds the JSON body and
 * posts it. The fields publishing, saveAllowed and exiting are shared between these steps, to
 * block repeat taps and to cancel uploads still running when the screen closes.
 */
package com.lannetix.weibo.activity;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.emotion.DisplayUtils;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionUtils;
import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.Compress;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.InputTools;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.adapter.FabuImageAdapter;
import com.lannetix.weibo.bean.DraftsBean;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.custom.REditText;
import com.lannetix.weibo.custom.RObject;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.utils.WeiBoFabuUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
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
 * Handles the toolbar, topic row and bottom tool icons itself through onClick, which switches on
 * the view id.
 */
public class WeiboComplieTopicActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.weibo_topic_fabu_top_toolbar_left)
    private TextView toolbarLeft;
    @Bind(R.id.weibo_topic_fabu_top_toolbar_right)
    private TextView toolbarRight;
    @Bind(R.id.select_topic)
    private RelativeLayout selectTopicLayout;
    @Bind(R.id.complie_topic)
    private TextView topicText;
    @Bind(R.id.complie_topic_recycler)
    private RecyclerView photoRecycler;
    /**
     * The editor keeps inserted mention objects apart from plain text, and getObjects() is read
     * from it to build the remind list for publishing and for drafts.
     */
    @Bind(R.id.topic_mredittext)
    private REditText contentEditText;

    @Bind(R.id.mtopicfabu_at)
    private ImageView atButton;
    @Bind(R.id.mtopicfabu_biaoqing)
    private ImageView emotionButton;
    @Bind(R.id.mtopicfabu_img)
    private ImageView imageButton;
    @Bind(R.id.topic_fabu_ll_emotion_dashboard)
    private LinearLayout emotionLayout;
    @Bind(R.id.topic_fabu_vp_emotion_dashboard)
    private ViewPager emotionPager;

    /**
     * Rebuilt on every setupPhotoAdapter call, so it always wraps the current imagePaths list.
     */
    private FabuImageAdapter imageAdapter;
    /**
     * The most recent dialog made by showDialog. The popup listeners cancel it, and onDestroy
     * dismisses it.
     */
    private AlertDialog dialog;
    /**
     * Mentions sent with a publish or a draft. It is only replaced when the editor returns a
     * non-null object list, so otherwise an earlier value is sent again.
     */
    private JSONArray remindList;
    private LoadingDialog loadingDialog;
    /**
     * Maps a photo's zero-based index, as a string, to its uploaded URL. uploadImages resets it to
     * null, and the first successful upload creates it.
     */
    private Map<String, String> uploadedImages;

    /**
     * Shown in the topic row and put between '#' marks at the front of published content. A loaded
     * draft or the topic picker can replace it.
     */
    private String topicTitle;
    private int topicId;
    private String source;

    /**
     * Paths returned by the last photo-picker result. They are appended to imagePaths right after
     * they arrive.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Local paths of the photos attached to the post, in order. The photo row shows them, uploads
     * are indexed by their position, and the picker and the image button cap them at nine.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * True from a publish tap until a request fails. The back key reads it to close at once
     * instead of offering to save a draft.
     */
    private boolean publishing = false;
    /**
     * Lets initData open the photo-source popup only the first time it runs.
     */
    private boolean firstOpen = true;

    // topic fabu handler
    private Handler handler = new Handler() {
        // Bound to the looper of the thread that built the activity, so upload callbacks posting
        // here get their JSON built on that thread, where the editor can be read. Codes 0 and 1
        // publish without and with photos, codes 2 and 3 save a draft without and with photos, and
        // code 6 takes bitmaps loaded from a draft.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Text and location are read when the message is handled, not when the send was
            // requested, so edits made during a long upload still go into the request.
            String text = contentEditText.getText().toString();
            String address = PublicResource.getInstance().getLocationPro();
            String city = PublicResource.getInstance().getLocationCity();

            switch (msg.what) {
                case 0:
                    JSONObject params = new JSONObject();
                    try {
                        // Joins the two location values with a comma, e.g. "A" and "B" become
                        // "A,B".
                        params.put("address", address + "," + city);
                        // Puts the topic in front of the text, e.g. topic "Tea" and text "hello"
                        // give " #Tea#hello". Drafts store the bare text and send the topic id
                        // separately.
                        params.put("content", " #" + topicTitle + "#" + text);
                        params.put("imgUrl", "");
                        params.put("latitude", PublicResource.getInstance().getLatitude());
                        params.put("longitude", PublicResource.getInstance().getLongitude());
                        params.put("officialFlag", 0);
                        params.put("publishType", 5);
                        if (remindList != null) {
                            params.put("remindList", remindList);
                        }
                        // Only present when the screen was opened on a draft, so the published
                        // post carries that draft's id.
                        if (draft != null) {
                            params.put("draftId", draft.getDraftId());
                        }
                        // Sent in every case, even when it is still the default 0 because no topic
                        // id came in the intent.
                        params.put("topicId", topicId);
                        params.put("type", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postRequest(params, "microblog/publishMicroblogTopicNew", 0);
                    break;
                case 1:
                    JSONObject params2 = new JSONObject();
                    try {
                        params2.put("address", address + "," + city);
                        params2.put("content", " #" + topicTitle + "#" + text);
                        String imgUrl = "";
                        Log.e("imageMap.toString", uploadedImages.toString());
                        // Reads keys "0" to size-1 in that order, so the URL order follows
                        // imagePaths. For example, two photos give "url0;url1;", with a trailing
                        // semicolon after each URL.
                        for (int i = 0; i < uploadedImages.size(); i++) {
                            imgUrl = imgUrl + uploadedImages.get(i + "") + ";";
                        }
                        params2.put("imgUrl", imgUrl);
                        params2.put("latitude", PublicResource.getInstance().getLatitude());
                        params2.put("longitude", PublicResource.getInstance().getLongitude());
                        params2.put("officialFlag", 0);
                        params2.put("publishType", 5);
                        if (remindList != null) {
                            params2.put("remindList", remindList);
                        }
                        if (draft != null) {
                            params2.put("draftId", draft.getDraftId());
                        }
                        params2.put("topicId", topicId);
                        params2.put("type", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postRequest(params2, "microblog/publishMicroblogTopicNew", 0);
                    break;
                case 2:
                    // Unlike a publish, a draft sends no address, no type and no draftId, and its
                    // content has no "#topic#" prefix.
                    JSONObject params3 = new JSONObject();
                    try {
                        params3.put("content", text);
                        params3.put("latitude", PublicResource.getInstance().getLatitude());
                        params3.put("longitude", PublicResource.getInstance().getLongitude());
                        params3.put("officialFlag", 0);
                        params3.put("publishType", 5);
                        if (remindList != null) {
                            params3.put("remindList", remindList);
                        }
                        params3.put("topicId", topicId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postRequest(params3, "microblog/createDraft", 1);
                    break;
                case 3:
                    JSONObject params4 = new JSONObject();
                    try {
                        params4.put("content", text);
                        String imgUrl = "";
                        Log.e("imageMap.toString", uploadedImages.toString());
                        for (int i = 0; i < uploadedImages.size(); i++) {
                            imgUrl = imgUrl + uploadedImages.get(i + "") + ";";
                        }
                        params4.put("imgUrl", imgUrl);
                        params4.put("latitude", PublicResource.getInstance().getLatitude());
                        params4.put("longitude", PublicResource.getInstance().getLongitude());
                        params4.put("officialFlag", 0);
                        params4.put("publishType", 5);
                        if (remindList != null) {
                            params4.put("remindList", remindList);
                        }
                        params4.put("topicId", topicId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postRequest(params4, "microblog/createDraft", 1);
                    break;
                // Saves each bitmap from a loaded draft as a file under the DCIM "Images" folder,
                // adds the saved paths to imagePaths, and rebuilds the photo row so they can be
                // uploaded again like new photos.
                case 6:
                    File externalFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    List<Bitmap> bmp = (List<Bitmap>) msg.obj;
                    for (int i = 0; i < bmp.size(); i++) {
                        String urll = WeiBoFabuUtils.SavaImage(bmp.get(i), externalFile.getPath() + "/Images/");// 保存图片
                        imagePaths.add(urll);
                    }
                    setupPhotoAdapter();
                    break;
            }
        }
    };

    /**
     * Reads the topic and source from the intent, wires the listeners, and sets the publish button
     * from the current content. It then opens the photo-source popup on the first run, and loads
     * the draft when the screen came from the drafts list.
     */
    private void initData() {
        Intent data = getIntent();
        topicTitle = data.getStringExtra("topic");
        // With no "topicID" extra, topicId stays 0 until a draft or the topic picker sets it.
        topicId = data.getIntExtra("topicID", 0);
        source = data.getStringExtra("source");

        toolbarLeft.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);
        contentEditText.addTextChangedListener(new ContentTextWatcher());
        selectTopicLayout.setOnClickListener(this);
        atButton.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);

        setTopicText(topicText, topicTitle);

        loadingDialog = new LoadingDialog(WeiboComplieTopicActivity.this);
        loadingDialog.setLoadText("正在发布中...");
        setupPhotoAdapter();

        // The same rule is repeated after every edit, photo change and picker result: publishing
        // is only enabled when there is some text or at least one photo.
        if (contentEditText.getText().length() <= 0 && imagePaths.size() <= 0) {
            setPublishEnabled(false);
        } else {
            setPublishEnabled(true);
        }

        if (firstOpen) {
            showPopup(1);
            firstOpen = false;
        }
        // Registering with EventBus hands this sticky subscriber the last posted sticky
        // MessageEvent, which fills draft. This must happen before loadDraft, which reads draft
        // without a null check.
        if (source != null && source.equals("drafts")) {
            flag = getIntent().getStringExtra("flag");
            EventBus.getDefault().register(this);
            loadDraft();
        }
    }

    /**
     * Builds one bottom popup in two modes. Type 0 asks whether to save a draft, and type 1 offers
     * the photo album or the camera. The Cancel button closes it in both modes.
     */
    private void showPopup(int type) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.weibo_fabu_cancel_popup, null);
        TextView save = (TextView) popupView.findViewById(R.id.dialog_button_caogao_save);
        TextView nosave = (TextView) popupView.findViewById(R.id.dialog_button_caogao_nosave);
        TextView cancel = (TextView) popupView.findViewById(R.id.dialog_button_caogao_cancel);

        showDialog(popupView);

        // In this mode, Save does nothing while a draft save or publish is in progress
        // (saveAllowed false), and Don't Save closes the screen and flags any running upload as
        // cancelled.
        if (type == 0) {
            save.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (saveAllowed) {
                        submitDraft();
                    }
                }
            });
            nosave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeiboComplieTopicActivity.this.finish();
                    // Setting exiting makes the upload cancellation signal report true, so a Qiniu
                    // upload still running stops instead of calling back.
                    exiting = true;
                }
            });
        } else if (type == 1) {
            save.setText("从相册中选取");
            nosave.setText("拍照");
            save.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lets the picker choose only the slots that are left, e.g. with 3 photos
                    // attached it allows 6 more. Its result comes back through onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(9 - imagePaths.size())
                            .setGridColumnCount(4)
                            .start(WeiboComplieTopicActivity.this);
                    overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    dialog.cancel();
                }
            });
            nosave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                    dialog.cancel();
                }
            });
        }

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Puts a mention for the given user into the editor as one object that carries the user id,
     * the same way a mention picked from the list is added.
     */
    private void addAtObject(int atuserid, String atusername) {
        RObject atObject = new RObject();
        atObject.setId(atuserid);
        atObject.setObjectText(atusername);
        contentEditText.setObject(atObject);
    }

    /**
     * Shows a full-width dialog at the bottom of the screen with a transparent background. The y
     * offset is set to the display height so the window sits at the lowest place it can. The given
     * view is put into the window after show().
     */
    private void showDialog(View view) {
        dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();    //设置宽度
        dialog.getWindow().setAttributes(lp);
        if (view != null) {
            window.setContentView(view);
        }
    }

    /**
     * Shortens long titles so the row stays compact, e.g. "abcdefgh" gives "#abcdefgh#" (10 chars,
     * shown whole), while "abcdefghij" gives "#abcdefgh…#", keeping only the first 8 characters.
     */
    private void setTopicText(TextView topicText, String topicTitle) {
        String topic = "#" + topicTitle + "#";
        if (topic.length() <= 10) {
            topicText.setText(topic);
        } else {
            topicText.setText("#" + topicTitle.substring(0, 8) + "…#");
        }
    }

    /**
     * Volatile because Qiniu reads it through the upload cancellation signal, while it is written
     * from click and key handlers on the main thread.
     */
    private volatile boolean exiting = false;
    /**
     * Uploads one file in two steps: it gets an upload token with a GET request, then hands the
     * file, the token and the x: parameters to the Qiniu UploadManager. Each success adds one URL
     * to uploadedImages, and the last one needed triggers the publish or draft message.
     */
    private void uploadImage(final File file, final boolean publish, final Map<String, String> params) {

        final String url = ContentUrls.qiniuTokenPath;

        // The response body is used as the Qiniu upload token as it is.
        HWOkHttpUtil.get("https://newapi.app.example/" + url, null, new StringCallback() {
            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }


            public void handleResponse(String response, int id, Headers headers) {
                UploadManager uploadManager = new UploadManager();
                // A null key lets the storage service choose the object key. The key is then read
                // back from the JSON response and put after the base URL.
                uploadManager.put(file, null, response, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // The URL is stored under the x:index value read back from the response,
                        // not under the order in which uploads finish, so a late first photo still
                        // ends up at position 0.
                        if (info.isOK()) {
                            if (uploadedImages == null) {
                                uploadedImages = new HashMap<>();
                                uploadedImages.put(response.optString("x:index"), ContentUrls.defaultBaseUrl + response.optString("key"));
                            } else {
                                uploadedImages.put(response.optString("x:index"), ContentUrls.defaultBaseUrl + response.optString("key"));
                            }
                            Log.e("WeiboCompileActivity-", response.toString());
                            Log.e("WeiboCompileActivity-", ContentUrls.defaultBaseUrl + " key" + response.optString("key"));

                            // Only the last upload to finish sends the message. For example, with
                            // 3 photos finishing in the order 2, 0, 1, the map reaches size 3
                            // after photo 1, and then message 1 (publish) or 3 (draft) goes to the
                            // handler.
                            if (uploadedImages.size() == imagePaths.size()) {
                                if (publish) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        } else if (!info.isCancelled()) {
                            ToastUtil.showShort(WeiboComplieTopicActivity.this,"网络连接异常,请联网重试");
                            loadingDialog.dismiss();
                            setPublishEnabled(true);
                            publishing = false;
                            saveAllowed = true;
                        }
                    }
                }, new UploadOptions(params, null, false, null, new UpCancellationSignal() {
                    // Polled by the Qiniu uploader. It reports cancelled once the user has chosen
                    // to leave, through Don't Save or the back key during a publish.
                    @Override
                    public boolean isCancelled() {
                        return exiting;
                    }
                }));
            }

            // A failed token request resets the same state as a failed upload, so the user can tap
            // publish again.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(WeiboComplieTopicActivity.this,"网络连接异常,请联网重试");
                loadingDialog.dismiss();
                setPublishEnabled(true);
                publishing = false;
                saveAllowed = true;
            }
        });
    }

    /**
     * Posts the JSON body to the microblog service. The type selects how the reply is handled: 0
     * for a publish and 1 for a draft save. Every path through the reply or the error clears
     * saveAllowed's lock.
     */
    private void postRequest(final JSONObject publishParams, final String api, final int type) {
        HWOkHttpUtil.postJSON("https://micro.app.example/" + api, publishParams.toString(), new StringCallback() {
            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response,id,headers);
            }

            public void handleResponse(String response, int id, Headers headers) {
                // Success is decided by the "Code" response header being "0", not by the HTTP
                // status. Any other value shows the decoded header message and keeps the screen
                // open.
                if ("0".equals(headers.get("Code"))) {
                    loadingDialog.dismiss();
                    if (type == 0) {
                        boolean boolFlag = false;
                        int code = 0;
                        String message = "";
                        try {
                            // If the body is not valid JSON, the exception is caught and boolFlag
                            // stays false, so the request falls through to the failure toast and
                            // the screen closes.
                            JSONObject jsonData = new JSONObject(response);
                            JSONObject paramsN = jsonData.optJSONObject("data");
                            boolFlag = paramsN.optBoolean("boolFlag");
                            code = paramsN.optInt("code");
                            message = paramsN.optString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // When boolFlag is true, code 0 shows a success toast and code 1058 shows
                        // the server's message in the centered toast. Either way, the topic page
                        // opens with this topicId and this screen closes.
                        if (boolFlag) {
                            if (code == 0) {
                                ToastUtil.showLong(WeiboComplieTopicActivity.this, "发布成功");
                            } else if (code == 1058) {
                                showToast(message);
                            }
                            Intent intent1 = new Intent(WeiboComplieTopicActivity.this, WeiBoTopicActivity.class);
                            intent1.putExtra("topicId", topicId);
                            startActivity(intent1);
                            finish();
                        } else {
                            ToastUtil.showLong(WeiboComplieTopicActivity.this, DecodeUtil.getMessage(headers) + "");
                            finish();
                        }
                    } else {
                        // A draft save that succeeds closes the screen right after the toast.
                        ToastUtil.showLong(WeiboComplieTopicActivity.this, "添加草稿成功");
                        finish();
                    }
                } else {
                    // Only publishing is cleared here. The publish button keeps whatever state it
                    // had before.
                    loadingDialog.dismiss();
                    ToastUtil.showLong(WeiboComplieTopicActivity.this, DecodeUtil.getMessage(headers) + "");
                    publishing = false;
                }
                // Reached on every reply, so a later Save tap in the draft dialogs can send again.
                saveAllowed = true;
            }

            // A network failure keeps the screen open with publish enabled again. The toast
            // wording depends on whether a publish (type 0) or a draft (type 1) failed.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (type == 0) {
                    loadingDialog.dismiss();
                    setPublishEnabled(true);
                    ToastUtil.showLong(WeiboComplieTopicActivity.this, "发布失败,请检查您的网络设置");
                } else {
                    loadingDialog.dismiss();
                    setPublishEnabled(true);
                    ToastUtil.showLong(WeiboComplieTopicActivity.this, "草稿添加失败,请检查您的网络设置");
                }
                publishing = false;
                saveAllowed = true;
            }
        });
    }

    /**
     * Disables publish, resets the URL map and shows the loading dialog. It then compresses each
     * photo on a new thread, and the compress callbacks start one upload per photo. The publish
     * flag is passed down so the last upload knows whether to publish or to save a draft.
     */
    private void uploadImages(final boolean publish) {
        setPublishEnabled(false);
        // Clearing the map makes the size check in uploadImage count only this batch, so URLs from
        // a failed earlier try are not counted again.
        uploadedImages = null;
        loadingDialog.show();

        new Thread() {
            @Override
            public void run() {
                final Map<String, File> files1 = new HashMap<>();
                for (int i = 0; i < imagePaths.size(); i++) {
                    File file = new File(imagePaths.get(i));
                    // The zero-based index is captured per photo because the compress callbacks
                    // run later. It becomes the x:index that places the URL.
                    final int finalI = i;
                    Compress.getInstance(WeiboComplieTopicActivity.this).compress(file, new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file2) {
                            // Compressed files are kept under "upload1", "upload2", … (index + 1),
                            // then read back at once for the upload.
                            files1.put("upload" + (finalI + 1), file2);
                            Map<String, String> params1 = new HashMap<>();
                            params1.put("x:apptoken", System.currentTimeMillis() + "");
                            // The index is sent as a custom x: parameter so the upload response
                            // can name which photo it belongs to.
                            params1.put("x:index", finalI + "");
                            Log.e("WeiboCompileActivity-", params1.toString());
                            uploadImage(files1.get("upload" + (finalI + 1)), publish, params1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An image that cannot be compressed is uploaded as it is.
                            Map<String, String> params1 = new HashMap<>();
                            params1.put("x:apptoken", System.currentTimeMillis() + "");
                            params1.put("x:index", finalI + "");
                            uploadImage(file, publish, params1);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Recreates the layout manager and adapter from imagePaths. Every change to the list calls it,
     * apart from onImageClick, which uses setImages. Its callbacks handle adding photos, removing
     * one and opening the preview.
     */
    private void setupPhotoAdapter() {
        // A reversed horizontal layout, so the row is laid out from the right edge.
        photoRecycler.setLayoutManager(new LinearLayoutManager(WeiboComplieTopicActivity.this, LinearLayoutManager.HORIZONTAL, true));
        imageAdapter = new FabuImageAdapter(imagePaths, WeiboComplieTopicActivity.this, new FabuImageAdapter.FabuImageListener() {
            @Override
            public void onAddClick() {
                InputTools.hideKeyboard(contentEditText);
                showPopup(1);
            }

            // Tapping an image removes it from the list and refreshes the publish button with the
            // usual text-or-photo rule.
            @Override
            public void onImageClick(int position) {
                imagePaths.remove(position);
                imageAdapter.setImages(imagePaths);
                if (contentEditText.getText().length() <= 0 && imagePaths.size() <= 0) {
                    setPublishEnabled(false);
                } else {
                    setPublishEnabled(true);
                }
            }

            // Puts the paths, small bitmaps and count in static WeiBoFabuUtils fields and opens
            // the preview screen at the tapped position, which reads that shared state.
            @Override
            public void onDeleteClick(int position) {
                // Assigns the same list object, not a copy, so changes made through
                // WeiBoFabuUtils.drr also change imagePaths.
                WeiBoFabuUtils.drr = imagePaths;
                WeiBoFabuUtils.bmp.clear();
                for (int i = 0; i < imagePaths.size(); i++) {
                    Bitmap bmpp = WeiBoFabuUtils.getSmallBitmap(imagePaths.get(i));
                    WeiBoFabuUtils.bmp.add(bmpp);
                }
                WeiBoFabuUtils.max = imagePaths.size();

                Intent intent = new Intent(WeiboComplieTopicActivity.this, WeiboFabuShowPhotoActivity.class);

                intent.putExtra("ID", position);
                startActivity(intent);
            }

            @Override
            public void onNotEmpty() {
            }

            @Override
            public void onEmpty() {
            }
        });
        photoRecycler.setAdapter(imageAdapter);
    }


    /**
     * Gray text with disabled clicks, or white text with enabled clicks. Every rule for when
     * publishing is possible ends up here.
     */
    private void setPublishEnabled(boolean enabled) {
        if (enabled) {
            toolbarRight.setTextColor(Color.WHITE);
            toolbarRight.setEnabled(enabled);
        } else {
            toolbarRight.setTextColor(Color.GRAY);
            toolbarRight.setEnabled(enabled);
        }
    }

    /**
     * Set before the camera starts and read when request 5 returns OK, so it must survive until
     * that result arrives.
     */
    public String cameraImagePath;
    /**
     * Opens the system camera so it writes a photo to a path built from the DCIM "Images"
     * directory and the current time. Without mounted external storage, a toast appears instead.
     */
    private void openCamera() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File imageDirectory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(imageDirectory.getPath() + "/Images/");// 定义存储图片路径
            if (!file.exists())
                file.mkdirs();
            cameraImagePath = file.getPath() + System.currentTimeMillis() + ".jpg";
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(cameraImagePath)));
            // Request code 5 is the one onActivityResult maps back to cameraImagePath.
            startActivityForResult(openCameraIntent, 5);
        } else {
            ToastUtil.showLong(this, "内存卡不存在");
        }
    }

    /**
     * Splits all emotion names into pages of up to 20 icons, one GridView per page, and puts the
     * pages into the ViewPager sized to fit them. It runs on every tap of the emotion button,
     * rebuilding the pages each time.
     */
    private void showEmotionPanel() {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int spacing = DisplayUtils.dpToPx(this, 8);
        // Seven columns with eight gaps, and three rows with four gaps. For example, a 1080 px
        // screen with a 24 px gap gives itemWidth (1080 − 192) / 7 = 126 and gvHeight 126 × 3 + 96
        // = 474.
        int itemWidth = (screenWidth - spacing * 8) / 7;
        int gvHeight = itemWidth * 3 + spacing * 4;

        List<GridView> gvs = new ArrayList<>();
        List<String> emotionNames = new ArrayList<>();

        // Page order follows the key iteration order of emotionMap. With 45 names the pages hold
        // 20, 20 and 5.
        for (String emojiName : EmotionUtils.emotionMap.keySet()) {
            emotionNames.add(emojiName);
            // 每20个表情作为一组,同时添加到ViewPager对应的view集合中
            if (emotionNames.size() == 20) {
                GridView gv = WeiBoFabuUtils.createEmotionGridView(emotionNames, screenWidth,
                        spacing, itemWidth, gvHeight, this, contentEditText);
                gvs.add(gv);
                // 添加完一组表情,重新创建一个表情名字集合
                emotionNames = new ArrayList<>();
            }
        }

        // 检查最后是是否有遗漏的表情
        if (emotionNames.size() > 0) {
            GridView gv = WeiBoFabuUtils.createEmotionGridView(emotionNames, screenWidth, spacing,
                    itemWidth, gvHeight, this, contentEditText);
            gvs.add(gv);
        }

        // 将多个GridView添加显示到ViewPager中
        EmotionPagerAdapter emotionPagerAdapter = new EmotionPagerAdapter(gvs);
        // One page per GridView. The leftover check below makes sure a last partial page is not
        // dropped.
        emotionPager.setAdapter(emotionPagerAdapter);

        // 设置高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, gvHeight);
        emotionPager.setLayoutParams(params);
    }


    /**
     * The draft being edited. It is only filled from the sticky "drafts" event, and when it is
     * set, its id goes with a publish and its content is compared on exit.
     */
    private DraftsBean.DataBean draft;
    private String flag;
    /**
     * Cleared when a draft save starts and restored by every upload or request outcome, so
     * repeated Save taps cannot send the same draft twice.
     */
    private boolean saveAllowed = true;

    /**
     * Saves the current text, mentions and photos as a draft. Without photos it goes straight to
     * handler code 2. With photos it uploads first, and the last upload sends code 3.
     */
    private void submitDraft() {
        saveAllowed = false;
        List<RObject> objectList = contentEditText.getObjects();
        if (objectList != null) {
            // Draft mentions store both nickname and user id, which loadDraft needs to find
            // mentions again in the saved text. A publish sends only ids.
            remindList = new JSONArray();
            for (int i = 0; i < objectList.size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("beNickName", objectList.get(i).getObjectText().trim());
                    json.put("beRemindUserId", objectList.get(i).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                remindList.put(json);
            }
        }

        if (imagePaths.size() == 0) {
            handler.sendEmptyMessage(2);
        } else {
            uploadImages(false);
        }
    }

    private void loadDraft() {
        setPublishEnabled(true);
        // Photos are only reloaded when the draft has a non-empty ";"-separated URL string.
        if (draft.getImgUrl() != null && !draft.getImgUrl().equals("")) {
            setupPhotoAdapter();

            final String[] imgUrl = draft.getImgUrl().split(";");
            final List<Bitmap> bitmaps = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < imgUrl.length; i++) {
                            String url = imgUrl[i];
                            // Glide's get() blocks until the bitmap is ready, which is why this
                            // loop runs on its own thread, one URL after another.
                            Bitmap bitmap = Glide.with(WeiboComplieTopicActivity.this).load(url).asBitmap().centerCrop().into(500, 500).get();
                            bitmaps.add(bitmap);
                        }
                        Message msg1 = Message.obtain();
                        msg1.what = 6;
                        msg1.obj = bitmaps;
                        handler.sendMessage(msg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        topicId = draft.getTopicId();
        topicTitle = draft.getTopicTitle();

        setTopicText(topicText, topicTitle);
        String content = draft.getContent();
        // Splitting on single spaces keeps empty pieces between doubled spaces, and those are put
        // back by the separator rule below. Content of only spaces splits to nothing and is
        // appended as it is.
        String[] contents = content.split(" ");
        List<DraftsBean.DataBean.RemindListBean> list = draft.getRemindList();
        // With no remind list, nothing can be matched, so the text goes back unchanged as plain
        // characters.
        if (contents.length == 0 || list == null) {
            contentEditText.append(content);
            return;
        }
        // rebuild the @ mentions in order from the saved remind list
        int atListPosition = 0;
        for (int i = 0; i < contents.length; i++) {
            // Puts back the space the split took, unless a mention before it brought its own.
            if (i > 0 && (contents[i - 1].isEmpty() || !contentEditText.getText().toString().endsWith(" "))) {
                contentEditText.append(" ");
            }
            // Text before the first '@' is piece 0. A word that is only "@" splits to no pieces
            // and is appended as it is.
            String[] atWords = contents[i].split("@");
            if (atWords.length == 0 || list == null) {
                contentEditText.append(contents[i]);
                continue;
            }
            // Mentions are matched in saved order. For example, "hi@Tom" with list [Tom] gives
            // pieces "hi" and "Tom": "hi" is appended as text, and "Tom" equals the next list
            // entry, so it becomes a mention object. A piece that does not match gets its "@" back
            // as plain text.
            for (int j = 0; j < atWords.length; j++) {
                // The position only moves forward on a match, so each saved mention is used at
                // most once and in order.
                if (atListPosition < list.size() && atWords[j].trim().equals(list.get(atListPosition).getBeNickName())) {
                    addAtObject(list.get(atListPosition).getBeRemindUserId(), list.get(atListPosition).getBeNickName());
                    atListPosition++;
                } else if (j == 0) {
                    contentEditText.append(atWords[j]);
                } else {
                    contentEditText.append("@" + atWords[j]);
                }
            }
        }
    }

    /**
     * Shows the draft choice when leaving with unsaved content. Save goes through the same
     * saveAllowed check as the popup, and Don't Save closes the screen and cancels running
     * uploads.
     */
    private void showSaveDraftDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.weibo_savedraft_dialog, null);
        RelativeLayout save = (RelativeLayout) view.findViewById(R.id.save);
        RelativeLayout nosave = (RelativeLayout) view.findViewById(R.id.nosave);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveAllowed) {
                    submitDraft();
                }
            }
        });
        nosave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                exiting = true;
            }
        });
        WeiBoFabuUtils.createView(view, null, this, 0);
    }

    /**
     * Shows the text in the custom layout at the center of the screen, used for the server message
     * that comes with code 1058.
     */
    public void showToast(String text) {
        Toast toast = new Toast(this);
        View toastView = View.inflate(this, R.layout.weibo_topic_toast, null);
        TextView toast_text = (TextView) toastView.findViewById(R.id.toast_text);
        toast_text.setText(text);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Handles camera and picker photos, a picked mention (result code 2) and a picked topic
     * (request 3). Photo results also refresh the publish button and reopen the keyboard.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Adds the camera photo at the path set by openCamera. The request code matches
                // the one used there.
                case 5:
                    imagePaths.add(cameraImagePath);
                    setupPhotoAdapter();
                    InputTools.keyBoard(contentEditText, InputTools.InputStatus.Open);
                    break;
                // Both codes are taken as photo-picker results and add every returned path after
                // the existing ones.
                case 666:
                case 233:
                    selectedPhotos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        imagePaths.add(selectedPhotos.get(i));
                    }
                    setupPhotoAdapter();
                    InputTools.keyBoard(contentEditText, InputTools.InputStatus.Open);
                    break;
            }
            if (contentEditText.getText().length() <= 0 && imagePaths.size() <= 0) {
                setPublishEnabled(false);
            } else {
                setPublishEnabled(true);
            }
        } else if (resultCode == 2) {
            String atusername = intent.getStringExtra("at");
            int atuserid = intent.getIntExtra("atid", 0);
            RObject atObject = new RObject();
            atObject.setObjectText(atusername);
            // Needs room for the name plus one character. For example, with 130 characters and
            // "Alice", 10 ≥ 6, so the id is set. With 136 characters, 4 < 6, so the mention goes
            // in without an id.
            if (140 - contentEditText.getText().length() >= atusername.length() + 1) {
                atObject.setId(atuserid);
            }
            contentEditText.setObject(atObject);
            InputTools.keyBoard(contentEditText, InputTools.InputStatus.Open);
        } else if (requestCode == 3) {
            String title = intent.getStringExtra("topic");
            int id = intent.getIntExtra("topicID", 0);
            // The topic is kept unless the picker returned both an empty title and id 0.
            if (!title.equals("") || id != 0) {
                setTopicText(topicText, title);
                topicId = id;
                topicTitle = title;
            }
        }
    }

    /**
     * Runs the toolbar, topic and tool actions by view id. The left button and the back key share
     * the same exit rules.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_topic_fabu_top_toolbar_left:
                InputTools.hideKeyboard(contentEditText);
                // Empty content closes at once. For a draft whose text is unchanged, the screen
                // also closes without asking. Any other case asks whether to save.
                if (contentEditText.getText().toString().equals("") && imagePaths.size() == 0) {
                    finish();
                } else {
                    if (draft != null && flag.equals("drafts")) {
                        if (contentEditText.getText().toString().equals(draft.getContent())) {
                            finish();
                            return;
                        }
                    }
                    showSaveDraftDialog();
                }
                break;
            case R.id.weibo_topic_fabu_top_toolbar_right:
                // Locks the button and shows progress before any network call, so a second tap
                // cannot start a second publish.
                setPublishEnabled(false);
                InputTools.hideKeyboard(contentEditText);
                loadingDialog.show();
                publishing = true;
                // A publish sends only user ids for mentions.
                List<RObject> objectList = contentEditText.getObjects();
                if (objectList != null) {
                    remindList = new JSONArray();
                    for (int i = 0; i < objectList.size(); i++) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("beRemindUserId", objectList.get(i).getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        remindList.put(json);
                    }
                }

                // With photos, the last upload sends handler code 1. Without them, code 0
                // publishes at once.
                if (imagePaths.size() > 0) {
                    uploadImages(true);
                } else {
                    handler.sendEmptyMessage(0);
                }
                break;
            case R.id.select_topic:
                Intent intent = new Intent(WeiboComplieTopicActivity.this, WeiboSelectTopicActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.mtopicfabu_img:
                InputTools.hideKeyboard(contentEditText);
                // The popup only opens while fewer than nine photos are attached, the same cap the
                // picker count uses.
                if (imagePaths.size() < 9) {
                    showPopup(1);
                } else {
                    ToastUtil.showLong(this,"您已经选够九张图片");
                }
                break;
            case R.id.mtopicfabu_biaoqing:
                InputTools.hideKeyboard(contentEditText);
                // Toggles the panel. A tap in the editor hides it again, through the listener set
                // below.
                emotionLayout.setVisibility(emotionLayout.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
                contentEditText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emotionLayout.setVisibility(View.GONE);
                    }
                });
                showEmotionPanel();
                break;

            case R.id.mtopicfabu_at:
                InputTools.hideKeyboard(contentEditText);
                Intent inten = new Intent(WeiboComplieTopicActivity.this, WeiBoFabuAtListActivity.class);
                // The mention list is opened with the flag false from this button and true when
                // '@' is typed, so REditText can tell the two cases apart.
                REditText.setFlag(false);
                startActivityForResult(inten, 2);
                break;
        }
    }

    /**
     * The layout must be set before initData, which uses the bound views right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_complie_topic);

        initData();
    }

    @Override
    protected void onDestroy() {
        // Closing open dialogs before the window goes away keeps them from outliving the activity.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        if (dialog != null) dialog.dismiss();
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Drops queued handler messages, such as a late upload result, so none of them reaches
        // this activity's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sticky, so a draft event posted before this screen registered is still delivered when it
     * registers in initData.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
    public void onEventMainThread(MessageEvent event) {
        if (event.getMsgName().equals("drafts")) {
            draft = (DraftsBean.DataBean) event.getObject();
        }
    }

    /**
     * While publishing, back flags the uploads as cancelled and closes at once. Otherwise it
     * follows the same exit rules as the left toolbar button. For the back key it returns false
     * and never calls super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (publishing) {
                exiting = true;
                finish();
            } else {
                InputTools.hideKeyboard(contentEditText);
                if (contentEditText.getText().toString().equals("") && imagePaths.size() == 0) {
                    finish();
                } else {
                    if (draft != null && flag.equals("drafts")) {
                        if (contentEditText.getText().toString().equals(draft.getContent())) {
                            finish();
                            return false;
                        }
                    }
                    showSaveDraftDialog();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Watches editor changes to open the mention list when '@' is typed at the end, and keeps the
     * publish button in step with the text-or-photo rule.
     */
    class ContentTextWatcher implements TextWatcher {

        private int previousLength;
        private CharSequence previousText = "";
        private final int maxLength = 140;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Stores the live Editable itself, so in onTextChanged previousText.length() already
            // gives the new length, while previousLength holds the length from before.
            previousText = s;
            previousLength = previousText.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only growth is checked, and only the last character of the whole text. For example,
            // "hi" becoming "hi@" reads index 2, finds '@' and opens the mention list. An '@'
            // typed in the middle is not caught.
            if (previousText.length() > previousLength) {
                String inputText = String.valueOf(s.charAt(previousText.length() - 1));
                if (inputText.equals("@")) {
                    Intent intent = new Intent(WeiboComplieTopicActivity.this, WeiBoFabuAtListActivity.class);
                    REditText.setFlag(true);
                    startActivityForResult(intent, 2);
                }
            }
            // Runs on every change, so clearing the text with no photos disables publish.
            if (s.length() <= 0 && imagePaths.size() <= 0) {
                setPublishEnabled(false);
            } else {
                setPublishEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
