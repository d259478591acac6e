/*
 * A settings screen that reads an integer "page" extra from its launching intent and shows the
 * matching fragment in a frame container. For each known page it sets the header text, hides an
 * included layout and swaps the fragment in. The left header view closes the activity, and
 * analytics sessions are reported on resume and pause.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.home.fragment.AboutFragment;
import com.lannetix.home.fragment.HeedBackFragment;
import com.lannetix.home.fragment.HelpFragment;
import com.lannetix.home.fragment.UpdatePwd;
import com.lannetix.lannetix.R;
import com.umeng.analytics.MobclickAgent;

/**
 * <设置界面>
 *
 */
public class SettingActivity extends FragmentActivity {

    private TextView tv_left;
    private TextView tv_title;
    private TextView tv_right;
    private int page;
    /**
     * The included layout is hidden whenever pages 1 to 4 are shown.
     */
    RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        tv_left = (TextView) findViewById(R.id.title_life);
        tv_title = (TextView) findViewById(R.id.title_text);
        tv_right = (TextView) findViewById(R.id.title_right);
        rl = (RelativeLayout) findViewById(R.id.include_setting);
        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra defaults to 0, so no fragment is shown and the included layout stays
        // visible.
        page = getIntent().getIntExtra("page", 0);
        if (page != 0) {
            shouView(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The onResume call here and the onPause call below pair to bracket the analytics session
        // for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * For example, page 2 sets the title to "帮助", hides rl and shows HelpFragment. Values outside
     * 1 to 4 reach default and change nothing.
     */
    private void shouView(int page) {
        switch (page) {
            case 1:
                Log.i("AA", "修改密码");
                tv_title.setText("修改密码");
                // Only page 1 sets text on the right header view.
                tv_right.setText("确定");
                rl.setVisibility(View.GONE);
                showFragment(new UpdatePwd());
                break;
            case 2:
                Log.i("AA", "帮助");
                tv_title.setText("帮助");
                rl.setVisibility(View.GONE);
                showFragment(new HelpFragment());
                break;
            case 3:
                Log.i("AA", "意见反馈");
                rl.setVisibility(View.GONE);
                showFragment(new HeedBackFragment());
                break;
            case 4:
                Log.i("AA", "关于");
                tv_title.setText("关于");
                rl.setVisibility(View.GONE);
                showFragment(new AboutFragment());
                break;

            default:
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // Replace removes any fragment already in set_framelayout. No back stack entry is added,
        // so Back leaves the activity.
        manager.beginTransaction().replace(R.id.set_framelayout, fragment)
                .commit();
    }

}
