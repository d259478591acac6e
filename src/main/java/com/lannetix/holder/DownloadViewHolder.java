/*
 * Binds one downloaded-music row: the constructor inflates item_download and caches the cover,
 * name and status views, and bind refills them from the item's download record. statusText is
 * package-private so the video holder in the same package reuses the same flag-to-label mapping.
 */
package com.lannetix.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.adapter.DownloadAdapter;
import com.lannetix.entity.DownloadItem;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import zlc.season.practicalrecyclerview.AbstractViewHolder;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;

/**
 * 下载的音乐一行：封面、名称和下载状态
 */
public class DownloadViewHolder extends AbstractViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private TextView statusView;

    public DownloadViewHolder(ViewGroup parent, DownloadAdapter adapter) {
        super(parent, R.layout.item_download);
        iconView = (ImageView) itemView.findViewById(R.id.download_item_icon);
        nameView = (TextView) itemView.findViewById(R.id.download_item_name);
        statusView = (TextView) itemView.findViewById(R.id.download_item_status);
    }

    public void bind(DownloadItem item, int position) {
        // extra1 of the record feeds the cover and extra2 the name; downloads started elsewhere
        // have to store them that way.
        GlideDisPlay.display(iconView, item.record.getExtra1());
        nameView.setText(item.record.getExtra2());
        statusView.setText(statusText(item.record));
    }

    /**
     * Completed and failed flags get their own labels; every other flag falls into the in-progress
     * label by default.
     */
    static String statusText(DownloadRecord record) {
        switch (record.getFlag()) {
            case DownloadFlag.COMPLETED:
                return "已下载";
            case DownloadFlag.FAILED:
                return "下载失败";
            default:
                return "下载中";
        }
    }
}
