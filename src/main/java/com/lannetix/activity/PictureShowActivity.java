/*
 * Full-screen swipe viewer for a list of image URLs passed in the intent, opened at the given
 * position. The "tag" extra picks the layout: 1 uses a layout with a page-counter title, a back
 * button and an OK button, and any other value uses a bare pager. In the titled layout, OK sends
 * the currently shown URL to the server as the friends-circle background. On success it stores the
 * URL locally, sets result 889 and closes.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.touchgallery.GalleryWidget.GalleryViewPager;
import com.touchgallery.GalleryWidget.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 图片放大浏览界面
 */
public class PictureShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private GalleryViewPager galleryPager;
    /**
     * Replaced in onCreate by the intent's "list" extra in both layouts.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    private int startPosition;
    String token = PublicResource.getInstance().getToken();
    private TextView leftButton;
    private TextView titleText;
    private TextView okButton;
    /**
     * Value of the "tag" extra; 1 selects the titled layout, and every other value selects the
     * plain one.
     */
    private int layoutMode; // 图片预览页面有两种布局, 另外一种有标题和一个按钮

    /**
     * Used only for the plain layout; the titled branch of onCreate does the same lookups inline,
     * together with its extra views.
     */
    private void initViews() {

        galleryPager = (GalleryViewPager) findViewById(R.id.dialog_show_viewPager);
        pictureUrls = getIntent().getStringArrayListExtra("list");
        startPosition = getIntent().getIntExtra("position", 0);
    }

    /**
     * Sends the chosen URL by PUT as a query parameter with an empty map. Only a "Code" header of
     * "0" counts as success; other codes change nothing on screen, while network errors show a
     * toast.
     */
    private void saveBackgroundPic(final String backgroundPic) {
        Map<String, String> map = new HashMap<>();
        String urlStr = "https://newapi.example/FriendsCircleShow/saveShowbackgroudPic";
        urlStr = urlStr + "?" + "backgroundPic=" + backgroundPic;
        HWOkHttpUtil.put(urlStr, map, new StringCallback() {
            @Override
            public void onResponse(String body, int statusCode, Headers headers) {
                String message = headers.get("Code");
                if ("0".equals(message)) {
                    PublicResource.getInstance().setUserBackgroundPic(backgroundPic);
                    Toast.makeText(BaseApplinaction.context(), "朋友圈背景更换成功！", Toast.LENGTH_SHORT).show();
                    setResult(889);
                    finish();

                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so it precedes both layout
        // branches.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        layoutMode = getIntent().getIntExtra("tag", 0);
        if (layoutMode == 1) {
            setContentView(R.layout.activity_picture_show_two);
            galleryPager = (GalleryViewPager) findViewById(R.id.dialog_show_viewPager);
            galleryPager.setOnPageChangeListener(this);
            leftButton = (TextView) findViewById(R.id.top_toolbar_left);
            titleText = (TextView) findViewById(R.id.top_toolbar_centre);
            okButton = (TextView) findViewById(R.id.tv_ok);
            okButton.setOnClickListener(this);
            leftButton.setOnClickListener(this);
            pictureUrls = getIntent().getStringArrayListExtra("list");
            startPosition = getIntent().getIntExtra("position", 0);
            // The counter is 1-based: position 0 of 5 images shows "1/5".
            titleText.setText((startPosition + 1) + "/" + pictureUrls.size());
        } else {
            setContentView(R.layout.activity_picture_show);
            initViews();
        }
        BaseApplinaction.addActivity(this);
        // The adapter is built only after either branch has set pictureUrls and galleryPager.
        UrlPagerAdapter adapter = new UrlPagerAdapter(this, pictureUrls);


        galleryPager.setOffscreenPageLimit(3);
        galleryPager.setAdapter(adapter);
        // Called after setAdapter, because the pager needs its pages before it can jump to one.
        galleryPager.setCurrentItem(startPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This listener is registered only in the titled layout, where titleText exists; it keeps
        // the same 1-based "n/total" format.
        titleText.setText((position + 1) + "/" + pictureUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.top_toolbar_left: // 返回
                finish();
                break;
            case R.id.tv_ok: // 选为朋友圈背景
                // Uses the page the pager currently shows, not startPosition.
                saveBackgroundPic(pictureUrls.get(galleryPager.getCurrentItem()));
                break;
        }

    }
}
