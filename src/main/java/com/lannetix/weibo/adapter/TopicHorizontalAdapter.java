/*
 * Backs a horizontal list of topic titles. setTopics replaces the list and refreshes the view,
 * each row shows its title wrapped in '#' marks, and a tap opens the topic screen for that topic's
 * id.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.weibo.activity.WeiBoTopicActivity;
import com.lannetix.weibo.bean.WeiBoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页横向话题列表，点击进入话题页
 */
public class TopicHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Never null, since setTopics replaces null with an empty list.
     */
    private List<WeiBoBean.MicroblogTopicEntityListBean> topics = new ArrayList<>();

    public TopicHorizontalAdapter(Context context) {
        this.context = context;
    }

    public void setTopics(List<WeiBoBean.MicroblogTopicEntityListBean> topics) {
        this.topics = topics != null ? topics : new ArrayList<WeiBoBean.MicroblogTopicEntityListBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_topic_horizontal_item, parent, false);
        // Rows use a bare anonymous holder, so the title view is looked up in onBindViewHolder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WeiBoBean.MicroblogTopicEntityListBean topic = topics.get(position);
        // Looked up on every bind because the holder caches nothing.
        TextView topicText = (TextView) holder.itemView.findViewById(R.id.topic_text);
        // A title of "news" is shown as "#news#"; a null title shows as "#null#".
        topicText.setText("#" + topic.getTopicTitle() + "#");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeiBoTopicActivity.class);
                // The topic is passed only by its id, under the key "topicId".
                intent.putExtra("topicId", topic.getTopicId());
                context.startActivity(intent);
            }
        });
    }
}
