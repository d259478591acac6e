/*
 * RecyclerView adapter showing one text label per screening entry. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder, which inflate screening_item, cache
 * its text view in a TextViewHolder and report taps to the listener set through
 * setOnItemClickListener.
 */
package com.lannetix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.entity.ScreeningEntity;
import com.lannetix.lannetix.R;

import java.util.List;

public class ScreeningAdapter extends RecyclerView.Adapter {
    private List<ScreeningEntity> items;
    private OnItemClickListener2 listener;

    public ScreeningAdapter(List<ScreeningEntity> items) {
        this.items = items;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by createHolder after construction rather than by the constructor.
         */
        TextView textView;

        public TextViewHolder(View parent) {
            super(parent);
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(int pos,Object object);
    }

    public TextViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.screening_item, null);
        TextViewHolder holder = new TextViewHolder(view);
        holder.textView = (TextView) view.findViewById(R.id.text);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener){
        this.listener = listener;
    }

    /**
     * The click passes the bound position and an empty string; setOnItemClickListener must have
     * run before any tap, since the listener field is read when the tap happens.
     */
    public void bindHolder(TextViewHolder holder, final int position) {
        holder.textView.setText(items.get(position).getName());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position,"");
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list means zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TextViewHolder instances made by
        // createHolder.
        bindHolder((TextViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
