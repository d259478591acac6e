/*
 * Lists messages in a RecyclerView with pull-to-refresh. onCreate binds the layout and wires the
 * title bar, adapter and refresh layout, then calls loadMessages, which pull-to-refresh also
 * calls. Each response ends the refresh and either hands the parsed list to the adapter or shows a
 * toast. The empty view changes only through onCountChanged, which this activity receives as the
 * listener registered on the adapter.
 */
package com.lannetix.message.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityMessageCenterBinding;
import com.lannetix.message.adapter.MessageAdapter;
import com.lannetix.message.adapter.ResponseMessageAdapter;
import com.lannetix.message.entity.MessageItem;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.List;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.Call;
import okhttp3.Headers;

/**
 * 消息中心：我的系统、商城与交易消息（MessageAdapter 按消息类型跳转），下拉刷新，空时显示落地页
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, ResponseMessageAdapter.OnCountChangedListener {

    private ActivityMessageCenterBinding binding;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_center);
        binding.titleBar.setTitle("消息中心");
        binding.titleBar.setLeftLayoutClickListener(this);
        binding.land.setEmptyText("暂无消息");
        // Starts hidden; after this, only onCountChanged changes its visibility.
        binding.land.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.refresh.setDelegate(this);
        binding.refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, false));
        loadMessages();
    }

    private void loadMessages() {
        // Null params are allowed: HWOkHttpUtil.get adds no query string when params is null.
        HWOkHttpUtil.get("https://api.app.example/message/findMessageList", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Called first on both the success and the error path, so the refresh indicator
                // stops whatever the outcome.
                binding.refresh.endRefreshing();
                // Success is read from the "code" response header, not the body. Comparing from
                // the literal side means a missing header falls through to the error toast instead
                // of throwing.
                if ("0".equals(headers.get("code"))) {
                    List<MessageItem> messages = JSON.parseArray(response, MessageItem.class);
                    adapter.setData(messages);
                } else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                binding.refresh.endRefreshing();
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCountChanged(int count) {
        binding.land.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadMessages();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The title bar's left layout is the only view given this listener here, so clicking it
        // closes the screen.
        finish();
    }
}
