/*
 * Shows a web page inside a JS-bridge WebView that can play video, and keeps a native toolbar
 * (title, back, share) in step with the page on screen. onCreate sets up the WebView and installs
 * a client that keeps links inside it. It also installs a chrome client that turns each page's URL
 * and title into currentUrl, pageLevel, articleId and pageTitle. Pages call native code through
 * the bridge handlers in registerJsHandlers. File-input requests are parked in fileCallback or
 * fileCallbacks, a dialog starts a camera or gallery activity, and onActivityResult returns the
 * chosen Uri to the parked callback.
 */
package com.lannetix.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.github.lzyzsd.jsbridge.VideoEnabledWebChromeClient;
import com.lannetix.entity.GoUserHomeEntity;
import com.lannetix.entity.H5BasicOperation;
import com.lannetix.entivity.GameLobbyJumpEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mutualaid.H5CallBackCodeEntity;
import com.lannetix.utils.ApkUtils;
import com.lannetix.utils.DownloadManagerUtil;
import com.lannetix.utils.NavigationBarUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.ShareInnerDialog;
import com.lannetix.utils.AndroidBug0926Workaround;
import com.hyphenate.easeui.utils.UrlUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LyceumActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * goBack treats this list as a stack of visited URLs: the last entry is the current page and
	 * the entry before it is where back goes.
	 */
	List<String> urlHistory = new ArrayList<>();
	/**
	 * Overwritten in onCreate by the "Source" extra, so it becomes null when the launching intent
	 * lacks that extra.
	 */
	private String source = "unknown";
	/**
	 * Holds the last title from onReceivedTitle, which serves as the share title and the title URL
	 * parameter; while still empty it is also the HTML body loaded when no start URL was given.
	 */
	private String pageTitle = "";
	private TextView titleView;
	private TextView leftButton;
	private TextView rightButton;
	private VideoEnabledAndJsBridgeWebView webView;
	private VideoEnabledWebChromeClient chromeClient;

	/**
	 * Starts as the "webUrl" extra and is replaced by each page's URL when its title arrives; on
	 * detail pages it is then rewritten to the share-page URL that carries the article id.
	 */
	private String currentUrl = "";
    /**
     * A copy of the page URL taken before the detail-page rewrite, so sharing can still use the
     * URL that was really loaded.
     */
    private String shareBaseUrl = "";
	/**
	 * The text between "?id=" and the next "&" of a detail-page URL; the share action parses it as
	 * a decimal int.
	 */
	private String articleId;

	//请求的标题等级,1为学苑首页，2为详情页，3为评论页，便于分享功能的处理
	private int pageLevel;
	/**
	 * Pending single-file callback and multi-file callback from the page's file input; each is
	 * nulled once a result is delivered, so a page gets at most one answer.
	 */
	ValueCallback<Uri> fileCallback;
	ValueCallback<Uri[]> fileCallbacks;
	/**
	 * Becomes the MediaStore entry the camera writes into; it is deleted again if the capture does
	 * not return RESULT_OK.
	 */
	Uri cameraUri;
	File cameraFile;
	Uri pickedUri;
	/**
	 * Reports null to any pending file callback when the chooser dialog is dismissed without a
	 * choice, so the page's file input is not left waiting.
	 */
	private class CancelListener
			implements DialogInterface.OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialogInterface) {
			if (fileCallback != null) {
				fileCallback.onReceiveValue(null);
			}
			if (fileCallbacks != null) {
				fileCallbacks.onReceiveValue(null);
			}
		}
	}
	/**
	 * Handles request code 10: delivers cameraUri on RESULT_OK and null otherwise, as a bare Uri
	 * to a single callback or a one-element array to a multi callback, then clears both callbacks.
	 */
	private void handleCameraResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK && cameraUri != null) {
			getContentResolver().delete(cameraUri, null, null);
		}
		Uri result = resultCode == RESULT_OK ? cameraUri : null;
		if (fileCallback != null) {
			fileCallback.onReceiveValue(result);
		} else if (fileCallbacks != null) {
			fileCallbacks.onReceiveValue(result == null ? null : new Uri[] {result});
		}
		fileCallback = null;
		fileCallbacks = null;
	}
	/**
	 * Handles request code 20; any result other than RESULT_OK shows a toast and returns, with
	 * RESULT_CANCELED getting the cancel message and every other code the failure message.
	 */
	private void handleClipResult(int requestCode, int resultCode, Intent data) {
		String msg = "take photo successed";
		switch (resultCode) {
			case RESULT_CANCELED:
				msg = "clip photo canceled";
				break;
			case RESULT_OK:
				break;
			default:
				msg = "take photo failed";
				break;
		}
		if (resultCode != RESULT_OK) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		// An already set pickedUri is kept; the result's data is read only when none was stored.
		if (pickedUri == null) {
			pickedUri = data.getData();
		}
		if (requestCode == 12) {
			if (fileCallback != null) {
				if (data != null &&
						resultCode == RESULT_OK) {
					data.getData();
				}
				fileCallback.onReceiveValue(pickedUri);
				fileCallback = null;
			}
		} else if (requestCode == 13) {
			if (fileCallbacks != null) {
				fileCallbacks.onReceiveValue(new Uri[] {pickedUri});
			} else {
				fileCallbacks.onReceiveValue(new Uri[0]);
			}
		}
	}
	/**
	 * Counts either a back or a front camera as enough; with neither it shows a toast and returns
	 * false.
	 */
	private boolean hasCamera() {
		PackageManager ps = getPackageManager();
		if (!ps.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
				!ps.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			Toast.makeText(this, "no camera found", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	/**
	 * Returns before any activity starts when hasCamera fails.
	 */
	private void openCamera() {
		if (!hasCamera()){
			return;
		}

		String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		// This file-based Uri is replaced below by the MediaStore insert, and only that content
		// Uri is passed to the camera as EXTRA_OUTPUT.
		cameraFile = new File(sdCardDir, System.currentTimeMillis()+"");
		cameraUri = Uri.fromFile(cameraFile);
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The image title is the current time formatted to the second with underscores between
		// fields.
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String date = format.format(new Date());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, date);
		cameraUri=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		// Request code 10 routes the result to handleCameraResult in onActivityResult.
		startActivityForResult(openCameraIntent, 10);
	}


	/**
	 * 注册js
	 */
	private void registerJsHandlers() {
		// Expects JSON with a userId made only of decimal digits, for example "42" becomes int 42;
		// a non-numeric id is logged and ignored, and the call sends no reply.
		webView.registerHandler("goUserHome", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBackFunction) {

				GoUserHomeEntity entity = JSON.parseObject(data, GoUserHomeEntity.class);
				if (entity != null && !TextUtils.isEmpty(entity.getUserId())) {
					try {
						Intent intent = new Intent(LyceumActivity.this, NewUserHomeActivity.class);
						intent.putExtra("source", "msg");
						intent.putExtra("fuserId", Integer.parseInt(entity.getUserId()));
						startActivity(intent);
					} catch (NumberFormatException e) {
						Log.e("appLog", "invalid userId: " + entity.getUserId());
					}
				}

			}
		});

		// A non-empty link is handed to DownloadManagerUtil with an auto-open listener; an empty
		// or unparsable payload does nothing.
		webView.registerHandler("downloadFile", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBackFunction) {
				GameLobbyJumpEntity entity = JSON.parseObject(data, GameLobbyJumpEntity.class);
				if (entity != null && !TextUtils.isEmpty(entity.getLink())) {
					DownloadManagerUtil.download(LyceumActivity.this, entity.getLink(), new DownloadManagerUtil.AutoOpenDownloadCompleteListener());
				}
			}
		});

		// Maps the three action names to back, finish and reload; any other action is ignored and
		// no reply is sent.
		webView.registerHandler("basicOperationByActionName", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBackFunction) {
				H5BasicOperation entity = JSON.parseObject(data, H5BasicOperation.class);
				if (entity != null && !TextUtils.isEmpty(entity.getAction())) {
					switch (entity.getAction()) {
						case "ACTION_GO_BACK":
							goBack();
							break;
						case "ACTION_EXIT":
							finish();
							break;
						case "ACTION_REFRESH":
							webView.reload();
							break;
					}

				}
			}
		});

		// Opens the link in AdEventsActivity, passing it as the "webUrl" extra.
		webView.registerHandler("openUrl", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction callBackFunction) {
				GameLobbyJumpEntity entity = JSON.parseObject(data, GameLobbyJumpEntity.class);
				if (entity != null && !TextUtils.isEmpty(entity.getLink())) {
					Intent intent = new Intent(LyceumActivity.this, AdEventsActivity.class).putExtra("webUrl", entity.getLink());
					startActivity(intent);
				}
			}
		});

		// Replies only when the host of the current page equals the host of the launch URL; if
		// either URL is missing or the hosts differ, it returns without calling the callback.
		webView.registerHandler("getUserInfo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBackFunction) {

				String startUrl = getIntent().getStringExtra("webUrl");
				String pageUrl = webView != null ? webView.getUrl() : null;
				if (startUrl == null || pageUrl == null
						|| !TextUtils.equals(Uri.parse(startUrl).getHost(), Uri.parse(pageUrl).getHost())) {
					return;
				}
				// The JSON is built by string concatenation: userId and danceId are written as
				// bare numbers, and the other values go in between quotes exactly as stored.
				StringBuilder sb = new StringBuilder();
				sb.append("{\"token\":\"" + PublicResource.getInstance().getToken() + "\",");
				sb.append("\"userId\":" + PublicResource.getInstance().getUserId() + ",");
				sb.append("\"telephone\":\"" + PublicResource.getInstance().getTelephone() + "\",");
				sb.append("\"nickName\":\"" + PublicResource.getInstance().getNickName() + "\",");
				sb.append("\"sign\":\"" + PublicResource.getInstance().getSign() + "\",");
				sb.append("\"danceId\":" + PublicResource.getInstance().getDanceId() + "}");
				if (callBackFunction != null) {
					callBackFunction.onCallBack(sb.toString());
				}

			}
		});

		// Hands the link to whatever app handles ACTION_VIEW for it, outside this WebView.
		webView.registerHandler("goBrowser", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBackFunction) {
				// 用系统浏览器打开链接
				GameLobbyJumpEntity entity = JSON.parseObject(data, GameLobbyJumpEntity.class);
				if (entity != null && !TextUtils.isEmpty(entity.getLink())) {
					Uri uri = Uri.parse(entity.getLink());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			}
		});

		// Replies with code "0" first, so the page receives the answer before the activity
		// finishes.
		webView.registerHandler("goBackInApp", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction callBackFunction) {
				if (callBackFunction != null) {
					callBackFunction.onCallBack(JSON.toJSONString(new H5CallBackCodeEntity("0")));
				}
				finish();
			}
		});
		webView.registerHandler("JsGotoExchange", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBackFunction) {

			}
		});
		// If the game-lobby package is installed, it is launched in a new task with the current
		// token as an extra; otherwise the link from the payload is opened with ACTION_VIEW.
		webView.registerHandler("JumpGameLobby", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBackFunction) {
				if (ApkUtils.checkAppInstalled(LyceumActivity.this, "com.lannetix.gamelobby")) {
					Intent intent = new Intent();
					intent = getPackageManager().getLaunchIntentForPackage("com.lannetix.gamelobby");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					intent.putExtra("token", PublicResource.getInstance().getToken());
					startActivity(intent);
				} else {
					// 跳转游戏大厅
					GameLobbyJumpEntity entity = JSON.parseObject(data, GameLobbyJumpEntity.class);
					if (entity != null && !TextUtils.isEmpty(entity.getLink())) {
						Uri uri = Uri.parse(entity.getLink());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}
			}
		});

		webView.registerHandler("gotoGoodsDetail", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBackFunction) {
				try {
					if (!TextUtils.isEmpty(data)) {
					}
				} catch (NumberFormatException e) {

				}

			}
		});
	}

	/**
	 * 关于返回键的处理
	 */
	public void goBack() {



    	// Any current URL containing "index" ends the activity at once, whatever the history
    	// holds.
    	if(currentUrl !=null &&currentUrl.length()!=0&& currentUrl.indexOf("index")!=-1){
    		finish();
    		return;
    	}


    	 if(webView!=null){
    		 
			if (urlHistory != null && urlHistory.size() == 1) {
				finish();
			}

			// 判断历史记录是否大于我定义的大等于2
			if (urlHistory != null && urlHistory.size() >= 2) {
				webView.loadUrl(urlHistory.get(urlHistory.size() - 2)); // 上一个页面
				// 移除最后一条记录
				urlHistory.remove(urlHistory.size() - 1);
			} else {

				finish();


			}
    	}else{
    		finish();
    	}
	}


    /**
     * which 2 serves the multi-file callback through request 13, and any other value serves the
     * single-file callback through request 12. In both, item 1 of R.array.options opens the image
     * picker and any other item opens the camera, so the order of that array must match.
     */
    public void showChooser(final int which){
		AlertDialog.Builder builder = new AlertDialog.Builder(LyceumActivity.this);
		builder.setOnCancelListener(new CancelListener());
			builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (which==2){
						if (i == 1) {
							Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
							innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
							innerIntent.setType("image/*");
							Intent wrapperIntent = new Intent(Intent.ACTION_CHOOSER);
							wrapperIntent.putExtra(Intent.EXTRA_INTENT, innerIntent);
							wrapperIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
							startActivityForResult(wrapperIntent, 13);

						} else {
							openCamera();
						}
					}else {
						if (i == 1) {
							Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
							innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
							innerIntent.setType("image/*");
							Intent wrapperIntent = Intent.createChooser(innerIntent, "File Chooser");
							startActivityForResult(wrapperIntent, 12);
						} else {
							openCamera();
						}
					}
				}
			});
		builder.show();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result goes to the share SDK first, so its own request codes still reach it.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Result code 34657 carries a chat target in "toChatUsername" and a "type" extra (default
		// 1) for ShareInnerDialog, whatever the request code.
		if(34657==resultCode){
			new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1) ).show();
		
		}
		switch (requestCode) {
			case 10:
				handleCameraResult(requestCode, resultCode, data);
				break;
			case 20:
				handleClipResult(requestCode, resultCode, data);
				break;

			default:

				if (requestCode == 12) {
					if (fileCallback == null) {
						return;
					}
					// A cancelled pick or a result without data gives null to the single-file
					// callback.
					Uri u = (data != null) && (resultCode == RESULT_OK) ? data.getData() : null;
					fileCallback.onReceiveValue(u);
					fileCallback = null;
				} else if (requestCode == 13) {
					if (fileCallbacks == null) {
						return;
					}
					Uri u = (data != null) && (resultCode == RESULT_OK) ? data.getData() : null;

					// The multi-file callback gets an empty array rather than null when nothing
					// was chosen.
					if (u != null) {
						fileCallbacks.onReceiveValue(new Uri[] {u});
				  } else {
					fileCallbacks.onReceiveValue(new Uri[0]);
				}
					fileCallbacks = null;
				}

		}
	}

	//重点，对于系统返回键的处理
	@Override
	public void onBackPressed() {
		// The chrome client gets the first chance, for example to leave fullscreen video; page
		// navigation happens only when it returns false.
		if (chromeClient != null && chromeClient.onBackPressed()) {
			// The client handled the event, do nothing
		} else {
			// The toolbar is adjusted for the level being left, for example leaving level 2 resets
			// the title and hides share, and then the level drops by one.
			if (pageLevel == 3) {
				rightButton.setVisibility(View.VISIBLE);
			}
			if (pageLevel == 2) {
				titleView.setText("学苑");
				rightButton.setVisibility(View.GONE);
			}
			if (pageLevel == 1) {
				rightButton.setVisibility(View.GONE);
			}
			pageLevel--;
			// Steps back through the WebView's own history, not urlHistory; at the first page the
			// activity finishes.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}


	//重点，对于顶部侧回退按钮的回退处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Same toolbar adjustment as onBackPressed, but the level is decremented only after
			// navigating and the chrome client is not consulted.
			case R.id.top_toolbar_left:
				if (pageLevel == 3) {
					rightButton.setVisibility(View.VISIBLE);
				}
				if (pageLevel == 2) {
					titleView.setText("学苑");
					rightButton.setVisibility(View.GONE);
				}
				if (pageLevel == 1) {
					rightButton.setVisibility(View.GONE);
				}
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				pageLevel--;
				break;
			case R.id.top_toolbar_right:
				// Sharing needs an articleId, which must be decimal digits for the int parse
				// below.
				if (!TextUtils.isEmpty(articleId)){
					//需要将每部分的token换成0
                    String baseUrl0 =  UrlUtils.replaceAccessToken(shareBaseUrl,"token","0");
                    String baseUrl = UrlUtils.replaceAccessToken(baseUrl0, "userId", "0");
					String shareUrl0 = UrlUtils.replaceAccessToken(currentUrl, "token", "0");
					String shareUrl = UrlUtils.replaceAccessToken(shareUrl0, "tag", "3");
                    // If no "tag" text exists, for example "...index.html?id=7", the result is
                    // "...index.html?id=7&tag=3&shareFlag=1", and "&title=" plus pageTitle is then
                    // appended.
                    if(shareUrl.indexOf("tag") == -1){
                        shareUrl = shareUrl+"&tag=3&shareFlag=1";
                    }
                    shareUrl = shareUrl + "&title=" + pageTitle; // 增加title
					new UmengShare(LyceumActivity.this, UmengShare.ShareType.Lyceum, Integer.parseInt(articleId), baseUrl,"","", "", "0")
							.setTitle(pageTitle)
							.setContent("旅游、养生、佛学等更多精彩知识，尽在星光家园APP，大家一起来学习提升。")
							.setTargetUrl(shareUrl)
							.shareAction();
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 去掉程序的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature requested just above must come before setContentView, which is why
		// this call follows it.
		setContentView(R.layout.activity_web_v);
		// The workaround helper is applied only on API 19 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AndroidBug0926Workaround.assistActivity(this);
		}
		BaseApplinaction.addActivity(this);
		titleView = (TextView) findViewById(R.id.top_toolbar_centre);
		leftButton = (TextView) findViewById(R.id.top_toolbar_left);
		rightButton = (TextView) findViewById(R.id.top_toolbar_right);
		webView = (VideoEnabledAndJsBridgeWebView) findViewById(R.id.webView);
		source = getIntent().getStringExtra("Source");
		final View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		final ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
		final View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
		Drawable img_off = getResources().getDrawable(R.mipmap.back);
		img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftButton.setCompoundDrawables(img_off, null, null, null);
		leftButton.setCompoundDrawablePadding(16);
		rightButton.setText("分享");
		// Adds a bottom margin equal to the navigation bar height so that bar does not cover the
		// page.
		if (NavigationBarUtil.checkDeviceHasNavigationBar(this)) {
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
			relativeParams.setMargins(0, 0, 0, NavigationBarUtil.getNavigationBarHeight(this));
			webView.setLayoutParams(relativeParams);
		}

		// The same "webUrl" extra is read again by getUserInfo as the reference host.
		currentUrl = getIntent().getStringExtra("webUrl");
		WebSettings settings = webView.getSettings();
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// On API 21 and later, HTTPS pages may load HTTP resources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.getSettings().setDomStorageEnabled(true);

		// Pages that hit any SSL error are cancelled. The bridge client sees each URL first for
		// its own messages, and all other URLs load in this same WebView instead of an external
		// app.
		webView.setWebViewClient(new BridgeWebViewClient(webView) {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (super.shouldOverrideUrlLoading(view, url)) {
					return true;
				}
				view.loadUrl(url);
				return true;
			}
		});
		// The two layouts and the loading view let the client move video between the normal page
		// and a fullscreen container.
		chromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {

			// Derives the page state from each new URL. The share label is blanked unless the URL
			// contains "id". A URL containing "xy/xq.html" matches both the level 1 and level 2
			// tests and ends at level 2, because that test runs later.
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (view != null) {
					currentUrl = view.getUrl();
                    if(currentUrl.indexOf("id")==-1){
                        rightButton.setText("");
                    }else {
                        rightButton.setText("分享");
                    }
                    shareBaseUrl = new String(currentUrl.toString());

					if (TextUtils.isEmpty(currentUrl) == false) {
						Log.e("appLog", "学苑当前页面的链接==" + currentUrl);
						if (currentUrl.contains("academy/index1.html")||currentUrl.contains("xy/xq.html")) {
							pageLevel = 1;
							rightButton.setVisibility(View.GONE);
						}
						if (currentUrl.contains("academy/xq.html")||currentUrl.contains("xy/xq.html")) {
							pageLevel = 2;
							rightButton.setVisibility(View.VISIBLE);
							//学苑首页的详情返回的分享句子
							int endindex = currentUrl.indexOf("&", currentUrl.indexOf("?id="));
							if(endindex!=-1){
                                articleId = currentUrl.substring(currentUrl.indexOf("?id=") + 4, endindex);
                            }else {
                                articleId = currentUrl.substring(currentUrl.indexOf("?id=") + 4);
                            }
							// After this rewrite currentUrl is the share page for the article,
							// which the share button uses as its target.
							currentUrl = "http://203.0.113.10:80/redance/xuanyuanshare/index.html?id=" + articleId;
						}
						if (currentUrl.contains("academy/pl.html")||currentUrl.contains("xy/pl.html")) {
							pageLevel = 3;
							rightButton.setVisibility(View.GONE);
                        }
						Log.e("appLog","学苑title："+title);
						pageTitle = title;
						titleView.setText(title);
					}
				}

			}

			// Each helper parks the callback in its field before opening the dialog, so the result
			// path and the cancel listener can find it.
			private void showSingleChooser(ValueCallback<Uri> callback) {
				fileCallback = callback;
                showChooser(1);
			}
			private void showMultiChooser(ValueCallback<Uri[]> callback) {
				fileCallbacks = callback;
                showChooser(2);
			}


			// Returning true tells the WebView that the app will later invoke fp itself, through
			// the result handlers or the cancel listener.
			@Override
			public boolean onShowFileChooser(
					WebView webView, ValueCallback<Uri[]> fp, WebChromeClient.FileChooserParams fcp) {

				showMultiChooser(fp);
				return true;
			}
			// Both single-file hooks ignore the accept type and capture hints and open the same
			// chooser.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				showSingleChooser(uploadMsg);
			}
			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				showSingleChooser(uploadMsg);
			}


			@Override
			public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
				return super.onJsAlert(webView, url, message, result);
			}
			@Override
			public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
				return super.onJsConfirm(webView, url, message, result);
			}
			@Override
			public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
				return super.onJsPrompt(webView, url, message, defaultValue, result);
			}
		};
		// Entering fullscreen hides the bars, keeps the screen on, forces landscape and hides the
		// action bar. On API 21 and later, the second setSystemUiVisibility call replaces the
		// low-profile flag. Leaving fullscreen clears those window flags and forces portrait.
		chromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

			@Override
			public void toggledFullscreen(boolean fullscreen) {
				if (fullscreen) {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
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
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}

				}

			}
		});
		// The chrome client and the bridge handlers are installed before the first load, so the
		// first page already gets title handling and native calls.
		webView.setWebChromeClient(chromeClient);
		registerJsHandlers();

		// With no start URL, pageTitle, still empty at this point, is loaded as HTML; otherwise
		// the URL loads, and any saved WebView state is restored on top.
		if (StringUtils.isEmpty(currentUrl)) {
			webView.loadDataWithBaseURL(null, pageTitle, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(currentUrl);
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Runs the page's clearCookie() script and detaches the WebView from its parent before
		// destroying it; the field is then nulled so later null checks skip it.
		if (webView != null && webView.getParent() != null) {
			webView.loadUrl("javascript:clearCookie()");
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;

		}
		super.onDestroy();
	}

	// 生命周期
	@Override
	protected void onStart() {

		super.onStart();
	}


}
