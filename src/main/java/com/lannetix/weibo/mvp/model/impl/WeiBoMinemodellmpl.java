/*
 * Fetches the personal-center data for the "mine" screen and hands the result to the view. It
 * sends a GET request with no parameters. Success is decided by the response header code, not by
 * the body: on "0" the body is parsed with Gson into MineBean and its data goes to showData. Any
 * other value, or a network failure, ends in view.onError.
 */
package com.lannetix.weibo.mvp.model.impl;

import com.google.gson.Gson;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.bean.MineBean;
import com.lannetix.weibo.mvp.view.WeiBoMineActivityView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoMinemodellmpl {
    public Gson gson;
    public WeiBoMineActivityView view;

    public WeiBoMinemodellmpl(WeiBoMineActivityView view){
        this.view=view;
        gson = new Gson();
    }

    public void PushData() {
        Map<String, String> map = new HashMap();
        HWOkHttpUtil.get("https://api.sample.example/microblog/findPersonalCenter", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onError("连接服务器失败，请稍后重试");

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                // A missing header fails the null check, so the body is parsed only when the
                // header is exactly "0".
                if (code != null && code.equals("0")) {
                    MineBean gsonBean = gson.fromJson(response, MineBean.class);
                    view.showData(gsonBean.getData());

                } else {
                    view.onError("" + DecodeUtil.getMessage(headers));
                }

            }
        });

    }

}
