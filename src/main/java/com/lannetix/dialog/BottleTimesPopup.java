/*
 * Shows how many bottle pickups remain today, a per-second countdown to the next restored pickup,
 * and a button that buys one more pickup with points. Construction binds the views and calls
 * refreshData, which first paints cached counts from PreferenceManager and then fetches the user's
 * detail. That response updates the counts, the countdown and the cache, and starts a Timer that
 * ticks once per second on the UI thread until it reaches zero and then refreshes again. Each
 * showAtLocation refreshes, a successful purchase refreshes and closes, and dismiss stops the
 * Timer; the points price comes from the cache or from a request in loadPrice.
 */
package com.lannetix.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.BottlePrice;
import com.lannetix.entivity.DriftBottleDetailEntity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Headers;

public class BottleTimesPopup extends PopupWindow {

    private TextView timesTextView;
    private TextView getButton;

    private TextView titleView;
    private TextView firstTipView;
    private TextView secondTipView;
    private ImageView closeButton;
    private Context context;
    /**
     * Cleared by the first refreshData in the constructor, and no shown code sets it back.
     */
    private boolean needsRefresh = true;
    private ViewGroup contentView;
    private Timer countdownTimer;
    /**
     * Seconds until the next pickup is restored, taken from getResultSS and decremented by the
     * Timer task.
     */
    private int secondsLeft;
    /**
     * Length of the highlighted span around the remaining count in firstTipView: 3 below 10, 4
     * from 10, 5 from 100 and 6 from 1000, which is the number of digits plus the two spaces
     * around them.
     */
    private int tierLevel;
    private boolean hasBonus;
    private boolean useDoubleTip;
    private int remainingCount;

    public BottleTimesPopup(View contentView, int width, int height, boolean focusable,
                            Context context) {
        super(contentView, width, height, focusable);
        this.context = context;
        this.contentView = (ViewGroup) contentView;
        setupWindow(context);
    }

    /**
     * A cached positive price is used directly; any other cached value, including the -1 that
     * onError stores, triggers a price request. The cached branch sets the text without
     * highlighting it, and its highlight comes from the highlightTips call that refreshData makes
     * right after; the network branch highlights its own text because it finishes later.
     */
    private void loadPrice() {
        int integration = PreferenceManager.getInstance().getBottleIntegration();
        if (integration != -1 && integration > 0) {
            secondTipView.setText("消耗" + integration + "积分获取1次捡瓶子机会");
        } else {
            HWOkHttpUtil.get("https://api.service.example/drift/price", null, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    PreferenceManager.getInstance().setBottleIntegration(-1);
                }

                @Override
                public void onResponse(String response, int webId, Headers headers) {
                    String code = headers.get("code");
                    // Only a header code of 0 counts as success, and a value that is not numeric
                    // leaves the tip text as it was.
                    if ("0".equalsIgnoreCase(code)) {
                        BottlePrice bottlePrice = JSON.parseObject(response, BottlePrice.class);
                        try {
                            int i = Integer.parseInt(bottlePrice.getValue());
                            if (i > 0) {
                                PreferenceManager.getInstance().setBottleIntegration(i);
                                secondTipView.setText("消耗" + i + "积分获取1次捡瓶子机会");
                            } else {
                                secondTipView.setText("消耗积分获取1次捡瓶子机会");
                            }
                            int loc = secondTipView.getText().toString().indexOf("取");
                            // Colors the single character after the first 取 in the text, which is
                            // the 1 in the pickup phrase.
                            highlightText(secondTipView, loc + 1, loc + 1 + 1, false);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * 0 and -1 are special cases with fixed texts. Other values are shown as two-digit minutes and
     * seconds, zero-padded by hand. Example: 125 gives min 2 and seconds 5, shown as 02分05秒; 45
     * gives 00分45秒; 7 gives 00分07秒.
     */
    private void updateCountdown(int secondsLeft) {
        if (secondsLeft == 0) {
            timesTextView.setVisibility(View.VISIBLE);
            timesTextView.setText("完成恢复");
        } else if (secondsLeft == -1) {
            timesTextView.setVisibility(View.VISIBLE);
            timesTextView.setText("00:00过后捡瓶子次数仍然为10哦~");
        } else {
            timesTextView.setVisibility(View.VISIBLE);
            if (secondsLeft <= 60) {
                if (secondsLeft >= 10) {
                    timesTextView.setText("00分" + secondsLeft + "秒后恢复1次捡瓶子次数");
                } else {
                    timesTextView.setText("00分0" + secondsLeft + "秒后恢复1次捡瓶子次数");
                }
            } else {
                int min = secondsLeft / 60;
                int miao = secondsLeft % 60;
                if (miao >= 10) {
                    if (min >= 10) {
                        timesTextView.setText(min + "分" + miao + "秒后恢复1次捡瓶子次数");
                    } else {
                        timesTextView.setText("0" + min + "分" + miao + "秒后恢复1次捡瓶子次数");
                    }
                } else {
                    if (min >= 10) {
                        timesTextView.setText(min + "分0" + miao + "秒后恢复1次捡瓶子次数");
                    } else {
                        timesTextView.setText("0" + min + "分0" + miao + "秒后恢复1次捡瓶子次数");
                    }
                }
            }
            // Only the timed texts get this highlight, which colors positions 0-2 and 3-5, the
            // minute and second digits.
            highlightCountdown();
        }
    }

    private void setupWindow(Context context) {
        this.context = context;
        setContentView(contentView);
        bindViews();
        refreshData(true, needsRefresh);
    }

    /**
     * endIndex is clamped to the text length, while startIndex is used as given. When useAmber is
     * true the span gets a background and a foreground color; otherwise only the foreground color
     * changes.
     */
    private void highlightText(TextView tipView, int startIndex, int endIndex, boolean useAmber) {
        String str = tipView.getText().toString();
        SpannableString ss = new SpannableString(str);
        // 保险方案
        if (endIndex > str.length()) {
            endIndex = str.length();
        }
        if (useAmber) {
            ss.setSpan(new BackgroundColorSpan(0xfff09635), startIndex, endIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(0xffffffff), startIndex, endIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tipView.setText(ss);
        } else {
            ss.setSpan(new ForegroundColorSpan(0xfff09635), startIndex, endIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tipView.setText(ss);
        }
    }

    /**
     * useOnline decides whether the detail request is sent. loadPriceInfo decides whether the
     * placeholder texts are written, and only the constructor's first call passes true for it. The
     * price is reloaded on every call, and any running Timer is cancelled before the new state is
     * built.
     */
    private void refreshData(boolean useOnline, boolean loadPriceInfo) {
        needsRefresh = false;
        loadPrice();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        tierLevel = 3;
        // Example: a cached total of 10 with 3 used gives 7 remaining and tier 3, while 150
        // remaining gives tier 5.
        remainingCount = PreferenceManager.getInstance().getBottleTotalCount()
                - PreferenceManager.getInstance().getBottleCurrentCount();
        if (remainingCount >= 10) {
            hasBonus = true;
            tierLevel = 4;
            if (remainingCount >= 100) tierLevel = 5;
            if (remainingCount >= 1000) tierLevel = 6;
        }
        if (loadPriceInfo && remainingCount <= 0) {
            firstTipView.setText("今日还能捡 " + remainingCount + " 次");
        } else if (loadPriceInfo) {
            firstTipView.setText("今日还能捡 - 次");
        }
        if (loadPriceInfo) {
            timesTextView.setText("--分--秒后恢复1次捡瓶子次数");
        }
        highlightTips();
        // Without useOnline the cached values are all that is shown.
        if (!useOnline) return;
        HWOkHttpUtil.get("https://api.service.example/drift/user/detail", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int webId, Headers headers) {
                // An empty body, or one that parses to null, leaves the cached display in place.
                if (TextUtils.isEmpty(response)) return;
                DriftBottleDetailEntity bottleDetailEntity = JSON.parseObject(response,
                        DriftBottleDetailEntity.class);
                if (bottleDetailEntity != null) {
                    remainingCount = bottleDetailEntity.getCanUse();
                    tierLevel = 3;
                    if (remainingCount >= 10) {
                        hasBonus = true;
                        tierLevel = 4;
                        if (remainingCount >= 100) tierLevel = 5;
                        if (remainingCount >= 1000) tierLevel = 6;
                    }
                    firstTipView.setText("今日还能捡 " + bottleDetailEntity.getCanUse() + " 次");
                    // The value from getResultSS drives updateCountdown directly, so 0 and -1 show
                    // its fixed texts.
                    secondsLeft = bottleDetailEntity.getResultSS();
                    updateCountdown(secondsLeft);
                    // A Timer is created even when secondsLeft is 0, so dismiss() always has one
                    // to cancel; the one an earlier answer started is cancelled first.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                    countdownTimer = new Timer();
                    // Ticks start one second after scheduling and repeat every second; when no
                    // seconds are left, nothing is scheduled.
                    if (secondsLeft > 0) {
                        countdownTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                ((Activity) context).runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // When the countdown reaches zero, the countdown text is
                                        // hidden and a fresh online refresh runs, which cancels
                                        // this Timer and may start a new one from the server's
                                        // next value.
                                        if (secondsLeft > 0) {
                                            updateCountdown(--secondsLeft);
                                        } else {
                                            // 获取次数
                                            timesTextView.setVisibility(View.INVISIBLE);
                                            refreshData(true, false);
                                        }
                                    }
                                });
                            }
                        }, 1000, 1000);
                    }
                    highlightTips();
                    // The cache is rewritten so that the next cached paint computes total minus
                    // current as getCanUse. Example: max 10 with 4 usable stores current 6 and
                    // total 10.
                    PreferenceManager.getInstance().setBottleCurrentCount(bottleDetailEntity.getMaxTimes() - bottleDetailEntity.getCanUse());
                    PreferenceManager.getInstance().setBottleTotalCount(bottleDetailEntity.getMaxTimes());
                }
            }
        });
    }

    /**
     * Positions 0-2 and 3-5 match the minute and second digits of the format built by
     * updateCountdown; empty text is left alone.
     */
    private void highlightCountdown() {
        String color = timesTextView.getText().toString();
        if (!TextUtils.isEmpty(color)) {
            SpannableString spannableString = new SpannableString(color);
            spannableString.setSpan(new ForegroundColorSpan(0xffe24546), 0, 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffe24546), 3, 5,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            timesTextView.setText(spannableString);
        }
    }

    /**
     * The count span starts one past the index of 捡 followed by a space, which is the space before
     * the number. It runs tierLevel characters when hasBonus is set, else 3. Example: 今日还能捡 12 次
     * has 捡 at index 4, so with tier 4 positions 5 to 9, " 12 ", are highlighted. The second tip
     * highlights the characters after 取.
     */
    private void highlightTips() {
        int first = firstTipView.getText().toString().indexOf("捡 ");
        int secondBonus = secondTipView.getText().toString().indexOf("取");
        int bonus = hasBonus ? tierLevel : 3;
        int offset = useDoubleTip ? 2 : 1;
        highlightText(firstTipView, first + 1, first + 1 + bonus, true);
        highlightText(secondTipView, secondBonus + 1, secondBonus + 1 + offset, false);
    }

    private void bindViews() {
        timesTextView = (TextView) contentView.findViewById(R.id.times);
        titleView = (TextView) contentView.findViewById(R.id.title);
        closeButton = (ImageView) contentView.findViewById(R.id.clode);
        firstTipView = (TextView) contentView.findViewById(R.id.tips1);
        secondTipView = (TextView) contentView.findViewById(R.id.tips2);
        getButton = (TextView) contentView.findViewById(R.id.get);

        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm text shows the cached price, or no number when the cache holds no
                // positive value.
                int i = PreferenceManager.getInstance().getBottleIntegration();
                String val = "";
                if (i > 0) {
                    val = String.valueOf(i);
                }
                final MyAlertDialog alertDialog = new MyAlertDialog(context);
                alertDialog.setTitle("提示");
                alertDialog.setMessage("是否消耗" + val + "积分获取一次捡瓶子次数");
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Only the positive button spends points, and the alert is closed before
                        // the request goes out.
                        buyTimes();
                    }
                });
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Logs a stat event, then requests a purchase. The server message is toasted for every
     * response. Only code 0 lowers the cached current count by one, which raises the cached
     * remaining count by one, then refreshes online and closes the popup.
     */
    private void buyTimes() {
        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Get_Bottle_number_Visits");
        HWOkHttpUtil.get("https://api.service.example/drift/buyTimes", null, new StringCallback() {
            //异常回调
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            //响应的回调,得到网务器返回的数据
            @Override
            public void onResponse(String response, int webId, Headers headers) {
                String code = headers.get("code");
                String message = DecodeUtil.getMessage(headers);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                if ("0".equalsIgnoreCase(code)) {
                    //更新
                    PreferenceManager.getInstance().setBottleCurrentCount(PreferenceManager.getInstance().getBottleCurrentCount() - 1);
                    refreshData(true, false);
                    dismiss();
                }
            }
        });
    }


    /**
     * Cancelling and clearing the Timer stops the per-second ticks from updating the views of a
     * closed popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * needsRefresh is already false after construction, so every show triggers an online refresh
     * without rewriting the placeholders.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (!needsRefresh) {
            refreshData(true, false);
        }
    }
}
