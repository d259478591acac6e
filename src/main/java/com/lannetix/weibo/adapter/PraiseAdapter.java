/*
 * Binds PraiseBean.DataBean entries to rows with avatar, nickname and a follow-state icon. Taps on
 * avatar or name open NewUserHomeActivity for that user directly, while a tap on the follow icon
 * passes the bean and the icon's ImageView to OnAttentionClickListener so the caller can change
 * the follow state and redraw the icon. The list starts null and is supplied and refreshed through
 * setPraises.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.bean.PraiseBean;

import java.util.List;

/**
 * Description：点赞列表
 */
public class PraiseAdapter extends RecyclerView.Adapter {
    /**
     * Null until setPraises is called; getItemCount treats null and empty alike and returns 0.
     */
    private List<PraiseBean.DataBean> praises;
    private Context context;
    private OnAttentionClickListener listener;

    /**
     * The list is not taken here; rows appear only after setPraises.
     */
    public PraiseAdapter(Context context, OnAttentionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPraises(List<PraiseBean.DataBean> praises) {
        this.praises = praises;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (praises != null && praises.size() > 0) ? praises.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final PraiseViewHolder viewHolder = (PraiseViewHolder) holder;
        final PraiseBean.DataBean praise = praises.get(position);
        // The follow icon is hidden on the current user's own row, found by comparing the entry's
        // user id with the one held by PublicResource.
        if(praise.getUserId() == PublicResource.getInstance().getUserId()){
            viewHolder.attentionIcon.setVisibility(View.GONE);
        }
        else{
            viewHolder.attentionIcon.setVisibility(View.VISIBLE);
        }
        GlideDisPlay.display(viewHolder.avatar,praise.getPhotoUrl());
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(NewUserHomeActivity.createIntent(context, praise.getUserId(), "weibo"));
            }
        });
        viewHolder.numText.setText(praise.getNikeName());
        viewHolder.numText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(NewUserHomeActivity.createIntent(context, praise.getUserId(), "weibo"));
            }
        });
        // Flag 0 shows the follow image, 1 the already-followed image, and any other value the
        // mutual-follow image with 20-px padding. Padding is set in every branch because a
        // recycled row would otherwise keep the 20-px inset.
        if(praise.getAttentFlag()==0){
            viewHolder.attentionIcon.setPadding(0,0,0,0);
            viewHolder.attentionIcon.setImageResource(R.mipmap.weibo_attention);
        }else if(praise.getAttentFlag()==1){
            viewHolder.attentionIcon.setPadding(0,0,0,0);
            viewHolder.attentionIcon.setImageResource(R.mipmap.weibo_attentioned);
        }else{
            viewHolder.attentionIcon.setPadding(20,20,20,20);
            viewHolder.attentionIcon.setImageResource(R.mipmap.weibo_mutual_follow);
        }
        viewHolder.attentionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live icon view so the listener can swap its image; the same view may
                // later be rebound to a different row.
                listener.onAttentionClick(praise,viewHolder.attentionIcon);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout_ attributes are ignored in favour of
        // default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_praise_item, null);
        return new PraiseViewHolder(view);
    }

    class PraiseViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView numText;
        public final ImageView attentionIcon;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_img);
            numText = itemView.findViewById(R.id.user_num);
            attentionIcon = itemView.findViewById(R.id.user_attention);
        }
    }

    public interface OnAttentionClickListener {
        void onAttentionClick(PraiseBean.DataBean praise, ImageView imageView);
    }
}
