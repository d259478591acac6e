/*
 * Shows the user's level. A fixed web page loads in a WebView with JavaScript enabled, and a
 * separate request fetches the level data. The response is parsed with Gson into MyLevelEntity,
 * which fills the current and next level names, the level type and a percentage shown both as text
 * and on a progress ring. The current level name is also stored in the PublicResource singleton,
 * where other code can read it.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.entity.MyLevelEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.view.FontTextview;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.ProgressRing;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 我的等级
 */
public class MyLevelActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.tv_code)
    FontTextview codeText;
    @Bind(R.id.wb_webview)
    WebView webView;
    @Bind(R.id.tv_levelcurrname)
    TextView currLevelText;
    @Bind(R.id.tv_levelnextname)
    TextView nextLevelText;
    @Bind(R.id.tv_type)
    TextView typeText;
    @Bind(R.id.progressring)
    ProgressRing progressRing;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylevel);
        // The WebView setup and the level request are independent. The page loads while the level
        // data is being fetched.
        initWebView();
        loadLevelInfo();
    }

    // 初始化webview
    public void initWebView(){
        TextView toolbarLeft = (TextView) findViewById( R.id.top_toolbar_left );
        toolbarLeft.setOnClickListener(this);

        // JavaScript, pop-up windows opened by script, plugins and file access are all enabled for
        // this page. Overview mode fits the page to the view width.
        webView.loadUrl("https://h5.service.example/newWeb/act/integration/index2.html");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    // 加载等级信息
    public void loadLevelInfo(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog( this );
        }
        loadingDialog.show();
        // No query parameters are passed, so the request relies on whatever HWOkHttpUtil adds on
        // its own.
        HWOkHttpUtil.get( "https://newapi.service.example/userScoreinfo/userLevel", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText( BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                Log.e( "加载失败", String.valueOf( id ) );
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id, Headers responseHeaders) {
                handleResponse( (String) response, id, responseHeaders );
            }

            public void handleResponse(String response, int id, Headers headers) {
                Log.e( "等级", response );
                Log.e( "等级_headers", headers.toString() );
                loadingDialog.dismiss();
                Gson gson = new Gson();
                // Gson returns null for an empty body. In that case the views keep their previous
                // text and nothing is stored in PublicResource.
                MyLevelEntity myLevelEntity = gson.fromJson(response, MyLevelEntity.class);
                if (myLevelEntity == null) {
                    return;
                }
                currLevelText.setText(myLevelEntity.getLevelCurrName());
                nextLevelText.setText(myLevelEntity.getLevelNextName());
                typeText.setText( myLevelEntity.getLevelCurrTypeName() );
                // The percent is cut down to an int, not rounded. For example, 67.9 shows as "67%"
                // and sets the ring to 67.
                int p = (int) myLevelEntity.getPercent();
                codeText.setText(String.valueOf(p) + "%");
                progressRing.setProgress( p );
                // Updates the level name cached in the PublicResource singleton, which other code
                // can read.
                PublicResource.getInstance().setLevelName( myLevelEntity.getLevelCurrName() );
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_toolbar_left:
                this.finish();
                break;
        }
    }
}
