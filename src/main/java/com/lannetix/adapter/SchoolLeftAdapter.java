/*
 * Lists school category names in a left-hand column and highlights one selected row.
 * setSelectedPosition stores the index and refreshes the list; getView inflates a fresh row every
 * time and gives the selected background and text color only to the row whose position matches.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entity.SchoolType;
import com.lannetix.lannetix.R;

import java.util.List;

public class SchoolLeftAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolType> items;
    /**
     * -1 means no row is selected, which is the state until setSelectedPosition is first called.
     */
    private int selectedPosition = -1;

    public SchoolLeftAdapter(Context context, List<SchoolType> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is freshly inflated, so unselected rows show the layout's own background and
        // text color without an explicit reset.
        convertView = LayoutInflater.from(context).inflate(R.layout.activity_school_left_item, null);
        TextView textView = (TextView) convertView.findViewById(R.id.school_left_item_title);
        textView.setText(items.get(position).getName());
        if (selectedPosition != -1 && selectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.school_left_item_selected_bg);
            textView.setTextColor(Color.parseColor("#E24146"));
        }
        return convertView;
    }
}
