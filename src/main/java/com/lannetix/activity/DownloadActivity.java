/*
 * Shows a download screen with two tabs, in progress and completed, each backed by a fragment
 * placed in one shared container. onCreate binds the views, routes both tab rows to the shared
 * onClick, and shows the in-progress fragment first. Tapping a tab recolors both labels, swaps
 * which indicator view is visible, and replaces the container's fragment through showFragment,
 * creating a new fragment instance on every tap. onResume and onPause report the screen to Umeng
 * analytics.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.home.fragment.DownloadCompleteFragment;
import com.lannetix.home.fragment.DownloadIsFragment;
import com.lannetix.lannetix.R;
import com.umeng.analytics.MobclickAgent;
import com.dornemex.utils.StringUtils;

/**
 * Implements OnClickListener so both tab rows share one handler that dispatches on the clicked
 * view's id.
 */
public class DownloadActivity extends FragmentActivity implements
        android.view.View.OnClickListener {

    private LinearLayout ll_is;
    private LinearLayout ll_complete;
    /**
     * 正在下载
     */
    private TextView tv_is;
    /**
     * 下载完成
     */
    private TextView tv_complete;
    //标题
    private TextView tv_text;
    private TextView tv_left;

    /**
     * Indicator views under each tab; after a tab tap exactly one is VISIBLE, and INVISIBLE keeps
     * the other's layout space so the row does not shift.
     */
    private View view_is;
    private View view_complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ll_is = (LinearLayout) findViewById(R.id.download_ll_is);
        ll_complete = (LinearLayout) findViewById(R.id.download_ll_complete);

        tv_is = (TextView) findViewById(R.id.download_tv_is);
        tv_complete = (TextView) findViewById(R.id.download_tv_complete);

        view_is = findViewById(R.id.download_view_is);
        view_complete = findViewById(R.id.download_view_complete);

        tv_left = (TextView) findViewById(R.id.title_life);
        tv_text = (TextView) findViewById(R.id.title_text);

        ll_is.setOnClickListener(this);
        ll_complete.setOnClickListener(this);

        tv_text.setText("我的下载");
        // 返回上一层
        tv_left.setOnClickListener(new View.OnClickListener() {

            // The title's left view acts as back: finishing the activity returns to the previous
            // screen.
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        //初始化默认显示的界面
        showFragment(new DownloadIsFragment());
        String url = getIntent().getStringExtra("url");
        StringUtils.isEmpty(url);
    }
    @Override
	protected void onResume() {
		super.onResume();
		// Umeng onResume and onPause must be called in pairs so the analytics session for this
		// screen is timed.
		MobclickAgent.onResume(this);
	}
    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    @Override
    public void onClick(View v) {
        // Only the two tab rows are registered with this listener; any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.download_ll_is:

                Log.i("AA", "正在下载");

                tv_is.setTextColor(getResources().getColor(R.color.text_myattention));
                tv_complete.setTextColor(getResources().getColor(R.color.textcolor_black));

                view_is.setVisibility(View.VISIBLE);
                view_complete.setVisibility(View.INVISIBLE);

                showFragment(new DownloadIsFragment());
                break;
            case R.id.download_ll_complete:

                Log.i("AA", "下载完成");
                tv_is.setTextColor(getResources().getColor(R.color.textcolor_black));
                tv_complete.setTextColor(getResources().getColor(R.color.text_myattention));

                view_is.setVisibility(View.INVISIBLE);
                view_complete.setVisibility(View.VISIBLE);

                showFragment(new DownloadCompleteFragment());

                break;
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container holds before adding the new one, so only
        // one tab's fragment is attached at a time; commit is applied asynchronously and must run
        // before the activity saves its state.
        ft.replace(R.id.download_framelayout, fragment);
        ft.commit();
    }


}
