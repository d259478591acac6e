/*
 * Feeds a list view with dance-team search results: setDances stores the list, getCount reports
 * its size, and getView fills one row per entry from the seach_dance_item layout. Each row shows
 * the name rendered as HTML, the level name, follower and member counts, the manager and an avatar
 * loaded through GlideDisPlay. Null or empty values fall back to fixed placeholder texts.
 * setDances only swaps the list reference and does not call notifyDataSetChanged, so the caller
 * must refresh the view itself before new data appears.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entity.SeachHomeDance;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.CircleImageView;

import java.util.List;

public class DanceSearchAdapter extends BaseAdapter {
    private Context context;
    private List<SeachHomeDance.DataBean> dances;
    /**
     * Shared across calls and overwritten by each getView, so it only holds the holder of the row
     * bound most recently.
     */
    private DanceViewHolder holder;
    public DanceSearchAdapter(Context con) {
        this.context = con;
    }

    public void setDances(List<SeachHomeDance.DataBean> dances) {
        this.dances = dances;
    }
    @Override
    public int getCount() {
        // A null list, as before the first setDances, counts as zero rows, so the view asks for no
        // items.
        return dances!=null?dances.size():0;
    }

    @Override
    public Object getItem(int position) {
        return dances.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new DanceViewHolder();
        // A new row inflates the layout and caches its six child views in the tag; a recycled row
        // reads that cached holder back, replacing the one just allocated.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.seach_dance_item, null);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.item_img);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_content);
            holder.scaleView= (TextView) convertView.findViewById(R.id.tv_scale);
            holder.fansView= (TextView) convertView.findViewById(R.id.tv_fans);
            holder.numView= (TextView) convertView.findViewById(R.id.tv_num);
            holder.hostView= (TextView) convertView.findViewById(R.id.tv_dance_host);
            convertView.setTag(holder);
        } else {
            holder = (DanceViewHolder) convertView.getTag();
        }
        // The name goes through Html.fromHtml, so markup inside it renders as styled text; a null
        // or empty name shows the placeholder instead.
        holder.contentView.setText(dances.get(position).getName()!=null&&!dances.get(position).getName().equals("")? Html.fromHtml(dances.get(position).getName()):"未知");
        holder.scaleView.setText(dances.get(position).getLevelName()!=null&&!dances.get(position).getLevelName().equals("")?dances.get(position).getLevelName().toString():"暂无等级");
        holder.fansView.setText((dances.get(position).getAttentionNo()!=0)?"粉丝 "+dances.get(position).getAttentionNo():"粉丝 "+"0");
        holder.numView.setText((dances.get(position).getNumberNo()!=0)?"队员 "+dances.get(position).getNumberNo():"队员 "+"0");
        holder.hostView.setText((dances.get(position).getManager()!=null&&!dances.get(position).getManager().equals(""))?"队长 "+dances.get(position).getManager().toString():"未知");
        // With a null or empty image URL the row returns before the GlideDisPlay call, and the
        // avatar view is not touched for this position.
        if(!(dances.get(position).getImgUrl() != null&&!dances.get(position).getImgUrl().equals(""))){
            return convertView;
        }
        GlideDisPlay.display(holder.avatarView, dances.get(position).getImgUrl().toString());
        return convertView;
    }

    class DanceViewHolder {
        private CircleImageView avatarView;
        private TextView contentView;
        private TextView scaleView;
        private TextView fansView;
        private TextView numView;
        private TextView hostView;
    }
}
