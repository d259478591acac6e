package com.lannetix.lannetix;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享的activity
 * */
public class WBShareActivity extends WBShareCallBackActivity {

}
