/*
 * Shows list rows that each have a photo, a description and a time string. Rows come from a list
 * the caller supplies, and addItems adds more rows to it. Reused views are found through a holder
 * stored in the view's tag.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.NewCarData;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class NewCarAdapter extends BaseAdapter {


    private Context context;
    /**
     * The empty list here is always replaced by the constructor argument, so addItems appends to
     * the list the caller passed in.
     */
    private List<NewCarData.ListBean> items = new ArrayList<>();
    private NewCarHolder holder;


    public NewCarAdapter(List<NewCarData.ListBean> items,Context context) {
        this.items = items;
        this.context=context;
    }
    public void addItems(List<NewCarData.ListBean> items){
        // This does not call notifyDataSetChanged, so the new rows appear only when the list is
        // refreshed.
        this.items.addAll(items);
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // This holder is used only when a row is inflated; a reused view brings its own holder
        // from the tag.
        holder = new NewCarHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_newcar, null);
            holder.image = (ImageView) view.findViewById(R.id.iv_img);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            holder.number = (TextView) view.findViewById(R.id.tv_no);
            view.setTag(holder);
        } else {
            holder = (NewCarHolder) view.getTag();
        }
        NewCarData.ListBean  newCarData=items.get(position);

        // A null description or time shows as empty text, so a reused view never keeps the
        // previous row's text.
        holder.content.setText(newCarData.getDescription()==null?"":newCarData.getDescription().toString());

        holder.number.setText(newCarData.getTime()==null?"":newCarData.getTime().toString());


        // With no photo, the placeholder is set as the background. Any image Glide loaded earlier
        // into a reused view is cleared.
        if(newCarData.getPhoto()==null){

            holder.image.setBackgroundResource(R.mipmap.def_loading_avatar);
            holder.image.setImageDrawable(null);
        }else {

            GlideDisPlay.display(holder.image,newCarData.getPhoto().toString());
        }

        return view;
    }

    class NewCarHolder {
        ImageView image;
        TextView content,number;

    }

}
