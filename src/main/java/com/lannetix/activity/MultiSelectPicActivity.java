package com.lannetix.activity;

import com.lannetix.activity.moments.MomentsSendPicActivity;

/**
 * 秀场发布图片（"from" 为 photo 或 album，"token" 由秀场界面传入）：与朋友圈发表图片是同一个界面
 */
public class MultiSelectPicActivity extends MomentsSendPicActivity {
}
