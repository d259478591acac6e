package com.lannetix.activity;

import com.lannetix.activity.moments.MomentsSightCaptureActivity;

/**
 * 秀场拍摄小视频：与朋友圈小视频拍摄是同一个界面
 */
public class VideoVoActivity extends MomentsSightCaptureActivity {
}
