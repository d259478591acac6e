/*
 * Lets the user enter a top-up amount and start a payment through WXPayUtilForRedPackage, pointed
 * at ApiUrls.rechargePreUrl. recharge checks the text, and startPayment converts it to whole
 * hundredths before handing the token, amount and package id to initDateWX. The result arrives
 * later as an H5CallBackForWXEntity on the EventBus. The activity registers for these events in
 * onCreate and unregisters in onDestroy. onEventMainThread forwards each one to payCallback, where
 * status 0 shows a success toast and closes the screen. After layout, the amount field takes focus
 * and the soft keyboard is raised after a short delay.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.config.ApiUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mutualaid.H5CallBackForWXEntity;
import com.lannetix.utils.CashierInputFilter;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.utils.WXPayUtilForRedPackage;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值页面
 */
public class RedRechargeActivity extends BaseActivity {


    private EaseTitleBar titleBar;
    private EditText     amountInput;
    private TextView     rechargeButton;

    /**
     * Created in onCreate as an anonymous subclass whose payCallback handles results; it must
     * exist before startPayment runs or an event arrives.
     */
    private WXPayUtilForRedPackage wxPayUtil;

    /**
     * Rejects amounts below 0.01, such as 0.004, with a toast. Otherwise it records a statistics
     * event and submits the order.
     */
    public void startPayment(double price_rmb) {

        if (price_rmb < 0.01) {
            Toast.makeText(this, "\u5145\u503c\u91d1\u989d\u4e0d\u80fd\u4f4e\u4e8e0.01\u5143", Toast.LENGTH_SHORT).show();
            return;
        } else {
            UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Wallet_pay_Visits");
            Map<String, String> map = new HashMap<>();
            map.put("token", PublicResource.getInstance().getToken());
            // Converts yuan to fen by multiplying by 100 and rounding to the nearest fen, e.g. 12.5
            // becomes 1250.
            map.put("money", "" + new Double(String.valueOf(Math.round(100 * price_rmb) + "")).intValue());
            // Sent as "-1" for every top-up started from this screen.
            map.put("redPackageId", "-1");
            // The outcome is not returned here; it comes back later through the EventBus and
            // payCallback.
            wxPayUtil.initDateWX(map);


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.activity_rec_recharge);

        wxPayUtil = new WXPayUtilForRedPackage(this) {

            @Override
            public <T> void payCallback(T response) {
                // Only an H5CallBackForWXEntity with status 0 has any effect; any other status or
                // type is ignored and the screen stays open.
                if (response instanceof H5CallBackForWXEntity) {
                    H5CallBackForWXEntity entity = (H5CallBackForWXEntity) response;

                    if (entity != null && entity.getStatus() == 0) {
                        Toast.makeText(RedRechargeActivity.this, "\u5145\u503c\u6210\u529f", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }
            }
        };

        // Set right after construction, so the URL is in place before any payment can start.
        wxPayUtil.setConnectionUrl(ApiUrls.rechargePreUrl);

        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);

        amountInput = (EditText) findViewById(R.id.money);
        rechargeButton = (TextView) findViewById(R.id.recharge);

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge(v);

            }
        });
        // Registering lets onEventMainThread receive payment results; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        titleBar.setTitle("\u5145\u503c");
        amountInput.setFilters(new InputFilter[]{new CashierInputFilter()});
        titleBar.setRightText("");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Posting waits until the field is attached; focusHandler then runs 300 ms later.
        amountInput.post(new Runnable() {
            @Override
            public void run() {
                focusHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(H5CallBackForWXEntity response) {

        // Delivered on the main thread, so payCallback can show toasts and finish the activity
        // directly.
        wxPayUtil.payCallback(response);
    }

    public void recharge(View view) {
        String text = amountInput.getText().toString();
        // A lone "." that the input filter lets stand is taken as no amount.
        if (TextUtils.isEmpty(text) || ".".equals(text)) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u5145\u503c\u91d1\u989d", Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, "12.5" becomes 12.5 here, and startPayment turns it into 1250.
        startPayment(Double.valueOf(text));
    }

    // 让金额输入框获得焦点并弹出软键盘
    private Handler focusHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Makes the field focusable in touch mode before requesting focus, so showSoftInput
            // has a focused target.
            amountInput.setFocusable(true);
            amountInput.setFocusableInTouchMode(true);
            amountInput.requestFocus();
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.showSoftInput(amountInput, 0);


        }
    };


    /**
     * Records a statistics event, then opens the chat screen with the "kf" extra set to true.
     */
    public void touchKefu(View view) {
        UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Chat_Customer_Services_Visits");
        startActivity(new Intent(this, ChatActivity.class).putExtra("kf", true));
    }
}
