/*
 * Handles an incoming deep link: it reads the LinkProperties extra from the launching intent, logs
 * its channel, link and new-install flag, and opens the school detail screen when the link's
 * control parameters carry a "school_data_id".
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.util.Log;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

public class MiddleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the intent itself is checked for null; the extra and its control map are used
        // directly.
        if(getIntent()!=null){
            LinkProperties lmLinkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            Log.e("LinkedME-Demo1", "Channel " + lmLinkProperties.getChannel());
            Log.e("LinkedME-Demo2", "link(深度链接) " + lmLinkProperties.getLMLink());
            Log.e("LinkedME-Demo3", "是否为新安装 " + lmLinkProperties.isLMNewUser());
            HashMap<String, String> controlParams = lmLinkProperties.getControlParams();
            // Links without a "school_data_id" key do nothing beyond logging.
            if (controlParams.get("school_data_id") != null) {
                SchoolDetailOpener.openSchoolDetail(this,controlParams.get("school_data_id"));
            }
        }

    }
}
