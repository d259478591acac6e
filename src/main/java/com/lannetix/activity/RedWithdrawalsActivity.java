/*
 * Lets the user withdraw their change balance, with a fee quoted and deducted by the server. The
 * balance comes in through the intent, and the text watcher checks each typed amount against that
 * balance and the 50 minimum. It also shows the fee from feeRate. Tapping withdraw first asks the
 * server whether WeChat is bound, then withdrawals() either offers a fee-adjusted amount, loads
 * the fee rate, or runs WithdrawTask. WithdrawTask asks for the pay password and then makes two
 * chained requests: a pre-create request that returns an id, then a submit request carrying that
 * id and the password. canMoney, canWithdraw and feeRate are shared by the watcher, the balance
 * tip and the withdrawal steps.
 */
package com.lannetix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.BindWeChatEntity;
import com.lannetix.entity.WithDrawEntity;
import com.lannetix.entity.WithDrawPreEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Arith;
import com.lannetix.utils.CashierInputFilter;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.SpanUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.RedPayPasswordDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Serves as the text watcher for the amount field and as the click listener for the title bar's
 * left and right layouts and the marquee text.
 */
public class RedWithdrawalsActivity extends BaseActivity implements TextWatcher,View.OnClickListener {

    private LoadingDialog loadingDialog;

    private EditText moneyInput;
    private TextView tipText;
    private TextView marqueeText;
    private TextView withdrawButton;
    private WithdrawTask withdrawTask;
    /**
     * The balance from the intent, clamped to zero or more in onCreate. Both the over-balance
     * check and the 50 minimum compare against it.
     */
    private double canMoney;
    /**
     * Only showBalanceTip sets this true, and a balance under 50 sets it false. While it is false,
     * onTextChanged skips validation and keeps the button disabled.
     */
    private boolean canWithdraw;
    /**
     * -1 means not loaded yet, or the last response failed to parse, and withdrawals() reloads in
     * that case. 0 means no fee. A positive value is a fraction of the amount, so 0.006 on 60
     * gives a fee of 0.36.
     */
    private double feeRate = -1;
    private EaseTitleBar titleBar;

    /**
     * Focuses the amount field and opens the soft keyboard. The message is sent from the runnable
     * posted in onCreate with a 300 ms delay, so this runs after the field is attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            moneyInput.setFocusable(true);
            moneyInput.setFocusableInTouchMode(true);
            moneyInput.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) RedWithdrawalsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(moneyInput, 0);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit. setText("") calls inside it re-enter this method with empty text, which
     * lands in the final else branch.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Empty text, or a balance below the minimum, skips parsing and goes to the else
            // branch below.
            if (!TextUtils.isEmpty(s.toString()) && canWithdraw) {
                // Text that is not a number, such as a lone ".", throws NumberFormatException,
                // which the catch below handles.
                double value = Double.valueOf(s.toString());
                if (value < 0) {
                    showBalanceTip();
                    Toast.makeText(RedWithdrawalsActivity.this, "输入金额格式错误", Toast.LENGTH_SHORT).show();
                    moneyInput.setText("");
                    withdrawButton.setEnabled(false);
                }
                // An amount above the balance turns the tip red and keeps the button off, whatever
                // the fee.
                if (value > canMoney) {
                    withdrawButton.setEnabled(false);
                    tipText.setTextColor(Color.RED);
                    tipText.setText("输入金额超过零钱余额");
                } else {
                    // The button is turned off first and turned back on only from 50 upward. With
                    // a balance of 80, typing 30 leaves it off and 60 enables it.
                    withdrawButton.setEnabled(false);
                    if (value >= 50) {
                        withdrawButton.setEnabled(true);
                        tipText.setTextColor(0xff333333);
                        // A rate of -1 shows no fee text here, so the tip keeps whatever it showed
                        // before.
                        if (feeRate > 0) {
                            double fee = Arith.mul(feeRate, value);
                            tipText.setText("额外扣除" + NumberUtils.keepPrecisionCeil(fee, 2) + "元手续费");
                        } else if (feeRate == 0) {
                            showBalanceTip();
                        }
                    }
                }
            } else {
                // Reached for empty input or when withdrawing is blocked. The tip is rebuilt from
                // canMoney, so the minimum message persists for a balance under 50.
                withdrawButton.setEnabled(false);
                if (canMoney < 50) {
                    canWithdraw = false;
                    tipText.setText("零钱余额" + NumberUtils.keepPrecision(canMoney, 2) + "元，提现金额不能小于50元");
                } else {
                    showBalanceTip();
                }
            }
        } catch (NumberFormatException e) {
            // Restores the tip and clears the field, and clearing re-enters this method with empty
            // text.
            showBalanceTip();
            moneyInput.setText("");
            withdrawButton.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.activity_red_withdrawals);
        // Created before the view lookups, because WithdrawTask and the wrong-password retry both
        // reuse this one dialog instance.
        passwordDialog = new RedPayPasswordDialog(this);
        passwordDialog.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        moneyInput = (EditText) findViewById(R.id.money);
        tipText = (TextView) findViewById(R.id.tip);
        marqueeText = (TextView) findViewById(R.id.paomadeng);
        withdrawButton = (TextView) findViewById(R.id.withdrawals);
        withdrawTask = new WithdrawTask();
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawals(v);
            }
        });

        // A missing extra reads as 0, and a negative value is replaced by 0.
        canMoney = getIntent().getDoubleExtra("canMoney",0)>=0?getIntent().getDoubleExtra("canMoney",0):0;

        // Sets the first tip and canWithdraw before any text is typed. A balance of 49.99 blocks
        // withdrawing entirely.
        if (canMoney < 50) {
            canWithdraw = false;
            tipText.setText("零钱余额" + NumberUtils.keepPrecision(canMoney, 2) + "元，提现金额不能小于50元");
        } else {
            showBalanceTip();
        }

        //标题
        titleBar.setTitle("提现");
        titleBar.setRightText("提现说明");
        titleBar.setLeftLayoutClickListener(this);
        titleBar.setRightLayoutClickListener(this);
        // The cashier filter limits what can be typed. The watcher is added after it, so it sees
        // only filtered text.
        moneyInput.setFilters(new InputFilter[]{new CashierInputFilter()});
        moneyInput.addTextChangedListener(this);
        marqueeText.setOnClickListener(this);
        // With a null runnable this only fills feeRate. The blocking loading dialog covers the
        // screen until the reply arrives.
        loadFeeRate(null);
        loadMarqueeText();
        // TimerTask is used here only as a Runnable. post runs it on the UI thread once the field
        // is attached, and it then queues the delayed keyboard message.
        moneyInput.post(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessageDelayed(0, 300);
            }
        });
    }

    private RedPayPasswordDialog passwordDialog;
    private String marqueeUrl;

    /**
     * The withdraw button's entry point. It delegates to the binding check, which calls the
     * private no-argument withdrawals() only when an openid is found.
     */
    public void withdrawals(View v) {
        checkBindWeChat();
    }

    /**
     * Fetches the notice shown in the marquee. A non-empty title shows the text and stores its url
     * for clicks, and any other successful reply hides the marquee.
     */
    private void loadMarqueeText() {
        HWOkHttpUtil.redPackageGet(ApiUrls.withdrawNoticeUrl, null, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // Success is judged by the "code" response header being "0", not by the body.
                // Other codes toast the message that DecodeUtil extracts from the headers.
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    final WithDrawEntity entity = JSON.parseObject(response, WithDrawEntity.class);
                    if (entity != null && !TextUtils.isEmpty(entity.getTitle())) {
                        marqueeText.setVisibility(View.VISIBLE);
                        marqueeText.setText(entity.getTitle());
                        marqueeUrl = entity.getUrl();
                    }else{
                        marqueeText.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShortToast(RedWithdrawalsActivity.this, DecodeUtil.getMessage(headers));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(RedWithdrawalsActivity.this, "网络不可用，请检查网络设置");
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Shows a non-cancelable loading dialog, fetches the rate, and parses the body as a double.
     * The runnable is posted to the UI thread only when parsing succeeds. A non-zero code leaves
     * feeRate unchanged.
     */
    private void loadFeeRate(final Runnable runnable) {
        final LoadingDialog dialog = new LoadingDialog(RedWithdrawalsActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        HWOkHttpUtil.redPackageGet(ApiUrls.withdrawFeeRateUrl, null, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                dialog.dismiss();
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    try {
                        feeRate = Double.valueOf(response);
                        if (runnable != null) {
                            runOnUiThread(runnable);
                        }
                    } catch (NumberFormatException e) {
                        ToastUtil.showShortToast(RedWithdrawalsActivity.this, "请求数据异常");
                        // Resetting to -1 makes the next withdrawal attempt fetch the rate again.
                        feeRate = -1;
                    }
                } else {
                    ToastUtil.showShortToast(RedWithdrawalsActivity.this, DecodeUtil.getMessage(headers));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ToastUtil.showShortToast(RedWithdrawalsActivity.this, "网络不可用，请检查网络设置");
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Marks withdrawing as allowed and shows the balance with a clickable "withdraw all" span. If
     * building the span throws, the same text is shown without the link.
     */
    private void showBalanceTip() {
        canWithdraw = true;
        tipText.setTextColor(0xff333333);

        final String msg = "零钱余额" + NumberUtils.keepPrecision(canMoney, 2) + "元" + "  " + "全部提现";
        SpannableString ss =new SpannableString(msg);
        try {
            SpanUtils.dealClick(ss, Pattern.compile("全部提现"), 0, new SpanUtils.SpanClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSpanClick(Object arg) {
                    // With no fee the whole balance is filled in. With a positive rate the fee on
                    // the balance is subtracted first: a balance of 100 at 0.006 fills in 99.40.
                    if (feeRate == 0) {
                        moneyInput.setText(NumberUtils.keepPrecision(canMoney, 2));
                    } else {
                        double withDraw = canMoney;
                        double feeTip = Arith.mul(canMoney, feeRate);
                        withDraw -= feeTip;
                        moneyInput.setText(NumberUtils.keepPrecision(withDraw, 2));
                    }
                    // Moves the cursor to the end of the amount just filled in, ready for further
                    // editing.
                    moneyInput.setSelection(moneyInput.getText().length());
                }
            }, null, 0xff469dff);
            tipText.setMovementMethod(new LinkMovementMethod());
            tipText.setText(ss);
        } catch (Exception e) {
            tipText.setText(msg);

        }
    }


    /**
     * Called only after the WeChat check succeeds. It records a statistics event, then picks one
     * of three paths based on feeRate and the amount.
     */
    private void withdrawals() {
        UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Wallet_withdraw_Visits");
        double value = Double.valueOf(moneyInput.getText().toString());
        // Withdrawing the exact balance leaves nothing to pay the fee. The dialog quotes the fee
        // and the largest amount possible: a balance of 100 at 0.006 gives a fee of 0.60 and a
        // maximum of 99.40.
        if (feeRate > 0 && value == canMoney) {
            final MyAlertDialog dialog = new MyAlertDialog(RedWithdrawalsActivity.this);
            double fee = Arith.mul(feeRate, Double.valueOf(moneyInput.getText().toString()));
            dialog.setTitle("提示");
            dialog.setMessage("剩余零钱不足以支付提现手续费" + NumberUtils.keepPrecisionCeil(fee, 2) +
                    "元，当前最大可提现金额为" + NumberUtils.keepPrecision(Arith.sub(canMoney, fee), 2) +
                    "元。是否全部提现？");
            // Confirming only rewrites the amount. onTextChanged then re-validates it, and the
            // user must tap withdraw again to proceed.
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (feeRate == 0) {
                        moneyInput.setText(NumberUtils.keepPrecision(canMoney, 2));
                    } else {
                        double withDraw = canMoney;
                        double feeTip = Arith.mul(canMoney, feeRate);
                        withDraw -= feeTip;
                        moneyInput.setText(NumberUtils.keepPrecision(withDraw, 2));
                    }
                    moneyInput.setSelection(moneyInput.getText().length());
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (feeRate == -1) {
            loadFeeRate(withdrawTask);
        } else {
            // A known rate, with an amount other than the whole balance, goes straight to the
            // password step.
            runOnUiThread(withdrawTask);
        }
    }

    /**
     * Reuses one lazily created loading dialog. A success code with an empty body, or a parsed
     * entity without an openid, means WeChat is not bound. A body that parses to null does nothing
     * further.
     */
    private void checkBindWeChat() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();

        HWOkHttpUtil.get(ApiUrls.wechatFindUrl, null, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    // success
                    if (TextUtils.isEmpty(response)) {
                        showBindWeChatDialog();
                    } else {
                        //has binded wechat
                        BindWeChatEntity entity = JSON.parseObject(response, BindWeChatEntity.class);
                        if (entity != null) {
                            if (!TextUtils.isEmpty(entity.getWechatOpenid())) {
                                withdrawals();
                            } else {
                                showBindWeChatDialog();
                            }
                        }
                    }
                } else {
                    ToastUtil.showShortToast(RedWithdrawalsActivity.this, DecodeUtil.getMessage(headers));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtil.showLongToast(RedWithdrawalsActivity.this, "网络不可用，请检查网络设置");
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Tells the user to bind WeChat pay under payment management. It has a single dismiss button
     * and does not continue the withdrawal.
     */
    private void showBindWeChatDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(RedWithdrawalsActivity.this);
        dialog.setTitle("提示");
        dialog.setMessage("您没有绑定微信支付，导致提现失败；请到【支付管理】绑定微信支付后，再申请提现。");
        dialog.setSingleButton(true);
        dialog.setNegativeButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dispatches by view id. Left finishes, right opens the fixed withdrawal-help page in
     * AdEventsActivity, and the marquee opens its stored url if one loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout: {
                finish();
                break;
            }
            case R.id.right_layout: {
                Intent intent = new Intent(RedWithdrawalsActivity.this, AdEventsActivity.class);
                intent.putExtra("webUrl", "https://docs.example/newWeb/doc/withdraw-Cash-doc/index.html");
                startActivity(intent);
                break;
            }
            case R.id.paomadeng: {
                if (!TextUtils.isEmpty(marqueeUrl)) {
                    Intent intent1 = new Intent(RedWithdrawalsActivity.this, AdEventsActivity.class);
                    intent1.putExtra("webUrl", marqueeUrl);
                    startActivity(intent1);
                }
                break;
            }
        }
    }

    /**
     * Run on the UI thread to collect the pay password for the current amount. The password then
     * drives the pre-create and submit requests in sequence.
     */
    private class WithdrawTask implements Runnable {

        /**
         * Called by the password dialog with the entered password. Each call starts a new
         * pre-create and submit chain.
         */
        RedPayPasswordDialog.PasswordCheckResult resultCallback = new RedPayPasswordDialog.PasswordCheckResult() {
            @Override
            public void checkResult(final String password) {
                // Create the withdrawal first, then submit it with the entered password
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        // Emits once, when the pre-create succeeds, and never completes. On
                        // failure nothing is emitted, so only a toast appears and no submit
                        // request is sent.
                        postWithdraw(emitter);
                    }
                }).flatMap(new Function() {
                    @Override
                    public Object apply(Object value) {
                        return Observable.just((String) value);
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Receives the pre-create body and submits it together with the password
                        // captured from the dialog.
                        submitWithdraw(s, password);
                    }
                });
            }
        };


        private void postWithdraw(final ObservableEmitter<String> emitter) {
            Map<String, String> params = new HashMap<>();
            // The amount goes to the server as whole cents, rounded to the nearest cent.
            // For example, 123.45 is sent as "12345".
            params.put("money", "" + Math.round(Double.valueOf(moneyInput.getText().toString()) * 100));
            // Sent as a fixed value together with the amount on every pre-create request.
            params.put("key", "HBAO");
            HWOkHttpUtil.redPackagePost(ApiUrls.withdrawPreUrl, params, new StringCallback() {
                public void handleResponse(String response, int id, Headers headers) {
                    // Only a "0" code passes the body on. Any other code toasts the server message
                    // and ends the chain here.
                    if ("0".equalsIgnoreCase(headers.get("code"))) {
                        emitter.onNext(response);
                    } else {
                        ToastUtil.showShortToast(RedWithdrawalsActivity.this, DecodeUtil.getMessage(headers));
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showShortToast(RedWithdrawalsActivity.this, "网络不可用，请检查网络设置");
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    handleResponse((String) response, id, headers);
                }
            });
        }

        /**
         * Reads the withdrawal id from the pre-create body's data field and submits it with the
         * password and a fixed pay method. Nothing is sent if the body parses to null.
         */
        private void submitWithdraw(String response, final String password) {
            WithDrawPreEntity entity = JSON.parseObject(response, WithDrawPreEntity.class);
            if (entity != null) {
                Map<String, String> params = new HashMap<>();
                params.put("withdrawId", String.valueOf(entity.getData()));
                params.put("tradePwd", password);
                params.put("payWay", "NUMBER");
                HWOkHttpUtil.redPackagePost(ApiUrls.withdrawSubmitUrl, params, new StringCallback() {
                    public void handleResponse(String response, int id, Headers headers) {
                        if ("0".equalsIgnoreCase(headers.get("code"))) {
                            // On success the field is cleared and the screen finishes, returning
                            // to the previous activity.
                            ToastUtil.showLongToast(RedWithdrawalsActivity.this, "提现成功，提现金额将在2-3个工作日到账到您的微信");
                            moneyInput.setText("");
                            finish();
                        } else {
                            ToastUtil.showShortToast(RedWithdrawalsActivity.this, DecodeUtil.getMessage(headers));
                            // Besides the toast, this code prepares a prompt offering to retry or
                            // to reset the password.
                            if ("10302".equalsIgnoreCase(headers.get("code"))) {
                                final MyAlertDialog myAlertDialog = new MyAlertDialog(RedWithdrawalsActivity.this);
                                myAlertDialog.setTitle("提示");
                                myAlertDialog.setMessage("支付密码错误，请重试");
                                myAlertDialog.setPositiveButton("重试", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        myAlertDialog.dismiss();
                                        // Shows the dialog again without setting a listener,
                                        // relying on the one run() attached earlier.
                                        passwordDialog.show();
                                    }
                                });
                                myAlertDialog.setNegativeButton("忘记密码", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        myAlertDialog.dismiss();
                                        // Opens the forgot-password screen, and this withdrawal
                                        // screen stays in the back stack.
                                        startActivity(new Intent(RedWithdrawalsActivity.this, RedPackageForgetPasswordActivity.class));
                                    }
                                });
                            }
                        }
                    }

                    // A network failure here shows a toast, and any loading state is left as is.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(RedWithdrawalsActivity.this, "网络不可用，请检查网络设置");
                    }

                    @Override
                    public void onResponse(Object response, int id, Headers headers) {
                        handleResponse((String) response, id, headers);
                    }
                });
            }
        }

        /**
         * The listener is set again on every run, before the dialog shows. The amount text is
         * passed to show() for display.
         */
        @Override
        public void run() {
            passwordDialog.setResultListener(resultCallback);
            passwordDialog.show(moneyInput.getText().toString(), true);
        }
    }
}
