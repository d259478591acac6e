/*
 * Lists background categories in a ListView, with each row showing a category name above a nested
 * grid of that category's backgrounds. getView reuses row views through a holder kept in the
 * view's tag. On every bind it builds a new ShowBackgroundAdapter over the category's list and
 * sets it on the row's grid.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entivity.PhotoData;
import com.lannetix.lannetix.R;
import com.lannetix.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class PhotographerAdapter extends BaseAdapter {
    private List<PhotoData> photos=new ArrayList<PhotoData>();
    private Context context;
    /**
     * Like gridAdapter and backgrounds, this holds only what the most recent getView bound; rows
     * keep no reference of their own here.
     */
    private PhotographerViewHolder holder;
    private ShowBackgroundAdapter gridAdapter;
    private ArrayList<PhotoData.ShowBackGroudListBean> backgrounds=null;

    public PhotographerAdapter(List<PhotoData> photos, Context context) {
        super();
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new PhotographerViewHolder();
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photographer,null);
            holder.classNameView=(TextView)convertView.findViewById(R.id.tv_name);
            holder.gridView=(MyGridView)convertView.findViewById(R.id.gv_pic);
            convertView.setTag(holder);
        }else{
            holder=(PhotographerViewHolder)convertView.getTag();
        }
        PhotoData photo=photos.get(position);
        // A null name or a null list leaves that part of a recycled row showing what it last
        // displayed.
        if (photo.getShowbackgroudclassname()!=null){
            holder.classNameView.setText(photo.getShowbackgroudclassname());
        }
        if (photo.getShowBackGroudList()!=null){
            // The cast requires getShowBackGroudList() to return an ArrayList; any other List type
            // throws ClassCastException.
            backgrounds = (ArrayList<PhotoData.ShowBackGroudListBean>)photo.getShowBackGroudList();
            gridAdapter = new ShowBackgroundAdapter(context,backgrounds);
            holder.gridView.setAdapter(gridAdapter);
        }
        return convertView;
    }

    class PhotographerViewHolder {
        TextView classNameView;
        MyGridView gridView;
    }
}
