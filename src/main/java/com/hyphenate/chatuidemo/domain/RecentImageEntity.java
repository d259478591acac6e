/*
 * Records one recently used image as a row id, a file path and a long date. It can be filled
 * either through the no-argument constructor and setters, or all at once through the full
 * constructor.
 */
package com.hyphenate.chatuidemo.domain;

/**
 * 常用图片
 */

public class RecentImageEntity {
    private int _id;
    private String path;
    /**
     * Kept as a raw long and not interpreted here; toString prints the number as it is.
     */
    private long date;

    public RecentImageEntity() {
    }

    /**
     * The id argument is stored in _id, which get_id and set_id read and write.
     */
    public RecentImageEntity(int id, String path, long date) {
        this._id = id;
        this.path = path;
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public int get_id() {
        return _id;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "RecentImageEntity{" +
                "_id=" + _id +
                ", path='" + path + '\'' +
                ", date=" + date +
                '}';
    }
}
