/*
 * ViewHolder whose row is a data-binding layout inflated with the parent's context; subclasses
 * fill the row in viewBind and may override the empty onClick.
 */
package com.lannetix.mall.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用数据绑定布局的 ViewHolder：dataBinding 是该行的绑定，viewBind 把一条数据填进去
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected ViewDataBinding dataBinding;
    /** 该行当前的数据（MallBaseRecyclerViewAdapter 绑定时设置） */
    protected Object object;

    public BaseRecyclerViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // attachToParent is false because RecyclerView adds the row itself; the parent is passed
        // only so layout params resolve.
        this(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    private BaseRecyclerViewHolder(ViewDataBinding dataBinding) {
        super(dataBinding.getRoot());
        this.dataBinding = dataBinding;
    }

    public abstract void viewBind(Object data, int position);

    @Override
    public void onClick(View v) {
    }
}
