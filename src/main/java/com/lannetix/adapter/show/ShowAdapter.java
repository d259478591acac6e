/*
 * Shows the user's saved show posts in a ListView, one row per post with a delete control. Taps on
 * it only hand the row position to CloseListener.deleteItem, so any removal happens in the
 * listener. The list is shared by reference and grown by appendPage; each bind refills avatar,
 * name, content, time and the first picture of the post.
 */
package com.lannetix.adapter.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.MyShowData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.CloseListener;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;

import java.util.List;

/**
 * 我的秀：收藏的秀场信息，每条可取消（较早的一版；秀场列表用 com.lannetix.adapter.ShowAdapter）
 */
public class ShowAdapter extends BaseAdapter {
    private List<MyShowData.DataBean.ContentBean> shows;
    private Context context;
    /**
     * Receives the position of the row whose delete view was tapped; it has to be non-null by the
     * time a tap happens.
     */
    private CloseListener listener;

    public ShowAdapter(List<MyShowData.DataBean.ContentBean> shows, Context context, CloseListener listener) {
        this.shows = shows;
        this.context = context;
        this.listener = listener;
    }

    /** 追加一页 */
    public void appendPage(List<MyShowData.DataBean.ContentBean> page) {
        // Appends in place; call notifyDataSetChanged afterwards for the rows to appear.
        shows.addAll(page);
    }

    @Override
    public int getCount() {
        return shows != null ? shows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A null parent means the row root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_show, null);
        }
        MyShowData.DataBean.ContentBean show = shows.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.item_my_show_avatar);
        if (!StringUtils.isEmpty(show.getPicUrl())) {
            GlideDisPlay.display(avatar, show.getPicUrl());
        }
        ((TextView) convertView.findViewById(R.id.item_my_show_name)).setText(show.getNickname());
        ((TextView) convertView.findViewById(R.id.item_my_show_content)).setText(show.getShowcontent());
        ((TextView) convertView.findViewById(R.id.item_my_show_time)).setText(show.getCreateTime());
        ImageView pic = (ImageView) convertView.findViewById(R.id.item_my_show_pic);
        // imgUrl holds several URLs separated by ';' and only the first is shown, e.g.
        // "a.jpg;b.jpg" loads a.jpg. With no URL the picture view is set GONE so the row closes
        // up.
        if (!StringUtils.isEmpty(show.getImgUrl())) {
            pic.setVisibility(View.VISIBLE);
            GlideDisPlay.display(pic, show.getImgUrl().split(";")[0]);
        } else {
            pic.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so a recycled view reports the current position,
        // captured from the final parameter, not the position it was first built for.
        convertView.findViewById(R.id.item_my_show_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteItem(position);
            }
        });
        return convertView;
    }
}
