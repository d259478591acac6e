/*
 * Lets the user send a red packet of a typed amount to one other user, named by the launching
 * intent's "username" extra, and pay for it from the wallet with a trade password or through
 * WeChat. A send click first asks the server whether red packets are switched on, then opens the
 * pay-method dialog. The wallet path checks that a trade password exists, creates the packet, then
 * asks for the password and submits the payment. The WeChat path creates the packet, then hands
 * its id to the WeChat helper. Every successful path sets result code 39303 with the same three
 * extras and finishes; the in-flight request fields keep flows from overlapping.
 */
package com.lannetix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.RedPackageIsHasPassWord;
import com.lannetix.entivity.RedPackageSendResult;
import com.lannetix.entivity.SendRedPackageWXCheck;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mutualaid.H5CallBackForWXEntity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.CashierInputFilter;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.WXPayUtilForRedPackage;
import com.lannetix.view.ChoosePayMethodDialog;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.RedPayPasswordDialog;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Acts as its own click listener for the help, close and send views, and as the dismiss listener
 * of loadingDialog, so that closing the loading dialog cancels the wallet requests.
 */
public class RedPackageSendSingle extends BaseActivity implements DialogInterface.OnDismissListener, View.OnClickListener {

    private EditText moneyInput;
    private EditText remarkInput;
    private TextView moneyResultText;
    private TextView sendButton;
    private TextView helpView;
    private TextView closeView;
    private RedPayPasswordDialog passwordDialog;
    private Gson gson;
    private ChoosePayMethodDialog payMethodDialog;
    private LoadingDialog loadingDialog;
    /**
     * Non-null while the trade-password status request is running; PayMethodListener starts a new
     * flow only while this and sendRequest are both null.
     */
    private RequestCall purseRequest;
    private String toUserName;
    private PayMethodListener payMethodListener;
    private Timer timer;
    private WXPayUtilForRedPackage wxPayUtil;
    private String currentUserName;
    /**
     * Non-null while the packet-create request is running; both callbacks of that request, and
     * onDismiss, reset it to null.
     */
    private RequestCall sendRequest;
    private LoadingDialog passwordLoadingDialog;
    /**
     * Non-null while a password payment is running, so a second password submit is ignored until
     * the first one answers.
     */
    private RequestCall passwordRequest;
    /**
     * Holds the remark of the last packet the server created; it goes back to the caller as the
     * "redMessage" extra.
     */
    private String redMessage = "";
    /**
     * Stays -1 until a create response returns an id greater than 0; the password payment and the
     * WeChat order both send it.
     */
    private int redPackageId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration with EventBus is paired with the unregister in onDestroy, so WeChat
        // callback events reach this screen only while it exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_send_single);
        BaseApplinaction.addActivity(this);
        EventBus.getDefault().register(this);
        // initViews runs first because the dialogs and listeners it builds are read by every later
        // step.
        initViews();
        initData();
    }

    /**
     * Builds the WeChat pay helper and reads who the packet goes to and who the current user is.
     */
    private void initData() {
        timer = new Timer();
        // Only callback status 0 is acted on; clearing the prepay id first stops queryRunnable
        // from asking about the same order again after a restart.
        wxPayUtil = new WXPayUtilForRedPackage(this) {
            @Override
            public <T> void payCallback(T obj) {
                if (obj instanceof H5CallBackForWXEntity) {
                    H5CallBackForWXEntity callBackForWXEntity = (H5CallBackForWXEntity) obj;
                    switch (callBackForWXEntity.getStatus()) {
                        case 0:
                            wxPayUtil.setPrepayId("");
                            setResult(39303, getIntent()
                                    .putExtra("redPackageId", redPackageId)
                                    .putExtra("redMessage", redMessage)
                                    .putExtra("redType", "1"));
                            finish();
                            break;
                    }
                }
            }
        };
        wxPayUtil.setConnectionUrl(ApiUrls.rechargePreUrl);
        gson = new Gson();
        toUserName = getIntent().getStringExtra("username");
        // finish() does not return from this method, so the current user name is still read when
        // the target user is missing.
        if (TextUtils.isEmpty(toUserName)) {
            Toast.makeText(this, "目标用户异常", Toast.LENGTH_SHORT).show();
            finish();
        }
        currentUserName = PreferenceManager.getInstance().getCurrentUsername();
    }

    private void initViews() {
        // Builds the three dialogs and wires the inputs; the password dialog's back button returns
        // the user to the pay-method choice.
        passwordDialog = new RedPayPasswordDialog(this);
        payMethodDialog = new ChoosePayMethodDialog(this);
        payMethodListener = new PayMethodListener();
        // Going back from the password dialog reopens the pay-method dialog only if it is hidden,
        // so it is never shown twice.
        passwordDialog.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }
                if (payMethodDialog != null) {
                    if (!payMethodDialog.isShowing()) {
                        payMethodDialog.show();
                    }
                }
            }
        });
        // The password typed into the dialog goes straight to submitWithPassword, which pays for
        // the packet already created under redPackageId.
        passwordDialog.setResultListener(new RedPayPasswordDialog.PasswordCheckResult() {
            @Override
            public void checkResult(String password) {
                submitWithPassword(password);
            }
        });
        payMethodDialog.setOnChoiceClickListener(payMethodListener);
        loadingDialog = new LoadingDialog(this);
        // Any dismiss of this dialog, including the ones in the request callbacks, runs onDismiss
        // and clears purseRequest and sendRequest.
        loadingDialog.setOnDismissListener(this);
        moneyInput = (EditText) findViewById(R.id.red_package_money);
        remarkInput = (EditText) findViewById(R.id.red_package_remark);
        moneyResultText = (TextView) findViewById(R.id.red_package_money_result);
        sendButton = (TextView) findViewById(R.id.red_package_send);
        helpView = (TextView) findViewById(R.id.help);
        closeView = (TextView) findViewById(R.id.close);
        helpView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        moneyInput.requestFocus();
        moneyInput.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Cuts the remark to its first 20 characters; the shortened setText runs this watcher
        // again, but 20 characters is not over the limit, so it does not loop.
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.length() > 20) {
                        remarkInput.setText(s.toString().substring(0, 20));
                        remarkInput.setSelection(20);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.toString().trim().length() > 0) {
                        try {
                            // Input such as "." cannot be parsed. The exception is caught, and
                            // the button is disabled.
                            String result = NumberUtils.keepPrecision(s.toString(), 2);
                            moneyResultText.setText("￥" + result);
                            // "0" or "0.00" parse but are not above zero, so they show a preview
                            // yet leave the button disabled.
                            if (new Double(s.toString()) > 0) {
                                sendButton.setEnabled(true);
                            } else {
                                sendButton.setEnabled(false);
                            }
                        } catch (NumberFormatException e) {
                            sendButton.setEnabled(false);
                        }
                    } else {
                        // Blank or all-space text resets the preview to zero and disables sending.
                        moneyResultText.setText("￥0.00");
                        sendButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Converts the typed yuan amount to whole cents by building a string from the double product
     * rounded to the nearest cent. For example, "1.5" gives 150. It throws
     * NumberFormatException if the field is empty or not a number.
     */
    public int getAmountInCents() {
        // Math.round gives a long that is turned to text, parsed back and cut to int; for "0.29"
        // the product is 28.999999999999996, which rounds to 29.
        Double money1 = new Double(moneyInput.getText().toString());
        String money = "" + Math.round(money1 * 100);
        return new Double(String.valueOf(money)).intValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 39186:
                setResult(39303, getIntent()
                        .putExtra("redPackageId", redPackageId)
                        .putExtra("redMessage", redMessage)
                        .putExtra("redType", "1"));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The send case checks the remark length and the 200 yuan cap before any network call.
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.help:
                Intent intent = new Intent(this, HelpActivity.class);
                intent.putExtra("url", "https://h5.app.example/newWeb/redpacketHelp/index.html");
                startActivity(intent);
                break;
            case R.id.red_package_send:
                String remark = remarkInput.getText().toString();
                if (!TextUtils.isEmpty(remark) && remark.length() > 20) {
                    Toast.makeText(RedPackageSendSingle.this, "红包留言不能超过20个字", Toast.LENGTH_SHORT).show();
                    break;
                }

                double v = new Double(moneyInput.getText().toString()).doubleValue();

                // The product is truncated, not rounded, before the compare; "200" gives 20000,
                // which passes, while "200.5" gives 20050 and is rejected with the button
                // disabled.
                if (new Double(String.valueOf("" + v * 100)).intValue() > 200*100) {
                    Toast.makeText(RedPackageSendSingle.this, "单个红包金额不可超过200元", Toast.LENGTH_SHORT).show();
                    sendButton.setEnabled(false);
                } else {
                    // Check whether the red packet feature is currently enabled
                    LoadingDialog dialog = new LoadingDialog(RedPackageSendSingle.this);
                    dialog.show();
                    // The switch request is not kept in a field, so dismissing loadingDialog does
                    // not cancel it; its own dialog closes on either callback.
                    HWOkHttpUtil.get(ApiUrls.redWitchUrl, null, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            dialog.dismiss();

                            if (!TextUtils.isEmpty(response)) {
                                // Boolean.valueOf is true only for the text "true" in any case;
                                // any other non-empty body counts as switched off and is still
                                // saved to preferences.
                                boolean switch1 = Boolean.valueOf(response);
                                PreferenceManager.getInstance().setRedSwitch(switch1);

                                if (switch1) {
                                    // The pay-method dialog gets the amount in whole cents, e.g.
                                    // "1.5" gives 150.
                                    payMethodDialog.show(getAmountInCents());
                                } else {
                                    Toast.makeText(RedPackageSendSingle.this, "红包功能暂时不能使用", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });

                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and clearing the handler's callbacks keeps a pending queryRunnable
        // from running after the screen is destroyed.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (purseRequest != null) {
            purseRequest.cancel();
            purseRequest = null;
        }
        if (sendRequest != null) {
            sendRequest.cancel();
            sendRequest = null;
        }
    }

    //微信支付回调
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(H5CallBackForWXEntity info) {
        // EventBus delivers the WeChat callback on the main thread, and the helper's overridden
        // payCallback decides whether the screen finishes.
        wxPayUtil.payCallback(info);
    }

    /**
     * Handles the choice made in the pay-method dialog; the dialog is closed first and an empty
     * remark is replaced by the default greeting.
     */
    public class PayMethodListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            payMethodDialog.dismiss();
            String remark = remarkInput.getText().toString();
            if (TextUtils.isEmpty(remark)) {
                remark = "恭喜发财，大吉大利！";
            }
            // A choice made while a wallet request is still running is dropped, so one packet is
            // never created twice from repeated taps.
            if (purseRequest == null && sendRequest == null) {
                switch (view.getId()) {
                    case R.id.purse_pay:
                        loadingDialog.show();
                        String token = PublicResource.getInstance().getToken();
                        moneyInput.getText().toString();
                        Map<String, String> params = new HashMap<>();
                        params.put("token", token);
                        final String finalRemark = remark;
                        // The first wallet step only asks whether the user has a trade password;
                        // the packet itself is created later by sendRedPackage.
                        purseRequest = HWOkHttpUtil.redPackageGet(ApiUrls.payPasswordIsHasUrl, params, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                purseRequest = null;
                                sendRequest = null;
                                Toast.makeText(RedPackageSendSingle.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onResponse(String response, int id, Headers headers) {
                                // The header "code" must be "0" before the body is read; otherwise
                                // the message decoded from the headers is shown.
                                if (!"0".equalsIgnoreCase(headers.get("code"))) {
                                    ToastUtil.showShortToast(RedPackageSendSingle.this, DecodeUtil.getMessage(headers));
                                    loadingDialog.dismiss();
                                } else {
                                    if (TextUtils.isEmpty(response)) {
                                        loadingDialog.dismiss();
                                    } else {
                                        RedPackageIsHasPassWord checkResult = gson.fromJson(response, RedPackageIsHasPassWord.class);
                                        if (checkResult != null) {
                                            if (checkResult.getCode() == 0) {
                                                if (checkResult.getData() != null) {
                                                    // With a password set, loadingDialog stays open
                                                    // through the create request; without one, the user
                                                    // is sent to set a password and must choose again.
                                                    if (checkResult.getData().isPwd_status()) {
                                                        sendRedPackage(finalRemark, 1);
                                                    } else {
                                                        loadingDialog.dismiss();
                                                        startActivity(new Intent(RedPackageSendSingle.this, RedPackageSetPwdActivity.class));
                                                    }
                                                } else {
                                                    loadingDialog.dismiss();
                                                }
                                            } else {
                                                loadingDialog.dismiss();
                                                Toast.makeText(RedPackageSendSingle.this, checkResult.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }
                            }
                        });
                        break;
                    case R.id.wx_pay:
                        // The WeChat path skips the password check and creates the packet at once,
                        // with pay type 2.
                        sendRedPackage(remark, 2);
                        break;
                }
            }
        }
    }

    /**
     * Creates the packet on the server and then starts payment; payType 1 is the wallet and 2 is
     * WeChat.
     */
    private void sendRedPackage(String remark, int payType) {
        String token;
        token = PublicResource.getInstance().getToken();
        final Map<String, String> params = new HashMap<>();
        params.put("token", token);
        Double money1 = new Double(moneyInput.getText().toString());
        // The amount is sent in whole cents with the same rounding as getAmountInCents, so "1.5"
        // is sent as "150".
        String money = "" + Math.round(money1 * 100);
        params.put("money", ""+new Double(String.valueOf(money)).intValue());
        params.put("message", remark);
        params.put("toId", toUserName);
        // The balance check applies only to wallet pay, and only when the dialog's money value is
        // 0 or more; with 100 there and 150 cents typed, the send stops with a balance warning.
        if (this.payMethodDialog.money>=0 && this.payMethodDialog.money < new Double(String.valueOf(money)).intValue() && payType == 1) {
            Toast.makeText(RedPackageSendSingle.this, "钱包余额不足", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
        } else {
            final String remarkFinal = remark;
            // Both callbacks reset the two request fields and close loadingDialog, which lets the
            // next send start.
            sendRequest = HWOkHttpUtil.redPackagePost(ApiUrls.privateRedPackageCreateUrl, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    purseRequest = null;
                    sendRequest = null;
                    Toast.makeText(RedPackageSendSingle.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    purseRequest = null;
                    sendRequest = null;
                    loadingDialog.dismiss();
                    if (!"0".equalsIgnoreCase(headers.get("code"))) {
                        ToastUtil.showShortToast(RedPackageSendSingle.this, DecodeUtil.getMessage(headers));
                    } else {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        } else {
                            RedPackageSendResult sendResult = gson.fromJson(response, RedPackageSendResult.class);
                            // A packet counts as created only when the body code is 0 and the
                            // returned id is above 0; the id and remark are kept for the result
                            // extras.
                            if (sendResult.getCode() == 0 && sendResult.getData() > 0) {
                                redPackageId = sendResult.getData();
                                redMessage = remarkFinal;
                                if (payType == 1) {
                                    // The password dialog shows the amount in yuan as a double,
                                    // e.g. 1.5 for "1.5".
                                    passwordDialog.show(String.valueOf(money1));
                                } else if (payType == 2) {
                                    // The WeChat order reuses the same map, cleared and refilled
                                    // with token, amount in cents and the new packet id.
                                    params.clear();
                                    params.put("token", token);
                                    params.put("money", ""+new Double(String.valueOf(money)).intValue());
                                    params.put("redPackageId", String.valueOf(redPackageId));
                                    wxPayUtil.initDateWX(params);
                                }
                            } else {
                                Toast.makeText(RedPackageSendSingle.this, sendResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Pays for the packet in redPackageId with the typed trade password; the loading dialog is
     * built once and reused on later tries.
     */
    private void submitWithPassword(String password) {
        if (passwordRequest == null) {
            if (passwordLoadingDialog == null) {
                passwordLoadingDialog = new LoadingDialog(this);
            }
            passwordLoadingDialog.show();
            String token = PublicResource.getInstance().getToken();
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("redPackageId", String.valueOf(redPackageId));
            params.put("tradePwd", password);
            // passwordRequest is cleared in both callbacks before anything else, so a retry from
            // the alert can submit again.
            passwordRequest = HWOkHttpUtil.redPackagePost(ApiUrls.redPackagePayUrl, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    passwordRequest = null;
                    passwordLoadingDialog.dismiss();
                    Toast.makeText(RedPackageSendSingle.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    passwordRequest = null;
                    passwordLoadingDialog.dismiss();
                    // 10301: wrong trade password
                    if ("10301".equalsIgnoreCase(headers.get("code"))) {
                        // The retry button reopens the password dialog for the same packet; the
                        // other button opens the forgot-password screen.
                        final MyAlertDialog dialog = new MyAlertDialog(RedPackageSendSingle.this);
                        dialog.setTitle("提示");
                        dialog.setMessage(DecodeUtil.getMessage(headers));
                        dialog.setPositiveButton("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                passwordDialog.show();
                            }
                        });
                        dialog.setNegativeButton("忘记密码", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startActivity(new Intent(RedPackageSendSingle.this,RedPackageForgetPasswordActivity.class));
                            }
                        });
                    } else {
                        // Any other non-zero header code shows the decoded header message and
                        // leaves the screen open.
                        if (!"0".equalsIgnoreCase(headers.get("code"))) {
                            ToastUtil.showShortToast(RedPackageSendSingle.this, DecodeUtil.getMessage(headers));
                        } else {
                            if (TextUtils.isEmpty(response)) {
                                return;
                            } else {
                                RedPackageSendResult paySingleResult = gson.fromJson(response, RedPackageSendResult.class);
                                // Only a body code of 0 ends the flow with the 39303 result; other
                                // codes show the server message.
                                if (paySingleResult.getCode() == 0) {
                                    setResult(39303, getIntent()
                                            .putExtra("redPackageId", redPackageId)
                                            .putExtra("redMessage", redMessage)
                                            .putExtra("redType", "1"));
                                    finish();
                                } else {
                                    Toast.makeText(RedPackageSendSingle.this, paySingleResult.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Gives the screen half a second after it comes back into view before asking the server
        // about a WeChat payment.
        handler.postDelayed(queryRunnable, 500);
    }

    /**
     * Built as the activity is constructed, on the main thread, so the delayed query runs there
     * and the field is ready before onRestart or onDestroy use it.
     */
    private Handler handler = new Handler();
    // Queries the WeChat payment status when returning to this screen
    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            // Queries the server only while the WeChat helper holds a non-empty prepay id; the
            // blocking dialog cannot be cancelled while the check runs.
            if (wxPayUtil != null && !TextUtils.isEmpty(wxPayUtil.getPrepayId())) {
                final LoadingDialog dialog1 = new LoadingDialog(RedPackageSendSingle.this);
                dialog1.setCancelable(false);
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.show();
                Map<String, String> params = new HashMap<>();
                params.put("token", PublicResource.getInstance().getToken());
                params.put("prepayId", wxPayUtil.getPrepayId());
                // The check sends the token and the prepay id; a network error only closes the
                // dialog and leaves the user on this screen.
                HWOkHttpUtil.redPackageGet(ApiUrls.rechargeCheckUrl, params, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog1.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        dialog1.dismiss();
                        System.out.println("RedPackageSendSingle.onResponse" + response);
                        if (!"0".equalsIgnoreCase(headers.get("code"))) {
                            ToastUtil.showShortToast(RedPackageSendSingle.this, DecodeUtil.getMessage(headers));
                        } else {
                            if (TextUtils.isEmpty(response)) {
                                return;
                            } else {
                                SendRedPackageWXCheck wxCheck = gson.fromJson(response, SendRedPackageWXCheck.class);
                                if (wxCheck != null && wxCheck.getData() != null) {
                                    if (wxCheck.getCode() == 0) {
                                        // A paid order ends the screen with the same result and
                                        // extras as the other success paths; an unpaid one leaves
                                        // it open without a message.
                                        if (wxCheck.getData().isPaid()) {
                                            dialog1.dismiss();
                                            setResult(39303, getIntent()
                                                    .putExtra("redPackageId", redPackageId)
                                                    .putExtra("redMessage", redMessage)
                                                    .putExtra("redType", "1"));
                                            finish();
                                        }
                                    } else {
                                        // A non-zero body code shows the server message and leaves
                                        // the prepay id as it is, so the check runs again on the
                                        // next restart.
                                        dialog1.dismiss();
                                        Toast.makeText(RedPackageSendSingle.this, wxCheck.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    };
}
