/*
 * Shows the music home page: a list of categories with their playlists, loaded once in onCreate,
 * plus back and music search buttons. The adapter is built over the categories list before loading
 * starts. A response with header code "0" has its body parsed as a MusicHomePageBean array and
 * passed to the adapter's appendItems. Other codes show the server message from the headers, and
 * network errors show a generic toast.
 */
package com.lannetix.activity.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.adapter.MusicHomePageAdapter;
import com.lannetix.entivity.MusicHomePageBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 音乐首页：各分类及其下的歌单
 */
public class MusicHomePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handed to the adapter at construction and cleared before each successful load.
     */
    private List<MusicHomePageBean> categories = new ArrayList<>();
    private MusicHomePageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_home_page);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_music_search).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_music_home);
        adapter = new MusicHomePageAdapter(categories, this, null);
        listView.setAdapter(adapter);
        loadCategories();
    }

    private void loadCategories() {
        // No query parameters are sent.
        HWOkHttpUtil.get("https://api.music-app.example/music/findMusicHomePage", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The application context is used, so the toast can show even if this activity has
                // already finished.
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    categories.clear();
                    // Parsed with fastjson straight from the response body, then the list is told
                    // to redraw.
                    adapter.appendItems(JSONArray.parseArray(response, MusicHomePageBean.class));
                    adapter.notifyDataSetChanged();
                } else {
                    // Concatenating "" turns a null message into the text "null".
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_music_search:
                startActivity(new Intent(this, MusicSearchActivity.class));
                break;
        }
    }
}
