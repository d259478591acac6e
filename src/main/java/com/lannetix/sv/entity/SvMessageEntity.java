/*
 * Carries list state from the player back to the list page; all values are fixed by the
 * constructor, since there are no setters.
 */
package com.lannetix.sv.entity;

import java.util.List;

/**
 * 播放页退出时发回列表页的消息：播放页翻过的列表、停在的位置、已加载到的页数，以及列表的接口地址和类型
 */
public class SvMessageEntity {
    private List<SvMineFragmentEntity> articles;
    private int position;
    private String url;
    private String type;
    private int offset;

    public SvMessageEntity(List<SvMineFragmentEntity> articles, int position, String url, String type, int offset) {
        // The list is kept by reference, not copied, so changes to it after construction show
        // through.
        this.articles = articles;
        this.position = position;
        this.url = url;
        this.type = type;
        this.offset = offset;
    }

    public List<SvMineFragmentEntity> getArticles() {
        return articles;
    }

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public int getOffset() {
        return offset;
    }
}
