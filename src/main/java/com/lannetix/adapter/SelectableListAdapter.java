/*
 * Shows a dance team's works with cover, name and play count, and in select mode 1 reveals a
 * checkbox on each row. Checked positions live in one static set that all instances share and that
 * outlives any single adapter, so callers read it through getSelectedPositions. Each checkbox
 * change updates that set and reports its new size to the CloseListener.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.entivity.DanceProductionData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.CloseListener;
import com.lannetix.utils.GlideDisPlay;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 舞队作品列表；selectMode 为 1 时每条可勾选，勾选的位置记在 getSelectedPositions()，条数变化告诉 listener
 */
public class SelectableListAdapter extends BaseAdapter {
    /**
     * Static, so its contents persist across adapter instances until it is cleared; entries are
     * row positions, not item ids.
     */
    private static Set<Integer> selectedPositions = new HashSet<>();
    private Context context;
    private Activity activity;
    private List<DanceProductionData.DataEntity.ContentEntity> items;
    private CloseListener listener;
    private int selectMode = 0;

    public SelectableListAdapter(Context context, Activity activity, List<DanceProductionData.DataEntity.ContentEntity> items, CloseListener listener) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns the live set, not a copy; changes made through it show in the checkboxes on the next
     * redraw.
     */
    public static Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Only 1 shows the checkbox layout and any other value hides it; it takes effect on the next
     * redraw.
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void addData(List<DanceProductionData.DataEntity.ContentEntity> more) {
        items.addAll(more);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_production_manage_item, null);
        }
        ImageView background = (ImageView) convertView.findViewById(R.id.iv_dance_pro_bg);
        TextView name = (TextView) convertView.findViewById(R.id.tv_dance_pro_name);
        TextView playCount = (TextView) convertView.findViewById(R.id.tv_dance_pro_paly_count);
        LinearLayout deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_dance_pro_del);
        CheckBox deleteCheck = (CheckBox) convertView.findViewById(R.id.cb_dance_pro_del);
        DanceProductionData.DataEntity.ContentEntity item = items.get(position);
        if (item.getImgUrl() != null) {
            GlideDisPlay.display(background, item.getImgUrl());
        }
        name.setText(item.getName());
        playCount.setText(String.valueOf(item.getPlayNo()));
        deleteLayout.setVisibility(selectMode == 1 ? View.VISIBLE : View.GONE);
        // Clearing first stops setChecked from firing the listener a recycled view still holds for
        // its previous position, which would add or remove the wrong entry.
        deleteCheck.setOnCheckedChangeListener(null);
        // Restores the row's check state from the set, e.g. after scrolling away and back.
        deleteCheck.setChecked(selectedPositions.contains(position));
        deleteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // position was captured at this bind, so the entry matches the row this
                    // listener belongs to.
                    selectedPositions.add(position);
                } else {
                    // Set.remove takes an Object, so position is boxed and removed by value.
                    selectedPositions.remove(position);
                }
                // Example: checking rows 0 and 3 reports 2; unchecking row 0 afterwards reports 1.
                listener.onSelectionCountChanged(selectedPositions.size());
            }
        });
        return convertView;
    }
}
