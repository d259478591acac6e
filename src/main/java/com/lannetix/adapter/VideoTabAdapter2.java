/*
 * Builds one tab label per entry by creating a plain, centered TextView in code on every call,
 * without inflating or reusing a view. Text starts in the black text color, and the tab at the
 * index given to the constructor gets the highlighted background and color instead. Text size
 * follows the length of the name.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entity.VideoTabBean;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

public class VideoTabAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<VideoTabBean.DataBean> tabs;
    private int selectedIndex;

    public VideoTabAdapter2(Context context, ArrayList<VideoTabBean.DataBean> tabs, int selectedIndex) {
        this.context = context;
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null list shows as no tabs.
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String cityName = tabs.get(position).getName();
        TextView centre = new TextView(context);
        centre.setTextColor(context.getResources().getColor(R.color.textcolor_black));
        // The highlight color overrides the black set just before, so only the selected tab looks
        // different.
        if (position == selectedIndex) {
            centre.setBackgroundResource(R.drawable.home_city_bnt);
            centre.setTextColor(context.getResources().getColor(R.color.home_color));
        }
        centre.setGravity(Gravity.CENTER);
        // Four-character names use 15, five-character names use 14, and every other length uses
        // 17; for example, a three-character name gets 17.
        if (cityName.length() == 4) {
            centre.setTextSize(15);
        } else if (cityName.length() == 5) {
            centre.setTextSize(14);
        } else {
            centre.setTextSize(17);
        }
        centre.setText(cityName);
        return centre;
    }
}
