/*
 * Shows a two-tab screen of offline downloads, video and music, each tab a fragment in one
 * container. onCreate reads the item's details from the launching intent and recovers any
 * fragments the system already restored by tag. It then opens the tab that the "type" extra asks
 * for. Each tab switch goes through showFragment, which hides both fragments and then shows or
 * creates the chosen one. After that the tab labels are reset and the chosen one is highlighted.
 * Fragments receive their arguments only once, when they are first created.
 */
package com.lannetix.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lannetix.fragment.MyDownloadFragment;
import com.lannetix.fragment.MyDownloadMFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：我的离线
 */
public class MyDownloadActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Fragment manager set in onCreate; showFragment and hideFragments both build transactions
     * from it.
     */
    private FragmentManager fm;
    /**
     * Null until the video tab is first opened, unless onCreate found a restored fragment under
     * the "video" tag.
     */
    private MyDownloadFragment fVideo;
    private MyDownloadMFragment fMusic;
    private Drawable drawableR;
    private Drawable drawableL;
    private TextView btnBack;
    private TextView tvMusic;
    private TextView tvVideo;

    private String url;
    String name;
    String uploader;
    String icon;
    private int type;
    /**
     * Defaults to -1 when the extra is absent, and that value then appears as-is inside
     * uploaderInfo.
     */
    private int dmid;
    String backgroundUrl;
    String uploaderInfo;//uploader+"#"+dmid+"#"+backgroundUrl

    /**
     * 初始化点击监听器
     */
    private void initListener() {
        btnBack.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        tvMusic.setOnClickListener(this);
    }

    /**
     * Checks every running service, using Integer.MAX_VALUE as the limit, for an exact class-name
     * match. The result is read only once, when the music fragment is created, so it shows the
     * state at that moment.
     */
    private boolean isServiceRunning(){
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
           if("com.lannetix.service.MusicService".equals(service.service.getClassName()))
            return true;
        }
        return false;
    }

    /**
     * Position 1 selects video and 2 selects music; any other value hides both and shows nothing.
     * The whole switch runs in a single transaction that is committed at the end.
     */
    public void showFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (position) {
            default:
                break;
            case 1:
                if (fVideo != null) {
                    ft.show(fVideo);
                } else {
                    fVideo = new MyDownloadFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url",url);
                    // The extension is added here, so a name "dance" reaches the video fragment as
                    // "dance.mp4".
                    mBundle.putString("name",name+".mp4");
                    mBundle.putString("uploader",uploader);
                    mBundle.putString("icon",icon);
                    fVideo.setArguments(mBundle);
                    // This tag matches the findFragmentByTag lookup in onCreate, so a recreated
                    // activity reuses this fragment instead of adding a second one.
                    ft.add(R.id.fl_download_container, fVideo, "video");
                }
                break;
            case 2:
                if (fMusic != null) {
                    ft.show(fMusic);
                } else {
                    fMusic = new MyDownloadMFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url",url);
                    mBundle.putString("name",name+".mp3");
                    // The music fragment gets the combined uploaderInfo string, not the plain
                    // uploader.
                    mBundle.putString("uploader",uploaderInfo);
                    mBundle.putString("icon",icon);
                    // This value is fixed into the arguments, so it does not update if the service
                    // starts or stops later.
                    mBundle.putBoolean("isServiceRunning",isServiceRunning());
                    fMusic.setArguments(mBundle);
                    ft.add(R.id.fl_download_container, fMusic, "music");
                }
                break;
        }
        ft.commit();
    }

    /**
     * Only fragments that already exist are hidden; a null one is skipped.
     */
    public void hideFragments(FragmentTransaction ft) {
        if (fVideo!=null){
            ft.hide(fVideo);
        }
        if (fMusic!=null){
            ft.hide(fMusic);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_video_download:
                showFragment(1);
                // The reset must run before highlightText, or the previously selected tab would
                // keep its red text and arrows.
                initSelectedText();
                highlightText(tvVideo);
                break;
            case R.id.tv_music_download:
                showFragment(2);
                initSelectedText();
                highlightText(tvMusic);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        BaseApplinaction.addActivity(this);
        fm = getSupportFragmentManager();
        // After a configuration change the manager has already re-added these fragments, so they
        // are fetched instead of created again.
        fVideo = (MyDownloadFragment) fm.findFragmentByTag("video");
        fMusic = (MyDownloadMFragment) fm.findFragmentByTag("music");
        btnBack = (TextView) findViewById(R.id.top_toolbar_left);
        tvMusic = (TextView) findViewById(R.id.tv_music_download);
        tvVideo = (TextView) findViewById(R.id.tv_video_download);

        Drawable drawBack = getResources().getDrawable(R.mipmap.back);
        // setCompoundDrawables draws with the bounds exactly as given, so each drawable needs its
        // size set first or it will not show.
        drawBack.setBounds(0, 0, drawBack.getMinimumWidth(), drawBack.getMinimumHeight());
        drawableR = getResources().getDrawable(R.mipmap.ico_arrow_right);
        drawableL = getResources().getDrawable(R.mipmap.ico_arrow_left);
        drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
        drawableL.setBounds(0, 0, drawableL.getMinimumWidth(), drawableL.getMinimumHeight());

        btnBack.setCompoundDrawables(drawBack, null, null, null);
        btnBack.setCompoundDrawablePadding(2);

        initListener();

        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        uploader = getIntent().getStringExtra("uploader");
        icon = getIntent().getStringExtra("icon");
        // Any type other than 2, including the default -1, opens the video tab.
        type = getIntent().getIntExtra("type",-1);
        dmid = getIntent().getIntExtra("dmid",-1);
        backgroundUrl = getIntent().getStringExtra("backgroundurl");
        // For example, uploader "ann", dmid 7 and backgroundUrl "bg.png" give "ann#7#bg.png".
        uploaderInfo = uploader+"#"+dmid+"#"+backgroundUrl;
        initSelectedText();
        if(type==2) {
            showFragment(2);
            highlightText(tvMusic);
        }else{
            showFragment(1);
            highlightText(tvVideo);
        }

    }

    /* 把选项都初始化
     */
    private void initSelectedText() {
        // Opaque dark gray marks an unselected tab.
        tvVideo.setTextColor(0xFF333333);
        tvVideo.setCompoundDrawables(null, null, null, null);
        tvMusic.setTextColor(0xFF333333);
        tvMusic.setCompoundDrawables(null, null, null, null);
    }

    /* 功能：选中项在文字左右加箭头图片并设为红色
     * @param textView : TextView
     */
    private void highlightText(TextView textView) {
        // drawableR is placed left of the text and drawableL to its right.
        textView.setCompoundDrawables(drawableR, null, drawableL, null);
        textView.setCompoundDrawablePadding(16);
        textView.setTextColor(0xFFDA1A17);
    }
    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired with the activity's own lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
