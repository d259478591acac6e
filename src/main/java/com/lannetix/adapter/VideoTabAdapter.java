/*
 * Shows video category tabs in a RecyclerView with one blank cell after them, highlights the
 * selected tab, and reports taps through OnTabClickListener. The selection lives in
 * selectedPosition, and a tap updates it and calls the listener. Rebinding the rows, for example
 * through notifyDataSetChanged, is left to the caller, as it is after setTabs and
 * setSelectedPosition.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.entity.VideoTabBean;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

public class VideoTabAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<VideoTabBean.DataBean> tabs;
    private OnTabClickListener listener;
    private LayoutInflater inflater;
    private int selectedPosition = 0;

    public VideoTabAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: 4 tabs give 5 items, positions 0 to 3 for the tabs and 4 for the blank cell;
        // with no tabs set there are no items.
        return tabs != null ? tabs.size() + 1 : 0;  //tabs长度外，添加一个空格子，作为占位
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createTabViewHolder, which ignores viewType, so the cast always
        // succeeds.
        bindTabViewHolder((TabViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rootLayout;
        ImageView icon;
        TextView nameText;

        public TabViewHolder(View view){
            super(view);
        }
    }

    public void setTabs(ArrayList<VideoTabBean.DataBean> tabs) {
        this.tabs = tabs;
    }

    public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_item, parent, false);
        TabViewHolder tabViewHolder = new TabViewHolder(view);

        tabViewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.rl);
        tabViewHolder.icon = (ImageView) view.findViewById(R.id.grid_icon);
        tabViewHolder.nameText = (TextView) view.findViewById(R.id.grid_name);
        return tabViewHolder;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * A position equal to tabs.size() is the blank cell, which gets empty text and a transparent
     * icon, and no click listener is set for it here.
     */
    public void bindTabViewHolder(TabViewHolder holder, final int position) {
        if (position == tabs.size()) {
            holder.nameText.setText("");
            holder.icon.setBackgroundResource(R.color.transparent);
        } else {

            holder.setIsRecyclable(false);
            holder.nameText.setText(tabs.get(position).getName() != null && !TextUtils.isEmpty(tabs.get(position).getName()) ? tabs.get(position).getName() : "");
            // The icon background is reset to transparent first and then set to home_color for the
            // selected tab, whose name also takes that colour.
            holder.icon.setBackgroundResource(R.color.transparent);
            if (selectedPosition == position) {
                holder.icon.setBackgroundResource(R.color.home_color);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.home_color));
            }
            // The listener receives the tab position and an empty string; if no listener is set, a
            // tap only moves the selection.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    if (listener != null)
                        listener.onItemClick(position, "");
                }
            });
        }
    }

    public interface OnTabClickListener {
        void onItemClick(int position, Object o);
    }
}
