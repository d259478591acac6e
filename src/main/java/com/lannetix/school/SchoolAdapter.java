/*
 * Gives RecyclerView a list-backed adapter whose subclasses supply three hooks: the view type of
 * an item, the layout for a view type, and the binding of an item to a row. The base class
 * inflates the chosen layout into a SchoolViewHolder. It then passes the whole list, the item, its
 * position and the view type to the bind hook.
 */
package com.lannetix.school;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base list adapter of the school screens and their kin: a subclass names the view type of an item,
 * the layout of a view type, and binds an item to its row.
 */
public abstract class SchoolAdapter extends RecyclerView.Adapter<SchoolViewHolder> {
    protected Context mContext;
    protected List mList;

    public SchoolAdapter(Context context, List list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Swaps in a new list reference rather than copying its contents, then redraws every row. A
     * null list leaves the adapter empty, because getItemCount treats null as zero.
     */
    public void onNotifyDataSetChanged(List list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Removes the item from the shared list object itself, so the caller's list loses it too. The
     * full refresh rebinds every row, so positions captured in click handlers are renewed.
     */
    public void onDelitem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    protected abstract int getItemViewType(int position, Object item);

    protected abstract int layoutId(ViewGroup parent, int viewType);

    protected abstract void myBindViewHolder(SchoolViewHolder holder, List list, Object item, int position, int type, int viewType);

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, mList.get(position));
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolViewHolder(LayoutInflater.from(mContext).inflate(layoutId(parent, viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        // The holder's own view type is passed twice, as both type and viewType, so a subclass may
        // read either one.
        int viewType = holder.getItemViewType();
        myBindViewHolder(holder, mList, mList.get(position), position, viewType, viewType);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
