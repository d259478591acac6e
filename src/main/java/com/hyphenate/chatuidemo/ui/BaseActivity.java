package com.hyphenate.chatuidemo.ui;

/**
 * 聊天界面的基类，与应用的基类相同
 */
public class BaseActivity extends com.lannetix.lannetix.BaseActivity {
}
