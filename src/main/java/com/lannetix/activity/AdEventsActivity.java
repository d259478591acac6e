/*
 * Hosts a web page in a video-capable JsBridge WebView and connects it to native features:
 * sharing, payment, binding a WEIXIN account, file and camera pickers, phone and SMS links, and
 * fullscreen video. onCreate sets up the toolbar and WebView settings, puts a JSON string of token
 * and version data in place of the user agent, and loads the page from the "webUrl" or "subUrl"
 * extra. Page actions reach native code through OnallType and the "Ad" JavaScript object. The
 * WebView clients keep currentUrl, the title and a history list of visited URLs up to date. goBack
 * and onBackPressed then use that list to step back through pages before finishing. Picker results
 * go back to the page through the stored ValueCallback fields, which onActivityResult matches by
 * request code.
 */
package com.lannetix.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.VideoEnabledWebChromeClient;
import com.google.gson.Gson;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.BindWeChatEntity;
import com.lannetix.entity.H5SendPayEntity;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.entivity.ShareTitleInfoEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.ContentDistributionForLive;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.utils.UmengShare;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.ModulePayMethodDialog;
import com.lannetix.view.ShareInnerDialog;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.UrlUtils;
import com.hyphenate.util.NetUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class AdEventsActivity extends BaseActivity implements View.OnClickListener, ContentDistributionForLive.HfiveInterface {

    /**
     * Holds the page, JsBridge handlers and video support; onDestroy detaches and destroys it and
     * sets the field to null, so later uses check for null.
     */
    private VideoEnabledAndJsBridgeWebView webView;

    private UMShareAPI shareApi;

    private TextView titleView;
    private TextView leftView;
    private TextView rightView;

    /**
     * Visited URLs in visit order, kept free of duplicates by onPageStarted; the last entry is the
     * current page and the one before it is where back navigation goes.
     */
    private List<String> history = new ArrayList<> ();

    private String pageTitle = "";

    private String shareUrl;

    /**
     * From the "share_html_type" extra, -1 when absent; a value of 2 makes the share button share
     * natively with the stored titles, and any other value asks the page for them instead.
     */
    private int shareHtmlType;

    private String shareTitle;

    private String shareSubTitle;

    private VideoEnabledWebChromeClient chromeClient;

    /**
     * Starts as the "webUrl" extra, then is replaced on each received title by the WebView's URL
     * rewritten with token, tag and userId; sharing, back navigation and the video picker all test
     * substrings of it.
     */
    private String currentUrl = "";

    private String name;

    /**
     * Callback for the older single-file chooser; set by openFilePicker and delivered and cleared
     * when the picker result arrives, so each request gets exactly one answer.
     */
    private ValueCallback<Uri> filePathCallback;

    /**
     * Callback for onShowFileChooser, which expects an array of Uris; set by openFilePickerArray
     * and cleared after delivery.
     */
    private ValueCallback<Uri[]> filePathsCallback;

    /**
     * From the "flag" extra, 0 by default; 1 hides the inner title bar and selects the options
     * list in showChooser, and 926 changes how goBack treats a recent share click.
     */
    private int flag;

    private LinearLayout errorView;

    private LoadingDialog loadingDialog;

    private File photoFile;

    /**
     * Where the camera writes its picture; openCamera ends up storing a MediaStore content Uri
     * here, and handleCameraResult returns it to the page.
     */
    private Uri cameraUri;

    private Uri fileUri;

    private LinearLayout titleLayout;

    /**
     * Set when the share button is tapped; when flag is 926, the next goBack only clears it and
     * stays on the page.
     */
    private boolean shareClicked = false;

    private ModulePayMethodDialog payDialog;

    /**
     * Answers any pending picker callback with null when the chooser dialog is dismissed without a
     * choice, because a WebView waits for an answer before it will open another chooser. The
     * fields are not cleared here.
     */
    private class ChooserCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (filePathCallback != null)
                filePathCallback.onReceiveValue(null);
            if (filePathsCallback != null)
                filePathsCallback.onReceiveValue(null);
        }
    }

    /**
     * Reached from onActivityResult only for request code 20; a cancelled result returns at once,
     * and on success the returned data Uri is used when fileUri is still null.
     */
    private void handleFileResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED)
            return;

        if (resultCode == RESULT_OK) {
            if (fileUri == null)
                fileUri = data.getData();

            if (requestCode == 12) {
                if (filePathCallback != null) {
                    final Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    filePathCallback.onReceiveValue(fileUri);
                    filePathCallback = null;
                }
            } else if (requestCode == 13) {
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(new Uri[]{fileUri});
                } else {
                    filePathsCallback.onReceiveValue(new Uri[0]);
                }
            }
        }
    }

    private int currScore = 0;

    /**
     * Gives the camera Uri to whichever callback is pending, preferring the single-file one, and
     * returns null when the capture was not RESULT_OK. Only the callback that was answered is
     * cleared.
     */
    private void handleCameraResult(int requestCode, int resultCode, Intent data) {
        final Uri result = resultCode == RESULT_OK ? cameraUri : null;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            filePathsCallback = null;
        }
    }

    /**
     * Accepts a back or a front camera; with neither it shows a short toast and returns false, so
     * openCamera gives up before building an intent.
     */
    private boolean hasCamera() {
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
            || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        }
        Toast.makeText(this, "没有找到摄像头", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The first cameraUri, a file Uri under external storage, is replaced by a new MediaStore
     * image entry titled with a yyyy_MM_dd_HH_mm_ss timestamp. That entry is what EXTRA_OUTPUT
     * names, so the picture lands there, and request code 10 routes the result to
     * handleCameraResult.
     */
    private void openCamera() {
        if (!hasCamera())
            return;

        String captureFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        photoFile = new File(captureFolderPath, "" + System.currentTimeMillis());
        cameraUri = Uri.fromFile(photoFile);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
         cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(takePictureIntent, 10);


    }


    /**
     * Dispatches named actions that the page sends through ContentDistributionForLive. Unknown
     * types are ignored, and only sendPay writes anything back through the bridge callback.
     */
    @Override
    public void OnallType(String type, String jsonData, com.github.lzyzsd.jsbridge.CallBackFunction callback) {

        switch (type) {
            case "ACTION_GO_BACK":
                goBack();
                break;
            case "ACTION_EXIT":
                finish();
                break;
            case "ACTION_REFRESH":
                webView.reload();
                break;
            case "shareMainSubTitle":
                shareTitleInfo(jsonData);
                break;
            case "sendPay":
                // The pay request is parsed from the page's JSON; if parsing yields null, nothing
                // is shown and the page gets no reply.
                H5SendPayEntity sendPayEntity = JSON.parseObject(jsonData,H5SendPayEntity.class);
                if (sendPayEntity != null) {
                    // The result callback is set before show, so this payment's outcome goes back
                    // to the page as a JSON string through the bridge callback that came with this
                    // call.
                    payDialog.setResultCallback(new ModulePayMethodDialog.OnPayResultCallback() {
                        @Override
                        public void onPayResult(ModulePayMethodDialog.PayResultEntity result) {
                            if (callback != null) {
                                callback.onCallBack(JSON.toJSONString(result));
                            }
                        }
                    });
                    payDialog.show(sendPayEntity.getPayId());
                }
                break;
            case "goBack":
                goBack();
                break;
            case "bindingWechat":
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "WX_Login_Visits");
                // Starts OAuth on the WEIXIN platform; authListener picks up the result, and
                // onActivityResult must forward results to UMShareAPI for the flow to finish.
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            default:
                break;
        }
    }




    private class AdJsInterface {
        Context context;

        public AdJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void gotoMallDetail(int id) {
            Intent intent = new Intent(AdEventsActivity.this, GoodsDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * Back handling used by the toolbar's left button and by the page's back actions. A fullscreen
     * video consumes it first. Then, unless the flag-926 share case applies, a URL containing
     * "index" (and not a certain game host prefix) closes the screen, and otherwise the history
     * list steps back.
     */
    public void goBack() {
        if (chromeClient != null && chromeClient.onBackPressed()) {
            return;
        }

        if (webView != null) {
            // When flag is 926 and the share button was just tapped, this back press only resets
            // shareClicked and leaves the page as it is.
            if (flag == 926 && shareClicked) {
                shareClicked = false;
            } else {
                if (currentUrl != null && currentUrl.length() != 0 && currentUrl.indexOf("index") != -1 && currentUrl.indexOf("game.hong5.com.cn/red_") == -1) {
                    finish();
                } else {
                    if (history != null && history.size() == 1) {
                        finish();
                    }
                    if (history != null && history.size() >= 2) {
                        // Loads the previous URL and drops the current one. For example, [A, B, C]
                        // becomes [A, B] with B loading; onPageStarted then finds B already
                        // present and moves it to the end, so the list stays [A, B].
                        webView.loadUrl(history.get(history.size() - 2));
                        history.remove(history.size() - 1);
                    } else {
                        finish();
                    }
                }
            }

        } else {
            finish();
        }
    }


    /**
     * chooserType 1 comes from the single-file callback and 2 from the array callback. Item 1 in
     * either options list opens the image gallery, and any other item opens the camera.
     */
    public void showChooser(final int chooserType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setOnCancelListener(new ChooserCancelListener());
        if (flag == 1) {
            builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (chooserType == 2) {
                        if (which == 1) {
                            // For array requests the gallery goes through an ACTION_CHOOSER
                            // wrapper with request code 13, which onActivityResult answers with a
                            // one-element or an empty array.
                            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT)
                                .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
                            Intent intent = new Intent(Intent.ACTION_CHOOSER);
                            intent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
                            intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                            startActivityForResult(intent, 13);
                        } else {
                            openCamera();
                        }
                    } else {
                        if (which == 1) {
                            // Single-file requests use request code 12, whose result reaches
                            // filePathCallback as one Uri or null.
                            Intent intent = Intent.createChooser(
                                new Intent(Intent.ACTION_GET_CONTENT)
                                    .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), "File Chooser");
                            startActivityForResult(intent, 12);
                        } else {
                            openCamera();
                        }
                    }
                }
            });
        } else {
            // When flag is not 1 and the URL contains "goddess", no dialog is shown and a video
            // picker opens directly with request code 14; that code only answers
            // filePathsCallback.
            if (currentUrl.contains("goddess")) {//此类页面直接选择视频
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
                startActivityForResult(Intent.createChooser(intent, "选择视频"), 14);
                return;
            }
            builder.setItems(R.array.options_two, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (chooserType == 2) {
                        if (which == 1) {
                            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT)
                                .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
                            Intent intent = new Intent(Intent.ACTION_CHOOSER);
                            intent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
                            intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                            startActivityForResult(intent, 13);
                        } else {
                            openCamera();
                        }
                    } else {
                        if (which == 1) {
                            Intent intent = Intent.createChooser(
                                new Intent(Intent.ACTION_GET_CONTENT)
                                    .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), "File Chooser");
                            startActivityForResult(intent, 12);
                        } else {
                            openCamera();
                        }
                    }
                }
            });
        }
        builder.show();
    }


    /**
     * Handles the page's "shareMainSubTitle" action with the same routing as the toolbar share
     * button. A non-empty url replaces shareUrl, and the share only runs when both title and
     * subtitle are non-empty. The JSON is parsed with the gson created in onCreate, so this must
     * not run before onCreate has finished.
     */
    public void shareTitleInfo(String jsonData) {
        ShareTitleInfoEntity shareTitleInfoEntity = gson.fromJson(jsonData, ShareTitleInfoEntity.class);
        if (!TextUtils.isEmpty(shareTitleInfoEntity.getUrl())) {
            shareUrl = shareTitleInfoEntity.getUrl();
        }
        if (!TextUtils.isEmpty(shareTitleInfoEntity.getTitle()) && !TextUtils.isEmpty(shareTitleInfoEntity.getSubTitle())) {

            shareTitle = shareTitleInfoEntity.getTitle();
            shareSubTitle = shareTitleInfoEntity.getSubTitle();
            UmengShare.ShareType shareType = UmengShare.ShareType.Other;
            if (currentUrl.indexOf("Guinness") != -1) {
                shareType = UmengShare.ShareType.Gnis;
            }
            // Any URL containing "game" takes this branch, "h5game" included. It shares the stored
            // game share URL with "tag=3" appended directly and keeps currentUrl as the extra
            // data. If no game share URL is stored, nothing is shared.
            if (currentUrl.indexOf("h5game") != -1 || currentUrl.indexOf("game") != -1) {
                shareType = UmengShare.ShareType.H5Game;
                String gameShareUrl = PreferenceManager.getInstance().getGameShareUrl();
                if (!TextUtils.isEmpty(gameShareUrl)) {
                    UmengShareBean bean = new UmengShareBean();
                    bean.setTitle(shareTitle);
                    bean.setShareContent(shareSubTitle);
                    bean.setShareUrl(this, gameShareUrl + "tag=3");
                    bean.setShareForId("0");
                    bean.setShareExtend(currentUrl);
                    UmengShareUtil util = new UmengShareUtil(this, 17, bean, false, true);
                    util.shareRun();
                }
            } else {
                UmengShareBean bean = new UmengShareBean();
                bean.setTitle(shareTitle);
                bean.setShareContent(shareSubTitle);
                // Falls back to the current page URL when the page gave no share url.
                bean.setShareUrl(this, TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl);
                bean.setShareForId("0");
                bean.setShareExtend(TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl);
                UmengShareUtil util = new UmengShareUtil(this, 17, bean, false, true);
                util.shareRun();
            }

        }

    }

    /**
     * Runs a script that calls play() on every audio element in the page; onPageFinished calls it
     * after each load.
     */
    public void playAudio() {
        if (webView != null) {
            webView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
        }
    }

    /**
     * The matching pause script; finish calls it so page audio stops when the screen closes.
     */
    public void pauseAudio() {
        if (webView != null) {
            webView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].pause();}})()");
        }
    }

    /**
     * The dialog is dismissed by onPageFinished, onReceivedError or onDestroy, whichever comes
     * first.
     */
    public void showLoading() {
        errorView = (LinearLayout) findViewById(R.id.view_web_error_404);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * Both volume keys always adjust the music stream, showing the volume UI and playing a sound,
     * and report the event as handled; all other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isKeyDown = false; //是否将返回值设为事件拦截的标志位
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                isKeyDown = true;
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                isKeyDown = true;
                break;
            default:
                isKeyDown = super.dispatchKeyEvent(event);
                break;
        }
        return isKeyDown;
    }

    @Override
    public void finish() {
        // Screens opened with source "adpage" start HomeActivity before closing, so the user lands
        // on home.
        if ("adpage".equalsIgnoreCase(getIntent().getStringExtra("source"))) {
            ActivityUtils.startActivity(this, HomeActivity.class);
        }
        super.finish();
        // Runs after super.finish but still reaches the page, because the WebView is only
        // destroyed later in onDestroy.
        pauseAudio();
    }

    private String userAgent;
    private Gson gson;
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (34657 == resultCode) {
            ShareInnerDialog shareDialog = new ShareInnerDialog(this, intent.getStringExtra("toChatUsername"), intent.getIntExtra("type", 1));
            shareDialog.show();
        } else {
            switch (requestCode) {
                case 10:
                    handleCameraResult(requestCode, resultCode, intent);
                    break;
                case 20:
                    handleFileResult(requestCode, resultCode, intent);
                    break;

                default:
                    if (requestCode == 12) {
                        if (filePathCallback != null) {
                            // A missing intent or a result other than RESULT_OK gives null, which
                            // still counts as the single required answer to the page.
                            final Uri result2 = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                            filePathCallback.onReceiveValue(result2);
                            filePathCallback = null;
                        }
                    } else if (requestCode == 13) {
                        if (filePathsCallback != null) {
                            final Uri result3 = intent == null || resultCode != RESULT_OK ? null
                                : intent.getData();
                            // The array callback gets an empty array rather than null when nothing
                            // was picked.
                            if (result3 != null) {
                                filePathsCallback.onReceiveValue(new Uri[]{result3});
                            } else {
                                filePathsCallback.onReceiveValue(new Uri[0]);
                            }
                            filePathsCallback = null;
                        }
                    } else if (requestCode == 14) {
                        // Video picks from showChooser's "goddess" path are answered here the same
                        // way as gallery picks, as a one-element or an empty array.
                        if (filePathsCallback != null) {
                            final Uri result3 = intent == null || resultCode != RESULT_OK ? null
                                : intent.getData();
                            if (result3 != null) {
                                filePathsCallback.onReceiveValue(new Uri[]{result3});
                            } else {
                                filePathsCallback.onReceiveValue(new Uri[0]);
                            }
                            filePathsCallback = null;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Hardware back: a fullscreen video consumes it first. Then an "index" URL closes the screen,
     * a single history entry closes it, two or more step back one page, and anything else
     * finishes. Each handled case returns early.
     */
    @Override
    public void onBackPressed() {
        if (chromeClient != null && chromeClient.onBackPressed()) {
            return;
        }

        if (webView != null) {
            if (currentUrl != null && currentUrl.length() != 0 && currentUrl.indexOf("index") != -1 && currentUrl.indexOf("game.hong5.com.cn/red_") == -1) {
                finish();
                return;
            }
            if (history != null && history.size() == 1) {
                finish();
                return;
            }
            if (history != null && history.size() >= 2) {
                webView.loadUrl(history.get(history.size() - 2));
                history.remove(history.size() - 1);
                return;
            }
            finish();

        } else {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * The right toolbar button shares and the left one goes back through goBack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_right:
                shareClicked = true;
                // Type 2 pages share with the titles from the intent or from a later
                // shareMainSubTitle action. Other pages have their shareMainTitle() function
                // called and are expected to supply the titles themselves.
                if (shareHtmlType == 2) {
                    if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareSubTitle)) {
                        UmengShare.ShareType shareType = UmengShare.ShareType.Other;
                        if (currentUrl.indexOf("Guinness") != -1) {
                            shareType = UmengShare.ShareType.Gnis;
                        }
                        if (currentUrl.indexOf("h5game") != -1 || currentUrl.indexOf("game") != -1) {
                            shareType = UmengShare.ShareType.H5Game;
                            String gameShareUrl = PreferenceManager.getInstance().getGameShareUrl();
                            if (!TextUtils.isEmpty(gameShareUrl)) {
                                UmengShareBean bean = new UmengShareBean();
                                bean.setTitle(shareTitle);
                                bean.setShareContent(shareSubTitle);
                                bean.setShareUrl(this, gameShareUrl + "tag=3");
                                bean.setShareForId("0");
                                bean.setShareExtend(currentUrl);
                                UmengShareUtil util = new UmengShareUtil(this, 17, bean, false, true);
                                util.shareRun();
                            }
                        } else {
                            UmengShareBean bean = new UmengShareBean();
                            bean.setTitle(shareTitle);
                            bean.setShareContent(shareSubTitle);
                            bean.setShareUrl(this, TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl);
                            bean.setShareForId("0");
                            bean.setShareExtend(TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl);
                            UmengShareUtil util = new UmengShareUtil(this, 17, bean, false, true);
                            util.shareRun();
                        }
                    }
                } else {
                    // Calls a function that the loaded page has to define; if the page lacks it,
                    // nothing happens natively.
                    webView.loadUrl("javascript:shareMainTitle()");
                }
                break;
            case R.id.top_toolbar_left:
                goBack();
                break;

        }
    }

    private String token;

    /**
     * Builds the whole screen: login check, shared fields, toolbar, WebView settings, clients,
     * bridge registration and the first load. The clients are set before loading so the first page
     * is already tracked in history and currentUrl.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_v);

        // Without a token the login screen opens and this screen is marked to finish, but setup
        // below still runs.
        if (TextUtils.isEmpty(PublicResource.getInstance().getToken())) {
            startActivity(new Intent(AdEventsActivity.this, LoginChooseActivity.class));
            finish();
        }

        payDialog = new ModulePayMethodDialog(this);
        currScore = PublicResource.getInstance().getCurrScore();
        token =  PublicResource.getInstance().getToken();
        shareApi = UMShareAPI.get(this);
        // Stays 0 if the package is not found, and 0 is then sent in the user agent JSON.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().
                getPackageInfo("com.lannetix.lannetix", PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace ();
        }
        // For example, token "t1", versionCode 12 and release "10" give
        // {"token":"t1","versionCode":"12","phoneVersionCode":"10"}. This replaces the whole user
        // agent string, so pages read these values from it.
        String publicParameter = "{\"token\":\"" + token + "\",\"versionCode\":\"" + versionCode + "\",\"phoneVersionCode\":\"" + Build.VERSION.RELEASE + "\"}";
        userAgent = publicParameter;
        gson = new Gson();
        BaseApplinaction.addActivity(this);
        showLoading();
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleView = (TextView) this.findViewById(R.id.top_toolbar_centre);
        leftView = (TextView) this.findViewById(R.id.top_toolbar_left);
        rightView = (TextView) this.findViewById(R.id.top_toolbar_right);
        errorView = (LinearLayout) this.findViewById(R.id.view_web_error_404);

        webView = (VideoEnabledAndJsBridgeWebView) this.findViewById(R.id.webView);

        // The drawable needs bounds before setCompoundDrawables can draw it.
        Drawable back = getResources().getDrawable(R.mipmap.back);
        // 这一步必须要做,否则不会显示.
        back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());

        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        leftView.setCompoundDrawables(back, null, null, null);//只放左边
        leftView.setCompoundDrawablePadding(16);
        // Hidden until onPageStarted sees a URL containing "shareFlag".
        rightView.setVisibility(View.INVISIBLE);
        rightView.setText("分享");
        currentUrl = getIntent().getStringExtra("webUrl");

        shareHtmlType = getIntent().getIntExtra("share_html_type", -1);

        shareTitle = getIntent().getStringExtra("shareMainTitle");
        shareSubTitle = getIntent().getStringExtra("shareSubTitle");


        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            findViewById(R.id.ll_title_m).setVisibility(View.GONE);
        }

        // Pages whose URL contains "mutual" hide the whole title layout.
        if (!StringUtils.isEmpty(currentUrl) && currentUrl.contains("mutual")) {
            titleLayout.setVisibility(View.GONE);
        }

        final WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        // File access, DOM storage, database and app cache are turned on so pages can keep local
        // data between loads.
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);

        // A fixed 100 percent text zoom keeps page text from scaling with the system font size.
        settings.setTextZoom(100);

        settings.setUserAgentString(userAgent);

        // Offline, cached content is used even if stale; online, normal cache rules apply.
        if (NetUtils.hasNetwork(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Replaces the NARROW_COLUMNS value set earlier, so SINGLE_COLUMN is the one in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load some HTTP content on Lollipop and later, where mixed content
            // is blocked by default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.requestFocus();

        webView.addJavascriptInterface(new AdJsInterface(this), "Ad");
        // BridgeWebViewClient is extended rather than replaced, and each override calls super so
        // JsBridge messages keep working.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                playAudio();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The share button is shown only on pages whose URL contains "shareFlag", and is
                // reset on every new page.
                if (url.indexOf("shareFlag") != -1) {
                    rightView.setVisibility(View.VISIBLE);
                } else {
                    rightView.setVisibility(View.INVISIBLE);
                }
                super.onPageStarted(view, url, favicon);
                // Keeps one entry per URL: a revisited URL is removed and appended again, so the
                // last entry is always the page just started.
                if (!history.contains(url)) {
                    history.add(url);
                } else {
                    history.remove(url);
                    history.add(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failing page is replaced by a blank one and the native error view is shown
                // in place of the WebView.
                view.loadUrl("about:blank");
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so pages with certificate problems never show.
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    // Dashes are removed before dialing, so "tel:400-123-4567" opens the dialer
                    // with "tel:4001234567".
                    intent.setData(Uri.parse(url.replaceAll("-", "")));
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(url) && url.startsWith("sms:")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Other schemes go to the bridge client, which handles its own bridge URLs.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Returning true tells the WebView that tel: and sms: links were handled natively
                // and must not load.
                return true;
            }
        });


        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // Besides fullscreen video, this client routes file choosers into showChooser and rewrites
        // currentUrl whenever a page title arrives.
        chromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFilePicker(valueCallback);
            }

            // Older WebViews call these openFileChooser overloads by name, which is why this one
            // has no @Override.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFilePicker(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                openFilePickerArray(valueCallback);
                // Returning true commits to calling valueCallback later, which the picker results
                // or ChooserCancelListener do.
                return true;
            }


            private void openFilePicker(ValueCallback<Uri> valueCallback) {
                filePathCallback = valueCallback;
                showChooser(1);
            }

            private void openFilePickerArray(ValueCallback<Uri[]> valueCallback) {
                filePathsCallback = valueCallback;
                showChooser(2);

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (webView != null) {
                    // Runs on every received title, so currentUrl follows the page actually shown,
                    // even after redirects or in-page navigation.
                    currentUrl = webView.getUrl();

                    if (!TextUtils.isEmpty(currentUrl)) {
                        String userId = PreferenceManager.getInstance().getCurrentUsername();

                        // The URL is passed through UrlUtils.replaceAccessToken for token (with
                        // "0"), tag (with "3") and userId (with the current username), and the
                        // token step comes before the log line.
                        currentUrl = UrlUtils.replaceAccessToken(currentUrl, "token", "0");
                        Log.e("lannetixLog","活动当前页面的链接=="+currentUrl);
                        currentUrl = UrlUtils.replaceAccessToken(currentUrl, "tag", "3");
                        currentUrl = UrlUtils.replaceAccessToken(currentUrl, "userId", userId);


                        // The test matches any substring, so a URL that has "tag" anywhere skips
                        // the append. A URL like page?id=5 with neither key becomes
                        // page?id=5&tag=3&userId=u1.
                        if (currentUrl.indexOf("tag") == -1) {
                            currentUrl += "&tag=3";
                        }
                        if (currentUrl.indexOf("userId") == -1) {
                            currentUrl += "&userId=" + userId;
                        }

                        // For share pages, the text between "name=" and "&praiseNo" is taken, for
                        // example "Tom" from share=1&name=Tom&praiseNo=2, and stored decoded in
                        // the name field. If nothing is found, the method returns before the title
                        // is updated.
                        if (currentUrl.contains("share=1")) {
                            String[] strings = currentUrl.split("name=");
                            String[] strings2 = null;
                            if (strings != null) {
                                if (strings.length >= 2) {
                                    strings2 = strings[1].split("&praiseNo");
                                }
                            }

                            String name = (strings2 == null || strings2.length == 0) ? "" : strings2[0];
                            if (TextUtils.isEmpty(name)) {
                                return;
                            }
                            AdEventsActivity.this.name = StringUtils.decodeUnicode(name);
                        }

                        pageTitle = title;

                        titleView.setText(pageTitle);
                    }
                }
            }
        };

        // Entering fullscreen sets fullscreen and keep-screen-on flags, lays out behind the system
        // bars and forces landscape. Leaving clears the flags, restores the system UI and forces
        // portrait.
        chromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // This call replaces the LOW_PROFILE value set just above, so on Lollipop
                        // and later only these layout flags apply.
                        getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        );
                        getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ActionBar actionBar = getActionBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        webView.setWebChromeClient(chromeClient);

        // Registers this activity as the handler, which makes page actions arrive in OnallType,
        // and then wires the handlers onto this WebView.
        ContentDistributionForLive.getInstance().setHfiveInterface(this);
        ContentDistributionForLive.getInstance().HfiveClick(
            webView
            , this);

        // Without a "webUrl" extra, "subUrl" is used with tag, token and userId appended directly,
        // so it must already end in "?" or "&". For example, "page?" becomes
        // "page?tag=1&token=t1&userId=7".
        if (StringUtils.isEmpty(currentUrl)) {
            String url = getIntent().getStringExtra("subUrl");
            if (!TextUtils.isEmpty(url)) {
                url = url +
                    "tag=1&token=" + token +
                    "&userId=" + PublicResource.getInstance().getUserId();
                webView.loadUrl(url);
            }
        } else {
            webView.loadUrl(currentUrl);
            if (savedInstanceState != null) {
                // Saved WebView state is applied after loadUrl, which lets it bring back the
                // previous page and its history.
                webView.restoreState(savedInstanceState);
            }
        }
    }

    /**
     * Removes the WebView from its parent before destroy so nothing in the view tree still points
     * to it, then clears the field so later null checks skip it.
     */
    @Override
    protected void onDestroy() {

        if (webView != null) {
            webView.loadUrl("");
        }

        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Handles the OAuth started by the bindingWechat action. On success it requests the user's
     * profile, and if that returns data, it posts the avatar, nickname and openid to the bind
     * endpoint. Errors and cancels are ignored in both steps.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                shareApi.getPlatformInfo(AdEventsActivity.this, platform, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        if (map != null) {
                            BindWeChatEntity entity = new BindWeChatEntity();
                            entity.setWechatPic(map.get("headimgurl"));
                            entity.setWechatNickname(map.get("nickname"));
                            entity.setWechatOpenid(map.get("openid"));
                            String jsonString = JSON.toJSONString(entity);
                            HWOkHttpUtil.postJSON(ApiUrls.wechatBindUrl, jsonString, new StringCallback() {
                                /**
                                 * 绑定微信服务端返回信息处理
                                 * @param response 回复信息
                                 */
                                public void handleBindResponse(String response, int id, Headers header) {
                                    // The server reports success in the "Code" response header,
                                    // with "0" meaning bound; any other code shows the message
                                    // that DecodeUtil reads from the headers.
                                    if ("0".equals(header.get("Code"))) {//绑定成功
                                        Toast.makeText(AdEventsActivity.this, "微信绑定成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(AdEventsActivity.this, DecodeUtil.getMessage(header), Toast.LENGTH_SHORT).show();
                                    }
                                    // Called after both success and failure so the page can
                                    // refresh its bind state; a network error skips it.
                                    webView.loadUrl("javascript:wxbindCallback()");
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(AdEventsActivity.this, "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(Object response, int id, Headers headers) {
                                    // The response object is cast to String before handling, so
                                    // this callback expects a String body.
                                    handleBindResponse((String)response,id,headers);
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

}
