/*
 * Fills a ListView with download records: a thumbnail, a name, a progress bar and a percent label
 * per row, with the delete control hidden. The list is held by reference, so the caller changes it
 * and calls notifyDataSetChanged to refresh.
 */
package com.lannetix.home.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannetix.entity.SqlDatas;
import com.lannetix.imgLoder.Image;
import com.lannetix.lannetix.R;

import java.util.List;

/**
 * 下载记录列表：名称和进度
 */
public class DownloadAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not copied; getCount and getView read the caller's list at call time.
     */
    private List<SqlDatas> list;

    public DownloadAdapter(Context context, List<SqlDatas> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles the old row when the list offers one; the child views are looked up on every
        // call.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.down_item, null);
        SqlDatas datas = list.get(position);
        // The thumbnail loads through the shared image helper, so it appears asynchronously.
        Image.img(datas.getImg(), (ImageView) view.findViewById(R.id.tv_con));
        ((TextView) view.findViewById(R.id.tv_tvname)).setText(datas.getName());
        ((ProgressBar) view.findViewById(R.id.down_item_bar)).setProgress(datas.getProgress());
        ((TextView) view.findViewById(R.id.down_item_progress)).setText(datas.getProgress() + "%");
        // The delete control is hidden on every row, so rows here cannot be removed from this
        // list.
        view.findViewById(R.id.tv_tvdel).setVisibility(View.GONE);
        return view;
    }
}
