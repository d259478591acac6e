/*
 * Lists downloaded songs from the public dataList and pairs each with a DownloadHelper task by URL
 * to show a status text. The task list is fetched at construction and again on every
 * notifyDataSetChanged, so statuses only change on a redraw. refresh redraws and then asks the
 * owning fragment to update its empty view. A row tap reports its position to the event listener.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.filedownloader.DownloadHelper;
import com.filedownloader.DownloadTask;
import com.lannetix.entivity.MusicThreeData;
import com.lannetix.fragment.MyDownloadMFragment;
import com.lannetix.lannetix.R;
import com.lannetix.listener.AdapterEventListener;
import com.lannetix.listener.CloseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载（旧版）的音乐页：每首下载的歌名和下载状态；点一行交给所在页；刷新时让所在页更新空白提示
 */
public class MusicAdapter4 extends BaseAdapter {
    /**
     * Public and filled by callers directly. getCount and getView read it, so a change shows only
     * after a redraw.
     */
    public List<MusicThreeData.DataBean.ContentBean> dataList = new ArrayList<>();
    private Context context;
    private int type;
    private AdapterEventListener eventListener;
    private CloseListener closeListener;
    private MyDownloadMFragment fragment;
    private List<DownloadTask> tasks;

    public MusicAdapter4(Context context, int type, AdapterEventListener eventListener, CloseListener closeListener, MyDownloadMFragment fragment) {
        this.context = context;
        this.type = type;
        this.eventListener = eventListener;
        this.closeListener = closeListener;
        this.fragment = fragment;
        this.tasks = DownloadHelper.getTasks();
    }

    public List<DownloadTask> getTasks() {
        return tasks;
    }

    /**
     * The redraw, including the task reload, runs before the fragment updates its empty view.
     */
    public void refresh() {
        notifyDataSetChanged();
        fragment.updateEmptyView();
    }

    @Override
    public void notifyDataSetChanged() {
        // Tasks are reloaded before the base notify, so the rows redrawn right after see current
        // task states.
        tasks = DownloadHelper.getTasks();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download, null);
        }
        MusicThreeData.DataBean.ContentBean bean = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.download_item_name)).setText(bean.getName());
        // Stays empty when no task's URL matches. If several tasks share the URL, the loop keeps
        // the last match, so with tasks A and B both matching, B's state is shown.
        String state = "";
        for (DownloadTask task : tasks) {
            if (task.getUrl().equals(bean.getVideoUrl())) {
                // The status wording comes from VideoDownloadListAdapter.stateText for the matched
                // task.
                state = VideoDownloadListAdapter.stateText(task);
            }
        }
        ((TextView) convertView.findViewById(R.id.download_item_status)).setText(state);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position captured at bind time is an index into dataList.
                eventListener.onEvent(position);
            }
        });
        return convertView;
    }
}
