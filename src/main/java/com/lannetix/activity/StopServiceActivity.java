/*
 * Shows a service-stop notice whose title and text arrive as a JSON string in the "info" intent
 * extra, parsed with fastjson into a StopServiceEntity. Leaving this screen ends the whole app
 * process.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.StopServiceEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

public class StopServiceActivity extends BaseActivity{
    private TextView titleView;
    private TextView contentView;
    private String info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_service);
        titleView= (TextView) findViewById(R.id.top_toolbar_centre);
        contentView=(TextView)findViewById(R.id.content);
        Intent intent=getIntent();
        info=intent.getStringExtra("info");
        // When parsing yields no entity, the views keep whatever text the layout gives them.
        StopServiceEntity entity= JSON.parseObject(info,StopServiceEntity.class);
        if(entity!=null){
            titleView.setText(entity.getTitle());
            contentView.setText(entity.getDescribe());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kills this app's own process after normal teardown, so closing this screen leaves no
        // other part of the app running.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
