/*
 * Pairs an integer offset, 0 by default, with a list of entries whose type inherits every field
 * and accessor from HotDate.ListBean.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsClassListDate implements Serializable {
    private int offset;
    private List<ListBean> list;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Adds nothing, so it mirrors HotDate.ListBean exactly.
     */
    public static class ListBean extends HotDate.ListBean {
    }
}
