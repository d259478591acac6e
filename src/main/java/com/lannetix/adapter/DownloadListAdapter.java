/*
 * Links DownloadItem data to DownloadItemViewHolder rows in a practicalrecyclerview list. The
 * library's create and bind hooks forward to createHolder and bindHolder. Each holder is given
 * this adapter, and binding passes only the item at the position, not the position itself.
 */
package com.lannetix.adapter;

import android.view.ViewGroup;

import com.lannetix.entity.DownloadItem;
import com.lannetix.holder.DownloadItemViewHolder;

public class DownloadListAdapter extends zlc.season.practicalrecyclerview.AbstractAdapter<DownloadItem> {
    protected DownloadItemViewHolder createHolder(ViewGroup parent, int position) {
        return new DownloadItemViewHolder(parent,this);
    }

    protected void bindHolder(DownloadItemViewHolder holder, int position) {
       holder.bind((DownloadItem) get(position));
    }

    @Override
    protected void onNewBindViewHolder(zlc.season.practicalrecyclerview.AbstractViewHolder holder, int position) {
        bindHolder((DownloadItemViewHolder) holder, position);
    }

    @Override
    protected zlc.season.practicalrecyclerview.AbstractViewHolder onNewCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }
}
