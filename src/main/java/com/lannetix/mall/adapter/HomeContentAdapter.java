/*
 * Builds the mall home page with one row per category: a banner image above a two-column grid of
 * that category's products. Each grid is backed by its own AdvSortAdapter. Every row is inflated
 * fresh with a new layout manager and divider, so no state crosses rows. The innerAdapter and
 * layoutManager fields hold only the objects made for the last row bound.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.HomeListDate;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeContentAdapter extends BaseAdapter{
    private GridLayoutManager layoutManager;
    private List<HomeListDate.ListBean> items;
    private Context context;
    private AdvSortAdapter innerAdapter;
    private ViewHolder holder;
    public HomeContentAdapter(List<HomeListDate.ListBean> items, Context context) {
        this.items=items;
        this.context=context;
    }
    @Override
    public int getCount() {
        return items!=null?items.size() :0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the category at this position and uses the position as its id.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder=new ViewHolder();
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Ignores convertView and inflates a new row, so the divider added below is added once per
        // view.
        convertView= LayoutInflater.from(context).inflate(R.layout.item_mall_home_content,null);
        holder.imageView=(ImageView)convertView.findViewById(R.id.iv_img);
        holder.recyclerView=(RecyclerView)convertView.findViewById(R.id.recyclerview);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.addItemDecoration(new DividerItemDecoration(context, 0));
        HomeListDate.ListBean bean = items.get(position);
        if (items.get(position).getAdvSortProduct().size()>0){
            // The product list has to be an ArrayList at runtime, and the category name and code
            // are passed along to the inner adapter. When there are no products no adapter is set
            // and the grid stays empty.
            innerAdapter = new AdvSortAdapter(context, (ArrayList) items.get(position).getAdvSortProduct(),items.get(position).getName(),items.get(position).getCode());
            holder.recyclerView.setAdapter(innerAdapter);
        }
        if (bean.getCategoryImage()!=null&&!bean.getCategoryImage().equals("")){
            GlideDisPlay.display(holder.imageView,bean.getCategoryImage().toString());
        }else{
            // Without a category image, the placeholder is set as the background.
            holder.imageView.setBackgroundResource(R.mipmap.def_loading_avatar);
        }
        return convertView;
    }
    class ViewHolder{
        ImageView imageView;
        RecyclerView recyclerView;
    }
}
