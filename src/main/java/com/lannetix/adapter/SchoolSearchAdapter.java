/*
 * Displays school search results, each row showing an image and a title, from a list supplied
 * through setItems. The list starts null, so the adapter reports zero rows until setItems is
 * called. setItems does not call notifyDataSetChanged, so callers must refresh the view
 * themselves.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entity.SeachShool;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

public class SchoolSearchAdapter extends BaseAdapter{
    private List<SeachShool.DataBean> items;
    private ViewHolder holder;
    private Context context;
    public SchoolSearchAdapter(Context context){
        this.context = context;
    }

    /**
     * Keeps the list reference as given, without copying it, so later edits to that list appear on
     * the next bind.
     */
    public void setItems(List<SeachShool.DataBean> items2){
        this.items = items2;
    }

    @Override
    public int getCount() {

        return items!=null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the row id, so an item's id changes whenever the list above it
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        holder = new ViewHolder();
        // Only a freshly inflated row looks up its views. A recycled row takes the holder from its
        // tag.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.seach_school_item, null);
            holder.image = convertView.findViewById(R.id.item_img);
            holder.content = convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


            // A null or empty title is replaced with a fixed placeholder text, so the row never
            // shows blank.
            holder.content.setText(items.get(position).getTitle()!=null && !items.get(position).getTitle().equals("")?items.get(position).getTitle():"未知");
        // An image is requested only for a non-empty URL. Otherwise a recycled row keeps its
        // previous image.
        if (items.get(position).getImgUrl()!=null && !items.get(position).getImgUrl().equals("")) {
            GlideDisPlay.display(holder.image,items.get(position).getImgUrl().toString());
        }

        return convertView;
    }


    class ViewHolder{
        private ImageView image;
        private TextView content;
    }
}
