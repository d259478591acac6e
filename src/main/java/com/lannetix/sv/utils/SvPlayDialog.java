/*
 * A dialog with no title bar that offers collect or uncollect, delete (shown only when isMine) and
 * cancel, each dispatched from onClick by view id. Both actions post the videoId with HWOkHttpUtil
 * and judge success by the response header code being "0", not by the body. Any other code shows
 * the header message decoded by DecodeUtil, and a network error shows a generic toast.
 * isCollection is the dialog's own copy of the state: it flips only after the server confirms, and
 * each request sends its negation.
 */
package com.lannetix.sv.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 视界播放页右上角"更多"：收藏/取消收藏；自己的视频还可以删除（删除后通知列表刷新，关闭播放页）
 */
public class SvPlayDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Current collected state, mirrored in the text of tv_collection and flipped only on a
     * successful response.
     */
    private boolean isCollection;
    private int videoId;
    /**
     * Kept as a field because collection() rewrites its label after the server replies.
     */
    private TextView tv_collection;

    public SvPlayDialog(Context context, boolean isCollection, boolean isMine, int videoId) {
        super(context);
        this.context = context;
        this.isCollection = isCollection;
        this.videoId = videoId;
        // requestWindowFeature must run before setContentView; calling it after the content is set
        // throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_svplay);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        TextView tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_collection.setText(isCollection ? "取消收藏" : "收藏");
        // GONE rather than INVISIBLE, so the delete row takes no space on other users' videos.
        tv_delete.setVisibility(isMine ? View.VISIBLE : View.GONE);
        tv_collection.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collection:
                collection();
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void collection() {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoId));
        // Sends the wanted new state, which is the opposite of the current one: with isCollection
        // false the request carries "true".
        map.put("isCollection", String.valueOf(!isCollection));
        HWOkHttpUtil.post("https://api.videoapp.example/short-video/collection", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(context, "网络连接失败，请检查设置");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the code header alone; the body string is not used.
                if ("0".equals(headers.get("code"))) {
                    // The state flips only here, after confirmation, so a failed request leaves
                    // both the state and the label unchanged.
                    isCollection = !isCollection;
                    tv_collection.setText(isCollection ? "取消收藏" : "收藏");
                    ToastUtil.showShort(context, isCollection ? "收藏成功" : "取消收藏成功");
                    dismiss();
                } else {
                    ToastUtil.showShort(context, DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    private void delete() {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoId));
        HWOkHttpUtil.post("https://api.videoapp.example/short-video/delete", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(context, "网络连接失败，请检查设置");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    ToastUtil.showShort(context, "删除成功");
                    dismiss();
                    // Posted as a sticky event, so a subscriber that registers after this point
                    // still receives the latest svplay_del. The context must be an Activity,
                    // because it is cast and finished right after.
                    EventBus.getDefault().postSticky(new MessageEvent("svplay_del", "svplay_del"));
                    ((Activity) context).finish();
                } else {
                    ToastUtil.showShort(context, DecodeUtil.getMessage(headers));
                }
            }
        });
    }
}
