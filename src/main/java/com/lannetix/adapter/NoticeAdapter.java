/*
 * Feeds a ListView with notice rows from a list the adapter holds by reference, so whatever
 * addData appends is the same list the adapter reads. getView inflates a row only when no recycled
 * view is offered and refills avatar, name, body text and time from the entity at that position on
 * every call.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.SysNotice;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;

import java.util.List;

/**
 * 秀场消息：谁赞了或评论了我的秀场信息
 */
public class NoticeAdapter extends BaseAdapter {
    private Context context;
    private List<SysNotice.DataEntity> notices;

    public NoticeAdapter(Context context, List<SysNotice.DataEntity> notices) {
        this.context = context;
        this.notices = notices;
    }

    /**
     * Appends in place to the shared list; the ListView only shows the new rows once the caller
     * calls notifyDataSetChanged.
     */
    public void addData(List<SysNotice.DataEntity> data) {
        notices.addAll(data);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any data exists.
        return notices != null ? notices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moments_msg, parent, false);
        }
        // The body text below is the comment when it is non-empty, otherwise the description, so
        // each row shows exactly one of the two.
        SysNotice.DataEntity notice = notices.get(position);
        // Without a picture URL the avatar is cleared explicitly, because a recycled convertView
        // would otherwise still show the previous row's image.
        if (!StringUtils.isEmpty(notice.getPicUrl())) {
            GlideDisPlay.display((ImageView) convertView.findViewById(R.id.moments_msg_avatar), notice.getPicUrl());
        } else {
            ((ImageView) convertView.findViewById(R.id.moments_msg_avatar)).setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.moments_msg_name)).setText(notice.getNickname());
        ((TextView) convertView.findViewById(R.id.moments_msg_content)).setText(
                StringUtils.isEmpty(notice.getComment()) ? notice.getDesription() : notice.getComment());
        ((TextView) convertView.findViewById(R.id.moments_msg_time)).setText(notice.getCreatetime());
        return convertView;
    }
}
