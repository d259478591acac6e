/*
 * Binds a show's comments to rows built from show_detail_comment_item, looking up each view by id
 * on every bind instead of caching it. Each row shows the commenter's photo, name and time, plus a
 * text line that becomes a reply when a second nickname is present.
 */
package com.lannetix.adapter.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.ShowDetail;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;

import java.util.List;

/**
 * 秀场详情的评论列表（较早的一版；朋友圈详情用 com.lannetix.adapter.CommentAdapter）
 */
public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<ShowDetail.DataEntity.ComcontentListEntity> comments;

    public CommentAdapter(Context context, List<ShowDetail.DataEntity.ComcontentListEntity> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.show_detail_comment_item, null);
        }
        ShowDetail.DataEntity.ComcontentListEntity comment = comments.get(position);
        // The photo is loaded only for a URL that StringUtils.isEmpty judges non-empty.
        if (!StringUtils.isEmpty(comment.getCpicUrl())) {
            GlideDisPlay.display((ImageView) convertView.findViewById(R.id.iv_comment_photo), comment.getCpicUrl());
        }
        ((TextView) convertView.findViewById(R.id.tv_commenter)).setText(comment.getNickname1());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCcreatime());
        // With nickname2 "X" and content "ok" the line reads "回复X: ok"; with no nickname2 it is
        // the content alone.
        if (!StringUtils.isEmpty(comment.getNickname2())) {
            ((TextView) convertView.findViewById(R.id.tv_content)).setText("回复" + comment.getNickname2() + ": " + comment.getContent());
        } else {
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(comment.getContent());
        }
        return convertView;
    }
}
