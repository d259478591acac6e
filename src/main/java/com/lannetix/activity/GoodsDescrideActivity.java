/*
 * Shows a product description passed in by the caller as HTML. onCreate registers the screen with
 * the application, sets up the WebView for zoomable, wide-viewport display, and wires the
 * toolbar's left view to close the screen. onDestroy detaches and destroys the WebView before the
 * superclass teardown runs.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.umeng.analytics.MobclickAgent;

public class GoodsDescrideActivity extends BaseActivity{
	private TextView tv;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv);
		// Adds this screen to the application's activity list, so app-wide code can reach it along
		// with the other screens.
		BaseApplinaction.addActivity(GoodsDescrideActivity.this);
		webView=(WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort( true); //将图片调整到适合webview的大小
		webSettings.setSupportZoom( true); //支持缩放
		webSettings.setDisplayZoomControls(true);
		webSettings.setLoadWithOverviewMode( true);
		webSettings.setTextSize(WebSettings.TextSize.LARGER);
		tv=(TextView) findViewById(R.id.top_toolbar_left);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The extra holds HTML markup. It is loaded as raw markup in UTF-8, not as URL-encoded
		// data.
		String content=getIntent().getStringExtra("descride");
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("UTF -8");
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A null base URL means relative links and images in the markup have no origin to resolve
		// against.
		webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// The WebView is removed from its parent before destroy() so that it is no longer in the
		// view hierarchy when it is torn down; nulling the field makes a second pass skip this
		// block.
		if (webView != null && webView.getParent() != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
