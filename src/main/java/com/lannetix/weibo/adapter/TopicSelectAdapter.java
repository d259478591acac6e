/*
 * Lists selectable topics in a RecyclerView, showing each title wrapped in "#" and shortened when
 * long. A selection icon appears for any topic whose bean reports isSelect. Taps only pass the
 * position to the listener; the adapter never changes the selection flag itself.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.weibo.bean.WeiboTopicTitleBean;

import java.util.List;

public class TopicSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnTopicClickListener listener;

    /**
     * Stays null until setTopics is called. getItemCount treats that as an empty list.
     */
    private List<WeiboTopicTitleBean.DataBean> topics;

    public TopicSelectAdapter(Context context, OnTopicClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Titles of up to 10 characters, including the two "#" marks, are shown whole. For example, an
     * 8-character topic gives exactly 10 and is not cut.
     */
    private void setTopicText(TextView textView,String topic){
        String topicTitle = "#" + topic + "#";
        if(topicTitle.length()<=10){
            textView.setText(topicTitle);
        }else{
            // Longer topics keep their first 8 characters plus an ellipsis. A 12-character topic
            // becomes "#" plus 8 characters plus "…#". The topic is at least 9 characters long
            // here, so substring(0, 8) stays in range.
            textView.setText("#" + topic.substring(0,8) + "…#");
        }
    }

    public void setTopics(List<WeiboTopicTitleBean.DataBean> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return topics != null ? topics.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopicViewHolder vh = (TopicViewHolder) holder;
        setTopicText(vh.topicText, topics.get(position).getTopicTitle());
        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. Changing isSelect and refreshing the
                // list is up to the listener.
                listener.onTopicClick(position);
            }
        });

        // The icon follows the bean's flag, so it changes only after the flag is updated and this
        // row is bound again.
        if(topics.get(position).isSelect()){
            vh.selectIcon.setVisibility(View.VISIBLE);
        }else{
            vh.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.weibo_select_topic_item,null);
        return new TopicViewHolder(v);
    }

    private class TopicViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView topicText;
        public final ImageView selectIcon;

        public TopicViewHolder(View view) {
            super(view);
            this.view = view;
            topicText = (TextView) view.findViewById(R.id.topic_text);
            selectIcon = (ImageView) view.findViewById(R.id.topic_select);
        }
    }

    public interface OnTopicClickListener {
        public void onTopicClick(int position);
    }

}
