/*
 * Displays the comment-details screen by inflating its layout, with no further setup or data
 * loading.
 */
package com.lannetix.weibo.activity;

import android.os.Bundle;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

public class WeiBoCommentDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_comment_details);
    }
}
