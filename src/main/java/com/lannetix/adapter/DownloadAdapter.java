/*
 * Links DownloadItem data to DownloadViewHolder rows in a practicalrecyclerview list. The
 * library's create and bind hooks forward to createHolder and bindHolder. Each holder receives
 * this adapter, and binding passes the item at the position together with that position.
 */
package com.lannetix.adapter;

import android.view.ViewGroup;

import com.lannetix.entity.DownloadItem;
import com.lannetix.holder.DownloadViewHolder;

public class DownloadAdapter extends zlc.season.practicalrecyclerview.AbstractAdapter<DownloadItem> {
    protected DownloadViewHolder createHolder(ViewGroup parent, int position) {
        return new DownloadViewHolder(parent,this);
    }

    protected void bindHolder(DownloadViewHolder holder, int position) {
       holder.bind((DownloadItem) get(position),position);
    }

    @Override
    protected void onNewBindViewHolder(zlc.season.practicalrecyclerview.AbstractViewHolder holder, int position) {
        bindHolder((DownloadViewHolder) holder, position);
    }

    @Override
    protected zlc.season.practicalrecyclerview.AbstractViewHolder onNewCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }
}
