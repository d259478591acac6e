/*
 * A title-less SMS verification dialog. It shows the phone number saved under telephone in the
 * Userlogin preferences and a tip chosen by type. Its send button posts that number to the
 * verification-code endpoint and toasts the server's msg. Cancel and confirm go straight to the
 * caller's listeners, so reading the entered code and dismissing are left to them.
 */
package com.lannetix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 短信验证对话框：给登录的手机号发验证码，验证码填在 et_dialog_yanzheng，取消、确定交给调用方。
 * type 1 为兑换商品，2 为转让队长
 */
public class PointsForVerificationDialog extends Dialog {
    private String telephone;

    public PointsForVerificationDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener confirmListener, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_points_verification);
        // Read once at construction, and an empty string when nothing is stored. Just below, type
        // 2 selects the transfer wording and every other value selects the exchange wording.
        telephone = context.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).getString("telephone", "");
        ((TextView) findViewById(R.id.tv_dialog_tip)).setText(type == 2 ? "转让队长需要验证您的手机号" : "兑换商品需要验证您的手机号");
        ((TextView) findViewById(R.id.tv_dialog_phone)).setText(telephone);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(cancelListener);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(confirmListener);
        findViewById(R.id.tv_dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    private void sendCode() {
        Map<String, String> params = new HashMap<>();
        // The value 3 is sent on every request, whatever type the dialog was built with.
        params.put("type", "3");
        params.put("telephone", telephone);
        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.VERIFY_CODE, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // The body's msg is shown whatever the result, and success and failure are handled
                // the same way here.
                JudgeInfo info = new Gson().fromJson(response, JudgeInfo.class);
                Toast.makeText(BaseApplinaction.context(), info.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
