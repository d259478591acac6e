package com.lannetix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.entivity.FindBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * RecyclerView adapter for the find page entries. Clicks are passed on to OnFindClickListener with
 * the bound FindBean.
 */
public class FindAdapter2 extends RecyclerView.Adapter {
    private List<FindBean> items;
    private LayoutInflater inflater;
    private OnFindClickListener listener;

    public FindAdapter2(Context context, OnFindClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }
    public FindViewHolder createHolder(ViewGroup parent, int position) {
        View v = inflater.inflate(R.layout.fragment_find_item, parent, false);
        return new FindViewHolder(v);
    }

    public void bindHolder(FindViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setItems(List<FindBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public interface OnFindClickListener {
        void onFindClick(FindBean bean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         bindHolder((FindViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class FindViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;
        public ImageView image;
        public TextView msg;
        private RelativeLayout layout;
        private FindBean bean;

        public FindViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.find_item_name);
            image = (ImageView) itemView.findViewById(R.id.find_item_img);
            msg = (TextView) itemView.findViewById(R.id.find_item_msg);
            layout = (RelativeLayout) itemView.findViewById(R.id.find_item_layout);
            itemView.setOnClickListener(this);
            // Starts a self-rescheduling loop as soon as the holder is built. The handler field is
            // already set, because field initializers run before the constructor body.
            handler.sendEmptyMessage(0);
        }

        public void bind(FindBean bean) {
            this.bean = bean;
            name.setText(bean.getRemark());
            GlideDisPlay.display(image, bean.getImg());
            if (bean.getMsgCount() > 0) {
                msg.setVisibility(View.VISIBLE);
                msg.setText(String.valueOf(bean.getMsgCount()));
            } else {
                msg.setVisibility(View.GONE);
                msg.setText(null);
            }
        }

        @Override
        public void onClick(View view) {
            listener.onFindClick(bean);
        }

        // Polls the moments counter once per second and updates the badge
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int friendMomentsNumber = PublicResource.getInstance().getMomentsNumber();
                if (friendMomentsNumber > 0) {
                    // Only an entry named "show" displays the moments count. Other entries hide
                    // the badge, but only while the count is positive. At zero the badge set by
                    // bind is left as it is.
                    if (bean.getName().equals("show")) {
                        FindViewHolder.this.msg.setVisibility(View.VISIBLE);
                        FindViewHolder.this.msg.setText(String.valueOf(friendMomentsNumber));
                    } else {
                        FindViewHolder.this.msg.setVisibility(View.GONE);
                        FindViewHolder.this.msg.setText(null);
                    }
                }
                handler.sendEmptyMessageDelayed(0, 1000);
            }

        };
    }
}
