package com.lannetix.mall.base;

/**
 * Row click of a BaseRecyclerViewAdapter: the row's item and its position.
 */
public interface OnItemClickListener<T> {
    void itemClickListener(T item, int position);
}
