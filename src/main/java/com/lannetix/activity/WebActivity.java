/*
 * Hosts a JavaScript-bridge WebView that loads the page named by the "webUrl" intent extra, under
 * a toolbar with a back button and a share button. The WebViewClient moves each started URL to the
 * end of urlHistory and shows the share button only on some pages. The chrome client tracks the
 * page title, switches the window into landscape fullscreen for video, and sends the page's
 * file-upload requests to showChooser. Picker and camera results come back through
 * onActivityResult, which answers whichever of uploadMessage or uploadMessageArray is pending.
 * Back navigation tries the WebView's own history first, then urlHistory; an activity opened with
 * source "adpage" leads to HomeActivity when it closes.
 */
package com.lannetix.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.VideoEnabledWebChromeClient;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.ShareInnerDialog;
import com.hyphenate.easeui.utils.UrlUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private VideoEnabledAndJsBridgeWebView webView;
    private String webUrl = "";
    /**
     * Compared against "adpage" in onBackPressed and onClick to decide whether HomeActivity is
     * opened on exit.
     */
    private String source;//用以标识从广告页跳转过来的页面
    private String pageTitle = "";
    /**
     * Kept as a field so onBackPressed can offer the back key to it, for example to leave
     * fullscreen video, before falling back to other handling.
     */
    VideoEnabledWebChromeClient chromeClient;
    ValueCallback<Uri> uploadMessage;//图片上传用到
    ValueCallback<Uri[]> uploadMessageArray;//拍照上传用到
    Uri captureUri;//拍照之后裁剪得到的图片uri
    File photoFile;//拍照之后照片存储路径
    Uri captureResultUri;//拍照回调获得的照片uri
    /**
     * Created and shown by showLoading during onCreate, and dismissed by whichever comes first:
     * onPageFinished, onReceivedError, or a title containing "404".
     */
    private LoadingDialog loadingDialog;
    /**
     * Bound in showLoading rather than with the other views, so showLoading must run before any
     * page load can reach the error callbacks that use it.
     */
    private LinearLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling this afterwards makes
        // Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_v);
        BaseApplinaction.addActivity(this);
        // Must precede initWebView, because it also binds errorLayout, which the WebView callbacks
        // use.
        showLoading();
        titleView = (TextView) this.findViewById(R.id.top_toolbar_centre);
        leftButton = (TextView) this.findViewById(R.id.top_toolbar_left);
        rightButton = (TextView) this.findViewById(R.id.top_toolbar_right);
        webView = (VideoEnabledAndJsBridgeWebView) this.findViewById(R.id.webView);
        Drawable drawable = this.getResources().getDrawable(R.mipmap.back);
        // setCompoundDrawables draws nothing unless bounds are set, so the back icon is sized to
        // its own minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setCompoundDrawables(drawable, null, null, null);
        leftButton.setCompoundDrawablePadding(16);
        // Only the label is set here; whether the button is visible is decided again for every
        // page in onPageStarted.
        rightButton.setText("分享");
        initWebView(savedInstanceState);
    }

    /**
     * Reads the intent extras, configures the WebView, installs both clients, and only then starts
     * loading, so the callbacks are in place for the first page.
     */
    private void initWebView(Bundle savedInstanceState) {
        webUrl = getIntent().getStringExtra("webUrl");
        source = getIntent().getStringExtra("source");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network and never uses the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load some HTTP subresources; the setter exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        View nonVideoLayout = WebActivity.this.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) WebActivity.this.findViewById(R.id.videoLayout);
        // Inflated without a parent and handed, together with the two layouts, to the chrome
        // client constructor.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // Each override calls super so that the bridge handling in BridgeWebViewClient still runs.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Any URL containing "shareFlag" shows the button, for example "page?shareFlag=1".
                // Because this runs at the start of every load, each page sets the button's state
                // for itself.
                if (url.indexOf("shareFlag") != -1) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }

                super.onPageStarted(view, url, favicon);

                // Keeps each URL only once, ordered by when it last started. Visiting A, then B,
                // then A again gives [B, A], so stepping back from A returns to B.
                if (!urlHistory.contains(url)) {
                    urlHistory.add(url);
                } else {
                    urlHistory.remove(url);
                    urlHistory.add(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Loading a blank page removes the WebView's own error page; the app's error
                // layout is shown instead and the WebView is hidden.
                view.loadUrl("about:blank");
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load, without asking
                // the user.
                handler.cancel();
            }
        });
        chromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                pageTitle = title;
                titleView.setText(title);
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("404")) {
                    titleView.setText("没有找到网页");
                    errorLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            // Has no @Override and is never called in this code, so it runs only if the WebView
            // invokes it by name.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                setUploadMessage(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                setUploadMessage(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                setUploadMessageArray(filePathCallback);
                return true;
            }

            // Type 1 selects the single-Uri path in showChooser, which answers uploadMessage.
            private void setUploadMessage(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                showChooser(1);
            }

            // Type 2 selects the array path in showChooser, which answers uploadMessageArray.
            private void setUploadMessageArray(ValueCallback<Uri[]> uploadMsg) {
                uploadMessageArray = uploadMsg;
                showChooser(2);
            }
        };
        chromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen hides the status bar, keeps the screen on and forces
                // landscape; leaving clears both flags and forces portrait. The orientation from
                // before fullscreen is not restored.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // setSystemUiVisibility replaces the flags set above rather than adding to
                        // them, so on API 21 and later the layout flags take the place of
                        // LOW_PROFILE.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ActionBar actionBar = WebActivity.this.getActionBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }
                } else {
                    WindowManager.LayoutParams attrs = WebActivity.this.getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    WebActivity.this.getWindow().setAttributes(attrs);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }

            }
        });
        webView.setWebChromeClient(chromeClient);

        // Without a URL, pageTitle is loaded as inline HTML instead.
        if (StringUtils.isEmpty(webUrl)) {
            webView.loadDataWithBaseURL(null, pageTitle, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(webUrl);
            // On recreation, the saved back-forward state is restored after loadUrl has been
            // called.
            if (null != savedInstanceState)
                webView.restoreState(savedInstanceState);
        }
    }

    /**
     * Initialised when the activity object is built, before onCreate, so the WebView callbacks can
     * always add to it. goBack and onBackPressed pop entries from its end.
     */
    List<String> urlHistory = new ArrayList<>();


    /**
     * 文件选择取消监听器
     */
    private class FileChooserCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
            }
        }

    }

    /**
     * 选择拍照还是选择图库图片
     *
     * @param chooserType
     */
    public void showChooser(final int chooserType) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (chooserType != 2) {//file
                    if (which == 1) {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), 12);
                    } else {
                        takePhoto();
                    }
                } else {//array
                    if (which == 1) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        Intent photoPickerIntent = new Intent(Intent.ACTION_CHOOSER);
                        photoPickerIntent.putExtra(Intent.EXTRA_INTENT, intent);
                        photoPickerIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                        startActivityForResult(photoPickerIntent, 13);
                    } else {
                        takePhoto();
                    }
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new FileChooserCancelListener());
        // The listener receives the tapped item's index in R.array.options; index 1 opens the
        // image picker.
        builder.setItems(R.array.options, listener);
        builder.show();
    }

    /**
     * 判断设备是否存在摄像头
     *
     * @return
     */
    private boolean hasCamera() {
        PackageManager pm = getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) && !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            Toast.makeText(this, "no camera found", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 通过相机拍照
     */
    private void takePhoto() {
        if (!hasCamera()) {
            return;
        }
        String dirctoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The file is named with the current millisecond count. Its Uri is replaced a few lines
        // below by the MediaStore row.
        photoFile = new File(dirctoryPath, System.currentTimeMillis() + "");
        captureResultUri = Uri.fromFile(photoFile);
        Intent openCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String date = sdf.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, date);
        // The camera writes into this new MediaStore image row, titled with the time in
        // yyyy_MM_dd_HH_mm_ss form. That is why deliverCaptureResult reads the stored Uri instead
        // of the returned Intent.
        captureResultUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureResultUri);
        // Request 10 is routed to deliverCaptureResult.
        startActivityForResult(openCameraIntent, 10);
    }

    /**
     * If both callbacks are set, the single-Uri callback wins. Any result other than RESULT_OK
     * delivers null; the array callback then gets null rather than an empty array.
     */
    private void deliverCaptureResult(int requestCode, int resultCode, Intent data) {
        Uri result = resultCode == RESULT_OK ? captureResultUri : null;
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
        } else if (uploadMessageArray != null) {

            uploadMessageArray.onReceiveValue(result == null ? null : new Uri[]{result});
        }
    }

    private void handleClipResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result only shows a toast; the switch below sees only the other result
        // codes.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "clip photo canceled", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (resultCode){
            case RESULT_OK:
                // An existing captureUri is kept, and is replaced from the returned Intent only
                // while it is still null.
                if (captureUri == null) {
                    captureUri = data.getData();
                }
                if (requestCode == 12) {//选择文件包括拍照
                    if (uploadMessage != null) {
                        Uri result = resultCode != RESULT_OK || data == null ? null : data.getData();
                        uploadMessage.onReceiveValue(captureUri);
                        uploadMessage = null;
                    }
                } else if (requestCode == 13) {//选择图片包括拍照
                    if (uploadMessageArray != null) {
                        uploadMessageArray.onReceiveValue(new Uri[]{captureUri});
                    } else {
                        uploadMessageArray.onReceiveValue(new Uri[0]);
                    }
                }
                break;
            default:
                Toast.makeText(this, "take photo failed", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, so share flows started through UmengShare
        // get their results whatever the request code is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                deliverCaptureResult(requestCode, resultCode, data);
                break;
            case 20:
                handleClipResult(requestCode, resultCode, data);
                break;
            default:
                if (requestCode == 12) {
                    if (uploadMessage == null)
                        return;
                    // A missing Intent or any code other than RESULT_OK answers with null.
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else if (requestCode == 13) {
                    if (uploadMessageArray == null)
                        return;
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    // When nothing was picked, the array callback receives an empty array rather
                    // than null.
                    if (result != null) {
                        uploadMessageArray.onReceiveValue(new Uri[]{result});
                    } else {
                        uploadMessageArray.onReceiveValue(new Uri[0]);
                    }
                    // Cleared after answering so that a later result cannot answer the same
                    // callback twice.
                    uploadMessageArray = null;
                }
                // This check uses the result code, not the request code. It reads "toChatUsername"
                // and "type" from the returned Intent, with type defaulting to 1.
                if (34657 == resultCode) {
                    ShareInnerDialog shareInnerDialog = new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1));
                    shareInnerDialog.show();
                }
                break;
        }

    }

    /**
     * 返回上一个页面，没有历史时关闭当前页面
     */
    public void goBack() {
        if (webUrl != null && webUrl.length() != 0 && webUrl.indexOf("index") != -1) {
            finish();
        } else if (webView != null) {
            if (urlHistory != null && urlHistory.size() == 1) {
                finish();
            }
            if (urlHistory != null && urlHistory.size() >= 2) {
                webView.loadUrl(urlHistory.get(urlHistory.size() - 2));
                urlHistory.remove(urlHistory.size() - 1);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: the WebView's own history is used first, then the chrome client (for
        // example to leave fullscreen video), and only then the fallback below.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (chromeClient != null && chromeClient.onBackPressed()) {
            // 已由chromeClient处理（例如退出全屏视频）
        } else {
            // An activity opened from the ad page goes to HomeActivity once the WebView has no
            // history left.
            if (webView.canGoBack() == false && "adpage".equals(source)) {
                SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
                preferences.getBoolean("isFirstIn", true);
                ActivityUtils.startActivity(WebActivity.this, HomeActivity.class);
                WebActivity.this.finish();
            }
            // Same rule as goBack: an initial URL containing "index" simply closes the activity.
            if (webUrl != null && webUrl.length() != 0 && webUrl.indexOf("index") != -1) {
                WebActivity.this.finish();
                return;
            }
            if (null != webView) {
                if (urlHistory != null && urlHistory.size() == 1) {
                    WebActivity.this.finish();
                }

                if (urlHistory != null && urlHistory.size() >= 2) {
                    webView.loadUrl(urlHistory.get(urlHistory.size() - 2));
                    urlHistory.remove(urlHistory.size() - 1);
                } else {
                    finish();
                }
            } else {
                this.finish();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The left button runs goBack; when source is "adpage" it also opens HomeActivity and
        // finishes.
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                this.goBack();
                if ("adpage".equals(source)) {
                    ActivityUtils.startActivity(this, HomeActivity.class);
                    finish();
                }
                break;
            case R.id.top_toolbar_right:
                // The share link is built from the initial webUrl, not the page currently shown,
                // with "token" set to "0" and "tag" set to "3" by UrlUtils.
                String url = UrlUtils.replaceAccessToken(webUrl, "token", "0");
                url = UrlUtils.replaceAccessToken(url, "tag", "3");
                // If the string still has no "tag" after replacement, "&tag=3" is appended.
                if (url.indexOf("tag") == -1) {
                    url = url + "&tag=3";
                }

                // Sharing starts only for links containing "new_activity"; on other pages the
                // share button does nothing.
                if (url.indexOf("new_activity") != -1) {
                    new UmengShare(this, UmengShare.ShareType.Other, 0, webUrl, "newa").setTitle("彩虹精彩活动大本营").setContent("彩虹社区活动天天有，惊喜送不停！").setTargetUrl(url).shareAction();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载dialog
     */
    public void showLoading() {
        // errorLayout is bound here, next to the dialog, so it is ready before initWebView starts
        // loading.
        errorLayout = (LinearLayout) findViewById(R.id.view_web_error_404);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // An empty URL is loaded first, then the WebView is detached from its parent before
        // destroy and set to null, so later calls see the null and skip it.
        if (webView != null) {
            webView.loadUrl("");
        }

        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
