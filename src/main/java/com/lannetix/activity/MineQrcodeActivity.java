package com.lannetix.activity;

import com.lannetix.lannetix.BaseActivity;

/**
 * 我的二维码
 */

public class MineQrcodeActivity extends BaseActivity {
}
