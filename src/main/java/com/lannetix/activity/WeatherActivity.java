/*
 * Shows a weather guide screen whose toolbar has a back button that closes it and a right button
 * that opens WebActivity with a fixed address in the "webUrl" extra. onCreate passes the activity
 * to BaseApplinaction.addActivity and then builds the toolbar.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

/**
 * 天气指南界面
 */
public class WeatherActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private TextView leftButton;
    private TextView rightButton;

    private void initView() {
        titleText = (TextView) findViewById(R.id.top_toolbar_centre);
        leftButton = (TextView) findViewById(R.id.top_toolbar_left);
        rightButton = (TextView) findViewById(R.id.top_toolbar_right);
        // 返回图标
        Drawable drawable = this.getResources().getDrawable(R.mipmap.back);
        // setCompoundDrawables draws with the drawable's own bounds, so without this the back icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //设置监听
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        //设置标题和返回图标
        titleText.setText("\u5929\u6c14\u6307\u5357");
        rightButton.setText("\u66f4\u6362\u57ce\u5e02");
        leftButton.setCompoundDrawables(drawable, null, null, null);
        // The padding is in pixels, between the back icon and the button text.
        leftButton.setCompoundDrawablePadding(2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.top_toolbar_right:
                // This screen is not finished, so leaving the web page returns here.
                Intent intent = new Intent(WeatherActivity.this, WebActivity.class);
                intent.putExtra("webUrl", "https://www.baidu.com/?tag=1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        BaseApplinaction.addActivity(this);
        initView();
    }

}
