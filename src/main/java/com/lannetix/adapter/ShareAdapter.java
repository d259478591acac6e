/*
 * Shows share targets, each an icon and a title, in a RecyclerView. The constructor hands the item
 * list to the base adapter. Each holder is a ShareViewHolder inflated from the share item layout.
 * Items arrive in viewBind as plain objects, which are cast to ShareItem and written into the data
 * binding.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lannetix.entity.ShareItem;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ItemShareBinding;
import com.lannetix.mall.base.BaseRecyclerViewAdapter;
import com.lannetix.mall.base.BaseRecyclerViewHolder;

import java.util.List;

public class ShareAdapter extends BaseRecyclerViewAdapter {
    public ShareAdapter(Context context,List<ShareItem> shareItemList) {
        super(context);
        setData(shareItemList);
    }

    public BaseRecyclerViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        return new ShareViewHolder(parent,R.layout.item_share);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return createShareViewHolder(parent, viewType);
    }

    class ShareViewHolder extends BaseRecyclerViewHolder{

        public ShareViewHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);

        }

        //显示分享项的item布局
        public void bindShareItem(ShareItem item,final int position) {
            // dataBinding is held by the base holder. The cast holds only because
            // createShareViewHolder always passes the share item layout.
            ItemShareBinding binding = (ItemShareBinding) dataBinding;
            binding.img.setImageResource(item.getImageId());
            binding.title.setText(item.getTitle());
        }

        @Override
        public void viewBind(Object data, int position) {
            // Data that is not a ShareItem throws ClassCastException here.
            bindShareItem((ShareItem) data,position);
        }
    }

}
