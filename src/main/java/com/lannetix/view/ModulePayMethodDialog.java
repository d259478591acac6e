/*
 * Shows a payment-method picker for the order held in payId and carries the chosen payment through
 * to a result. show(payId) registers on EventBus and fetches the order's cash and points amounts.
 * The dialog then goes straight to the points path when only points are due; otherwise it appears
 * and loads the wallet balance. Picking the wallet row checks for a trade password before opening
 * ModulePayPasswordDialog, and getPatType routes the entered password to a wallet submit, a points
 * submit, or a points submit followed by WeChat. desMoney, desInter, desTip and chooseView are
 * shared state that each later step reads.
 */
package com.lannetix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lannetix.activity.RedPackageForgetPasswordActivity;
import com.lannetix.activity.RedPackageSetPwdActivity;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.entity.PayFindMethodEntity;
import com.lannetix.entity.WxInitPayEntity;
import com.lannetix.entivity.PurseMoneyEntity;
import com.lannetix.entivity.RedPackageIsHasPassWord;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 模块支付方式选择弹出框
 */

public class ModulePayMethodDialog extends Dialog implements View.OnClickListener{

    /**
     * Numbering of the pay types. getPatType returns these same numbers as literals 1 to 5, and
     * checkResult switches on those literals, so all three must stay in step.
     */
    public static final int PAY_TYPE_INTER = 1;
    public static final int PAY_TYPE_INTER_AND_PURSE = 2;
    public static final int PAY_TYPE_INTER_AND_WECHAT = 3;
    public static final int PAY_TYPE_PURSE = 4;
    public static final int PAY_TYPE_WECHAT = 5;
    /**
     * Gson parses the wallet-balance and password-status replies. fastjson's JSON parses the
     * order-amount and WeChat-init replies.
     */
    private Gson gson;

    /**
     * Result handed to OnPayResultCallback. It is an inner, non-static class, so each instance
     * belongs to a dialog. The wallet and points submits report METHOD_PURSE. Only the EventBus
     * WeChat result reports METHOD_WX.
     */
    public class PayResultEntity {

        public static final String METHOD_PURSE = "Purse";
        public static final String METHOD_WX = "WeChat";

        /**
         * 零钱、微信
         */
        private String payMethod;
        /**
         * Submits set this to true only when the header code is "0" and the body parses as "true".
         * Boolean.valueOf is case-insensitive and gives false for anything else, including null.
         */
        private boolean payResult;

        /**
         * responseMessage carries the text DecodeUtil pulls from the response headers. message
         * carries the fixed success or failure wording chosen in this class.
         */
        private String responseMessage;
        private String message;

        /**
         * The argument order is method, result, message, responseMessage, which differs from the
         * field order; callers rely on this order.
         */
        public PayResultEntity(String method, boolean result, String message, String responseMessage) {
            super();
            this.payMethod = method;
            this.payResult = result;
            this.responseMessage = responseMessage;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public boolean isPayResult() {
            return payResult;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public void setPayResult(boolean payResult) {
            this.payResult = payResult;
        }

        /**
         * Despite its name, this sets responseMessage, not payResult.
         */
        public void setPayResultS(String responseMessage) {
            this.responseMessage = responseMessage;
        }
    }

    /**
     * desTip is the server remark passed to the password dialog. desMoney uses -1 as "amount not
     * loaded yet"; dismiss() restores -1, and setBalanceTip skips its comparison while desMoney is
     * -1.
     */
    private String desTip = "";
    public int desMoney = -1;
    private int desInter = -1;
    /**
     * Wallet balance, in the same unit as desMoney. setBalanceTip divides it by 100 to show yuan,
     * so 12345 is shown as 123.45.
     */
    public long selfMoney = -1;
    private TextView tip;
    private TextView pursePay;
    private TextView purseTip;
    private TextView wxPay;
    private TextView closeDialog;
    private LinearLayout pursePayLl;
    /**
     * Created once in init and reused for every password entry. Its listeners send control back
     * into this dialog.
     */
    private ModulePayPasswordDialog redPayPasswordDialog;
    /**
     * The row last passed to payEvent. getPatType reads its id, so payEvent must run before a
     * password result is dispatched.
     */
    private View chooseView;
    private RequestCall findMoney;
    /**
     * 零钱支付
     */
    private RequestCall requestCallHasPwd;
    /**
     * 零钱数目
     */
    private RequestCall requestCall;

    private      OnPayResultCallback resultCallback;
    private      Context             context;
    private      String              payId;
    private IWXAPI mWxapi;
    private LoadingDialog loadingDialog;
    private View.OnClickListener clickListener;
    private CloseListener closeListener;

    /**
     * Built once in init. It is passed to sendPayInter for pay type 3, so the WeChat payment
     * starts only after the points deduction succeeds.
     */
    private Runnable interPayNextWechatRunnable;


    public ModulePayMethodDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Fetches the amounts for payId and updates the row labels. With displayPwdDialogFinal true, a
     * loading dialog is shown and the password dialog opens right after the reply; payEvent uses
     * this when amounts are unknown. A points-only order skips the picker and goes to payEvent on
     * the wallet row. An order with cash due shows the picker and loads the balance. When both
     * amounts are zero or less, nothing is shown.
     */
    private void getOrderMoney(final boolean displayPwdDialogFinal) {
        if (displayPwdDialogFinal) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
        // Cancels any earlier amount request still referenced, so only the latest reply updates
        // the shared amounts.
        if (findMoney != null)
            findMoney.cancel();
        Map<String, String> map = new HashMap<>();
        map.put("payId",
                payId);
        HWOkHttpUtil.post("https://newapi.shop.example//order/pay/find-money", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                findMoney = null;
                Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers responseHeaders) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // An empty body changes nothing beyond dismissing the loading dialog, and the
                // picker stays hidden.
                if (!TextUtils.isEmpty(response)) {
                    findMoney = null;
                    try {
                        PayFindMethodEntity entity = JSON.parseObject(response, PayFindMethodEntity.class);
                        desMoney = entity.getMoney();
                        desInter = entity.getIntegral();
                        desTip = entity.getRemark();
                        // Opens the password entry from the freshly fetched numbers, since the
                        // caller found no usable amounts beforehand.
                        if (displayPwdDialogFinal) {
                            redPayPasswordDialog.show(desMoney, desInter, entity.getRemark());
                        }
                        // The labels name points alongside wallet or WeChat whenever the order
                        // also takes points.
                        if (entity.getIntegral() > 0) {
                            pursePay.setText(" 积分 + 零钱");
                            wxPay.setText(" 积分 + 微信");
                        } else {
                            pursePay.setText(" 零钱");
                            wxPay.setText(" 微信");

                        }
                        // For example, money 0 with integral 500 goes straight to
                        // payEvent(pursePayLl) and the password check. Money 1000 with integral 0
                        // shows the picker.
                        if (desMoney > 0 || desInter > 0) {
                            if (desMoney <= 0 && desInter > 0) {
                                payEvent(pursePayLl);
                            } else {
                                if (BaseApplinaction.isValidContext(context)) {
                                    // Calls Dialog.show directly, because this class's show()
                                    // would request the amounts again and loop back here.
                                    ModulePayMethodDialog.super.show();

                                    final String token = PublicResource.getInstance().getToken();
                                    initPurseInfo(token);
                                }
                            }
                        }
                    } catch (NumberFormatException numberFormatException) {
                        // A parse failure leaves desMoney at zero. Unless points are due, the
                        // picker then stays hidden.
                        desMoney = 0;
                    }
                }
            }
        });
    }

    /**
     * Maps the amounts and the chosen row to a pay type. For example, desMoney 1000, desInter 200
     * and the WeChat row give 3; desMoney 1000, desInter 0 and the wallet row give 4. It returns 0
     * when no branch matches, and checkResult has no case for 0, so no request is sent.
     */
    private int getPatType() {
        int type = 0;
        if (desMoney > 0 && desInter > 0) {
            if (chooseView.getId() == R.id.wx_pay) {
                type = 3;
            } else if (chooseView.getId() == R.id.purse_pay) {
                type = 2;
            }
        }
        if (desMoney > 0 && desInter <= 0) {
            if (chooseView.getId() == R.id.wx_pay) {
                type = 5;
            } else if (chooseView.getId() == R.id.purse_pay) {
                type = 4;
            }
        }

        if (desMoney <= 0 && desInter > 0) {
            type = 1;
        }
        return type;
    }

    private void init(Context context) {
        gson = new Gson();
        this.context = context;
        setCanceledOnTouchOutside(false);
        // requestFeature must run before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_module_choose_pay);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        tip = (TextView) findViewById(R.id.tip);
        pursePay = (TextView) findViewById(R.id.purse_pay_tt);
        pursePayLl = (LinearLayout) findViewById(R.id.purse_pay);
        purseTip = (TextView) findViewById(R.id.purse_tip);
        wxPay = (TextView) findViewById(R.id.wx_pay);
        closeDialog = (TextView) findViewById(R.id.close_dialog);

        interPayNextWechatRunnable = new Runnable() {
            @Override
            public void run() {
                sendPayByWeChat();
            }
        };

        redPayPasswordDialog = new ModulePayPasswordDialog(context);
        // Back on the password dialog returns to the picker. show() requests the order amounts
        // again before the picker reappears.
        redPayPasswordDialog.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redPayPasswordDialog != null) {
                    redPayPasswordDialog.dismiss();
                }
                if (!isShowing()) {
                    ModulePayMethodDialog.this.show();
                }
            }
        });
        redPayPasswordDialog.setResultListener(new ModulePayPasswordDialog.PasswordCheckResult() {
            @Override
            public void checkResult(String password) {
                // The pay type comes from the amounts and chooseView stored by the earlier
                // getOrderMoney and payEvent calls.
                switch (getPatType()) {
                    case 1:
                        sendPayInter(password, null);
                        break;
                    case 2:
                        sendPayAndGotoSubmit(password);
                        break;
                    case 3:
                        // Combined points and WeChat: the points are deducted with the password
                        // first, then the runnable starts the WeChat payment.
                        sendPayInter(password, interPayNextWechatRunnable);
                        break;
                    case 4:
                        sendPayAndGotoSubmit(password);
                        break;
                    case 5:

                        break;

                }
            }
        });
        mWxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // The wallet row is the LinearLayout and the WeChat row is the TextView. Both go through
        // onClick, which checks their ids.
        pursePayLl.setOnClickListener(this);
        wxPay.setOnClickListener(this);
        closeDialog.setOnClickListener(this);
    }

    /**
     * Loads the wallet balance with the user token and stores it in selfMoney, then refreshes the
     * balance tip. On failure, the wallet label and tip are reset.
     */
    private void initPurseInfo(final String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        requestCall = HWOkHttpUtil.redPackageGet(ApiUrls.purseShowUrl, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                pursePay.setText(" 零钱");
                purseTip.setText("");
                Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers responseHeaders) {
                if (redPayPasswordDialog != null)
                    redPayPasswordDialog.dismiss();
                // A header code of "0" means success. Any other code shows the decoded header
                // message and leaves the balance unchanged.
                if (!"0".equalsIgnoreCase(responseHeaders.get("code"))) {
                    ToastUtil.showShortToast(context, DecodeUtil.getMessage(responseHeaders));
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    PurseMoneyEntity entity = gson.fromJson(response, PurseMoneyEntity.class);
                    if (entity == null) {
                        pursePay.setText(" 零钱");
                        purseTip.setText("");
                    } else {
                        if (entity.getCode() != 0) {
                            pursePay.setText(" 零钱");
                            purseTip.setText("");
                            Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            selfMoney = entity.getData();
                            setBalanceTip();
                        }

                    }
                }
            }
        });
    }


    /**
     * Collects the package names of all installed apps and reports whether packageName is among
     * them. A null package list gives false.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //逐一取出包名，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Hides the picker with dismiss(false), which keeps the EventBus registration and the loaded
     * amounts, then records the chosen row. The wallet row first asks whether a trade password
     * exists. The WeChat row needs the password only when points are also due.
     */
    private void payEvent(View view) {
        dismiss(false);
        chooseView = view;
        String token = PublicResource.getInstance().getToken();
        switch (view.getId()) {
            case R.id.purse_pay:
                if (requestCallHasPwd == null) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(context);
                    }
                    loadingDialog.show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("token", token);
                    // Only a reply with header code "0", body code 0 and non-null data moves the
                    // flow on. Any other reply leaves the picker hidden.
                    requestCallHasPwd = HWOkHttpUtil.redPackageGet(ApiUrls.payPasswordIsHasUrl, map, new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            requestCallHasPwd = null;
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id, Headers responseHeaders) {
                            requestCallHasPwd = null;
                            loadingDialog.dismiss();
                            if (!"0".equalsIgnoreCase(responseHeaders.get("code"))) {
                                ToastUtil.showShortToast(context, DecodeUtil.getMessage(responseHeaders));
                                return;
                            }
                            if (!TextUtils.isEmpty(response)) {
                                RedPackageIsHasPassWord isHasPassWord = gson.fromJson(response, RedPackageIsHasPassWord.class);
                                if (isHasPassWord != null) {
                                    if (isHasPassWord.getCode() != 0) {
                                        Toast.makeText(context, isHasPassWord.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (isHasPassWord.getData() != null) {
                                            //密码存在
                                            if (isHasPassWord.getData().isPwd_status()) {
                                                // Both amounts at zero or below means they are not
                                                // usable, so they are fetched again and the password
                                                // dialog opens from that reply.
                                                if (desMoney <= 0 && desInter <= 0) {
                                                    //金额未知时先重新获取订单金额
                                                    getOrderMoney(true);
                                                } else {
                                                    redPayPasswordDialog.show(desMoney, desInter, desTip);
                                                }
                                                // The wallet path passes 2 to setBackground, while
                                                // the WeChat-with-points path passes 1.
                                                redPayPasswordDialog.setBackground(2);
                                            } else {//密码不存在
                                                // Without a trade password, the set-password screen
                                                // opens and the picker stays hidden.
                                                context.startActivity(new Intent(context, RedPackageSetPwdActivity.class));
                                            }
                                        }

                                    }
                                }

                            }
                        }
                    });
                }
                break;
            case R.id.wx_pay:
                // When points are due, the password is needed to deduct them, and checkResult then
                // chains into WeChat through pay type 3. Otherwise WeChat starts at once.
                if (desInter > 0) {
                    redPayPasswordDialog.setBackground(1);
                    redPayPasswordDialog.show(desMoney, desInter, desTip);
                } else {
                    sendPayByWeChat();
                }
                break;
        }
    }

    /**
     * 零钱支付
     */
    private void sendPayAndGotoSubmit(String password) {
        // Submits the wallet payment for payId with the trade password. A reply with header code
        // "0" is decided by the body text "true". Header code 10301 opens the retry or
        // forgot-password prompt instead of reporting a failure. Any other code reports a failure
        // with the decoded header message.
        Map<String, String> map = new HashMap<>();
        map.put("payId", payId);
        map.put("tradePwd", password);
        HWOkHttpUtil.redPackagePost("https://newapi.shop.example//order/pay/qb-submit"
                , map, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers responseHeaders) {
                        if (redPayPasswordDialog != null)
                            redPayPasswordDialog.dismiss();
                        String message = DecodeUtil.getMessage(responseHeaders);
                        if (!"0".equalsIgnoreCase(responseHeaders.get("code"))) {
                            ToastUtil.showLongToast(context, message);
                            if ("10301".equalsIgnoreCase(responseHeaders.get("code"))) {
                                showReaptAndFindPwd();
                            } else {
                                if (resultCallback != null) {
                                    resultCallback.onPayResult(new PayResultEntity(PayResultEntity.METHOD_PURSE, false
                                            , "支付失败"
                                            , message));
                                }

                            }

                            return;
                        } else {
                            try {
                                boolean result = Boolean.valueOf(response);
                                if (resultCallback != null) {
                                    if (result) {
                                        resultCallback.onPayResult(new PayResultEntity(PayResultEntity.METHOD_PURSE, result
                                                , "支付成功"
                                                , message));
                                    } else {
                                        resultCallback.onPayResult(new PayResultEntity(PayResultEntity.METHOD_PURSE, result
                                                , "支付失败"
                                                , message));
                                    }
                                }
                            } catch (Exception e) {
                                if (resultCallback != null) {
                                    resultCallback.onPayResult(new PayResultEntity(PayResultEntity.METHOD_PURSE, false
                                            , "支付失败"
                                            , message));
                                }

                            }


                        }
                    }
                });
    }

    /**
     * Needs the WeChat app installed. It requests prepay data for payId and hands it to sendPay.
     * The outcome comes back later as an EventBus message, not through this callback.
     */
    private void sendPayByWeChat() {
        if (!isAvilible(BaseApplinaction.context, "com.tencent.mm")) {
            Toast.makeText(BaseApplinaction.context, "您还未安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("payId", payId);
        HWOkHttpUtil.post("https://newapi.shop.example//order/pay/wx-init", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers responseHeaders) {
                if (!"0".equalsIgnoreCase(responseHeaders.get("code"))) {
                    ToastUtil.showShortToast(context, DecodeUtil.getMessage(responseHeaders));
                    return;
                }
                WxInitPayEntity wxInitPayEntity = JSON.parseObject(response, WxInitPayEntity.class);
                sendPay(wxInitPayEntity);
            }
        });
    }

    /**
     * 积分支付
     *
     * @param runnable 积分扣减成功后执行，为空时直接回调支付结果
     */
    private void sendPayInter(String password, final Runnable runnable) {
        // Submits the points deduction. With a runnable, success shows a toast and runs it without
        // calling resultCallback, since the WeChat step reports later. Without a runnable, the
        // result is reported like a wallet payment.
        final Map<String, String> map = new HashMap<>();
        map.put("payId", payId);
        map.put("tradePwd", password);
        HWOkHttpUtil.redPackagePost("https://newapi.shop.example//order/pay/record-submit"
                , map, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers responseHeaders) {
                        if (redPayPasswordDialog != null)
                            redPayPasswordDialog.dismiss();
                        String message = DecodeUtil.getMessage(responseHeaders);
                        if (!"0".equalsIgnoreCase(responseHeaders.get("code"))) {
                            ToastUtil.showLongToast(context, message);
                            if ("10301".equalsIgnoreCase(responseHeaders.get("code"))) {
                                showReaptAndFindPwd();
                            } else {
                                if (resultCallback != null) {
                                    resultCallback.onPayResult(new PayResultEntity(PayResultEntity.METHOD_PURSE, false
                                            , "支付失败"
                                            , message));
                                }

                            }
                            // For the chained path, a toast also shows that the points deduction
                            // failed, and the WeChat step does not run.
                            if (runnable != null) {
                                Toast.makeText(context, "积分扣减失败", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else {
                            if (runnable != null) {
                                Toast.makeText(context, "积分扣减成功", Toast.LENGTH_SHORT).show();
                                runnable.run();
                            } else {
                                try {
                                    boolean result = Boolean.valueOf(response);
                                    if (resultCallback != null) {
                                        if (!result) {
                                            resultCallback.onPayResult(new PayResultEntity(PayResultEntity.METHOD_PURSE, result
                                                    , "支付失败"
                                                    , message));
                                        } else {
                                            resultCallback.onPayResult(new PayResultEntity(PayResultEntity.METHOD_PURSE, result
                                                    , "支付成功"
                                                    , message));
                                        }
                                    }
                                } catch (Exception e) {
                                    if (resultCallback != null) {
                                        resultCallback.onPayResult(new PayResultEntity(PayResultEntity.METHOD_PURSE, false
                                                , "支付失败"
                                                , message));
                                    }

                                }
                            }


                        }
                    }
                });
    }

    /**
     * Shows "insufficient balance" in orange when selfMoney is below a loaded desMoney. Otherwise
     * it shows the balance in grey. For example, selfMoney 500 with desMoney 1000 gives the
     * warning, and selfMoney 12345 gives "(剩余123.45元)".
     */
    private void setBalanceTip() {
        //余额不足
        if (selfMoney < desMoney && desMoney != -1) {
            purseTip.setTextColor(0xFFF97D22);
            purseTip.setText("(余额不足)");
        } else {
            purseTip.setTextColor(0xFF666666);
            purseTip.setText("(剩余" + NumberUtils.keepPrecision(String.valueOf(selfMoney * 1f / 100),
                    2) + "元)");
        }

    }

    /**
     * Colours the tip from the first "余额" to the end. For example, "(余额不足)" has start 1, so
     * characters 1 to 5 turn orange. Text without "余额" is left unchanged.
     */
    private void setSpannable() {
        String content = purseTip.getText().toString();
        int start = content.indexOf("余额");
        if (start >= 0) {
            SpannableString purseTipM = new SpannableString(content);
            purseTipM.setSpan(new ForegroundColorSpan(0xFFF97D22), start, purseTip.length(), Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE);
            purseTip.setText(purseTipM);
        }
    }

    /**
     * Builds the wrong-password prompt. "Forgot password" opens the reset screen with forgetType
     * 1. "Retry" calls show(payId), which starts again from the amount request.
     */
    private void showReaptAndFindPwd() {
        MyAlertDialog myAlertDialog = new MyAlertDialog(context);
        myAlertDialog.setTitle("温馨提示");
        myAlertDialog.setMessage("密码错误，请重新输入");
        myAlertDialog.setNegativeButton("忘记密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                context.startActivity(new Intent(context, RedPackageForgetPasswordActivity.class).putExtra
                        ("forgetType", 1));
            }
        });
        myAlertDialog.setPositiveButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                show(payId);
            }
        });
    }
    @Override
    public void dismiss() {
        // Marks the amount as not loaded. It does not unregister from EventBus and does not cancel
        // the balance request.
        super.dismiss();
        desMoney = -1;
    }

    /**
     * 关闭
     */
    public void dismiss(boolean close) {
        // Calls Dialog.dismiss directly, so desMoney keeps its value for payEvent. Only close true
        // drops the EventBus registration, which ends delivery of the WeChat result. The balance
        // request is cancelled in both cases.
        super.dismiss();
        if (close) {
            EventBus.getDefault().unregister(this);
        }
        if (requestCall != null)
            requestCall.cancel();
    }

    @Override
    public void onClick(View v) {
        // The close button notifies closeListener before unregistering, so the listener runs while
        // the dialog is still subscribed.
        if (v == closeDialog) {
            if (closeListener != null) {
                closeListener.close();
            }
            dismiss(true);
        } else {
            // A WeChat tap without the WeChat app installed only shows a toast.
            if (v.getId() == R.id.wx_pay && !isAvilible(context, "com.tencent.mm")) {
                ToastUtil.showShortToast(context, "您还未安装微信！");
            } else if (v.getId() != R.id.purse_pay || 2131755627 >= desMoney || desMoney == -1) {
                payEvent(v);
            }

        }
    }

    /**
     * Reports the WeChat outcome carried by messages with id 8 as a METHOD_WX result. If the
     * picker is hidden, it unregisters first but still handles the current message.
     * responseMessage is always the failure text here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMessage message) {
        if (!isShowing()) {
            EventBus.getDefault().unregister(this);//解除注册
        }
        if (message != null && message.getId() == 8) {
            Boolean payResult = (Boolean) message.getMsg();
            if (resultCallback != null && payResult != null) {
                resultCallback.onPayResult(new PayResultEntity(PayResultEntity.METHOD_WX, payResult,
                        payResult ? "支付成功"
                                : "支付失败"
                        , "支付失败"));
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled. It resets desMoney through dismiss(), posts an
        // EventBusMessageMall with id 927 and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
            EventBus.getDefault().post(new EventBusMessageMall(927, null));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the prepay data from the server into a PayReq and hands it to the WeChat SDK. The
     * timestamp is sent as a string.
     */
    protected void sendPay(WxInitPayEntity wxInitPayEntity) {
        PayReq req = new PayReq();
        req.appId = wxInitPayEntity.getAppId();
        req.partnerId = wxInitPayEntity.getMchId();
        req.prepayId = wxInitPayEntity.getPrePayId();
        req.packageValue = wxInitPayEntity.getWxPackage();
        req.nonceStr = wxInitPayEntity.getNonceStr();
        req.timeStamp = String.valueOf(wxInitPayEntity.getTimestamp());
        req.sign = wxInitPayEntity.getSign();
        mWxapi.sendReq(req);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnChoiceClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setResultCallback(OnPayResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void show() {
        // Does nothing until a payId is set. It registers on EventBus at most once and requests
        // the amounts; the picker only appears from getOrderMoney's reply.
        if (!TextUtils.isEmpty(payId)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            getOrderMoney(false);
        }
    }

    public void show(String payId) {
        // Stores the order id that every later request sends, then starts the flow.
        this.payId = payId;
        show();
    }

    /**
     * Called when the user closes the picker with its close button, before it unregisters.
     */
    public interface CloseListener {
        public void close();
    }

    /**
     * Receives each payment outcome: wallet, points-only, and the WeChat result delivered over
     * EventBus.
     */
    public interface OnPayResultCallback {
        void onPayResult(PayResultEntity result);
    }
}
