/*
 * Acts as the network and navigation side of DriftBottleView. The view calls back through
 * DriftBottleListener when a throw or a pick starts, and through DriftResultListener with a
 * result. A throw posts the content key and its type. A pick fetches a result, counts it in
 * PreferenceManager and hands it back to the view through overGetBottle. When a pick fails, the
 * view is stopped by simulating a click on it, and running out of picks also opens the times
 * popup. Reward dialogs appear at most once per result object, tracked through shownResult.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.lannetix.dialog.BottleRewardDialog;
import com.lannetix.dialog.BottleTimesPopup;
import com.lannetix.dialog.DriftBottleRedPacketDialog;
import com.lannetix.dialog.DriftBottleTicketDialog;
import com.lannetix.entivity.DriftLocalConversationEnetity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.driftview.DriftBottleResultEntity;
import com.lannetix.view.driftview.DriftBottleView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 漂流瓶: hosts DriftBottleView; throws a text or voice bottle, picks one (a bottle, points, a
 * coupon, a red packet or nothing), replies to a picked bottle in chat, shows the picks left and
 * opens the user's bottles.
 */
public class DriftBottleActivity extends BaseActivity implements View.OnClickListener,
        DriftBottleView.DriftBottleListener, DriftBottleView.DriftResultListener {

    public DriftBottleView driftBottleView;
    /** 提示可去捡漂流瓶 */
    public View bottleTip;
    private View titleBar;
    /**
     * Created on the first show and reused afterwards, so it is inflated only once.
     */
    private BottleTimesPopup timesPopup;
    /** The result whose dialog was shown when it arrived; tapping its image later shows none. */
    private DriftBottleResultEntity shownResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drift_bottle);
        titleBar = findViewById(R.id.drift_bottle_title);
        bottleTip = findViewById(R.id.drift_bottle_tip);
        driftBottleView = (DriftBottleView) findViewById(R.id.drift_bottle_view);
        findViewById(R.id.drift_bottle_back).setOnClickListener(this);
        findViewById(R.id.drift_bottle_times).setOnClickListener(this);
        driftBottleView.setDriftBottleListener(this);
        driftBottleView.setDriftResultClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the count reflects messages read in the chat opened from a
        // picked bottle.
        driftBottleView.setUnreadCount(EMClient.getInstance().chatManager().getUnreadMsgsCount());
    }

    /**
     * Flips between VISIBLE and GONE; a title that is INVISIBLE counts as hidden and is shown.
     */
    public void toggleTitle() {
        if (titleBar.getVisibility() == View.VISIBLE) {
            hideTitle();
        } else {
            showTitle();
        }
    }

    public void hideTitle() {
        titleBar.setVisibility(View.GONE);
    }

    public void showTitle() {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drift_bottle_back:
                finish();
                break;
            case R.id.drift_bottle_times:
                showTimesPopup();
                break;
        }
    }

    /**
     * 今日剩余捡瓶子次数，可用积分购买
     */
    private void showTimesPopup() {
        if (timesPopup == null) {
            // The decor view supplies layout params only (attach is false); the content is then
            // wrapped in a full-screen, focusable popup.
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_bottle_times,
                    (ViewGroup) getWindow().getDecorView(), false);
            timesPopup = new BottleTimesPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true, this);
        }
        timesPopup.showAtLocation(driftBottleView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void throwDriftBottleStart(int totalCount, String fileKey, int isText) {
        Map<String, String> params = new HashMap<>();
        // All three values come from the view unchanged; fileKey is sent under the name "context".
        params.put("count", String.valueOf(totalCount));
        params.put("context", fileKey);
        params.put("isText", String.valueOf(isText));
        HWOkHttpUtil.post("https://api.service.example/drift/throw", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The outcome is read from the "code" response header, not the body; anything but
                // "0" shows the message decoded from the headers, and success needs no action
                // here.
                if (!"0".equals(headers.get("code"))) {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * No work at the end of a throw, because the request already went out in
     * throwDriftBottleStart.
     */
    @Override
    public void throwDriftBottleEnd() {
    }

    @Override
    public void getDriftBottleStart() {
        // Sends no query parameters.
        HWOkHttpUtil.get("https://api.service.example/drift/pick", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                // 停止捡瓶子
                driftBottleView.performClick();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    // The local pick count rises only on a successful pick; a negative stored
                    // count is clamped to 0 first, so -1 becomes 1 and 3 becomes 4.
                    PreferenceManager.getInstance().setBottleCurrentCount(
                            Math.max(PreferenceManager.getInstance().getBottleCurrentCount(), 0) + 1);
                    // The body is parsed with fastjson only when the header code is "0".
                    driftBottleView.overGetBottle(JSON.parseObject(response, DriftBottleResultEntity.class));
                } else {
                    // 次数用完：停止捡瓶子，显示次数和购买
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    driftBottleView.performClick();
                    showTimesPopup();
                }
            }
        });
    }

    /**
     * Nothing to do when a pick ends or is cancelled.
     */
    @Override
    public void getDriftBottleEnd() {
    }

    @Override
    public void getDriftBottleCancel() {
    }

    @Override
    public void openMyBottleOption() {
        startActivity(new Intent(this, MyBottleActivity.class));
    }

    @Override
    public void onClickOrResult(DriftBottleResultEntity entity) {
        // Null results are ignored, and so is a result whose dialog was already shown, so tapping
        // the same reward again does not reopen it. A text bottle never sets shownResult, so
        // tapping it opens the chat every time.
        if (entity == null || entity == shownResult) {
            return;
        }
        switch (entity.getResultType()) {
            case DriftBottleView.RESULT_BOTTLE_TEXT:
                // 回复瓶子：和扔瓶子的人聊天
                String toUsername = String.valueOf(entity.getBottleUserId());
                // Province and city are joined with no separator and empty parts are dropped; e.g.
                // province P with an empty city gives "P".
                String address = (TextUtils.isEmpty(entity.getProvinceName()) ? "" : entity.getProvinceName())
                        + (TextUtils.isEmpty(entity.getCityName()) ? "" : entity.getCityName());
                DriftLocalConversationEnetity bottle = new DriftLocalConversationEnetity(address, entity.getPhoto(),
                        entity.getSex(), toUsername, "bottle", entity.getContext(), entity.getIsText() == 1);
                startActivity(new Intent(this, ChatActivity.class).putExtra("userId", toUsername)
                        .putExtra("bottle", bottle));
                break;
            case DriftBottleView.RESULT_INTEGRATION:
                // Recorded before the dialog shows, so a later tap on the same entity is ignored.
                shownResult = entity;
                new BottleRewardDialog(this, true).show();
                break;
            case DriftBottleView.RESULT_COIN_CERTIFICATE:
                shownResult = entity;
                new DriftBottleTicketDialog(this, entity).show();
                break;
            case DriftBottleView.RESULT_BOTTLE_RED:
                shownResult = entity;
                new DriftBottleRedPacketDialog(this, entity).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The view handles the back press first; the activity finishes only when the view returns
        // false.
        if (!driftBottleView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
