/*
 * Holds one page of collected posts: the posts in list, plus an offset value kept with them; list
 * stays null until set.
 */
package com.lannetix.weibo.bean;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionBean {

    private int offset;
    private List<WeiBoBean.MicroblogListBean> list;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<WeiBoBean.MicroblogListBean> getList() {
        return list;
    }

    public void setList(List<WeiBoBean.MicroblogListBean> list) {
        this.list = list;
    }
}
