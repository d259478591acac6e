/*
 * Backs a list of collected school entries. getView inflates item_my_study only when no recycled
 * view is given, keeps its three child views in a holder stored as the view's tag, and refills
 * them from the bean at that position on every call. A tap on the number text reports the row
 * position to the OnPageSelectedListener.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.CollectSchoolBean;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnPageSelectedListener;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 我的学院
 */

public class CollectSchoolAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list reference, so appendItems adds to the
     * caller's list object; notifyDataSetChanged is still needed for new rows to show.
     */
    private List<CollectSchoolBean> schoolList = new ArrayList<>();
    private Context context;
    private CollectSchoolViewHolder holder;
    private OnPageSelectedListener clickListener;

    /**
     * 构造方法
     *
     * @param list
     * @param con
     */
    public CollectSchoolAdapter(List<CollectSchoolBean> list, Context con, OnPageSelectedListener listener) {
        this.schoolList = list;
        this.context = con;
        this.clickListener = listener;
    }

    public void appendItems(List<CollectSchoolBean> list) {
        this.schoolList.addAll(list);
    }

    @Override
    public int getCount() {
        return schoolList != null ? schoolList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return schoolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contertView, ViewGroup parent) {
        // A fresh holder is filled only when a new row view is inflated; a recycled view brings
        // back the holder saved in its tag instead.
        holder = new CollectSchoolViewHolder();
        if (contertView == null) {
            contertView = LayoutInflater.from(context).inflate(R.layout.item_my_study, null);
            holder.image = (ImageView) contertView.findViewById(R.id.iv_img);
            holder.contentText = (TextView) contertView.findViewById(R.id.tv_content);
            holder.numberText = (TextView) contertView.findViewById(R.id.tv_no);
            contertView.setTag(holder);
        } else {
            holder = (CollectSchoolViewHolder) contertView.getTag();
        }
        CollectSchoolBean bean = schoolList.get(position);
        // A null title shows as empty text rather than the string "null".
        holder.contentText.setText(bean.getTitle() == null ? "" : bean.getTitle() + "");
        // Without an image URL the image content is cleared and the loading avatar is set as the
        // background placeholder; otherwise GlideDisPlay loads the URL into the view.
        if (bean.getImgUrl() == null) {
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(R.mipmap.def_loading_avatar);
        } else {
            GlideDisPlay.display(holder.image, bean.getImgUrl() + "");
        }

        // A new listener replaces the previous one on each bind, so a tap reports the position
        // last bound to this view.
        holder.numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPageSelected(position);
            }
        });

        return contertView;
    }

    class CollectSchoolViewHolder {
        ImageView image;
        TextView contentText;
        TextView numberText;

    }
}
