/*
 * Grid of videos made with one song, each adapter_svminef cell showing cover, author avatar and
 * name, and play count; taps report the position through the onClick callback. setOrder decides
 * whether the top cell's count is replaced by a label.
 */
package com.lannetix.sv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.sv.entity.SvMineFragmentEntity;

import java.util.List;

/**
 * 视界音乐页：用这首音乐拍的视频，两列网格；按最热排序（order 0）时第一个标"最热"
 */
public class SvMAdapter extends SchoolAdapter {
    private onClick click;
    /**
     * Defaults to 0, so the first cell is labelled until setOrder sets another value; setOrder
     * only stores the value, and the label changes when cells are bound again.
     */
    private int order;

    public SvMAdapter(Context context, List<SvMineFragmentEntity> list, onClick click) {
        super(context, list);
        this.click = click;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        return 0;
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return R.layout.adapter_svminef;
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, List list, Object item, final int position, int currentItem, int viewType) {
        SvMineFragmentEntity entity = (SvMineFragmentEntity) item;
        holder.setImageUrl(R.id.iv_image, entity.getImgUrl());
        holder.setImageUrl(R.id.iv_user, entity.getCreateUserImg());
        holder.setText(R.id.tv_name, entity.getCreateUserName() == null ? "" : entity.getCreateUserName());
        // With order 0 the cell at position 0 shows "最热"; with order 1 it shows its play count,
        // and a null count shows blank.
        holder.setText(R.id.tv_play_no, order == 0 && position == 0 ? "最热" : entity.getPlayNoStr() == null ? "" : entity.getPlayNoStr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.itemClick(position);
            }
        });
    }

    public interface onClick {
        void itemClick(int position);
    }
}
