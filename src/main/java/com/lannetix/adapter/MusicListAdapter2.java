/*
 * Lists music entries, showing each title and artist and labelling the download text 已下载 when a
 * file for the title already exists, or 下载 otherwise. Rows reuse their child views through a
 * holder kept in the row tag. A tap on the index text calls onPageSelected with the position. A
 * tap on the download text calls onPageBound with the position and that TextView, so the listener
 * can update it.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entivity.MusicTypePageBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnPageSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter2 extends BaseAdapter {

    private Context context;
    private List<MusicTypePageBean.DataBean.ContentBean> items = new ArrayList<>();
    private OnPageSelectedListener listener;
    private MusicViewHolder holder;

    public MusicListAdapter2(List<MusicTypePageBean.DataBean.ContentBean> items, Context context, OnPageSelectedListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends to the list passed in the constructor; the view is not refreshed here.
     */
    public void addItems(List<MusicTypePageBean.DataBean.ContentBean> items) {
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new MusicViewHolder();
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_music, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_no);
            holder.downloadText = (TextView) convertView.findViewById(R.id.tv_download);
            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }
        MusicTypePageBean.DataBean.ContentBean item = items.get(position);
        //如果文件已经存在则判定为下载
        String savePath = PublicResource.FILE_PATH + File.separator + item.getName() + ".mp3";
        File file = new File(savePath);
        if (file.exists()) {
            holder.downloadText.setText("已下载");
        } else {
            holder.downloadText.setText("下载");
        }

        // A null artist or title becomes empty text, so a recycled row shows nothing from its
        // earlier item.
        holder.nameText.setText(item.getArtistUser()==null?"":""+item.getArtistUser().toString());
        holder.titleText.setText(item.getName()==null?"":item.getName().toString());
        holder.indexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageSelected(position);
            }
        });
        // Copied into a final local because later binds overwrite the shared holder field; reading
        // the field at click time would hand the listener another row's view.
        final TextView downloadText = holder.downloadText;
        holder.downloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageBound(position,downloadText);
            }
        });
        return convertView;
    }


    static class MusicViewHolder {
        TextView indexText;
        TextView nameText;
        TextView titleText;
        TextView downloadText;
    }
}
