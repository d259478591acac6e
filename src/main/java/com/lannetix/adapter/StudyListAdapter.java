/*
 * Binds saved study articles to list rows, each with an image, a title and a cancel button. A row
 * is inflated from item_my_study once, and its three views are cached in a StudyViewHolder stored
 * as the row's tag, so reused rows skip findViewById. Tapping cancel hands the row position to the
 * CloseListener given at construction; the adapter itself changes no data.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.MyStudyData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.CloseListener;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 我的学习：收藏的学堂文章，每行可取消收藏
 */
public class StudyListAdapter extends BaseAdapter {
    private List<MyStudyData.DataBean.ContentBean> items;
    private Context context;
    private CloseListener listener;

    public StudyListAdapter(List<MyStudyData.DataBean.ContentBean> items, Context context, CloseListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends to the caller's list in place without notifying, so rows redraw only after
     * notifyDataSetChanged; items must be non-null and support addAll.
     */
    public void addData(List<MyStudyData.DataBean.ContentBean> list) {
        items.addAll(list);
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
        StudyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_study, null);
            holder = new StudyViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.cancelText = (TextView) convertView.findViewById(R.id.tv_no);
            convertView.setTag(holder);
        } else {
            holder = (StudyViewHolder) convertView.getTag();
        }
        MyStudyData.DataBean.ContentBean bean = items.get(position);
        // A null title shows as empty text, which also replaces whatever a reused row showed
        // before.
        holder.contentText.setText(bean.getTitle() == null ? "" : bean.getTitle());
        if (bean.getImgUrl() != null) {
            GlideDisPlay.display(holder.image, bean.getImgUrl());
        }
        // A new listener is set on every bind, so a reused row reports the position it shows now,
        // not the one it was first created for.
        holder.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick(position);
            }
        });
        return convertView;
    }

    static class StudyViewHolder {
        ImageView image;
        TextView contentText;
        TextView cancelText;
    }
}
