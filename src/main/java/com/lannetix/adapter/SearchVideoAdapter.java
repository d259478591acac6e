/*
 * Shows a ranked list of video search results, each row built from the item_seach_hot layout with
 * a rank badge and the video name. Every getView call inflates a new row and ignores convertView,
 * so the titleView and rankImage fields only refer to the row built last. The badge is chosen from
 * the row position alone, with positions 0 to 9 mapped to ten separate drawables.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entity.VideoList;
import com.lannetix.lannetix.R;

import java.util.List;

public class SearchVideoAdapter extends BaseAdapter {
    private List<VideoList.DataBean> items;
    private Context context;
    private TextView titleView;
    private ImageView rankImage;

    public SearchVideoAdapter(List<VideoList.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are not asked for any position.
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
        convertView = LayoutInflater.from(context).inflate(R.layout.item_seach_hot, null);
        rankImage= (ImageView) convertView.findViewById(R.id.iv);
        titleView = (TextView) convertView.findViewById(R.id.tv);
        // A null or empty name falls back to a fixed placeholder text.
        titleView.setText(items.get(position).getName()!=null && !items.get(position).getName().equals("")?items.get(position).getName():"未知");
        // Position 0 gets the first badge and position 9 the tenth; position 10 or above matches
        // no case and keeps whatever image the freshly inflated layout gives.
        switch (position){
            case 0:
                rankImage.setImageResource(R.mipmap.one);
                break;
            case 1:
                rankImage.setImageResource(R.mipmap.two);
                break;
            case 2:
                rankImage.setImageResource(R.mipmap.three);
                break;
            case 3:
                rankImage.setImageResource(R.mipmap.fou);
                break;
            case 4:
                rankImage.setImageResource(R.mipmap.fiv);
                break;
            case 5:
                rankImage.setImageResource(R.mipmap.six);
                break;
            case 6:
                rankImage.setImageResource(R.mipmap.sev);
                break;
            case 7:
                rankImage.setImageResource(R.mipmap.eig);
                break;
            case 8:
                rankImage.setImageResource(R.mipmap.nin);
                break;
            case 9:
                rankImage.setImageResource(R.mipmap.ten);
                break;
        }
        return convertView;
    }
}
