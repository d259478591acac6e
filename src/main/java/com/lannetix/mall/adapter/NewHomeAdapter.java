/*
 * Feeds a BaseAdapter-backed list with one image cell per NewHomeDate.ListBean. It keeps a holder
 * in each row's tag, so a reused row skips the view lookup and only reloads its picture.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.NewHomeDate;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

public class NewHomeAdapter extends BaseAdapter {
    private List<NewHomeDate.ListBean> items;
    private Context context;
    /**
     * Reassigned on every getView call and only meaningful for the row being built.
     */
    private NewHomeViewHolder holder;

    public NewHomeAdapter(List<NewHomeDate.ListBean>  items,Context context) {
        this.items =  items;
        this.context =  context;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // The fresh holder is kept only for a newly inflated row; a reused row replaces it with
        // the holder stored in its tag.
        holder = new NewHomeViewHolder();
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_home_new,null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        }else {
            holder = (NewHomeViewHolder) convertView.getTag();
        }
        NewHomeDate.ListBean listBean = items.get(position);
        //加载item中的图片
        if (listBean.getPictureUrl() == null){
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundResource(R.mipmap.def_loading_avatar);
        }else {
            GlideDisPlay.display(holder.imageView,listBean.getPictureUrl().toString());
        }

        return convertView;
    }
    //定义ViewHolder
    class NewHomeViewHolder{
        ImageView imageView;
    }
}
