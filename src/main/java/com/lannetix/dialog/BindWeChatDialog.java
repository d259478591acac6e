/*
 * Shows a dialog that checks an SMS code for the stored phone number and then links a WeChat
 * account through Umeng OAuth. Showing the dialog clicks the send button, which starts a 90-second
 * SendCodeTimer and requests a code. The confirm button posts the typed code. When the reply has a
 * "0" code header, WeChat is installed and sms_status is true, it starts OAuth with authListener.
 * That listener fetches the profile and passes openid, nickname and avatar to bindWeChat, which
 * posts them and reports through resultListener and the payment activity. The loading dialog and
 * the confirm button's enabled state are shared by all of these callbacks, and failure paths close
 * the one and re-enable the other.
 */
package com.lannetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class BindWeChatDialog extends Dialog {

    /**
     * Receives true when the bind request answers with a "0" code header and false when that
     * request fails at the network level; a nonzero code header calls neither.
     */
    public interface BindResultListener{
        void onResult(boolean bindResult);
    }
    /**
     * After any bind response, whether accepted or rejected, the given activity is asked to
     * refresh its WeChat binding; with none set, that step is skipped.
     */
    public void setPaymentActivity(RedPaymentManagerActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    private ImageView closeButton;
    private Button confirmButton, sendCodeButton;
    public EditText codeEdit;
    public UMShareAPI shareApi;
    private RedPaymentManagerActivity paymentActivity;
    BindResultListener resultListener;
    /**
     * token is read once when the dialog is built; accessToken is filled in later by authListener
     * from the OAuth result map.
     */
    private String telephone, token, accessToken;
    private TextView phoneText;
    private LoadingDialog loadingDialog;
    /**
     * The first-time send listener replaces this with a new timer on each click; dismiss() cancels
     * whichever timer it holds.
     */
    private SendCodeTimer countDownTimer;

    Activity activity;

    public BindWeChatDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareApi = UMShareAPI.get(activity);
        token = PublicResource.getInstance().getToken();
        setContentView(R.layout.dialog_binding_wx);
        Window dialogWindow = getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog window is stretched to the full width of the default display.
        p.width = d.getWidth() * 1;//宽度为屏幕的1倍
        dialogWindow.setAttributes(p);
        //实例化控件，设置监听
        phoneText = (TextView) findViewById(R.id.tv_2);
        telephone = PublicResource.getInstance().getTelephone();
        // Numbers with at least 11 characters are masked, so 13812345678 shows as 138****5678; a
        // shorter or empty number leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(telephone)&&telephone.length()>=11){
            phoneText.setText(telephone.substring(0,3)+"****"+telephone.substring(7,11));
        }
        codeEdit = (EditText) findViewById(R.id.et_dialog_yanzheng);
        sendCodeButton = (Button) findViewById(R.id.btn_dialog_yanzheng);
        closeButton = (ImageView) findViewById(R.id.dialog_close);
        confirmButton = (Button) findViewById(R.id.btn_dialog_ok);
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendCodeButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 90000 ms with a 1000 ms interval gives about 90 countdown steps. onTick disables
                // the button, so it can't be pressed again until onFinish.
                countDownTimer = new SendCodeTimer(90000, 1000);
                countDownTimer.start();
                sendSmsCode();
            }
        });
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast; no request is made and the loading dialog is
                // not shown.
                if (codeEdit.getText().toString().isEmpty()) {
                    Toast.makeText(BaseApplinaction.context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {

                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(activity);
                    }
                    loadingDialog.show();

                    Map<String, String> params = new HashMap<>();
                    params.put("sms_pwd", codeEdit.getText().toString());
                    // The server's verdict comes from the "code" response header, where "0" means
                    // accepted; any other value closes the loading dialog and shows the message
                    // taken from the headers.
                    HWOkHttpUtil.redPackagePost(ApiUrls.smsCheckUrl, params, new StringCallback() {
                        @Override
                        public void onSuccess(String response, int id, Headers headers) {
                            if (!"0".equalsIgnoreCase(headers.get("code"))){
                                if (loadingDialog != null && loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                ToastUtil.showLongToast(activity, DecodeUtil.getMessage(headers));
                            }else if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                                confirmButton.setEnabled(true);
                                if (loadingDialog != null && loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                            }else {
                                RedSmsCheckEntity checkEntity = JSON.parseObject(response, RedSmsCheckEntity.class);
                                // OAuth starts only when the body parses, has data and sms_status
                                // is true; otherwise the loading dialog is closed. Confirm stays
                                // disabled until an auth callback re-enables it.
                                if (checkEntity != null && checkEntity.getData() != null && checkEntity.getData().isSms_status()){
                                    confirmButton.setEnabled(false);
                                    shareApi.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, authListener);
                                } else if (loadingDialog != null && loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            ToastUtil.showLongToast(activity, "网络不可用，请检查网络设置");
                        }
                    });
                }
            }
        });
        // The back key and outside touches cannot close the dialog; it closes through the close
        // icon or a successful bind.
        setCancelable(false);
    }

    /**
     * The GET carries no parameters; telephone is only checked for emptiness here. An accepted
     * reply shows nothing, and a rejected one shows the header message.
     */
    private void sendSmsCode() {
        if (TextUtils.isEmpty(telephone)) {
            Toast.makeText(activity, "帐号手机号码信息异常", Toast.LENGTH_SHORT).show();
        } else {
            HWOkHttpUtil.redPackageGet(ApiUrls.smsSendUrl, null, new StringCallback() {
                @Override
                public void onSuccess(String response, int id, Headers headers) {
                    if (!"0".equalsIgnoreCase(headers.get("code"))){
                        ToastUtil.showLongToast(activity, DecodeUtil.getMessage(headers));
                    }
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showLongToast(activity, "网络不可用，请检查网络设置");
                }
            });
        }
    }


    /**
     * 显示时触发sendCodeButton点击，发送验证码
     */
    @Override
    public void show() {
        super.show();
        // Each show() sends a code right away by clicking the button, so whichever click listener
        // it holds at that moment runs, including the resend listener set in onFinish.
        sendCodeButton.performClick();
    }

    /**
     * Reached from the OAuth profile callback, so the code and phone checks are repeated here.
     * Either failure closes the loading dialog before showing its toast. The JSON body holds only
     * the WeChat fields.
     */
    private void bindWeChat(String openid, String wechatName, String wechatPic) {
        if (codeEdit.getText().toString().isEmpty()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(BaseApplinaction.context, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            String smsCode = codeEdit.getText().toString();
            if (TextUtils.isEmpty(telephone)) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(activity, "帐号手机号码信息异常", Toast.LENGTH_SHORT).show();
            } else {
                // A new loading dialog is shown at once; an existing one is reshown only if an
                // earlier callback already closed it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                BindWeChatEntity body = new BindWeChatEntity();
                body.setWechatPic(wechatPic);
                body.setWechatNickname(wechatName);
                body.setWechatOpenid(openid);
                HWOkHttpUtil.postJSON(ApiUrls.wechatBindUrl, JSON.toJSONString(body), new StringCallback() {
                    @Override
                    public void onSuccess(String response, int id, Headers headers) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The refresh runs before the code header is checked, so the activity
                        // reloads even when the bind is refused.
                        if (paymentActivity != null) {
                            paymentActivity.refreshWeChatBinding();
                        }
                        // On success dismiss() also cancels the countdown; on refusal the dialog
                        // stays open with the header message shown.
                        if ("0".equalsIgnoreCase(headers.get("code"))) {
                            if (resultListener != null){
                                resultListener.onResult(true);
                            }
                            ToastUtil.showLongToast(activity, "绑定微信支付操作成功");
                            dismiss();
                        }else {
                            ToastUtil.showLongToast(activity, DecodeUtil.getMessage(headers));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure reports false and re-enables confirm so the user can
                        // try again.
                        if (resultListener != null){
                            resultListener.onResult(false);
                        }
                        Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        confirmButton.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * First step of the WeChat flow. Any completed authorization re-enables confirm. Non-null data
     * triggers a second call for the profile, and null data ends the flow with an error toast.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            confirmButton.setEnabled(true);
            if (data != null) {
                accessToken = data.get("access_token");
                Log.i("TAG", "=====----1" + data.keySet());
                // The profile map is read with the keys openid, nickname and headimgurl. A null
                // map closes the loading dialog instead of binding, and an error or cancel here
                // also re-enables confirm.
                shareApi.getPlatformInfo(activity, platform,
                        new UMAuthListener() {
                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                confirmButton.setEnabled(true);
                                Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                confirmButton.setEnabled(true);
                                if (map != null) {
                                    String openid = map.get("openid");
                                    String wechatName = map.get("nickname");
                                    String wechatPic = map.get("headimgurl");
                                    String sex = map.get("sex");
                                    if (sex == "2") {
                                    }
                                    bindWeChat(openid, wechatName, wechatPic);
                                } else {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                confirmButton.setEnabled(true);
                            }
                        });
            } else {
                // No authorization data came back, so the flow stops with the loading dialog
                // closed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show();
            }
        }

        // Errors and cancels here close the loading dialog and enable confirm again so the user
        // can retry.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            confirmButton.setEnabled(true);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            confirmButton.setEnabled(true);
        }
    };

    @Override
    public void dismiss() {
        // The countdown is cancelled after the dialog closes so its callbacks stop changing the
        // send button.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Drives the send button's countdown. Each tick disables it and shows the whole seconds left.
     * Finishing enables it and puts on a click listener that restarts this same timer instance
     * instead of making a new one.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            BindWeChatDialog.this.sendCodeButton.setEnabled(true);
            BindWeChatDialog.this.sendCodeButton.setText("重新发送");
            // From here on, each resend click reuses countDownTimer and sends a new SMS request.
            BindWeChatDialog.this.sendCodeButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countDownTimer.start();
                    sendCodeButton.setClickable(false);
                    sendSmsCode();
                }
            });

        }

        @Override
        public void onTick(long l) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setClickable(true);
            String time = String.format("重新发送", l / 1000);
            // Integer division truncates, so 45,800 ms left shows as "(45)".
            sendCodeButton.setText(time + "(" + l / 1000 + ")");
        }
    }

}
