/*
 * Lets the user choose between paying from the wallet balance and the second payment view.
 * show(payMoney) stores the amount, starts a balance request and shows the dialog at once. When
 * the response arrives, the tip beside the wallet option reads either insufficient balance or the
 * remaining yuan, and money holds the balance in fen. Taps on the close view dismiss the dialog.
 * Taps on either payment view go to the caller's listener, which can compare money with the
 * amount.
 */
package com.lannetix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.PurseMoneyEntity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 红包的支付方式：零钱（显示余额）或微信
 */
public class ChoosePayMethodDialog extends Dialog implements View.OnClickListener {
    /**
     * 零钱余额（分），未取到时为 -1
     */
    public int money = -1;
    /**
     * Amount to pay, in fen. show(int) sets it before the request so the response compares against
     * the current value.
     */
    private int payMoney;
    private Context context;
    private TextView pursePay;
    private TextView purseTip;
    private TextView wxPay;
    private TextView closeDialog;
    private View.OnClickListener choiceClickListener;

    public ChoosePayMethodDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // requestFeature must come before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_pay_method);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        pursePay = (TextView) findViewById(R.id.purse_pay);
        purseTip = (TextView) findViewById(R.id.purse_tip);
        wxPay = (TextView) findViewById(R.id.wx_pay);
        closeDialog = (TextView) findViewById(R.id.close_dialog);
        pursePay.setOnClickListener(this);
        wxPay.setOnClickListener(this);
        closeDialog.setOnClickListener(this);
    }

    public void setOnChoiceClickListener(View.OnClickListener choiceClickListener) {
        this.choiceClickListener = choiceClickListener;
    }

    /**
     * @param payMoney 要付的金额（分）
     */
    public void show(int payMoney) {
        this.payMoney = payMoney;
        loadBalance();
        show();
    }

    private void loadBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PublicResource.getInstance().getToken());
        HWOkHttpUtil.redPackageGet(ApiUrls.purseShowUrl, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure the tip is cleared and money keeps its previous value, -1 if
                // it was never loaded.
                purseTip.setText("");
                Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The server status is read from the code header. Anything but "0" shows the
                // header message and leaves money and the tip unchanged.
                if (!"0".equalsIgnoreCase(headers.get("code"))) {
                    ToastUtil.showShortToast(context, DecodeUtil.getMessage(headers));
                    return;
                }
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // The body carries its own code field, and only code 0 updates the balance.
                PurseMoneyEntity entity = new Gson().fromJson(response, PurseMoneyEntity.class);
                if (entity != null && entity.getCode() == 0) {
                    money = entity.getData();
                    // Example: money 500 with payMoney 800 gives the orange insufficient text.
                    // Money 1234 with payMoney 800 shows the remaining amount from 1234 * 1f / 100
                    // = 12.34, passed to keepPrecision with 2.
                    if (money < payMoney) {
                        purseTip.setTextColor(0xFFF97D22);
                        purseTip.setText("(余额不足)");
                    } else {
                        purseTip.setTextColor(0xFF666666);
                        purseTip.setText("(剩余" + NumberUtils.keepPrecision(String.valueOf(money * 1f / 100), 2) + "元)");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Close is matched by reference first, so the caller's listener only ever receives the two
        // payment views.
        if (v == closeDialog) {
            dismiss();
        } else if (choiceClickListener != null) {
            choiceClickListener.onClick(v);
        }
    }
}
