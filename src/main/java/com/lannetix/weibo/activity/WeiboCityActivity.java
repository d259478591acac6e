/*
 * Shows a fixed list of province-level regions in a four-column grid. Tapping one posts a "city"
 * MessageEvent carrying the name, then closes the screen. The post is not sticky, so only
 * subscribers already registered at that moment receive the choice.
 */
package com.lannetix.weibo.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.weibo.adapter.CityAdapter;
import com.lannetix.weibo.custom.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择同城微博的省份，选中后以 "city" 消息通知微博首页
 */
public class WeiboCityActivity extends BaseActivity implements CityAdapter.OnCityClickListener {

    /**
     * This order is the grid order, read row by row, four per row.
     */
    private static final String[] CITIES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏",
            "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州", "云南",
            "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "香港", "澳门", "台湾"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_city);
        List<CityItem> cities = new ArrayList<>();
        for (String name : CITIES) {
            // Every entry shares the same icon; only the name differs.
            cities.add(new CityItem(R.mipmap.weibo_city_icon, name));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.weibo_city_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new CityAdapter(this, cities, this));
        findViewById(R.id.weibo_city_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCityClick(String cityName) {
        // Posted before finish, so the receiving screen gets the name while this one is still on
        // top.
        EventBus.getDefault().post(new MessageEvent("city", cityName));
        finish();
    }

    /**
     * Pair of icon resource and display name handed to CityAdapter; neither field can change after
     * construction.
     */
    public static class CityItem {
        private int iconRes;
        private String name;

        public CityItem(int iconRes, String name) {
            this.iconRes = iconRes;
            this.name = name;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getName() {
            return name;
        }
    }
}
