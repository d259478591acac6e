/*
 * Plays short videos one per page in a ViewPager, each page a SvPlayFragment built from that
 * entry's videoId. It starts either from a list handed over by a list page, along with that list's
 * URL, type and page count so it can keep paging, or from a single videoId, in which case url
 * stays null and nothing more loads. Reaching the last page requests the next page from the same
 * URL and appends it. On finish the grown list, current position, url, type and offset go out as a
 * sticky EventBus event for the list page.
 */
package com.lannetix.sv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.sv.entity.SvMessageEntity;
import com.lannetix.sv.entity.SvMineFragmentEntity;
import com.lannetix.sv.fragment.SvPlayFragment;
import com.lannetix.sv.view.SPVideoPlayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 视界播放页：一页一个视频（SvPlayFragment），翻到最后一个时按列表的接口加载下一页；
 * 退出时把翻过的列表、位置和页数发回打开它的列表页
 */
public class SvPlayActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * The state adapter can drop fragments of pages far from the current one and recreate them
     * from articles when they come back.
     */
    private FragmentStatePagerAdapter adapter;
    private List<SvMineFragmentEntity> articles;
    /**
     * Current page, kept in step by onPageSelected and sent back on finish.
     */
    private int position;
    private String url;
    private String type;
    /**
     * Zero-based index of the last list page loaded; the next request starts at (offset + 1) * 10.
     */
    private int offset;
    /**
     * Set while a request is out so repeated arrivals at the last page do not send it twice.
     */
    private boolean isLoading = false;

    /**
     * 从列表打开：列表、点中的位置、列表的接口和类型、列表已加载到的页数
     */
    public static void StartActivity(Context context, List<SvMineFragmentEntity> articles, int position, String url, String type, int offset) {
        Intent intent = new Intent(context, SvPlayActivity.class);
        // Copied into an ArrayList because the extra has to be Serializable, so the entities must
        // be Serializable too.
        intent.putExtra("articles", new ArrayList<>(articles));
        intent.putExtra("position", position);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("offset", offset);
        context.startActivity(intent);
    }

    /**
     * 只播放一个视频
     */
    public static void StartActivity(Context context, int videoId) {
        Intent intent = new Intent(context, SvPlayActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_play);
        viewPager = (ViewPager) findViewById(R.id.vp_play);
        articles = (List<SvMineFragmentEntity>) getIntent().getSerializableExtra("articles");
        // Single-video mode: a one-entry list with only videoId set, and url stays null.
        if (articles == null) {
            SvMineFragmentEntity entity = new SvMineFragmentEntity();
            entity.setVideoId(getIntent().getIntExtra("videoId", 0));
            articles = new ArrayList<>();
            articles.add(entity);
        }
        position = getIntent().getIntExtra("position", 0);
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        offset = getIntent().getIntExtra("offset", 0);
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SvPlayFragment.getFragemnt(articles.get(position).getVideoId());
            }

            @Override
            public int getCount() {
                return articles.size();
            }
        };
        viewPager.setAdapter(adapter);
        // Set before the listener is attached, so onPageSelected does not fire for the starting
        // page; the check after it covers that case.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SvPlayActivity.this.position = position;
                if (position == articles.size() - 1) {
                    loadMore();
                }
            }
        });
        // Opening on the last entry, including the single-video case, needs its own check since no
        // page change happens; loadMore returns at once when url is null.
        if (position == articles.size() - 1) {
            loadMore();
        }
    }

    /**
     * 按列表的接口取下一页，接在后面
     */
    private void loadMore() {
        if (url == null || isLoading) {
            return;
        }
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        // With offset 0 the request asks for offset "10" and limit "10", i.e. rows 10 to 19 of the
        // list.
        map.put("offset", String.valueOf((offset + 1) * 10));
        map.put("limit", "10");
        map.put("type", type);
        HWOkHttpUtil.get(url, map, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                isLoading = false;
                List<SvMineFragmentEntity> more = JSONArray.parseArray(response, SvMineFragmentEntity.class);
                // offset only advances when rows came back, so an empty page is asked for again
                // the next time the last page is selected.
                if (more != null && more.size() != 0) {
                    offset++;
                    articles.addAll(more);
                    // Tells the pager its count grew so the new entries become swipeable.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                isLoading = false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the page leaves the foreground so no video keeps playing in the
        // background.
        SPVideoPlayer.releaseAllVideos();
    }

    @Override
    public void finish() {
        // Only list mode reports back; posting it sticky lets a list page that registers later
        // still receive the event.
        if (url != null) {
            EventBus.getDefault().postSticky(new SvMessageEntity(articles, position, url, type, offset));
        }
        super.finish();
    }
}
