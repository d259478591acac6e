/*
 * Immutable pair of a video file path and its thumbnail, fixed in the constructor and only read
 * afterwards.
 */
package com.lannetix.data;

import android.graphics.Bitmap;

/**
 * 本地视频：文件路径和缩略图
 */
public class VideoBean {
    private String videoPath;
    /**
     * Holds the Bitmap reference itself, so the thumbnail's memory stays reachable as long as this
     * bean is.
     */
    private Bitmap videoBitmap;

    public VideoBean(String videoPath, Bitmap videoBitmap) {
        this.videoPath = videoPath;
        this.videoBitmap = videoBitmap;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public Bitmap getVideoBitmap() {
        return videoBitmap;
    }
}
