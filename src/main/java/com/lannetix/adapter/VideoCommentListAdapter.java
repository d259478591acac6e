/*
 * Binds a video's comments to rows showing avatar, nickname, text and time. Each row is inflated
 * from item_video_comment_old once, with its four views cached in a CommentHolder kept as the
 * row's tag. The list passed in is kept by reference and grown in place by appendComments; the
 * constructor also stores a video id and an action listener.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.VideoComment;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnItemActionListener;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 视频详情页（旧版）的评论列表：头像、昵称、内容、时间；selectedIndex 为选中的评论，-1 为未选
 */
public class VideoCommentListAdapter extends BaseAdapter {
    public int selectedIndex = -1;
    private Context context;
    private List<VideoComment.DataEntity.ContentEntity> comments;
    private String videoId;
    private OnItemActionListener listener;

    public VideoCommentListAdapter(Context context, List<VideoComment.DataEntity.ContentEntity> comments, String videoId, OnItemActionListener listener) {
        this.context = context;
        this.comments = comments;
        this.videoId = videoId;
        this.listener = listener;
    }

    /**
     * Adds to the shared list without notifying; call notifyDataSetChanged afterwards so the new
     * rows appear, and the list must not be null.
     */
    public void appendComments(List<VideoComment.DataEntity.ContentEntity> list) {
        comments.addAll(list);
    }

    @Override
    public int getCount() {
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
        CommentHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_comment_old, null);
            holder = new CommentHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_comment_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        VideoComment.DataEntity.ContentEntity bean = comments.get(position);
        // All three text fields are set on every bind, so a reused row never keeps a previous
        // comment's text.
        holder.name.setText(bean.getNickname());
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getCreateTime());
        if (bean.getHeadPic() != null) {
            GlideDisPlay.display(holder.avatar, bean.getHeadPic());
        }
        return convertView;
    }

    /**
     * Caches a row's four views; made once per inflated row and reached afterwards through getTag.
     */
    static class CommentHolder {
        ImageView avatar;
        TextView name;
        TextView content;
        TextView time;
    }
}
