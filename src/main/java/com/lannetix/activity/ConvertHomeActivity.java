/*
 * Shows the points mall as two tabs that share one fragment container. onCreate stores the points
 * count from the intent in the shared BaseApplinaction.num. It then builds both fragments once,
 * gives the count to the integral fragment as an argument and opens on the integral tab. Every tab
 * click goes through showTab, which updates both tab highlights and swaps the fragment in
 * R.id.fl_convert, so the same two fragment instances are reused on each switch.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lannetix.fragment.ConvertDiscountFragment;
import com.lannetix.fragment.ConvertIntegralFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

/**
 * 积分商城：积分兑换和折扣专区两个标签；"num" 为用户当前积分，交给积分兑换页
 */
public class ConvertHomeActivity extends BaseActivity implements View.OnClickListener {
    private TextView integralTab, discountTab;
    private Fragment integralFragment, discountFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_home);
        BaseApplinaction.addActivity(this);
        // The current static value is the fallback, so an intent without "num" keeps the stored
        // count instead of resetting it to 0.
        BaseApplinaction.num = getIntent().getIntExtra("num", BaseApplinaction.num);
        ((TextView) findViewById(R.id.top_toolbar_centre)).setText("积分商城");
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
        integralTab = (TextView) findViewById(R.id.tv_convert_integral);
        discountTab = (TextView) findViewById(R.id.tv_convert_discount);
        integralTab.setOnClickListener(this);
        discountTab.setOnClickListener(this);

        integralFragment = new ConvertIntegralFragment();
        Bundle args = new Bundle();
        // Passed as a String, e.g. 150 becomes "150", so the receiving fragment has to read it
        // with getString.
        args.putString("num", String.valueOf(BaseApplinaction.num));
        integralFragment.setArguments(args);
        discountFragment = new ConvertDiscountFragment();
        showTab(integralTab, integralFragment);
    }

    private void showTab(TextView tab, Fragment fragment) {
        // Both flags are written on every call so exactly one tab shows as selected.
        integralTab.setSelected(tab == integralTab);
        discountTab.setSelected(tab == discountTab);
        // commit() only schedules the replace; the new fragment is attached after this method
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_convert, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_convert_integral:
                showTab(integralTab, integralFragment);
                break;
            case R.id.tv_convert_discount:
                showTab(discountTab, discountFragment);
                break;
        }
    }
}
