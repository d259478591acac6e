/*
 * Shows a list of FabuAttentionBean entries as rows with nickname, avatar and verified badge, and
 * reports the index of the tapped row to the OnAtClickListener given at construction. The list is
 * held by reference and read on every count and bind, so changes to it appear only after the
 * caller notifies the adapter.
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
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.FabuAttentionBean;

import java.util.ArrayList;

public class AtListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from the constructor, so row count and bound data always reflect the
     * caller's current list contents.
     */
    private ArrayList<FabuAttentionBean> atList;
    private Context context;
    private OnAtClickListener listener;

    public AtListAdapter(Context context, ArrayList<FabuAttentionBean> atList, OnAtClickListener listener) {
        this.context = context;
        this.atList = atList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return atList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AtViewHolder viewHolder = (AtViewHolder) holder;
        viewHolder.nameText.setText(atList.get(position).getNickName());
        // The badge is hidden only when the entry is neither certified nor has a non-empty
        // position string; either one alone shows it. Both branches set visibility because
        // recycled rows keep whatever state they had last.
        if(!atList.get(position).isBoolCertifica()&& StringUtils.isEmpty(atList.get(position).getPosition())){
            viewHolder.verifiedIcon.setVisibility(View.GONE);
        }else{
            viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
        }
        GlideDisPlay.display(viewHolder.avatar,atList.get(position).getPicUrl());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, not the bean, so the
                // listener looks the entry up in its own list.
                listener.onAtClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ sizes on the row's root element are ignored and
        // the RecyclerView's layout manager supplies default params.
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_fabu_atlist_layout, null);
        return new AtViewHolder(view);
    }

    private class AtViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView avatar;
        public final ImageView verifiedIcon;

        public AtViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.weibo_fabu_at_text);
            avatar = view.findViewById(R.id.fabu_at_iv_img);
            verifiedIcon = view.findViewById(R.id.profile_verified);
        }
    }
    public interface OnAtClickListener{
        void onAtClick(int pos);
    }
}
