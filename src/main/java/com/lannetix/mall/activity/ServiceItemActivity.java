/*
 * Shows the records list by adding a ServiceItemFragment built with argument 2, under a title from
 * the "name" extra, with a toolbar back button that just finishes.
 */
package com.lannetix.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.mall.fragment.ServiceItemFragment;

/**
 * 一件商品有多条售后单时的列表：标题为商品名（"name"），内容为售后申请记录
 */
public class ServiceItemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_item);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds the fragment only on first creation; after recreation the FragmentManager restores
        // it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_service_item, ServiceItemFragment.newInstance(2)).commit();
        }
    }
}
