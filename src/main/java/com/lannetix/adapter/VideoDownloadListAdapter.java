/*
 * Shows download tasks from DownloadHelper, each row with icon, name and a status line. The
 * adapter keeps no list of its own: it fetches DownloadHelper.getTasks() at construction and again
 * on every notifyDataSetChanged, so callers refresh through refresh() rather than by editing a
 * list. stateText turns a task's state and progress into the status text.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.filedownloader.DownloadHelper;
import com.filedownloader.DownloadTask;
import com.lannetix.fragment.MyDownloadFragment;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 我的下载（旧版）的视频页：下载任务的封面、名称和状态；刷新时让所在页更新空白提示
 */
public class VideoDownloadListAdapter extends BaseAdapter {
    private Context context;
    private int type;
    private MyDownloadFragment fragment;
    private List<DownloadTask> tasks;

    public VideoDownloadListAdapter(Context context, int type, MyDownloadFragment fragment) {
        this.context = context;
        this.type = type;
        this.fragment = fragment;
        this.tasks = DownloadHelper.getTasks();
    }

    /**
     * Reloads tasks first, then asks the fragment to update its empty view, so getCount is already
     * current when that runs.
     */
    public void refresh() {
        notifyDataSetChanged();
        fragment.updateEmptyView();
    }

    /**
     * Overridden so any refresh, including one started elsewhere, re-reads the task list before
     * rows are redrawn.
     */
    @Override
    public void notifyDataSetChanged() {
        tasks = DownloadHelper.getTasks();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download, null);
        }
        DownloadTask task = tasks.get(position);
        ((TextView) convertView.findViewById(R.id.download_item_name)).setText(task.getName());
        ((TextView) convertView.findViewById(R.id.download_item_status)).setText(stateText(task));
        if (task.getIcon() != null) {
            GlideDisPlay.display((ImageView) convertView.findViewById(R.id.download_item_icon), task.getIcon());
        }
        return convertView;
    }

    static String stateText(DownloadTask task) {
        switch (task.getState()) {
            case DownloadTask.DOWNLOADING:
                // A percent is shown only when the total is known: 250 of 1000 gives 250*100/1000
                // = 25, shown as "25%"; a total of 0 or less skips the division and shows the
                // plain downloading text.
                return task.getTotal() > 0 ? task.getSoFar() * 100 / task.getTotal() + "%" : "下载中";
            case DownloadTask.COMPLETED:
                return "已下载";
            case DownloadTask.FAILED:
                return "下载失败";
            default:
                return "等待中";
        }
    }
}
