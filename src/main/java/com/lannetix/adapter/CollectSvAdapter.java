/*
 * Binds collected short-video entries through the SchoolAdapter base class. The base hooks
 * getItemViewType and myBindViewHolder cast each untyped item to SvMineFragmentEntity and hand it
 * to resolveViewType and bindItem. Every row uses view type 0 and the adapter_collectsv layout.
 * Taps are forwarded to the OnCollectActionListener given through setListener.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.sv.entity.SvMineFragmentEntity;

import java.util.List;

public class CollectSvAdapter extends SchoolAdapter  {


    private  OnCollectActionListener listener;

    public CollectSvAdapter(Context context, List<SvMineFragmentEntity> favoritesList) {
        super(context, favoritesList);
    }

    protected int resolveViewType(int position, SvMineFragmentEntity data) {
        return 0;
    }
    public void setListener(OnCollectActionListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the cover from the item's image URL and wires two taps. The no_collect view reports
     * the list size, the video id of the entry now at this position and the position. A tap on the
     * whole row reports the position and the video id captured at bind time.
     */
    protected void bindItem(SchoolViewHolder holder, final List<SvMineFragmentEntity> favoritesList, final SvMineFragmentEntity item, final int position,
                            int currentItem, int offset) {
        holder.setImageUrl(R.id.iv_image,item.getImgUrl());
        holder.setOnClickListener(R.id.no_collect, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The uncollect tap is ignored while no listener is set.
                if(listener != null){
                    // The video id is read from the list at tap time, so it reflects what the list
                    // holds then rather than at bind.
                    listener.onNoCollectClick(favoritesList.size(), favoritesList.get(position).getVideoId(),position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position, item.getVideoId());
            }
        });
    }

    @Override
    protected int getItemViewType(int position, Object data) {
        return resolveViewType(position,(SvMineFragmentEntity) data);
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return R.layout.adapter_collectsv;
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, List favoritesList, Object item, int position, int currentItem, int offset) {
        bindItem(holder, favoritesList, (SvMineFragmentEntity) item, position, currentItem, offset);

    }


    public interface OnCollectActionListener{
        void onNoCollectClick(int favoritesSize, int Id, int position);

        void onItemClick(int position,int videoId);

    }
}
