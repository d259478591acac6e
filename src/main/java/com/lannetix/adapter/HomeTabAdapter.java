/*
 * Fills the grid in the home page tab picker with video tab names, reusing the item_pop_city cell
 * layout. The cell at selectedPosition gets the selected state and a different text colour.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entity.VideoTabBean;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

/**
 * 首页视频标签弹窗的网格，选中项高亮
 */
public class HomeTabAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VideoTabBean.DataBean> items;
    /**
     * Set only in the constructor and this class has no setter, so a different selection means a
     * new adapter.
     */
    private int selectedPosition;

    public HomeTabAdapter(Context context, ArrayList<VideoTabBean.DataBean> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pop_city, null);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.centre);
        nameText.setText(items.get(position).getName());
        // The selected state and the colour are both reset on every bind; without the non-selected
        // colour, a recycled cell would stay highlighted.
        nameText.setSelected(position == selectedPosition);
        nameText.setTextColor(position == selectedPosition ? 0xFFE8453C : 0xFF333333);
        return convertView;
    }
}
