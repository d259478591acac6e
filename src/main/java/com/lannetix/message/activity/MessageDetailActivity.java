/*
 * Shows one message passed in the Intent: its title, creation time and content as text, and its
 * image when it has a URL.
 */
package com.lannetix.message.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityMessageDetailBinding;
import com.lannetix.message.entity.MessageItem;
import com.lannetix.utils.GlideDisPlay;

/**
 * 消息详情（"messageItem"）：标题、时间、图片与正文
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMessageDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail);
        binding.titleBar.setTitle("消息详情");
        binding.titleBar.setLeftLayoutClickListener(this);
        // The caller must put a MessageItem under "messageItem"; it is dereferenced below without
        // a null check.
        MessageItem message = getIntent().getParcelableExtra("messageItem");
        // TextUtils.isEmpty is true for null and for "", so either one falls back to the fixed
        // title.
        binding.tvTitle.setText(TextUtils.isEmpty(message.getTitle()) ? "系统通知" : message.getTitle());
        binding.tvTime.setText(message.getCreateTime());
        binding.tvTip2.setText(message.getContent());
        // With no image URL, the image view is removed from the layout; otherwise GlideDisPlay
        // loads it.
        if (TextUtils.isEmpty(message.getImgUrl())) {
            binding.imgPic.setVisibility(View.GONE);
        } else {
            GlideDisPlay.display(binding.imgPic, message.getImgUrl());
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
