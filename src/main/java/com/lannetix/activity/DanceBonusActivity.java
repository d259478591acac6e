/*
 * Shows a single web page in a WebView under a toolbar whose left item closes the screen and whose
 * centre item shows a fixed title. onCreate inflates the layout, finds the views, adds the
 * activity to BaseApplinaction, wires the toolbar, then loads the page with caching off. Pause and
 * resume are reported to Umeng analytics.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.umeng.analytics.MobclickAgent;

public class DanceBonusActivity extends BaseActivity {

    private WebView webView;

    private TextView backButton;
    private TextView titleText;
    /**
     * Must run only after onCreate has looked up the views, or backButton and titleText are still
     * null.
     */
    private void setupViews() {
       backButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
        titleText.setText("舞队奖励");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_bonus);

        this.webView = (WebView) this.findViewById(R.id.dance_bonus_web);
        this.backButton = (TextView) this.findViewById(R.id.top_toolbar_left);
        this.titleText = (TextView) this.findViewById(R.id.top_toolbar_centre);
        BaseApplinaction.addActivity(this);
        setupViews();

        WebSettings ws = webView.getSettings();
        // Makes each load fetch the page from the network instead of a cached copy.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("http://m.dance-app.example//documents/reward.html");

    }

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the onResume call below so Umeng can time this screen.
		MobclickAgent.onPause(this);
	}
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
