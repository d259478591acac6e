/*
 * Sets up a school screen on the activity_newschool layout; its initView reads the string extra
 * "find_all_json", the same key the guidance screen uses to pass its category list.
 */
package com.lannetix.school.activity;

import android.os.Bundle;
import android.view.View;

import com.lannetix.lannetix.R;
import com.lannetix.school.browser.AppContextHolder;

public class SchoolNewActivity extends SchoolBaseActivity {
    @Override
    public void initView(Bundle savedInstanceState) {

        String jsonString = getIntent().getStringExtra("find_all_json");


    }

    @Override
    public int setContentId() {
        return R.layout.activity_newschool;
    }

    @Override
    public View setContentView(AppContextHolder layoutHelper) {
        return null;
    }
}
