/*
 * Binds one downloaded-video row for the practical recycler view: the constructor inflates
 * item_download into the parent and caches its three views, and bind fills them from the item's
 * download record. The status text comes from DownloadViewHolder.statusText, so both download
 * holders show the same wording for each flag.
 */
package com.lannetix.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.adapter.DownloadListAdapter;
import com.lannetix.entity.DownloadItem;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import zlc.season.practicalrecyclerview.AbstractViewHolder;

/**
 * 下载的视频一行：封面、名称和下载状态
 */
public class DownloadItemViewHolder extends AbstractViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private TextView statusView;

    public DownloadItemViewHolder(ViewGroup parent, DownloadListAdapter adapter) {
        super(parent, R.layout.item_download);
        iconView = (ImageView) itemView.findViewById(R.id.download_item_icon);
        nameView = (TextView) itemView.findViewById(R.id.download_item_name);
        statusView = (TextView) itemView.findViewById(R.id.download_item_status);
    }

    public void bind(DownloadItem item) {
        // The record's extra1 is shown as the cover and extra2 as the name, so whoever starts the
        // download must store them in that order.
        GlideDisPlay.display(iconView, item.record.getExtra1());
        nameView.setText(item.record.getExtra2());
        statusView.setText(DownloadViewHolder.statusText(item.record));
    }
}
