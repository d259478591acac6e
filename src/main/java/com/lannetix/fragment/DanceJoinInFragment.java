/*
 * Shows the dance team the user has applied to join, loaded by the team id held in PublicResource,
 * with links to the team's home page, a help page and other teams. onCreateView inflates the
 * layout, registers with EventBus and calls initViews, which binds views and listeners and starts
 * loadDanceInfo. loadDanceInfo fills the icon, name and captain from the response. An EventBus
 * message with id 6 repeats that request, so the page refreshes while the fragment is registered.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.activity.WebActivity;
import com.lannetix.activity.dance.DanceOtherActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.entity.DanceInfoById;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.BaseFragment;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 申请加入舞队界面
 */

public class DanceJoinInFragment extends BaseFragment {

    private TextView nameText;
    private TextView capText;
    private TextView findOtherText;
    private TextView helpText;
    private ImageView iconView;
    private View rootView;

    private void initViews() {
        nameText = (TextView) rootView.findViewById(R.id.tv_djoin_name);
        capText = (TextView) rootView.findViewById(R.id.tv_djoin_cap);
        findOtherText = (TextView) rootView.findViewById(R.id.tv_djoin_find_other);
        iconView = (ImageView) rootView.findViewById(R.id.iv_djoin_icon);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the team's home page with the same dance id used for the lookup, passed as
                // the data extra.
                Intent intent = new Intent(getActivity(), OtherDanceHomeActivity.class);
                intent.putExtra("data", PublicResource.getInstance().getDanceId());
                startActivity(intent);
            }
        });

        helpText = (TextView) rootView.findViewById(R.id.top_left);
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                String url = "https://web.dancehub.example/newWeb/documents/app3.0_help/danceTeamHelp/danceTeamHelp.html";
                intent.putExtra("webUrl", url);
                startActivity(intent);
            }
        });

        // The first load starts during view setup, after the icon, name and captain views are
        // bound.
        loadDanceInfo();

        findOtherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //申请其他舞队
                ActivityUtils.startActivity(getActivity(), DanceOtherActivity.class);
            }
        });
    }

    private void loadDanceInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The params map is empty; the dance id travels in the URL path.
        HWOkHttpUtil.get("https://api.dancehub.example/dance/find/" + PublicResource.getInstance().getDanceId(), params, new StringCallback() {
            @Override
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog", "根据ID查询正在申请的舞队信息：" + response);
                // OkHttp looks headers up ignoring case, so the lowercase code key also matches a
                // Code header.
                if ("0".equals(headers.get("code"))) {
                    DanceInfoById data = JSON.parseObject(response, DanceInfoById.class);
                    // Image loading errors are swallowed, so the name and captain are still set.
                    try {
                        if (data.getImgUrl() != null) {
                            GlideDisPlay.display(iconView, data.getImgUrl().toString());
                        }
                    } catch (Exception e) {

                    }
                    if (data.getName() != null) {
                        nameText.setText(data.getName());
                    }
                    // Captain text is set only when both the user and the nickname are present;
                    // otherwise the previous text stays.
                    if (data.getUser() != null && data.getUser().getNickname() != null) {
                        capText.setText("队长 " + data.getUser().getNickname().toString());
                    }

                } else {
                    // On a non-zero code, the toast text comes from DecodeUtil reading the
                    // response headers.
                    Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.join_in_fragment, null);
        // onCreateView can run again for the same fragment while onDestroy unregisters only once,
        // and EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreateView, so refresh messages stop
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMessage bus) {
        if (bus != null) {
            // Only message id 6 triggers a reload; other ids are ignored.
            switch (bus.getId()) {
                case 6:
                    //刷新页面
                    loadDanceInfo();
                    break;
            }
        }
    }
}
