/*
 * Binds collected moment records to list rows. Each row inflates my_collect_moments_item once and
 * keeps its child views in a holder stored as the row's tag, so recycled rows skip the lookups.
 * Each bind fills the name, optional text, optional collection time and avatar, then picks one
 * media area: a shared-source card when a share title exists, otherwise a video cover with a play
 * icon, or the first of several images with a count. addItems appends to the list given to the
 * constructor but does not refresh the view, so the caller calls notifyDataSetChanged afterwards.
 * Taps on the index text reach the listener as onPageSelected with the row position.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.entivity.CollectMomentsBean;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnPageSelectedListener;
import com.lannetix.utils.DateFormat;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CollectMomentsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's own list reference, so addItems
     * appends to that same list.
     */
    private List<CollectMomentsBean> items = new ArrayList<>();
    private OnPageSelectedListener listener;
    /**
     * Shared by all rows: it points at the holder of whichever row getView bound last.
     */
    private CollectMomentsViewHolder holder;

    public CollectMomentsAdapter(List<CollectMomentsBean> items, Context context, OnPageSelectedListener listener){
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void addItems(List<CollectMomentsBean> items){
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, though getItem, getView and addItems all dereference
        // it.
        return items!=null?items.size():0;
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
        // For a recycled row this fresh holder is discarded and replaced by the one stored in the
        // tag.
        holder = new CollectMomentsViewHolder();
        if (null==convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.my_collect_moments_item,null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_pic);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.collect_moments_play);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_no);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            //分享
            holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.collect_moments_layout_share_layout);
            holder.shareImage = (ImageView) convertView.findViewById(R.id.collect_moments_share_item_img);
            holder.shareTitle = (TextView) convertView.findViewById(R.id.collect_moments_share_item_title);
            holder.shareDesc = (TextView) convertView.findViewById(R.id.collect_moments_share_item_des);
            // Storing the holder lets the else branch reach the same child views when this row is
            // recycled for another position.
            convertView.setTag(holder);
        }else{
            holder = (CollectMomentsViewHolder) convertView.getTag();
        }
        CollectMomentsBean item = items.get(position);
        // A null name becomes an empty string, so a recycled row never keeps the previous item's
        // name.
        holder.nameText.setText(item.getName()==null?"":item.getName().toString());
        // Each optional view gets its visibility set in both branches, because a recycled row may
        // arrive with it hidden or shown by an earlier item.
        if (StringUtils.isEmpty(item.getContent())){
            holder.contentText.setVisibility(View.GONE);
        }else{
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(item.getContent().toString());
        }
        if (StringUtils.isEmpty(item.getCollectionTime())){
            holder.timeText.setVisibility(View.GONE);
        }else{
            holder.timeText.setVisibility(View.VISIBLE);
            // Turns a value shaped like date'T'time into 'date time' before DateFormat parses it
            // and renders the standard form.
            String date = item.getCollectionTime().toString().replace("T", " ");
            holder.timeText.setText(DateFormat.getStandardDate(DateFormat.formatDate(date)));
        }
        if (StringUtils.isEmpty(item.getPhotoUrl())){
            // The default avatar is set as a background; an earlier image on a recycled row is
            // cleared so the background shows.
            holder.avatar.setImageDrawable(null);
            holder.avatar.setBackgroundResource(R.mipmap.def_avatar);
        }else{
            GlideDisPlay.display(holder.avatar,item.getPhotoUrl().toString());
        }
        // A share title takes precedence: the row shows the share card and hides the plain image
        // and play icon, whatever videoUrl holds.
        if(!StringUtils.isEmpty(item.getShareSourcetitle())){
            holder.shareLayout.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            // The share image is loaded only when imgUrl is non-empty, while the title and
            // description are set on every bind.
            if(!StringUtils.isEmpty(item.getImgUrl())){
                GlideDisPlay.display(holder.shareImage, item.getImgUrl());
            }
            holder.shareTitle.setText(item.getShareSourcetitle());
            holder.shareDesc.setText(item.getShareSourcedescribe());
        }else{
            holder.shareLayout.setVisibility(View.GONE);
            // The image is made visible up front and hidden again below only when there is neither
            // a video nor any image.
            holder.image.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(item.getVideoUrl())){
                if (StringUtils.isEmpty(item.getImgUrl())){
                    holder.image.setVisibility(View.GONE);
                    holder.countText.setVisibility(View.GONE);
                }else{
                    // imgUrl is a semicolon-separated list; for example "a.jpg;b.jpg;c.jpg" splits
                    // into 3 entries, loads a.jpg and shows 共3张.
                    String[] imgUrls = item.getImgUrl().toString().split(";");
                    GlideDisPlay.display(holder.image,imgUrls[0]);
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.countText.setText("共"+imgUrls.length+"张");
                }
                holder.playIcon.setVisibility(View.GONE);
            }else{
                // A video row takes its cover from the first entry of imgUrl; an empty imgUrl
                // leaves the cover blank.
                if (StringUtils.isEmpty(item.getImgUrl())){
                    holder.image.setImageDrawable(null);
                }else{
                    String[] imgUrls = item.getImgUrl().toString().split(";");
                    GlideDisPlay.display(holder.image, imgUrls[0]);
                }
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.countText.setVisibility(View.GONE);
            }
        }
        // Set on every bind so the captured position belongs to the current item rather than to
        // the row's earlier one.
        holder.indexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageSelected(position);
            }
        });
        return convertView;
    }

    /**
     * Filled once when a row is inflated and reused for every later bind of that row.
     */
    class CollectMomentsViewHolder{
        CircleImageView avatar;
        ImageView playIcon;
        ImageView image;
        TextView indexText;
        TextView nameText;
        TextView contentText;
        TextView countText;
        TextView timeText;
        //share
        RelativeLayout shareLayout;
        ImageView shareImage;
        TextView shareTitle;
        TextView shareDesc;
    }
}
