/*
 * Binds a list of boxes (ListBean) to a RecyclerView, one my_box_item row per entry, and reports
 * taps on a row's open image to an OnBoxOpenListener with the box id and position. The last row
 * also shows a rules area; tapping it opens AdEventsActivity on a fixed web page passed as the
 * "webUrl" extra. Every other row hides that area. setItems swaps in a new list and refreshes the
 * whole view.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lannetix.activity.AdEventsActivity;
import com.lannetix.entity.BoxListBean.ListBean;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

public class BoxAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ListBean> items = new ArrayList<>();
    private OnBoxOpenListener listener;

    public BoxAdapter(Context context, OnBoxOpenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every row because no per-item
     * change is reported.
     */
    public void setItems(List<ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout parameters are not applied to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.my_box_item, null);
        return new BoxViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Starts as an empty list, so the view shows no rows before setItems is called.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BoxViewHolder wH = (BoxViewHolder) holder;
        wH.openBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at this bind, while the id is read from the
                // current list when the tap happens.
                listener.onOpenBox(items.get(position).getId(), position);
            }
        });
        // 主题活动视图
        // 只有最后一个item才会加载
        if (position == items.size() - 1) {
            wH.ruleLayout.setVisibility(View.VISIBLE);
            wH.ruleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AdEventsActivity.class)
                            .putExtra("webUrl", "https://h5.dance-app.example/newWeb/setBless/focacciaRules/res.html");
                    context.startActivity(intent);
                }
            });
        } else {
            wH.ruleLayout.setVisibility(View.GONE);
        }
    }

    class BoxViewHolder extends RecyclerView.ViewHolder {
        public final ImageView openBoxView;
        public final RelativeLayout ruleLayout;
        public final ImageView ruleView;
        public final RelativeLayout boxLayout;

        public BoxViewHolder(View itemView) {
            super(itemView);
            openBoxView = (ImageView) itemView.findViewById(R.id.open_box);
            //主题活动视图
            ruleLayout = (RelativeLayout) itemView.findViewById(R.id.action_rule_rl);
            ruleView = (ImageView) itemView.findViewById(R.id.action_rule);
            // 宝箱布局
            boxLayout = (RelativeLayout) itemView.findViewById(R.id.box_rl);
        }
    }

    /**
     * 宝箱打开监听
     */
    public interface OnBoxOpenListener {

        /**
         * boxId comes from ListBean.getId(), and position is the adapter position of the tapped
         * row.
         */
        void onOpenBox(int boxId, int position);

    }
}
