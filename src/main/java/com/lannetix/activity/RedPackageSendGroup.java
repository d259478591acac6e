/*
 * Lets the user fill in and pay for a group red packet in one of two modes: mode 2, where the
 * amount field holds one packet's value and the total is that times the quantity, and mode 3,
 * where the field holds the total to be split. Text watchers keep the total label, the send button
 * and the quantity cap in step as the user types. Pressing send checks the limits, asks the server
 * whether the feature is on, then opens a pay-method dialog. The wallet path checks that a trade
 * password exists, creates the packet and pays with the password; the WeChat path creates the
 * packet and starts a prepay order. Every success path sets result 39303 with the packet id,
 * message and mode, then finishes.
 */
package com.lannetix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.lannetix.utils.Arith;
import com.lannetix.utils.CashierInputFilter;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.IntCashierInputFilter;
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
 * Acts as the dismiss listener for payLoading and as the click listener for the send, help and
 * close views.
 */
public class RedPackageSendGroup extends BaseActivity implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Server id of the packet created by sendRedPackage. It stays -1 until a create call returns a
     * positive id, and is then sent with the password payment and the WeChat order and put into
     * the finishing result.
     */
    private int redPackageId = -1;
    private String sendMode = "-1";
    private TextView closeView;
    private TextView helpView;
    private EditText moneyInput;
    private EditText remarkInput;
    private EditText quantityInput;
    private TextView sendButton;
    /**
     * Member count passed in as the groupCount extra. When it is positive it caps the quantity
     * field, and it is shown in perCountText; a missing extra gives 0, which turns the cap off.
     */
    private int groupCount;
    private TextView perCountText;
    private TextView typeText;
    private Gson gson;

    private ChoosePayMethodDialog payMethodDialog;
    private RedPayPasswordDialog passwordDialog;
    private LoadingDialog passwordLoading;
    private LoadingDialog payLoading;

    private String username;
    /**
     * 2 selects per-packet entry and 3 selects total entry. initData starts in 3, and the
     * clickable spans switch between the two.
     */
    private int redType;
    private TextView moneyResultText;
    private String currentUser;

    /**
     * Set by the amount watcher only when the amount parses to a number above zero. refreshPayType
     * and the quantity watcher read it before enabling send.
     */
    private boolean amountValid;
    private TextView moneyTipText;
    private Timer timer;
    private PayMethodClickListener clickListener;
    /**
     * Each span is built on the first refreshPayType call for its mode and then reused, so its
     * click span is set only once.
     */
    private SpannableString normalTypeSpan;
    private SpannableString luckTypeSpan;

    /**
     * Non-null while the password payment request is in flight; sendWithPassword does nothing
     * until a callback clears it.
     */
    private RequestCall passwordCall;
    /**
     * balanceCall and sendCall hold the password-status check and the create request.
     * PayMethodClickListener ignores taps while either is set, and onDismiss cancels both.
     */
    private RequestCall balanceCall;
    private RequestCall sendCall;
    private WXPayUtilForRedPackage wxPayUtil;
    /**
     * Message actually sent with the create request, including the default greeting when the
     * remark is empty; it is returned in the result intent.
     */
    private String redMessage;
    /**
     * Bound to the main thread's looper because the activity is built there; it posts pollRunnable
     * and is cleared in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * Runs after the user comes back to this screen and asks the server whether the WeChat order
     * with the current prepay id was paid. It does nothing when no prepay id is held, which is the
     * case before any WeChat order and after payCallback has cleared it.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (wxPayUtil != null && !TextUtils.isEmpty(wxPayUtil.getPrepayId())) {
                final LoadingDialog loadingDialog = new LoadingDialog(RedPackageSendGroup.this);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                String token = PublicResource.getInstance().getToken();
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("prepayId", wxPayUtil.getPrepayId());
                // The check sends the token and the prepay id. Only a body whose code is 0 and
                // whose data reports paid closes the screen; an unpaid order leaves the user here
                // with no message.
                HWOkHttpUtil.redPackageGet(ApiUrls.rechargeCheckUrl, params, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers respHeaders) {
                        loadingDialog.dismiss();
                        System.out.println("RedPackageSendSingle.onResponse" + response);
                        if (!"0".equalsIgnoreCase(respHeaders.get("code"))) {
                            //数据获取失败
                            ToastUtil.showShortToast(RedPackageSendGroup.this, DecodeUtil.getMessage(respHeaders));
                        } else {
                            if (!TextUtils.isEmpty(response)) {
                                SendRedPackageWXCheck result = gson.fromJson(response, SendRedPackageWXCheck.class);
                                if (result != null && result.getData() != null) {
                                    if (result.getCode() == 0) {//0: 成功
                                        if (result.getData().isPaid()) {//充值成功
                                            loadingDialog.dismiss();
                                            // This is the same result the other success paths set,
                                            // so the caller gets the packet id, message and mode
                                            // whichever way payment finished.
                                            setResult(39303, getIntent().putExtra("redPackageId", redPackageId).putExtra("redMessage", redMessage).putExtra("redType", String.valueOf(redType)));
                                            finish();
                                        }
                                    } else {
                                        loadingDialog.dismiss();
                                        Toast.makeText(RedPackageSendGroup.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Receives WeChat pay results posted on the EventBus and passes them to the payCallback
     * overridden in initData. It is registered in onCreate and unregistered in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(H5CallBackForWXEntity response) {
        wxPayUtil.payCallback(response);
    }

    /**
     * Converts the amount field when the mode changes and relabels the form. Switching to mode 2
     * divides the amount by the quantity and switching to 3 multiplies it, so the total stays the
     * same. Example: a total of 10.00 with quantity 4 becomes 2.50 per packet in mode 2, the label
     * shows 2.50 × 4 = 10.00, and going back to mode 3 gives 10.00 again. Without a valid amount
     * and a quantity, only the labels change and send is disabled.
     */
    private void refreshPayType(int redType) {
        // Empty fields count as 0 here. The conversion below runs only when the quantity field is
        // non-empty.
        int count = 0;
        if (!TextUtils.isEmpty(quantityInput.getText().toString()))
            count = Integer.parseInt(quantityInput.getText().toString());
        double money = 0;
        if (!TextUtils.isEmpty(moneyInput.getText().toString()))
            money = Double.valueOf(moneyInput.getText().toString());

        if (amountValid && quantityInput.length() > 0) {
            if (redType == 2) {/**普通红包*/
                sendButton.setEnabled(true);
                String s = "" + money;
                Double d = new Double(s);
                if (d > 0) {
                    // setText fires the amount watcher synchronously, so amountValid and the
                    // result label are recomputed from the new value before the lines below run.
                    moneyInput.setText(NumberUtils.keepPrecision(String.valueOf(Arith.div(d, count)), 2));
                } else {
                    moneyInput.setText(NumberUtils.keepPrecision(String.valueOf(money), 2));
                }

                // Reads back the rounded per-packet value, so the shown total is built from what
                // the field actually holds.
                Double d1 = new Double(moneyInput.getText().toString());
                String money1 = String.valueOf(Arith.mul(d1, count));
                moneyResultText.setText("￥" + NumberUtils.keepPrecision(money1, 2));
            } else {/**手气红包*/
                String s = "" + money;
                Double d = new Double(s);
                if (d > 0) {
                    moneyInput.setText(NumberUtils.keepPrecision(String.valueOf(Arith.mul(d, count)), 2));
                } else {
                    moneyInput.setText(NumberUtils.keepPrecision(String.valueOf(money), 2));
                }
                // In mode 3 the field is the total, so the label copies it.
                moneyResultText.setText("￥" + moneyInput.getText().toString());
            }

        } else {
            sendButton.setEnabled(false);
        }

        // The labels depend only on the mode, so they are set even when the amount or quantity is
        // invalid.
        if (redType == 2) {
            moneyTipText.setText("单个金额");
            moneyTipText.setCompoundDrawables(null, null, null, null);

            if (normalTypeSpan == null) {
                normalTypeSpan = new SpannableString("当前为普通红包，改为拼手气红包");
                final    ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // redType is set before the recursive call because the watchers and
                        // sendRedPackage read the field, not the argument.
                        RedPackageSendGroup.this.redType = 3;
                        refreshPayType(3);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(0xffeb413e);
                    }
                };
                // The 15-character text makes range 8 to 15 the switch phrase after the comma, so
                // only that part responds to taps.
                normalTypeSpan.setSpan(span, 8, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            typeText.setText(normalTypeSpan);
        } else {
            // Mode 3 shows an icon to the right of the tip. setBounds is needed because
            // setCompoundDrawables draws a drawable at its current bounds, and without bounds it
            // would have zero size.
            Drawable drawable = getResources().getDrawable(R.mipmap.pin);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            moneyTipText.setCompoundDrawables(null, null, drawable, null);
            moneyTipText.setText("总金额");

            if (luckTypeSpan == null) {
                luckTypeSpan = new SpannableString("当前为拼手气红包，改为普通红包");
                final   ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        RedPackageSendGroup.this.redType = 2;
                        refreshPayType(2);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(0xffeb413e);
                    }
                };
                // In this text the switch phrase after the comma is range 9 to 15.
                luckTypeSpan.setSpan(span, 9, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            typeText.setText(luckTypeSpan);
        }
    }

    /**
     * Pays for the created packet from the wallet with the entered trade password. passwordCall
     * blocks a second submit while one is pending, and both callbacks clear it so a retry can be
     * sent.
     */
    private void sendWithPassword(String password) {
        if (passwordCall == null) {
            if (passwordLoading == null) {
                passwordLoading = new LoadingDialog(RedPackageSendGroup.this);
            }
            passwordLoading.show();
            String token = PublicResource.getInstance().getToken();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            // This is the id set by the create response in sendRedPackage, which is why the
            // password dialog opens only after a create succeeds.
            params.put("redPackageId", String.valueOf(redPackageId));
            params.put("tradePwd", password);
            passwordCall = HWOkHttpUtil.redPackagePost(ApiUrls.redPackagePayUrl, params, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    passwordLoading.dismiss();
                    passwordCall = null;
                    Toast.makeText(RedPackageSendGroup.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id, Headers respHeaders) {
                    passwordCall = null;
                    passwordLoading.dismiss();
                    // Header code "10301" builds a dialog offering a retry, which reopens the
                    // password dialog, or a route to the forgot-password screen. Any other code
                    // that is not "0" only shows the server message.
                    if ("10301".equalsIgnoreCase(respHeaders.get("code"))) {
                        final MyAlertDialog myAlertDialog = new MyAlertDialog(RedPackageSendGroup.this);
                        myAlertDialog.setTitle("提示");
                        myAlertDialog.setMessage(DecodeUtil.getMessage(respHeaders));
                        myAlertDialog.setPositiveButton("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myAlertDialog.dismiss();
                                passwordDialog.show();
                            }
                        });
                        myAlertDialog.setNegativeButton("忘记密码", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myAlertDialog.dismiss();
                                startActivity(new Intent(RedPackageSendGroup.this, RedPackageForgetPasswordActivity.class));
                            }
                        });
                    } else if (!"0".equalsIgnoreCase(respHeaders.get("code"))) {
                        //其他错误直接提示
                        ToastUtil.showShortToast(RedPackageSendGroup.this, DecodeUtil.getMessage(respHeaders));
                    } else {
                        if (!TextUtils.isEmpty(response)) {
                            RedPackageSendResult result = gson.fromJson(response, RedPackageSendResult.class);
                            //0: 成功
                            if (result.getCode() == 0) {
                                setResult(39303, getIntent().putExtra("redPackageId", redPackageId).putExtra("redMessage", redMessage).putExtra("redType", String.valueOf(redType)));
                                finish();
                            } else {
                                Toast.makeText(RedPackageSendGroup.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets up the payment helpers and reads the extras. It uses views found in initViews, so
     * onCreate must call that first. The WeChat helper's payCallback is overridden here: status 0
     * clears the prepay id so that a later pollRunnable run skips the check, then the result is
     * returned and the screen finishes.
     */
    private void initData() {
        timer = new Timer();
        wxPayUtil = new WXPayUtilForRedPackage(this) {
            @Override
            public <T> void payCallback(T callbackEntity) {
                if (callbackEntity instanceof H5CallBackForWXEntity) {
                    H5CallBackForWXEntity response = (H5CallBackForWXEntity) callbackEntity;
                    if (response.getStatus() == 0) {
                        wxPayUtil.setPrepayId("");
                        setResult(39303, getIntent().putExtra("redPackageId", redPackageId).putExtra("redMessage", redMessage).putExtra("redType", String.valueOf(redType)));
                        finish();
                    }
                }
            }
        };
        // The helper posts its prepay orders to this URL when initDateWX is called.
        wxPayUtil.setConnectionUrl(ApiUrls.rechargePreUrl);
        gson = new Gson();
        redType = 3;
        username = getIntent().getStringExtra("username");
        groupCount = getIntent().getIntExtra("groupCount", 0);
        // finish only schedules the close; the rest of this method still runs.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "目标用户异常", Toast.LENGTH_SHORT).show();
            finish();
        }
        currentUser = PreferenceManager.getInstance().getCurrentUsername();
        perCountText.setText("本群共" + groupCount + "人");
        // LinkMovementMethod makes the ClickableSpan in typeText respond to taps, and the
        // transparent highlight hides the press colour.
        typeText.setMovementMethod(LinkMovementMethod.getInstance());
        typeText.setHighlightColor(Color.TRANSPARENT);
        // amountValid is still false here, so this call only sets the mode-3 labels and disables
        // send.
        refreshPayType(redType);
    }

    /**
     * Creates the packet on the server, then pays for it. type 1 is the wallet: a password dialog
     * is shown with the total. type 2 is WeChat: a prepay order is started for the total in cents.
     * Amounts go to the server in integer cents, rounded to the nearest cent. For example, 12.5
     * becomes 1250.
     */
    private void sendRedPackage(final int type) {
        String token = PublicResource.getInstance().getToken();
        String message = remarkInput.getText().toString();
        if (TextUtils.isEmpty(message)) {
            // This default greeting is also what redMessage records when the remark is empty.
            message = "恭喜发财，大吉大利！";
        }
        if (redType == 2) {//普通红包 传入参数分别为：token、unitMoney、quality(数量)、message(红包留言)、groupId
            Map<String, String> params = new HashMap<>();
            Double money = new Double(moneyInput.getText().toString());
            params.put("token", token);
            // Per-packet cents: the product is turned into a string, parsed back and rounded. For
            // example, 2.5 gives 250.0 and then 250.
            String[] dd = new String[]{"" + money * 100};
            Object s2 = dd[0] + "";
            Double d1 = new Double(s2.toString());
            int aa = (int) Math.round(d1.doubleValue());
            params.put("unitMoney", aa + "");
            params.put("quality", quantityInput.getText().toString());
            params.put("message", message);
            params.put("groupId", username);
            // Wallet check: the dialog's money field is compared with the per-packet cents,
            // truncated by intValue, times the quantity, so 2.50 × 4 packets needs 1000. A
            // negative money field skips the check, and the WeChat path (type 2) never checks.
            if (payMethodDialog.money >= 0 && payMethodDialog.money < new Double(String.valueOf(money.doubleValue() * 100)).intValue() * Integer.parseInt(quantityInput.getText().toString()) && type == 1) {
                Toast.makeText(RedPackageSendGroup.this, "钱包余额不足", Toast.LENGTH_SHORT).show();
                payLoading.dismiss();
            } else {
                redMessage = message;
                StringCallback callback = new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        balanceCall = null;
                        sendCall = null;
                        payLoading.dismiss();
                        Toast.makeText(RedPackageSendGroup.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers respHeaders) {
                        balanceCall = null;
                        sendCall = null;
                        payLoading.dismiss();
                        sendMode = "2";
                        if (!"0".equalsIgnoreCase(respHeaders.get("code"))) {
                            //数据获取失败
                            ToastUtil.showShortToast(RedPackageSendGroup.this, DecodeUtil.getMessage(respHeaders));
                        } else {
                            if (!TextUtils.isEmpty(response)) {
                                RedPackageSendResult result = gson.fromJson(response, RedPackageSendResult.class);
                                //0: 成功
                                if (result.getCode() == 0 && result.getData() > 0) {
                                    redPackageId = result.getData();
                                    /**
                                     * 普通红包时确认总金额
                                     */
                                    if (type == 1) {
                                        // The password dialog shows the total, which is the
                                        // per-packet amount times the quantity, to 2 decimals.
                                        // Entering the password then calls sendWithPassword.
                                        passwordDialog.show(String.valueOf(NumberUtils.keepPrecision(Arith.mul(money.doubleValue(), Integer.parseInt(quantityInput.getText().toString())), 2)));
                                    } else if (type == 2) {
                                        int count = 0;
                                        if (!TextUtils.isEmpty(quantityInput.getText().toString()))
                                            count = Integer.parseInt(quantityInput.getText().toString());
                                        // params is reused for the WeChat order: it is cleared,
                                        // then filled with the token, the total cents and the new
                                        // packet id. Example: 2.50 per packet gives 250 cents, and
                                        // with 4 packets the money is 1000.
                                        params.clear();
                                        params.put("token", token);

                                        Double cents = new Double(String.valueOf(money.doubleValue() * 100));
                                        double mul = Arith.mul(Math.round(cents.doubleValue()), count);
                                        params.put("money", new Double(mul).intValue() + "");
                                        params.put("redPackageId", String.valueOf(redPackageId));
                                        // After this, success arrives either through the EventBus
                                        // payCallback or through pollRunnable when the user comes
                                        // back.
                                        wxPayUtil.initDateWX(params);
                                    }
                                } else {
                                    Toast.makeText(RedPackageSendGroup.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                };
                // The request is kept in sendCall so that onDismiss can cancel it if payLoading
                // closes.
                sendCall = HWOkHttpUtil.redPackagePost(ApiUrls.groupNormalRedPackageCreateUrl, params, callback);
            }

        } else {//拼手气红包  参数分别为：token，totalmoney，quality，message，groupId
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            Double money = new Double(moneyInput.getText().toString());
            // Mode 3 sends the total in cents, rounded, so 10.0 gives 1000.
            params.put("totalMoney", Math.round(money * 100) + "");
            params.put("quality", quantityInput.getText().toString());
            params.put("message", message);
            params.put("groupId", username);

            // Here the comparison uses the whole total in cents, because in this mode the field
            // holds the total.
            if (payMethodDialog.money >= 0 && payMethodDialog.money < new Double(String.valueOf(money.doubleValue() * 100)).intValue() && type == 1) {
                Toast.makeText(RedPackageSendGroup.this, "钱包余额不足", Toast.LENGTH_SHORT).show();
                payLoading.dismiss();
            } else {
                redMessage = message;
                StringCallback callback = new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        balanceCall = null;
                        sendCall = null;
                        payLoading.dismiss();
                        Toast.makeText(RedPackageSendGroup.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers respHeaders) {
                        balanceCall = null;
                        sendCall = null;
                        payLoading.dismiss();
                        // Unlike the mode-2 callback, an empty body is checked first, so an empty
                        // body with an error header shows no message.
                        if (!TextUtils.isEmpty(response)) {
                            if (!"0".equalsIgnoreCase(respHeaders.get("code"))) {
                                //数据获取失败
                                ToastUtil.showShortToast(RedPackageSendGroup.this, DecodeUtil.getMessage(respHeaders));
                            } else {
                                sendMode = "3";
                                RedPackageSendResult result = gson.fromJson(response, RedPackageSendResult.class);
                                //0: 成功
                                if (result.getCode() == 0 && result.getData() > 0) {
                                    redPackageId = result.getData();
                                    /**
                                     * 拼手气总金额
                                     */
                                    if (type == 1) {
                                        // The field already holds the total, so it is shown as it
                                        // is, to 2 decimals.
                                        passwordDialog.show(String.valueOf(NumberUtils.keepPrecision(money, 2)));
                                    } else if (type == 2) {
                                        params.clear();
                                        params.put("token", token);

                                        Double cents = new Double(String.valueOf("" + money * 100));


                                        // The rounded total cents become the WeChat order amount;
                                        // 10.0 gives 1000.
                                        int mul = (int) Math.round(cents.doubleValue());
                                        params.put("money", mul + "");
                                        params.put("redPackageId", String.valueOf(redPackageId));
                                        wxPayUtil.initDateWX(params);
                                    }
                                } else {
                                    Toast.makeText(RedPackageSendGroup.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                };
                sendCall = HWOkHttpUtil.redPackagePost(ApiUrls.groupLuckRedPackageCreateUrl, params, callback);
            }

        }
    }

    /**
     * Creates the dialogs, finds the views and wires the listeners. payLoading's dismiss listener
     * is this activity, so closing it cancels pending calls. The password dialog's back button
     * returns to the pay-method dialog, and a finished password entry goes to sendWithPassword.
     */
    private void initViews() {
        payLoading = new LoadingDialog(RedPackageSendGroup.this);
        payLoading.setOnDismissListener(this);
        payMethodDialog = new ChoosePayMethodDialog(this);
        passwordDialog = new RedPayPasswordDialog(this);
        passwordDialog.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }

                if (payMethodDialog != null && !payMethodDialog.isShowing()) {
                    payMethodDialog.show();
                }
            }
        });
        passwordDialog.setResultListener(new RedPayPasswordDialog.PasswordCheckResult() {
            @Override
            public void checkResult(String password) {
                sendWithPassword(password);
            }
        });

        clickListener = new PayMethodClickListener();
        payMethodDialog.setOnChoiceClickListener(clickListener);
        closeView = (TextView) findViewById(R.id.close);
        helpView = (TextView) findViewById(R.id.help);
        moneyInput = (EditText) findViewById(R.id.red_package_money);
        moneyTipText = (TextView) findViewById(R.id.red_package_money_tip);
        remarkInput = (EditText) findViewById(R.id.red_package_remark);
        quantityInput = (EditText) findViewById(R.id.red_package_count);
        moneyResultText = (TextView) findViewById(R.id.red_package_money_result);
        sendButton = (TextView) findViewById(R.id.red_package_send);
        perCountText = (TextView) findViewById(R.id.red_package_per_count);
        typeText = (TextView) findViewById(R.id.red_package_type);
        sendButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        moneyInput.requestFocus();
        moneyInput.setFilters(new InputFilter[]{new CashierInputFilter()});
        quantityInput.setFilters(new InputFilter[]{new IntCashierInputFilter()});

        remarkInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the remark to 20 characters and puts the cursor at the end. The setText
                // call re-enters this watcher, which then sees 20 characters and stops.
                if (s != null && s.length() > 20) {
                    remarkInput.setText(s.toString().substring(0, 20));
                    remarkInput.setSelection(20);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        quantityInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty quantity counts as 0.
                int quantity = 0;
                if (!TextUtils.isEmpty(s.toString())) {
                    quantity = Integer.parseInt(s.toString());
                }
                // Caps the quantity at the member count when that count is known. With 5 members,
                // typing 8 replaces the text with 5, and setText re-enters this watcher with the
                // capped value.
                if (groupCount > 0 && quantity > groupCount) {
                    quantity = groupCount;
                    quantityInput.setText(String.valueOf(quantity));
                    quantityInput.setSelection(quantityInput.getText().length());
                }
                // Send is enabled only with a valid amount and a quantity above 0. The label shows
                // amount × quantity in mode 2 and the amount alone in mode 3.
                if (amountValid && s != null && s.length() > 0 && quantity > 0) {
                    sendButton.setEnabled(true);
                    String s1 = moneyInput.getText().toString();
                    // amountValid being true means the amount field parsed, so this parse
                    // succeeds.
                    Double money = new Double(s1);
                    String money1 = String.valueOf(Arith.mul(money, quantity));
                    if (redType == 2) {
                        moneyResultText.setText("￥" + NumberUtils.keepPrecision(money1, 2));
                    } else if (redType == 3) {
                        moneyResultText.setText("￥" + NumberUtils.keepPrecision("" + money, 2));
                    }
                } else {
                    sendButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        moneyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared first so that any path that does not reach the positive check leaves the
                // amount invalid.
                amountValid = false;
                if (s != null) {
                    int count1 = 0;
                    if (!TextUtils.isEmpty(quantityInput.getText().toString())) {
                        count1 = Integer.parseInt(quantityInput.getText().toString());
                    }
                    if (s.toString().trim().length() > 0) {
                        try {
                            String quantityText = quantityInput.getText().toString();
                            // Mode 2 with a quantity shows the per-packet amount times the
                            // quantity; in every other case the label shows the typed amount.
                            if (redType == 2 && !TextUtils.isEmpty(quantityText)) {
                                Double money = new Double(s.toString());
                                String money1 = String.valueOf(Arith.mul(money, count1));
                                String result = NumberUtils.keepPrecision(money1, 2);
                                moneyResultText.setText("￥" + result);
                            } else {
                                String result = NumberUtils.keepPrecision(s.toString(), 2);
                                moneyResultText.setText("￥" + result);
                            }
                            // Only amounts above 0 count as valid, and send also needs a quantity
                            // above 0.
                            Double aDouble = new Double(s.toString());
                            if (aDouble > 0) {
                                amountValid = true;
                                if (!TextUtils.isEmpty(quantityInput.getText()) && count1 > 0) {
                                    sendButton.setEnabled(true);
                                } else {
                                    sendButton.setEnabled(false);
                                }
                            } else {
                                sendButton.setEnabled(false);
                            }
                        } catch (NumberFormatException e) {
                            // Input such as "." cannot be parsed; the button is disabled.
                            sendButton.setEnabled(false);
                        }
                    } else {
                        // An empty or blank field resets the total label and disables send.
                        moneyResultText.setText("￥0.00");
                        sendButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus ends on the quantity field because it is requested last.
        quantityInput.requestFocus();
    }

    /**
     * Returns the amount field in cents, cut to an int by intValue, so 3.5 gives 350. In mode 2
     * the field holds one packet's amount, so the result is one packet's cents. The send handler
     * passes it to payMethodDialog.show.
     */
    public int getTotalCents() {
        Double d = new Double(moneyInput.getText().toString());
        double v = d.doubleValue();
        String[] dd = new String[]{"" + v * 100};
        Object s2 = dd[0] + "";
        Double d1 = new Double(s2.toString());

        return d1.intValue();
    }

    /**
     * Result code 39186 from a started screen ends this one with the same result as a successful
     * payment; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 39186:
                setResult(39303, getIntent().putExtra("redPackageId", redPackageId).putExtra("redMessage", redMessage).putExtra("redType", String.valueOf(redType)));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Send checks the limits before any request. Mode 3 needs a total between quantity × 0.01 and
     * quantity × 200, so quantity 3 allows 0.03 to 600; mode 2 allows at most 200 per packet. A
     * failed check shows a message and breaks out of the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_package_send:
                if (redType == 3) {//拼手气红包
                    // These parses rely on the watchers, which enable the button only when both
                    // fields hold numbers.
                    int quality = Integer.parseInt(quantityInput.getText().toString());
                    double money = Double.parseDouble(moneyInput.getText().toString());
                    double topMoney = quality * 200.0;
                    if (money < quality * 0.01) {
                        Toast.makeText(RedPackageSendGroup.this, "单个红包金额不可低于0.01元", Toast.LENGTH_SHORT).show();
                        sendButton.setEnabled(false);
                        break;
                    }
                    if (money > topMoney) {
                        Toast.makeText(RedPackageSendGroup.this, "单个红包金额不可超过200元", Toast.LENGTH_SHORT).show();
                        sendButton.setEnabled(false);
                        break;
                    }
                    String message = remarkInput.getText().toString();
                    if (!TextUtils.isEmpty(message) && message.length() > 20) {
                        Toast.makeText(RedPackageSendGroup.this, "红包留言不能超过20个字", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                if (redType == 2) {//普通红包
                    double money = Double.parseDouble(moneyInput.getText().toString());
                    if (money > 200) {
                        Toast.makeText(RedPackageSendGroup.this, "单个红包金额不可超过200元", Toast.LENGTH_SHORT).show();
                        sendButton.setEnabled(false);
                        break;
                    }
                }
                final LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                // The server switch must answer with a string that Boolean.valueOf reads as true,
                // meaning "true" in any letter case, before the pay-method dialog opens, and the
                // value is saved in PreferenceManager. An empty body or a network error only
                // closes the loading dialog.
                HWOkHttpUtil.get(ApiUrls.redWitchUrl, null, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers respHeaders) {
                        loadingDialog.dismiss();
                        if (!TextUtils.isEmpty(response)) {
                            boolean red = Boolean.valueOf(response);
                            PreferenceManager.getInstance().setRedSwitch(red);
                            if (red) {
                                payMethodDialog.show(getTotalCents());
                            } else {
                                Toast.makeText(RedPackageSendGroup.this, "红包功能暂时不能使用", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            case R.id.help:
                startActivity(new Intent(RedPackageSendGroup.this, HelpActivity.class).putExtra("url","https://h5.app.example/newWeb/redpacketHelp/index.html"));
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_send_group);
        BaseApplinaction.addActivity(this);
        // Registered here and unregistered in onDestroy. onEventMainThread uses wxPayUtil, which
        // initData sets right after.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }

        // Removes everything posted on handler, including a pollRunnable still waiting from
        // onRestart, so it cannot run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only payLoading uses this listener. However it closes, the pending balance and create
     * requests are cancelled and cleared so the pay-method buttons work again. Callbacks that have
     * already run null these fields before they dismiss the dialog.
     */
    @Override
    public void onDismiss(DialogInterface arg0) {
        if (balanceCall != null) {
            balanceCall.cancel();
            balanceCall = null;
        }
        if (sendCall != null) {
            sendCall.cancel();
            sendCall = null;
        }
    }

    /**
     * onRestart runs each time the screen returns from being stopped, so the poll may run several
     * times; without a prepay id it does nothing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // check the WeChat payment state after returning from the payment app
        handler.postDelayed(pollRunnable, 500L);
    }

    /**
     * Handles the choice in the pay-method dialog. The dialog is closed first, and nothing happens
     * while an earlier balance or create request is still pending.
     */
    public class PayMethodClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            RedPackageSendGroup.this.payMethodDialog.dismiss();
            String token = PublicResource.getInstance().getToken();
            if (balanceCall == null && sendCall == null) {
                switch (view.getId()) {
                    case R.id.purse_pay:
                        // payLoading stays up through the password-status check and, when a
                        // password exists, through sendRedPackage(1), whose callbacks close it.
                        payLoading.show();
                        HashMap<String, String> balanceParams = new HashMap<>();
                        balanceParams.put("token", token);
                        StringCallback balanceCallback = new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                balanceCall = null;
                                sendCall = null;
                                payLoading.dismiss();
                            }

                            @Override
                            public void onResponse(String response, int id, Headers respHeaders) {
                                if (!"0".equalsIgnoreCase(respHeaders.get("code"))) {
                                    ToastUtil.showShortToast(RedPackageSendGroup.this, DecodeUtil.getMessage(respHeaders));
                                    payLoading.dismiss();
                                } else {
                                    if (TextUtils.isEmpty(response)) {
                                        payLoading.dismiss();
                                    } else {

                                        RedPackageIsHasPassWord payDate = gson.fromJson(response, RedPackageIsHasPassWord.class);
                                        if (payDate == null) {
                                            payLoading.dismiss();
                                        } else if (payDate.getCode() != 0) {
                                            payLoading.dismiss();
                                            Toast.makeText(RedPackageSendGroup.this, payDate.getMsg(), Toast.LENGTH_SHORT).show();
                                        } else if (payDate.getData() == null) {
                                            payLoading.dismiss();
                                        } else if (payDate.getData().isPwd_status()) {//已经设置过支付密码
                                            sendRedPackage(1);
                                        } else {//未设置密码
                                            payLoading.dismiss();
                                            // Without a password the user is sent to set one. No
                                            // packet is created, so the send must be repeated
                                            // afterwards.
                                            startActivity(new Intent(RedPackageSendGroup.this, RedPackageSetPwdActivity.class));
                                        }
                                    }
                                }
                            }
                        };
                        balanceCall = HWOkHttpUtil.redPackageGet(ApiUrls.payPasswordIsHasUrl, balanceParams, balanceCallback);
                        break;
                    case R.id.wx_pay:
                        // The WeChat path skips the password-status check and creates the packet
                        // directly.
                        sendRedPackage(2);
                        break;
                }
            }
        }
    }

}
