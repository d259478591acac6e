/*
 * Base RecyclerView adapter over a raw list. Subclasses create the holders, and each bind passes
 * the item at that position to BaseRecyclerViewHolder.viewBind and attaches a row click that
 * reports the item and position to the optional OnItemClickListener.
 */
package com.lannetix.mall.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：数据放在 data，每行交给 BaseRecyclerViewHolder.viewBind
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List data = new ArrayList();
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void addAll(List list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holders from a subclass's onCreateViewHolder must be BaseRecyclerViewHolder instances, or
     * the cast here throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((BaseRecyclerViewHolder) holder).viewBind(data.get(position), position);
        // position is captured at bind time, but the item is read from data only when clicked; the
        // listener is also checked then, so it can be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClickListener(data.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
