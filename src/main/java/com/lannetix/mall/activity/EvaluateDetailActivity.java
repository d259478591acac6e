/*
 * Displays one review, passed whole as a Serializable under "evaluate"; nothing is loaded from the
 * network. Name, time, text, avatar and star mark are copied into the view. Replies go to an
 * EvaluateReplyAdapter, which is attached to the list before the data is set. A click on the title
 * bar's left layout closes the screen.
 */
package com.lannetix.mall.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityEvaluateDetailBinding;
import com.lannetix.mall.adapter.EvaluateReplyAdapter;
import com.lannetix.mall.entity.EvaluateDetailEntity;
import com.lannetix.utils.GlideDisPlay;

/**
 * 评价详情（"evaluate"）：评价人、时间、星级、内容与商家回复
 */
public class EvaluateDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEvaluateDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_evaluate_detail);
        binding.titleBar.setTitle("评价详情");
        binding.titleBar.setLeftLayoutClickListener(this);
        EvaluateDetailEntity.ListBean evaluate = (EvaluateDetailEntity.ListBean) getIntent().getSerializableExtra("evaluate");
        binding.tvName.setText(evaluate.getUserName());
        binding.tvTime.setText(evaluate.getEvaluationTime());
        binding.friendsCircleBodyItemContent.setText(evaluate.getContent());
        // The star bar shows the stored mark and is made read-only, so a tap cannot change it.
        binding.starBar.setStarMark(evaluate.getStar());
        binding.starBar.setStarClickable(false);
        GlideDisPlay.display(binding.ivAvatar, evaluate.getUserAvatar());
        EvaluateReplyAdapter adapter = new EvaluateReplyAdapter(this);
        binding.listView.setAdapter(adapter);
        // Without replies setReplies is never called.
        if (evaluate.getReplyContent() != null) {
            adapter.setReplies(evaluate.getReplyContent());
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
