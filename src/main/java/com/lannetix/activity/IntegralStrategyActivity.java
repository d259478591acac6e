/*
 * Shows the points guide page in a JS-bridge web view alongside two native collapsible sections,
 * and lets that page open native screens. onCreate inflates the layout, wires the section headers
 * and buttons, and configures the web view and its fullscreen-capable chrome client. It then
 * registers named bridge handlers and only after that loads the page, so the handlers exist before
 * the page can call them. Each handler ignores its data and never calls back. Instead it reads
 * login and dance-team state from the PublicResource singleton and starts another activity or
 * shows a toast. Fullscreen video switches the window to landscape, and leaving fullscreen
 * restores portrait.
 */
package com.lannetix.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.github.lzyzsd.jsbridge.VideoEnabledWebChromeClient;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.moments.MomentsActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.school.activity.SchoolGuidanceActivity;
import com.lannetix.utils.ApkUtils;
import com.lannetix.utils.Bind;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;

/**
 * 积分的获取和用途界面
 */
public class IntegralStrategyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * No findViewById call fills this field in this class; it comes through the Bind annotation.
	 * It must therefore be set before initWebView runs, which dereferences it immediately.
	 */
	@Bind(R.id.wb_webview)
	VideoEnabledAndJsBridgeWebView webView;
	private RelativeLayout informationLayout, registeredLayout, joinLayout, createLayout;
	private ImageView arrowOne, arrowTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integralstrategy);

		initViews();
		initWebView();
		// The page loads last, so settings, the chrome client and every bridge handler are already
		// in place when its scripts start.
		webView.loadUrl("https://h5.dance-portal.example/newWeb/act/integration/index.html");
	}

	/**
	 * Only back, the two headers, create and join get listeners. The registered and information
	 * rows are only shown or hidden from onClick.
	 */
	public void initViews() {
		TextView back = (TextView) findViewById(R.id.top_toolbar_left);
		RelativeLayout firstTitle = (RelativeLayout) findViewById(R.id.relativeLayout1);
		RelativeLayout secondTitle = (RelativeLayout) findViewById(R.id.relativeLayout2);
		registeredLayout = (RelativeLayout) findViewById(R.id.registered);
		informationLayout = (RelativeLayout) findViewById(R.id.information);
		createLayout = (RelativeLayout) findViewById(R.id.create);
		joinLayout = (RelativeLayout) findViewById(R.id.join);
		arrowOne = (ImageView) findViewById(R.id.imageviewone);
		arrowTwo = (ImageView) findViewById(R.id.imageviewtwo);

		back.setOnClickListener(this);
		firstTitle.setOnClickListener(this);
		secondTitle.setOnClickListener(this);
		createLayout.setOnClickListener(this);
		joinLayout.setOnClickListener(this);
	}

	public void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, compatibility mode lets this HTTPS page load some HTTP content,
            // unlike the help screen, which blocks all of it.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
		webView.requestFocus();
		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup) findViewById(R.id.nonVideoLayout);
		View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
		// The chrome client receives the looked-up layouts, a loading view inflated without a
		// parent, and the web view. Entering or leaving fullscreen is reported through the
		// callback set below.
		VideoEnabledWebChromeClient webChormeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {

			@Override
			public void onReceivedTitle(WebView paramWebView, String paramString) {
				super.onReceivedTitle(paramWebView, paramString);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				onFileCallback(uploadMsg);
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				onFileCallback(uploadMsg);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				onFilesCallback(filePathCallback);
				// Returning true tells WebView this client has taken the chooser request and holds
				// its callback.
				return true;
			}

			private void onFileCallback(ValueCallback<Uri> callback) {
			}

			private void onFilesCallback(ValueCallback<Uri[]> callback) {
			}
		};

		webChormeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
			@Override
			public void toggledFullscreen(boolean isFull) {
				// Entering fullscreen sets FULLSCREEN and KEEP_SCREEN_ON on the window, hides
				// system UI, forces landscape and hides the action bar if there is one.
				if (isFull) {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// On API 21 and up, this call replaces the low-profile flag set just
						// above, and the bars become transparent so the layout can extend beneath
						// them.
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						getWindow().setNavigationBarColor(Color.TRANSPARENT);
						getWindow().setStatusBarColor(Color.TRANSPARENT);
					}
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
					// 隐藏ActionBar
					ActionBar ab = getActionBar();
					if (ab != null) {
						ab.hide();
					}
				} else {
					// Leaving fullscreen clears the same two window flags, forces portrait and, on
					// API 14 and up, makes system UI visible again.
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
				}

			}
		});
		webView.setWebChromeClient(webChormeClient);

		// The registered name is the identifier the page uses to call into the app. Every handler
		// below ignores data and never invokes function, so the page gets no reply.
		webView.registerHandler("JumpWeibo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				startActivity(new Intent(getApplicationContext(), WeiBoMainTabActivity.class));
			}
		});
		webView.registerHandler("JumpInviteFriends", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// The current token and a fixed "tag" extra are handed to WebShowActivity.
				String token = PublicResource.getInstance().getToken();
				Intent intent = new Intent(getApplicationContext(), WebShowActivity.class);
				intent.putExtra("tag", "tag");
				intent.putExtra("token", token);
				startActivity(intent);
			}
		});

		webView.registerHandler("JumpFriendsCircle", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				startActivity(new Intent(getApplicationContext(), MomentsActivity.class));
			}
		});

		webView.registerHandler("JumpDanceTeam", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// A verify value of 2 with a positive team id opens that team's home, passing the
				// id as "data". An id of 0 or less shows the join-or-create toast. A verify value
				// of 1 with a positive id shows the awaiting-approval toast. Any other verify
				// value with a positive id, for example 0 with id 5, matches no branch and nothing
				// happens.
				if (PublicResource.getInstance().getDanceVerify() == 2 && PublicResource.getInstance().getDanceId() > 0) {
					Intent intent = new Intent(IntegralStrategyActivity.this, OtherDanceHomeActivity.class);
					intent.putExtra("data", PublicResource.getInstance().getDanceId());
					startActivity(intent);
				} else if (PublicResource.getInstance().getDanceId() <= 0) {
					Toast.makeText(BaseApplinaction.context(), "请加入或者创建舞队！", Toast.LENGTH_SHORT).show();
				} else if (PublicResource.getInstance().getDanceVerify() == 1 && PublicResource.getInstance().getDanceId() > 0) {
					Toast.makeText(BaseApplinaction.context(), "正在审核，等待队长同意", Toast.LENGTH_SHORT).show();
				}
			}
		});

		webView.registerHandler("JumpVideo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				startActivity(new Intent(getApplicationContext(), HomeActivity.class));
			}
		});
		webView.registerHandler("JumpAcademy", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// This activity is passed as the context to SchoolGuidanceActivity's static
				// starter.
				SchoolGuidanceActivity.start(IntegralStrategyActivity.this);
			}
		});
		webView.registerHandler("JumpShake", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				startActivity(new Intent(getApplicationContext(), ShakeSensorActivity.class));
			}
		});

		webView.registerHandler("JumpBottle", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				startActivity(new Intent(getApplicationContext(), DriftBottleActivity.class));
			}
		});

		webView.registerHandler("JumpGame", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				String token = PublicResource.getInstance().getToken();
				// The token is appended to the query string as is. When StringUtils.isEmpty
				// reports it empty, the literal "0" is sent instead, giving a URL ending
				// "&token=0".
				Intent intent = new Intent(getApplicationContext(), AdEventsActivity.class).putExtra("webUrl", "https://h5.dance-portal.example/h5game/index.html?tag=1&shareFlag=1&token=" + (StringUtils.isEmpty(token) ? "0" : token));
				startActivity(intent);
			}
		});

		webView.registerHandler("JumpGameHall", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				String token = PublicResource.getInstance().getToken();
				// 已安装则启动游戏大厅，否则打开下载页
				if (ApkUtils.checkAppInstalled(getApplicationContext(), "com.lannetix.gamelobby")) {
					Intent intent = new Intent();
					intent = getPackageManager().getLaunchIntentForPackage("com.lannetix.gamelobby");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					intent.putExtra("token", token);
					startActivity(intent);
				} else {
					// Otherwise the download page opens in whatever app handles ACTION_VIEW for
					// that URI.
					Uri uri = Uri.parse("https://h5.dance-portal.example/gamedownload/download.html");
					Intent browser = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(browser);
				}

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_toolbar_left:
				finish();
				break;
			case R.id.relativeLayout1:
				// Each header toggles its pair of rows independently, and the arrow follows the
				// first row of the pair. For example, registered going from GONE to VISIBLE
				// switches the arrow to the up image.
				registeredLayout.setVisibility(registeredLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
				informationLayout.setVisibility(informationLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
				arrowOne.setImageResource(registeredLayout.getVisibility() == View.VISIBLE ? R.mipmap.mall_arrow_up : R.mipmap.four_arrow);
				break;
			case R.id.relativeLayout2:
				createLayout.setVisibility(createLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
				joinLayout.setVisibility(joinLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
				arrowTwo.setImageResource(createLayout.getVisibility() == View.VISIBLE ? R.mipmap.mall_arrow_up : R.mipmap.four_arrow);

				break;
			case R.id.create:
			case R.id.join:
				// Create and join both open HomeActivity with "position" set to 2.
				startActivity(new Intent(getApplicationContext(), HomeActivity.class).putExtra("position", 2));
				break;
		}
	}
}
