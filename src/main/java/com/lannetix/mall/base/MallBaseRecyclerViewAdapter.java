/*
 * Generic base adapter that binds each item to a BaseRecyclerViewHolder, storing the item in
 * holder.object before viewBind. After every setData or addAll it reports the new item count to
 * the optional OnCountChangedListener.
 */
package com.lannetix.mall.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lannetix.message.adapter.ResponseMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城列表适配器基类：data 为当前数据，数据变化后把条数告诉 itemChange（用于切换空页面）
 */
public abstract class MallBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected Context context;
    protected List<T> data = new ArrayList<>();
    private ResponseMessageAdapter.OnCountChangedListener itemChange;

    public MallBaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setItemChange(ResponseMessageAdapter.OnCountChangedListener itemChange) {
        this.itemChange = itemChange;
    }

    /**
     * Keeps the given list itself; a null list gives a count of 0, and that is what the listener
     * is told.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
        countChanged();
    }

    public void addAll(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
        countChanged();
    }

    private void countChanged() {
        if (itemChange != null) {
            // Runs after notifyDataSetChanged so the reported count matches what the list will
            // show, e.g. 0 after an empty list is set.
            itemChange.onCountChanged(getItemCount());
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.object = data.get(position);
        holder.viewBind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
