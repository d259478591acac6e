/*
 * Base for list adapters backed by mList. Count, items and position ids come from the list, and
 * getView passes each row to the subclass's getItemView.
 */
package com.lannetix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据放在 mList，子类只写每一行的视图
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> mList;

    public BaseListAdapter(List<T> mList) {
        this.mList = mList;
    }

    public void addLast(List<T> list) {
        // Appends in place; the caller must call notifyDataSetChanged afterwards, and mList must
        // not be null here even though getCount treats null as empty.
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
