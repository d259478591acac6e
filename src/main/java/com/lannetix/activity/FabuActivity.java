package com.lannetix.activity;

import com.lannetix.activity.moments.MomentsSendTextActivity;

/**
 * 秀场发布文字（"token" 由秀场界面传入）：与朋友圈发表文字是同一个界面
 */
public class FabuActivity extends MomentsSendTextActivity {
}
