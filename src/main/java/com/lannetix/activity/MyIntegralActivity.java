/*
 * Shows the user's points screen with the points earned today, the current balance and a single
 * advertising banner. onCreate sets the layout and then calls initViews, which must run before the
 * two requests because their callbacks write into the views it looks up. loadScore and
 * loadAdPoster run independently of each other, and each callback changes the UI only when the
 * response header Code is "0". The "num" extra from the launching intent is kept here, copied to
 * BaseApplinaction.num and passed on to the points log screen.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lannetix.entity.MyIntegralEntity;
import com.lannetix.entity.SchoolPoster;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.FontTextview;
import com.lannetix.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 我的积分
 */
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {
    private TextView codeView;

    private FontTextview dayCodeView;
    private TextView exchangeStateView;
    private TextView integralLogView;
    private TextView toolbarLeft;
    private LinearLayout strategyLayout;
    private LoadingDialog loadingDialog;
    /**
     * Set from the "num" intent extra, which defaults to 0 when the extra is missing.
     */
    private int num;
    private ImageView bannerImage;
    private SchoolPoster poster;

    public void initViews() {
        exchangeStateView = (TextView) findViewById(R.id.tv_exchange_state);
        codeView = (TextView) findViewById(R.id.tv_code);
        strategyLayout = (LinearLayout) findViewById(R.id.ll_codestrategy);
        integralLogView = (TextView) findViewById(R.id.tv_jf_log);
        toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
        bannerImage = (ImageView) findViewById(R.id.image_banner);
        dayCodeView = (FontTextview) findViewById(R.id.ftv_daycode);
        BaseApplinaction.addActivity(this);
        toolbarLeft.setOnClickListener(this);
        exchangeStateView.setOnClickListener(this);
        strategyLayout.setOnClickListener(this);
        integralLogView.setOnClickListener(this);
        num = getIntent().getIntExtra("num", 0);
        // The value is also stored in a static shared field, so it lasts beyond this activity
        // instance.
        BaseApplinaction.num = num;
    }

    /**
     * 加载积分
     */
    public void loadScore() {
        // The dialog is created only once and then reused, so repeated calls show the same dialog
        // instead of stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        String token = PublicResource.getInstance().getToken();

        Map<String, String> parm = new HashMap<>();
        parm.put("token", token);
        HWOkHttpUtil.get("https://newapi.app-service.example/userScoreinfo/toDayAddScore", parm, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                Log.e("失败", id + "");
                // The dialog is dismissed on both the error path and the response path, so it
                // never stays on screen after a request ends.
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                Log.e("今天获取积分数", response);
                Log.e("今天获取积分数 headers", headers.toString());
                // Success is read from the Code response header, not from the body, and any other
                // code leaves the earlier numbers on screen.
                if ("0".equals(headers.get("Code"))) {
                    Gson gson = new Gson();
                    MyIntegralEntity entity = gson.fromJson(response, MyIntegralEntity.class);
                    dayCodeView.setText(String.valueOf(entity.getTodayScore()));
                    codeView.setText(String.valueOf(entity.getCurrScore()));
                }
            }
        });
    }

    public void loadAdPoster() {
        HashMap<String, String> params = new HashMap<>();
        params.put("adType", "9");
        // limit 1 asks for a single poster, and only the first entry is used below.
        params.put("limit", "1");
        HWOkHttpUtil.get("https://newapi.app-service.example/adPage/findAdPage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("积分广告位", response);
                // The && chain stops early, so an empty body is never parsed, and an empty data
                // list leaves the banner untouched. The body is parsed once for this check and
                // parsed again on the next line.
                if ("0".equals(headers.get("Code")) && !StringUtils.isEmpty(response) && !JSONObject.parseObject(response, SchoolPoster.class).getData().isEmpty()) {
                    poster = JSONObject.parseObject(response, SchoolPoster.class);
                    GlideDisPlay.display(bannerImage, poster.getData().get(0).getUrl());
                    // The first poster's type, product id and function URL decide what UiUtils
                    // opens when the banner is tapped.
                    UiUtils.setNavigationClick(bannerImage, poster.getData().get(0).getType(),
                            poster.getData().get(0).getProductId(), poster.getData().get(0).getFunctionUrl(), MyIntegralActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_jf_log:
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Integral_Record_Visits");
                Intent integralLogIntent = new Intent(this, MyIntegralLogActivity.class);
                // num is passed on so that the log screen gets the same value this screen was
                // started with.
                integralLogIntent.putExtra("num", num);
                startActivity(integralLogIntent);
                break;
            case R.id.ll_codestrategy:
                // The strategy screen is started from the application context instead of from this
                // activity.
                Intent startActivity = new Intent(getApplicationContext(), IntegralStrategyActivity.class);
                startActivity(startActivity);
                break;
            case R.id.tv_exchange_state:
                ActivityUtils.startActivity(MyIntegralActivity.this, MallHomeActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        // initViews runs first because both requests below write into the views it looks up, and
        // loadScore also uses the num value it reads.
        initViews();
        loadScore();
        loadAdPoster();
    }
}
