/*
 * Drives the image grid of a compose screen: a list of image paths plus, while fewer than nine are
 * chosen, a leading add tile at position 0. Each bind tells the FabuImageListener whether the list
 * is empty, and taps are translated from adapter positions to image-list indices before they reach
 * the listener. setImages swaps the list and rebinds the whole grid.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.ImageUtil;

import java.util.ArrayList;

public class FabuImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> images;
    private Context context;
    private FabuImageListener listener;

    public FabuImageAdapter(ArrayList<String> images, Context context,FabuImageListener listener) {
        this.images=images;
        this.context =context;
        this.listener = listener;
    }
    /**
     * Replaces the list reference and rebinds every visible row, which also fires onEmpty or
     * onNotEmpty again.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Nine is the cap: at nine images there is no add tile, so the count equals the size;
        // otherwise one extra cell is added. For example, 3 images give 4 cells and 0 images give
        // 1 cell, the add tile alone.
        return images.size()==9? images.size():(images.size() + 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Runs on every bind, so the listener hears this once per bound cell rather than once per
        // list change.
        if(images.size()==0){
            listener.onEmpty();
        }else{
            listener.onNotEmpty();
        }
        FabuImageViewHolder viewHolder = (FabuImageViewHolder) holder;
        // With nine images there is no add tile, so positions 0 to 8 map directly to the same
        // image indices.
        if(images.size()==9){
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setImageBitmap(ImageUtil
                    .parseHeadBitmapToLittle(images.get(position)));
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position);
                }
            });
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(position);
                }
            });
        }
        else if (position == 0) {
            // Below nine images, position 0 is the add tile: the delete button is hidden and a
            // fixed resource bitmap is shown.
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.imageView.setImageBitmap(ImageUtil.readBitMap(context,
                    R.mipmap.weibo_fabu_add_img));
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
        }else {
            // Other positions are shifted by one to skip the add tile; with 3 images, position 2
            // shows images.get(1) and reports index 1 to both callbacks.
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setImageBitmap(ImageUtil
                    .parseHeadBitmapToLittle(images.get(position - 1)));
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position-1);
                }
            });
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(position-1);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row's layout_ sizes are
        // resolved as RecyclerView layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_fabu_recycler_layout, parent, false);
        return new FabuImageViewHolder(view);
    }

    private class FabuImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;
        public FabuImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.recycler_img);
            deleteView = itemView.findViewById(R.id.fabu_delete_Img);
        }
    }
    /**
     * onEmpty and onNotEmpty fire from binding; the index callbacks always receive image-list
     * indices, never raw adapter positions.
     */
    public interface FabuImageListener{
        void onEmpty();
        void onNotEmpty();
        void onImageClick(int pos);
        void onDeleteClick(int pos);
        void onAddClick();
    }
}
