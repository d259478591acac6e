package com.lannetix.activity.music;

import com.lannetix.lannetix.BaseActivity;

/**
 * 音乐界面的基类
 */
public class MusicBaseActivity extends BaseActivity {
}
