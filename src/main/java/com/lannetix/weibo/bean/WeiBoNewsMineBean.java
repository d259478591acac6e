/*
 * Pairs one page of WeiBoBean.MicroblogListBean items with an offset kept as a String; both stay
 * null until they are set.
 */
package com.lannetix.weibo.bean;

import java.util.List;

public class WeiBoNewsMineBean {
    private String offset;
    private List<WeiBoBean.MicroblogListBean> list;

    public List<WeiBoBean.MicroblogListBean> getList() {
        return list;
    }

    public String getOffset() {
        return offset;
    }

    public void setList(List<WeiBoBean.MicroblogListBean> list) {
        this.list = list;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
