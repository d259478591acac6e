/*
 * Feeds a RecyclerView with at most four recommended videos from the list given to the
 * constructor. onCreateViewHolder delegates to createItemView, which inflates
 * video_recyclerview_item and caches its child views. onBindViewHolder delegates to bindItem,
 * which shows the cover, name and play count and wires a tap on the container. A tap records the
 * row as selectedPosition and passes the video id and URL to the listener when one is set.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.entity.VideoDetails;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

public class VideoRecommendAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<VideoDetails.RecommendBean> items;
    /**
     * The index of the last tapped row, starting at 0. bindItem compares against it only when
     * loading the cover, and a tap does not trigger a rebind.
     */
    private int selectedPosition = 0;
    private OnRecommendSelectedListener listener;

    public VideoRecommendAdapter(Context context, List<VideoDetails.RecommendBean> list) {
        inflater = LayoutInflater.from(context);
        items = list;
    }

    public RecommendViewHolder createItemView(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the RecyclerView to attach it.
        View v = inflater.inflate(R.layout.video_recyclerview_item, parent, false);
        RecommendViewHolder holder = new RecommendViewHolder(v);
        holder.container = (RelativeLayout) v.findViewById(R.id.rl);
        holder.playCount = (TextView) v.findViewById(R.id.num);
        holder.cover = (ImageView) v.findViewById(R.id.grid_icon);
        holder.name = (TextView) v.findViewById(R.id.grid_name);
        holder.logo = (TextView) v.findViewById(R.id.logo);
        return holder;
    }

    public void setListener(OnRecommendSelectedListener listener) {
        this.listener = listener;
    }

    public void bindItem(RecommendViewHolder holder, final int position) {
        // Covers load only for non-null, non-empty URLs; otherwise the recycled view keeps the
        // image it already had.
        if (items.get(position).getImgUrl() != null && !TextUtils.isEmpty(items.get(position).getImgUrl())) {
            GlideDisPlay.display(holder.cover, items.get(position).getImgUrl());
            if (position == selectedPosition) {
                GlideDisPlay.display(holder.cover, items.get(position).getImgUrl());
            }
        }
        // Only the first row can show the logo in place of the play count, and only when its
        // isSmallapp value is 926; every other row shows the count and hides the logo.
        if (position == 0 && items.get(position).getIsSmallapp() == 926) {//小程序视频
            holder.playCount.setVisibility(View.GONE);
            holder.logo.setVisibility(View.VISIBLE);
        } else {
            holder.playCount.setVisibility(View.VISIBLE);
            holder.logo.setVisibility(View.GONE);
        }
        // A null or empty name shows as empty text.
        holder.name.setText(items.get(position).getName() != null && !TextUtils.isEmpty(items.get(position).getName()) ? items.get(position).getName() : "");
        // A play-count string "350" shows as "350次", and a null one shows as "0次".
        holder.playCount.setText(items.get(position).getPlayNoStr() != null ? items.get(position).getPlayNoStr() + "次" : "0次");
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // Without a listener, a tap only updates selectedPosition.
                if (listener != null) {
                    listener.onVideoSelected(items.get(position).getVId(), items.get(position).getVideoUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // Caps the rows at four: a list of 10 shows 4 rows, a list of 3 shows 3, and a null
            // list shows none.
            return items.size() < 4 ? items.size() : 4;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView playCount;
        TextView logo;
        RelativeLayout container;

        public RecommendViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRecommendSelectedListener {
        void onVideoSelected(int vId, String videoUrl);
    }
}
