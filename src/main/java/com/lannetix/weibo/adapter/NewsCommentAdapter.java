/*
 * Shows comments as rows made of an avatar, a nickname, time text, the comment itself and the text
 * of the post it belongs to, and opens that post's detail screen when a row is tapped. setItems
 * replaces the list, getItemCount and onBindViewHolder read it by position, and onCreateViewHolder
 * inflates the same layout for every row.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.activity.OriginDetailActivity;
import com.lannetix.weibo.bean.NewsCommentBean;
import com.lannetix.weibo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到/发出的评论，点击进入对应微博
 */
public class NewsCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Never null, because setItems turns null into an empty list.
     */
    private List<NewsCommentBean> items = new ArrayList<>();

    public NewsCommentAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NewsCommentBean> items) {
        // Does not call notifyDataSetChanged, so the caller refreshes the adapter after setting
        // items.
        this.items = items != null ? items : new ArrayList<NewsCommentBean>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_weibo_news_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder vh = (NewsViewHolder) holder;
        final NewsCommentBean bean = items.get(position);
        GlideDisPlay.display(vh.avatar, bean.getPhotoUrl());
        vh.nameText.setText(bean.getNickName());
        // createTime is a long handed to TimeUtils, which builds the string shown in the row.
        vh.timeText.setText(TimeUtils.instance(context).buildTimeString(bean.getCreateTime()));
        vh.contentText.setText(bean.getContent());
        vh.blogText.setText(bean.getBlogContent());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads the extras by the keys "blogsid" and "userid", so both
                // sides must use the same names.
                Intent intent = new Intent(context, OriginDetailActivity.class);
                intent.putExtra("blogsid", bean.getBlogsId());
                intent.putExtra("userid", bean.getBlogUserId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the row's five child views, looked up once when the row is inflated.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView blogText;

        NewsViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.news_avatar);
            nameText = (TextView) itemView.findViewById(R.id.news_name);
            timeText = (TextView) itemView.findViewById(R.id.news_time);
            contentText = (TextView) itemView.findViewById(R.id.news_content);
            blogText = (TextView) itemView.findViewById(R.id.news_blog);
        }
    }
}
