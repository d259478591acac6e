/*
 * Immutable event like EventBusMessage, but its payload is typed as a list of mall message
 * entries, so readers need no cast.
 */
package com.lannetix.entity;

import com.lannetix.mall.entity.MallMessageData;

import java.util.List;

/**
 * 商城的 EventBus 消息：id 表示事件类型，list 为商城消息
 */
public class EventBusMessageMall {
    private int id;
    /**
     * The constructor stores the passed list reference as is, so later changes to that list are
     * seen through getList.
     */
    private List<MallMessageData.DataBean> list;

    public EventBusMessageMall(int id, List<MallMessageData.DataBean> list) {
        this.id = id;
        this.list = list;
    }

    public int getId() {
        return id;
    }

    public List<MallMessageData.DataBean> getList() {
        return list;
    }
}
