/*
 * Shows a help page in a WebView, loading the URL from the "url" intent extra, or a fixed help
 * page when that extra is null or empty. A loading dialog is shown at creation. It is dismissed by
 * whichever comes first: the page finishing, a load error, or a title containing "404". The last
 * two also swap the web view for an error layout. Back presses and the toolbar back button step
 * through web history before closing, and the web view is detached and destroyed on teardown.
 */
package com.lannetix.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.view.LoadingDialog;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
    private LinearLayout errorLayout;                    //错误页面view
	private TextView backButton, titleView;
	private LoadingDialog loadingDialog;

	/**
	 * Must run after setContentView, because it looks up the error layout in the inflated content.
	 * The dialog it shows stays up until one of the web callbacks dismisses it.
	 */
	public void initLoading() {
        errorLayout = (LinearLayout) findViewById(R.id.view_web_error_404);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Pages visited inside the web view are stepped back first. The null check matters because
		// onDestroy clears the field.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initLoading();
		webView = (WebView) findViewById(R.id.help_webView);
		backButton = (TextView) findViewById(R.id.top_toolbar_left);
		titleView = (TextView) findViewById(R.id.top_toolbar_centre);
		BaseApplinaction.addActivity(this);
		backButton.setOnClickListener(this);
		String intentUrl = getIntent().getStringExtra("url");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // On API 21 and up, HTTP subresources on an HTTPS page are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 判断Dialog是否在显示，是就关闭
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
                // 加载404页面
                view.loadUrl("about:blank");
                // Loading a blank page replaces the WebView's own error page, and the web view is
                // hidden behind the error layout. Nothing in this class makes the error layout
                // hidden again.
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // 判断Dialog是否在显示，是就关闭
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

			}

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the page on any certificate error instead of proceeding with
                // the load.
                handler.cancel();
            }
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The title is shown even when it is null or empty. The check below runs only on
				// non-empty titles, so a page titled "Error 404" is treated as missing whatever
				// its HTTP status was.
				titleView.setText(title);
                if (!TextUtils.isEmpty(title)) {
                    // 标题中含有404时直接显示错误页面
                    if (title.toLowerCase().contains("404")) {
                        errorLayout.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        // 判断Dialog是否在显示，是就关闭
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return;
                    }
                }

			}
		});
		// A null or empty "url" extra falls back to the built-in help page.
		if (intentUrl != null && !intentUrl.equals("")) {
			webView.loadUrl(intentUrl);
		} else {
			webView.loadUrl("https://h5.dance-portal.example/newWeb/documents/help.html");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_toolbar_left:
				// Mirrors onBackPressed, but once there is no history it calls finish() directly.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				break;

		}
	}

	@Override
	protected void onDestroy() {
		// The view is removed from its parent before destroy() and the field is cleared
		// afterwards. A view that is already detached is neither destroyed nor cleared here.
		if (webView != null && webView.getParent() != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
