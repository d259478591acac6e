/*
 * Shows the user's red-packet wallet balance and offers top-up, withdrawal and a wallet-management
 * dialog. fetchBalance requests the balance with the session token in onCreate and again in
 * onRestart, so coming back from the top-up or withdrawal screen refreshes the figure. The
 * displayed balance text is also what withdrawals passes on as the available amount. A one-time
 * guide overlay is chained through showGuide over the index-paired guideViews and guides arrays.
 * Once its last step is dismissed, a flag in PublicResource is cleared so the guide is not shown
 * again.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.guideview.Component;
import com.guideview.Guide;
import com.guideview.GuideBuilder;
import com.lannetix.guide.GuideDriftPurseStep;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.PurseMoneyEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.PurseManageDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 *红包的钱包页面
 */
public class RedPurseActivity extends BaseActivity implements View.OnClickListener {
    private EaseTitleBar titleBar;
    /**
     * Holds the balance as text with two decimals; withdrawals parses it back with
     * Double.parseDouble, so it has to stay a plain number.
     */
    private TextView moneyText;
    private TextView rechargeText;
    private TextView withdrawalsText;

    /**
     * Built once in onCreate and shown only from the title bar's right action.
     */
    private PurseManageDialog purseDialog;

    //引导层相关变量
    private View[] guideViews;

    /**
     * Paired by index with guideViews; showGuide reads both arrays at index + 1, so they are
     * expected to have the same length.
     */
    private Component[] guides;

    /**
     * Loads the balance into moneyText; every failure path either shows a toast or returns
     * silently, leaving the previously shown text unchanged.
     */
    private void fetchBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PublicResource.getInstance().getToken());

        HWOkHttpUtil.redPackageGet(ApiUrls.purseShowUrl, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // The header "code" is checked before the body and must equal "0", ignoring case;
                // any other value, including a missing header, shows the decoded header message
                // and skips the body.
                if (!"0".equalsIgnoreCase(headers.get("code"))) {
                    ToastUtil.showShortToast(RedPurseActivity.this,   DecodeUtil.getMessage(headers));
                    return;
                }

                // An empty body, or a parse that yields null, ends without any message.
                if(TextUtils.isEmpty(response)){return;}
                PurseMoneyEntity entity = JSON.parseObject(response, PurseMoneyEntity.class);

                if (entity == null) {
                    return;
                }

                // A non-zero code in the body shows the entity's own message instead of updating
                // the balance.
                if (entity.getCode()!= 0) {
                    Toast.makeText(RedPurseActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // The data value is in hundredths: for example, 1234 becomes 12.34f, and
                    // keepPrecision then formats it to two decimal places.
                    moneyText.setText(NumberUtils.keepPrecision(String.valueOf(entity.getData() * 1.0f / 100), 2));
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(RedPurseActivity.this, "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Responses arrive as Object and are handed to handleResponse as a String.
                handleResponse((String) response, id, headers);
            }
        });
    }
    /**
     * 显示某一个引导
     */
    private void showGuide(final int index, View guideView, Component guide, final Runnable runnable) {
        // Builds and shows one guide step that highlights guideView with guide as its content;
        // runnable, if given, runs after this step is dismissed.
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetView(guideView).setAlpha(120).setHighTargetPadding(-5)
                .setHighTargetGraphStyle(1).setOverlayTarget(false).setOutsideTouchable(false);
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onDismiss() {
                // If another step is left, dismissing this one shows it, and chained steps get no
                // runnable. After the last step, the purse guide flag is cleared so that onCreate
                // skips the guide next time.
                if(index+1<guideViews.length&&(index+1<guideViews.length)){
                    showGuide(index + 1, guideViews[index + 1],guides[index + 1],null);

                }else{
                    PublicResource.getInstance().setGuidePurse(false);
                }

                if(null!=runnable){
                    runnable.run();
                }

            }

            @Override
            public void onShown() {

            }
        });
        guideBuilder.addComponent(guide);
        Guide guidec = guideBuilder.createGuide();
        guidec.setShouldCheckLocInWindow(false);
        guidec.show(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // The right title action opens the wallet-management dialog; the left one closes the
            // screen.
            case R.id.right_layout:
                purseDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_purse);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        moneyText = (TextView) findViewById(R.id.money);
        rechargeText = (TextView) findViewById(R.id.recharge);
        withdrawalsText = (TextView) findViewById(R.id.withdrawals);
        UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Wallet_manage_Visits");

        titleBar.setTitle("\u6211\u7684\u94b1\u5305");
        titleBar.setRightText("\u94b1\u5305\u7ba1\u7406");
        titleBar.setLeftLayoutClickListener(this);
        titleBar.setRightLayoutClickListener(this);

        purseDialog = new PurseManageDialog(this);

        fetchBalance();
        //初始化引导层参数

        guideViews = new View[]{
                titleBar.findViewById(R.id.right_layout)
        };

        guides=new Component[]{
               new GuideDriftPurseStep(),

        };


        // The guide appears only while the stored flag is set and both arrays are non-empty.
        // Posting to the target view defers it until that view is attached and laid out, so its
        // position can be highlighted.
        if(PublicResource.getInstance().getGuidePurse()&&guideViews!=null&&guideViews.length>0&&guides!=null&&guides.length>0){
            guideViews[0].post(new Runnable() {
                @Override
                public void run() {

                    showGuide(0,guideViews[0],guides[0],null);



                }
            });
        }



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the balance whenever the user comes back, for example from the top-up or
        // withdrawal screen.
        fetchBalance();
    }

    public void recharge(View view) {
        startActivity(new Intent(this, RedRechargeActivity.class));
    }

    public void withdrawals(View view) {
        // Passes the balance currently shown as the "canMoney" extra.
        startActivity(new Intent(this, RedWithdrawalsActivity.class).putExtra("canMoney", Double.parseDouble(moneyText.getText().toString())));
    }
}
