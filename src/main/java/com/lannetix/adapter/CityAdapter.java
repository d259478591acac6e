/*
 * Supplies one cell per city, inflating a fresh cell layout on every getView call and putting the
 * city name in its text view. The entry at the index given to the constructor gets a highlighted
 * background and text color. The text size is picked from the length of the name.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.HomeCityBean;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HomeCityBean.DataBean> cities;
    private TextView cityText;
    private int selectedIndex;

    public CityAdapter(Context context, ArrayList<HomeCityBean.DataBean> cities, int selectedIndex) {
        this.context = context;
        this.cities = cities;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so nothing from an earlier row carries over and
        // needs resetting.
        View view = View.inflate(context, R.layout.item_pop_city, null);
        cityText = (TextView) view.findViewById(R.id.centre);
        String cityName = cities.get(position).getName();
        if (position == selectedIndex) {
            cityText.setBackgroundResource(R.drawable.home_city_bnt);
            cityText.setTextColor(context.getResources().getColor(R.color.home_color));
        }
        // Four-character names use 14, five-character names use 15, and any other length, three
        // included, uses 17; for example, a five-character name gets size 15.
        if (cityName.length() == 4) {
            cityText.setTextSize(14);
        } else if (cityName.length() == 5) {
            cityText.setTextSize(15);
        } else if (cityName.length() == 3) {
            cityText.setTextSize(17);
        } else {
            cityText.setTextSize(17);
        }
        cityText.setText(cityName);
        return view;
    }
}
