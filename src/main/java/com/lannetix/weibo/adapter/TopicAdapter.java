/*
 * Shows topic cards with a cover image and a line that combines the image count and the
 * participant count, and opens the topic screen when a cover is tapped. setTopics replaces the
 * list; null is allowed and shows no cards. Before the screen opens, a "topic" MessageEvent is
 * posted on the default EventBus.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.activity.WeiBoTopicActivity;
import com.lannetix.weibo.bean.WeiboMoreTopicBean;
import com.lannetix.weibo.custom.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WeiboMoreTopicBean.ListBean> topics;
    private Context context;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    public void setTopics(List<WeiboMoreTopicBean.ListBean> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, so no binding happens until topics are set.
        return null != topics ? topics.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null != topics) {
            TopicViewHolder viewHolder = (TopicViewHolder) holder;
            // Counts of 10000 or more are divided by 10000 and given the 万 unit; smaller counts
            // are shown as they are, so 9999 shows as 9999 with the image suffix.
            String imgNum = topics.get(position).getTopicImgNum() >= 10000 ?
                    topics.get(position).getTopicImgNum() / 10000 + "万张图片" : topics.get(position).getTopicImgNum() + "张图片";
            String partakeNum = topics.get(position).getTopicPartakeNum() >= 10000 ?
                    topics.get(position).getTopicPartakeNum() / 10000 + "万人参加" : topics.get(position).getTopicPartakeNum() + "人参加";
            viewHolder.numText.setText(imgNum + " " + partakeNum);
            GlideDisPlay.display(viewHolder.coverView, topics.get(position).getTopicPreview());

            viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WeiBoTopicActivity.class);
                    // The topic id is read from the list at tap time, using the position stored at
                    // bind time, and passed under the "topicId" key.
                    intent.putExtra("topicId",topics.get(position).getTopicId());
                    // The event is posted before startActivity is called.
                    EventBus.getDefault().post(new MessageEvent("topic",0));
                    context.startActivity(intent);
                }
            });
            // The same colour is applied on every bind; in the #AARRGGBB form the alpha is 0x99,
            // so the background is partly transparent.
            viewHolder.container.setBackgroundColor(Color.parseColor("#99282828"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_more_topic_item, null);
        return new TopicViewHolder(view);
    }

    /**
     * Looks up the card's child views once per inflated view, so each bind only sets their
     * contents.
     */
    private class TopicViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView numText;
        public final RelativeLayout container;

        public TopicViewHolder(View view) {
            super(view);
            coverView = (ImageView) view.findViewById(R.id.weibo_more_topic_header_img);
            numText = (TextView) view.findViewById(R.id.weibo_more_topic_img_num);
            container = (RelativeLayout) view.findViewById(R.id.weibo_topic_rec);
        }
    }
}
