/*
 * All values are fixed at construction, and the class has no setters.
 */
package com.lannetix.entity;

/**
 * 下载表 xiazai 的一行：名称、图片、下载地址、已下载大小和进度
 */
public class SqlDatas {
    private String name;
    private String img;
    private String file;
    private int size;
    private int progress;

    /**
     * The argument order is name, img, file, size, progress, and values are stored as given with
     * no checks. Passing img where name belongs still compiles, because both are strings.
     */
    public SqlDatas(String name, String img, String file, int size, int progress) {
        this.name = name;
        this.img = img;
        this.file = file;
        this.size = size;
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getProgress() {
        return progress;
    }
}
