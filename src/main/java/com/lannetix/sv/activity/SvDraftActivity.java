/*
 * Shows the draft videos saved by the recording screen as a plain list of file names, read once
 * from the draft folder when the screen is created; the back button in the top bar closes the
 * screen.
 */
package com.lannetix.sv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 短视频草稿箱：列出草稿目录中的草稿
 */
public class SvDraftActivity extends BaseActivity implements View.OnClickListener {
    /**
     * SvRecordActivity writes each recorded clip into this folder, so both screens must agree on
     * this path.
     */
    public static final String DRAFTDIR = PublicResource.FILE_PATH + File.separator + "draft";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_draft);
        TextView backView = (TextView) findViewById(R.id.top_toolbar_left);
        TextView titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        ListView draftList = (ListView) findViewById(R.id.lv_draft);
        titleView.setText("草稿箱");
        backView.setOnClickListener(this);
        List<String> drafts = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet or cannot be read, which
        // leaves the list empty instead of crashing.
        File[] files = new File(DRAFTDIR).listFiles();
        if (files != null) {
            for (File file : files) {
                drafts.add(file.getName());
            }
        }
        draftList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, drafts));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }
}
