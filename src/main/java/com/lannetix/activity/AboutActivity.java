/*
 * Shows the "about us" screen. onCreate binds the views, sets the toolbar title and the version
 * line from the installed package, then calls loadAboutInfo. loadAboutInfo fetches the about data
 * over HTTP and writes the logo, the description and the two account lines into the views, but
 * only when the response header reports success. A loading dialog covers the request and is
 * dismissed in both callbacks. The toolbar's left view only finishes the activity.
 */
package com.lannetix.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.entity.AboutData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.LoadingDialog;

import com.lannetix.lannetix.R;

import okhttp3.Call;
import okhttp3.Headers;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
    private TextView toolbarLeft, toolbarTitle;
    private TextView copyView, phoneView, weiboView, weixinView, versionView;
    private ImageView logoImage;
    private LoadingDialog loadingDialog;
    /**
     * Field initializers run when the instance is constructed, before onCreate, so the token is
     * read once per activity instance. It is the empty string when the "Userlogin" preferences
     * hold no "token".
     */
    SharedPreferences userPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin", MODE_PRIVATE);
    String token = userPrefs.getString("token", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lannetix.lannetix.R.layout.activity_about);
        //BindView
        copyView = (TextView) findViewById(com.lannetix.lannetix.R.id.tv_about_copy);
        phoneView = (TextView) findViewById(com.lannetix.lannetix.R.id.tv_about_phone);
        weiboView = (TextView) findViewById(com.lannetix.lannetix.R.id.tv_about_weibo);
        weixinView = (TextView) findViewById(com.lannetix.lannetix.R.id.tv_about_weixin);
        versionView = (TextView) findViewById(com.lannetix.lannetix.R.id.tv_about_ver);
        logoImage = (ImageView) findViewById(com.lannetix.lannetix.R.id.iv_about_img);
        toolbarLeft = (TextView) findViewById(com.lannetix.lannetix.R.id.top_toolbar_left);
        toolbarTitle = (TextView) findViewById(com.lannetix.lannetix.R.id.top_toolbar_centre);

        BaseApplinaction.addActivity(this);
        //initView
        toolbarTitle.setText("关于我们");
        toolbarLeft.setOnClickListener(this);

        // getVersionName runs synchronously here, so the label shows either the package's version
        // name or the fallback text from its catch block.
        versionView.setText("当前版本:V" + getVersionName());
        loadAboutInfo();

    }

    private void loadAboutInfo() {
        // A new dialog is created on every call and shown before the request starts. onError only
        // dismisses it, so on a network failure the views keep the text from the layout.
        loadingDialog = new LoadingDialog(AboutActivity.this);
        loadingDialog.show();
        HWOkHttpUtil.get("https://newapi.app.example/aboutUs/findAboutUs", null, new StringCallback(){

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                // Success is judged by the "Code" response header being "0", not by the body. With
                // any other or missing value nothing is written, although the dialog has already
                // been dismissed.
                if ("0".equals(headers.get("Code"))){
                    AboutData aboutData = JSONObject.parseObject(response, AboutData.class);
                    // Without an image url the launcher icon is shown instead. The text fields
                    // have no fallback: a null field leaves the layout's text in place.
                    if (aboutData.getImgurl()!=null){
                        GlideDisPlay.display(logoImage, aboutData.getImgurl());
                    }else {
                        logoImage.setImageResource(R.mipmap.ic_launcher);
                    }
                    if (aboutData.getExplain()!=null){
                        copyView.setText(aboutData.getExplain());
                    }
                    if (aboutData.getWeibo()!=null){
                        weiboView.setText("唯一官方微博："+aboutData.getWeibo().toString());
                    }
                    if (aboutData.getWxpublic()!=null){
                        weixinView.setText("唯一官方微信："+aboutData.getWxpublic().toString());
                    }

                }
            }
        });
    }

    public String getVersionName() {
        PackageManager pm = getPackageManager();
        String packname = getPackageName();
        String version = null;
        // getPackageInfo declares a checked exception. The catch turns any failure into a readable
        // message, so callers get a string rather than an exception.
        try {
            PackageInfo info = pm.getPackageInfo(packname, 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "无法获取当前APP版本";
        }
        return version;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lannetix.lannetix.R.id.top_toolbar_left:
                finish();
                break;
            default:
                break;
        }
    }


}
