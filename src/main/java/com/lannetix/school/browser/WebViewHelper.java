/*
 * Sets up a JS-bridge WebView for the hosting Activity. configureWebView applies the page settings
 * and installs a Chrome client that switches the window into landscape fullscreen and back when
 * page video toggles fullscreen. It also registers named bridge handlers the page can call: they
 * open links, launch the game lobby app or fall back to a link, return device parameters plus the
 * current token, and open save-picture or image-viewer screens. The two image handlers consult the
 * optional BlockChecker on every call, so setBlocker can be called before or after configuration.
 */
package com.lannetix.school.browser;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.github.lzyzsd.jsbridge.VideoEnabledWebChromeClient;
import com.google.gson.Gson;
import com.lannetix.entivity.GameLobbyJumpEntity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.school.entity.SchoolPicEntity;
import com.lannetix.school.view.dialog.SavePictureDialog;
import com.lannetix.utils.ApkUtils;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class WebViewHelper {
    private VideoEnabledAndJsBridgeWebView webView;
    private Activity activity;
    /**
     * Reused buffer of image URLs handed to the image viewer; it is cleared and refilled on every
     * imgSrc call.
     */
    private ArrayList<String> imageList;
    /**
     * Optional; while null, image taps and long presses are never blocked.
     */
    private BlockChecker blocker;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Queried on each image bridge call; returning true makes imgDownload and imgSrc drop the
     * request before parsing it.
     */
    public interface BlockChecker {
        boolean isBlocked();
    }

    public WebViewHelper(Activity activity, VideoEnabledAndJsBridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
        imageList = new ArrayList<>();
    }

    /**
     * nonVideoView and videoViewHolder go to the Chrome client, which swaps between them when
     * video enters or leaves fullscreen; all handlers are registered on the view argument, not on
     * the webView field.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView(VideoEnabledAndJsBridgeWebView view, View nonVideoView, ViewGroup videoViewHolder) {

        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        // The last setLayoutAlgorithm call takes effect, so SINGLE_COLUMN below replaces this
        // NARROW_COLUMNS value.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network and ignores cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page video and audio start without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated without a parent so the Chrome client can attach it wherever it shows video
        // loading progress.
        View videoloadingProgressView = layoutInflater.inflate(R.layout.view_loading_video, null);
        // 支持视频全屏播放的 WebChromeClient
        VideoEnabledWebChromeClient client = new VideoEnabledWebChromeClient(nonVideoView, videoViewHolder, videoloadingProgressView, view) {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openChooserUri(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true claims the request, so WebView opens no chooser of its own; the
                // helper it calls is empty.
                openChooserUris(uploadMsgs);
                return true;
            }

            // Has no @Override because older WebView builds call these openFileChooser overloads
            // without a public base method.
            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                openChooserUri(uploadMsgs);
            }

            // 不处理文件选择
            private void openChooserUri(ValueCallback<Uri> valueCallback) {
            }

            // 不处理文件选择
            private void openChooserUris(ValueCallback<Uri[]> valueCallbacks) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        //全屏播放关键代码

        client.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    // Flags are OR-ed into the current attributes so other window flags survive;
                    // FLAG_KEEP_SCREEN_ON keeps the display awake during playback.
                    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    activity.getWindow().setAttributes(attrs);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }

                    // On API 21 and later this second setSystemUiVisibility call replaces the
                    // LOW_PROFILE value set just above, and transparent bars let the video draw
                    // behind them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    //简单来说，Android提供了两种设置屏幕方向的方式一种是XML声明（也就是静态声明），另外一种则是通过代码动态声明。
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ActionBar mActionBar = activity.getActionBar();
                    if (mActionBar != null) {
                        mActionBar.hide();
                    }
                } else {
                    // Masks out only the two flags added on entry and leaves any other window
                    // flags as they were.
                    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    activity.getWindow().setAttributes(attrs);
                    // Leaving fullscreen locks portrait, and SYSTEM_UI_FLAG_VISIBLE clears every
                    // system UI flag set on entry, including the layout ones.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        view.setWebChromeClient(client);


        // The page sends JSON carrying a link; a non-empty link opens in whatever app handles
        // ACTION_VIEW for that URI. A null entity or an empty link does nothing, and no reply is
        // ever sent through function.
        view.registerHandler("goBrowser", new BridgeHandler() {
            @Override
            public void handler(String result, CallBackFunction function) {
                final GameLobbyJumpEntity entity = JSON.parseObject(result, GameLobbyJumpEntity.class);
                if (entity != null && !TextUtils.isEmpty(entity.getLink())) {
                    Uri uri = Uri.parse(entity.getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
            }
        });


        view.registerHandler("JumpGameLobby", new BridgeHandler() {
            @Override
            public void handler(String result, CallBackFunction function) {
                // When the package is installed, it is launched in a new task with the current
                // token as the "token" extra; otherwise the handler takes the same link-opening
                // path as goBrowser.
                boolean checkAppInstalled = ApkUtils.checkAppInstalled(activity, "com.lannetix.gamelobby");
                if (checkAppInstalled) {
                    Intent intent = new Intent();
                    intent = activity.getPackageManager().getLaunchIntentForPackage("com.lannetix.gamelobby");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra("token", PublicResource.getInstance().getToken());
                    activity.startActivity(intent);
                } else {
                    final GameLobbyJumpEntity entity = JSON.parseObject(result, GameLobbyJumpEntity.class);
                    if (entity != null && !TextUtils.isEmpty(entity.getLink())) {
                        Uri uri = Uri.parse(entity.getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        view.registerHandler("getBaseParams", new BridgeHandler() {
            @Override
            public void handler(String result, CallBackFunction function) {
                if (function != null) {
                    // The token is written into the shared mobileInfoMap before serializing, so it
                    // stays in that map afterwards; when the page supplies no callback, nothing is
                    // written or returned.
                    BaseApplinaction.mobileInfoMap.put("token", PublicResource.getInstance().getToken());
                    function.onCallBack(JSON.toJSONString(BaseApplinaction.mobileInfoMap));
                }
            }
        });


        view.registerHandler("imgDownload", new BridgeHandler() {
            @Override
            public void handler(String result, CallBackFunction function) {
                Log.e("长按保存", result);
                // Checked before any parsing, so while blocked the request is dropped entirely.
                if (blocker != null && blocker.isBlocked()) {
                    return;
                }
                if (result != null) {
                    // Expects JSON with a "link" string; invalid JSON or a missing key throws, and
                    // the catch means no dialog appears.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String userPicUrl = jsonObject.getString("link");
                        SavePictureDialog pictureDialog = new SavePictureDialog(activity, userPicUrl);
                        pictureDialog.show();
                    } catch (Exception e) {

                    }

                }

            }
        });

        view.registerHandler("imgSrc", new BridgeHandler() {
            @Override
            public void handler(String result, CallBackFunction function) {
                Log.e("单击", result);
                if (blocker != null && blocker.isBlocked()) {
                    return;
                }
                if (result != null) {
                    Intent intent = new Intent(activity, EaseShowBigImageActivity.class);
                    Gson gson = new Gson();
                    SchoolPicEntity schoolPicEntity = gson.fromJson(result, SchoolPicEntity.class);
                    // Clearing first drops URLs from the previous tap. For example, src holding
                    // three URLs with index "1" opens the viewer at the second image.
                    imageList.clear();
                    for (String url : schoolPicEntity.getSrc()) {
                        imageList.add(url);
                    }
                    intent.putExtra("ms", imageList);
                    // The index arrives as a string and is parsed to an int here, so it must be
                    // numeric text.
                    intent.putExtra("ps", Integer.parseInt(schoolPicEntity.getIndex()));
                    intent.putExtra("msgid", "-2");
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * May be replaced or cleared at any time, because the handlers read the field on each call
     * rather than capturing it.
     */
    public void setBlocker(BlockChecker checker) {
        blocker = checker;
    }
}
