/*
 * Removes the WeChat payment binding after SMS verification. Calling show() clicks the send button
 * at once, which starts a 90-second countdown and asks the server to send a code. Confirm requires
 * a typed code, a stored phone number and an entity set through setBindWeChatEntity. It then posts
 * the code to the SMS-check endpoint and calls the unbind endpoint only when the parsed response
 * reports sms_status true. The one loading dialog stays open across both requests. If an activity
 * was set, it is told to refresh after every unbind response.
 */
package com.lannetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.activity.RedPaymentManagerActivity;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.BindWeChatEntity;
import com.lannetix.entity.RedSmsCheckEntity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class UnbindWeChatDialog extends Dialog {
    Activity activity;
    private String token;
    public EditText codeEdit;
    private TextView phoneText;
    private String telephone;
    private Button sendCodeButton;
    private Button confirmButton;
    private ImageView closeView;
    private CodeCountDownTimer codeTimer;
    private RedPaymentManagerActivity paymentManagerActivity;
    private BindWeChatEntity bindWeChatEntity;

    public UnbindWeChatDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        token = PublicResource.getInstance().getToken();
        setContentView(R.layout.dialog_binding_wx);
        phoneText = findViewById(R.id.tv_2);
        telephone = PublicResource.getInstance().getTelephone();
        // The length check keeps substring(7, 11) in range; "13812345678" is shown as
        // "138****5678".
        if (!TextUtils.isEmpty(telephone) && telephone.length() >= 11) {
            phoneText.setText(telephone.substring(0, 3) + "****" + telephone.substring(7, 11));
        }
        Window dialogWindow = getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Multiplying by 1 makes the dialog as wide as the display.
        p.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p); // 设置生效
        codeEdit = findViewById(R.id.et_dialog_yanzheng);
        sendCodeButton = findViewById(R.id.btn_dialog_yanzheng);
        closeView = findViewById(R.id.dialog_close);
        confirmButton = findViewById(R.id.btn_dialog_ok);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 90000 ms with a 1000 ms interval gives a tick about once per second for 90
                // seconds.
                codeTimer = new CodeCountDownTimer(90000, 1000);
                codeTimer.start();
                sendSmsCode();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeEdit.getText().toString().isEmpty()) {
                    Toast.makeText(BaseApplinaction.context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String smsCode = codeEdit.getText().toString();
                if (TextUtils.isEmpty(telephone)) {
                    Toast.makeText(activity, "帐号手机号码信息异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The entity is only checked for null here; none of its fields are sent.
                if (bindWeChatEntity == null) {
                    Toast.makeText(activity, "绑定信息查询失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                final LoadingDialog dialog = new LoadingDialog(activity);
                dialog.show();
                Map<String, String> params = new HashMap<>();
                // The code is read again from the field rather than from smsCode.
                params.put("sms_pwd", codeEdit.getText().toString());
                HWOkHttpUtil.redPackagePost(ApiUrls.smsCheckUrl, params, new StringCallback() {
                    public void handleResponse(String response, int code, Headers headers) {
                        if ("0".equalsIgnoreCase(headers.get("code"))) {
                            RedSmsCheckEntity entity = JSON.parseObject(response, RedSmsCheckEntity.class);
                            // Each link is null-checked before sms_status is read; a failed check
                            // closes the loading dialog without a message.
                            if (entity != null && entity.getData() != null && entity.getData().isSms_status()) {
                                // Disabling confirm blocks a second unbind while one is running;
                                // both unbind callbacks enable it again.
                                confirmButton.setEnabled(false);
                                // The loading dialog is passed along so the unbind request closes
                                // it.
                                unbindWeChat(dialog, codeEdit.getText().toString());
                            } else {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                            ToastUtil.showLongToast(activity, DecodeUtil.getMessage(headers));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dialog.dismiss();
                        ToastUtil.showLongToast(activity, "网络不可用，请检查网络设置");
                    }

                    @Override
                    public void onResponse(Object o, int i, Headers headers) {
                        handleResponse((String) o, i, headers);
                    }
                });
            }
        });
        setCancelable(false);
    }

    //发送验证码
    private void sendSmsCode() {
        if (TextUtils.isEmpty(telephone)) {
            Toast.makeText(activity, "帐号手机号码信息异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries no parameters.
        HWOkHttpUtil.redPackageGet(ApiUrls.smsSendUrl, null, new StringCallback() {
            public void handleResponse(String response, int code, Headers headers) {
                if (!"0".equalsIgnoreCase(headers.get("code"))) {
                    ToastUtil.showLongToast(activity, DecodeUtil.getMessage(headers));
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showLongToast(activity, "网络不可用，请检查网络设置");
            }

            @Override
            public void onResponse(Object o, int i, Headers headers) {
                handleResponse((String) o, i, headers);
            }
        });
    }

    private void unbindWeChat(final LoadingDialog dialog, String smsCode) {
        HWOkHttpUtil.post(ApiUrls.wechatUnbindUrl, null, new StringCallback() {
            public void handleResponse(String response, int code, Headers headers) {
                // The refresh runs before the code header is checked, so the activity also
                // refreshes after a failed unbind.
                if (paymentManagerActivity != null) {
                    paymentManagerActivity.refreshWeChatBinding();
                }
                // The button is enabled again before the result is known, so the user can retry
                // after a failure.
                confirmButton.setEnabled(true);
                dialog.dismiss();
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    // Only a "0" code closes the verification dialog; on failure it stays open
                    // with the server message shown.
                    dismiss();
                    Toast.makeText(activity, "解除绑定微信支付操作成功", Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtil.showLongToast(activity, DecodeUtil.getMessage(headers));
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                dialog.dismiss();
                confirmButton.setEnabled(true);
                Toast.makeText(activity, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object o, int i, Headers headers) {
                handleResponse((String) o, i, headers);
            }
        });
    }

    public void setPaymentManagerActivity(RedPaymentManagerActivity paymentManagerActivity) {
        this.paymentManagerActivity = paymentManagerActivity;
    }

    public void setBindWeChatEntity(BindWeChatEntity bindWeChatEntity) {
        this.bindWeChatEntity = bindWeChatEntity;
    }

    @Override
    public void show() {
        super.show();
        // Every show sends a new code and starts the countdown, so the user never has to press
        // send first.
        sendCodeButton.performClick();
    }

    /**
     * A non-static inner class, so it can reach sendCodeButton and codeTimer in the enclosing
     * dialog.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("重新发送");
            // After the first run the listener is replaced, so later clicks restart the same timer
            // instead of creating a new one; start() begins again from the full 90 seconds.
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeTimer.start();
                    // While the timer runs, onTick keeps the button disabled, so further clicks
                    // have no effect until onFinish.
                    sendCodeButton.setClickable(false);
                    sendSmsCode();
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked for the whole countdown, including
            // after a restart from onFinish.
            sendCodeButton.setEnabled(false);
            sendCodeButton.setClickable(true);
            String codeText = String.format("重新发送", millisUntilFinished / 1000);
            // Integer division shows whole seconds left, for example 45999 ms becomes "(45)".
            sendCodeButton.setText(codeText + "(" + millisUntilFinished / 1000 + ")");
        }
    }

}
