/*
 * Shows the users in a praise or repost bar with avatar, nickname, verified badge and formatted
 * time, and opens NewUserHomeActivity for that user when avatar or name is tapped. The type given
 * at construction picks one row variant for the whole list: 1 shows the content image, any other
 * value the repost text. setPraises only swaps the list, so callers notify the adapter themselves.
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
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class PraiseBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PraiseBean.DataBean> praises;
    private Context context;
    /**
     * Holds the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private View currentView;
    /**
     * Fixed for the adapter's lifetime; only the value 1 selects the content-image variant.
     */
    private int type;
    public PraiseBarAdapter(Context context, List<PraiseBean.DataBean> praises,int type) {
        this.context = context;
        this.praises = praises;
        this.type= type;
    }

    /**
     * Swaps the reference without notifying, so the RecyclerView keeps showing the old rows until
     * the caller invokes a notify method.
     */
    public void setPraises(List<PraiseBean.DataBean> praises) {
        this.praises = praises;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never runs before a list is set.
        return praises != null ? praises.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PraiseBarViewHolder viewHolder = (PraiseBarViewHolder) holder;
        final PraiseBean.DataBean praise = praises.get(position);
        GlideDisPlay.display(viewHolder.avatar,praise.getPhotoUrl());
        viewHolder.nameText.setText(praise.getNikeName());
        // createTime is read as epoch milliseconds; wrapping it in a Date and calling getTime
        // yields the same number, which buildTimeString turns into the displayed text.
        Date date =new Date(praise.getCreateTime());
        TimeUtils timeUtils = TimeUtils.instance(context);
        String times = timeUtils.buildTimeString(date.getTime());
        viewHolder.timeText.setText(times+"   ");
        // Both branches set visibility because recycled rows would otherwise keep the variant from
        // an earlier bind.
        if(type == 1){
            viewHolder.contentImage.setVisibility(View.VISIBLE);
            viewHolder.repostText.setVisibility(View.GONE);
        }else{
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.repostText.setVisibility(View.VISIBLE);
        }
        // Unlike the at-list rows, the badge here depends only on the certification flag.
        if(praise.isBoolCertifica()) {
            viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.verifiedIcon.setVisibility(View.GONE);
        }
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(NewUserHomeActivity.createIntent(context, praise.getUserId(), "weibo"));
            }
        });
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(NewUserHomeActivity.createIntent(context, praise.getUserId(), "weibo"));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row's layout_ sizes are
        // resolved as RecyclerView layout params.
        currentView = LayoutInflater.from(context).inflate(R.layout.weiboitem_detail_praisebar_praise_item, parent, false);
        return new PraiseBarViewHolder(currentView);
    }

    public class PraiseBarViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public ImageView contentImage;
        public TextView nameText;
        public TextView timeText;
        public TextView repostText;
        public ImageView verifiedIcon;

        public PraiseBarViewHolder(View itemView) {
            super(itemView);
           avatar=itemView.findViewById(R.id.profile_img);
            contentImage=itemView.findViewById(R.id.praise_content);
            nameText=itemView.findViewById(R.id.praise_profile_name);
            timeText=itemView.findViewById(R.id.praise_profile_time);
            repostText=itemView.findViewById(R.id.praise_profile_repost);
            verifiedIcon = itemView.findViewById(R.id.profile_verified);
        }
    }
}
