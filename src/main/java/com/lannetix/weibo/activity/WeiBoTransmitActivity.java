/*
 * Lets the user repost a microblog. The original arrives as a sticky MessageEvent named "transmit"
 * and is shown as "@nick：content". The send button posts a JSON body with the typed text, the
 * current location and the original's id. Send stays disabled while the request runs and is
 * re-enabled on any failure; success closes the screen. Registration with EventBus comes after the
 * views are looked up, because a sticky event can be delivered as soon as register is called and
 * it writes into originText.
 */
package com.lannetix.weibo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 转发微博：原微博由粘性消息 "transmit" 传入
 */
public class WeiBoTransmitActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentEdit;
    private TextView originText;
    private TextView sendButton;
    /**
     * Null until the sticky event arrives; taps on send are ignored while it is null.
     */
    private WeiBoBean.MicroblogListBean microblog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_transmit);
        contentEdit = (EditText) findViewById(R.id.weibo_transmit_edit);
        originText = (TextView) findViewById(R.id.weibo_transmit_origin);
        sendButton = (TextView) findViewById(R.id.weibo_transmit_send);
        findViewById(R.id.weibo_transmit_back).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Other sticky MessageEvents are ignored and left in place for other subscribers.
        if (event.getMsgName().equals("transmit")) {
            microblog = (WeiBoBean.MicroblogListBean) event.getObject();
            originText.setText("@" + microblog.getNickName() + "：" + microblog.getContent());
            // Removing the sticky event stops it from being delivered again to the next subscriber
            // that registers.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_transmit_back:
                finish();
                break;
            case R.id.weibo_transmit_send:
                // Without the original microblog there is nothing to repost, so the tap does
                // nothing.
                if (microblog != null) {
                    transmit();
                }
                break;
        }
    }

    private void transmit() {
        // Blocks a second tap from sending a duplicate repost while the request is in flight.
        sendButton.setEnabled(false);
        String content = contentEdit.getText().toString();
        JSONObject object = new JSONObject();
        try {
            // The address is province and city joined by a comma.
            object.put("address", PublicResource.getInstance().getLocationPro() + "," + PublicResource.getInstance().getLocationCity());
            // An empty text falls back to a default repost message.
            object.put("content", content.length() == 0 ? "转发微博" : content);
            object.put("latitude", PublicResource.getInstance().getLatitude());
            object.put("longitude", PublicResource.getInstance().getLongitude());
            object.put("officialFlag", 0);
            object.put("publishType", 0);
            object.put("type", 1);
            object.put("beBlogsId", microblog.getBlogsId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HWOkHttpUtil.postJSON("https://micro.app.example/microblog/publish", object.toString(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                sendButton.setEnabled(true);
                ToastUtil.showLong(WeiBoTransmitActivity.this, "转发失败,请检查您的网络设置");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the "Code" response header, not the body. "0" means
                // success; any other value, or a missing header, counts as failure and shows the
                // message DecodeUtil takes from the headers.
                if ("0".equals(headers.get("Code"))) {
                    ToastUtil.showLong(WeiBoTransmitActivity.this, "转发成功");
                    finish();
                } else {
                    sendButton.setEnabled(true);
                    // The empty-string prefix turns the result into text even when it is null.
                    ToastUtil.showLong(WeiBoTransmitActivity.this, "" + DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
