// Stand-in for the app's copy of a file-downloader helper (com.filedownloader, not served by any registry): one download
// and its state.
package com.filedownloader;

public class DownloadTask {
    public static final int WAITING = 0;
    public static final int DOWNLOADING = 1;
    public static final int COMPLETED = 2;
    public static final int FAILED = 3;

    private final String url;
    private final String name;
    private final String uploader;
    private final String icon;
    private String dmId;
    private final String filePath;
    volatile int state = WAITING;
    volatile long soFar;
    volatile long total;

    DownloadTask(String url, String name, String uploader, String icon, String filePath) {
        this.url = url;
        this.name = name;
        this.uploader = uploader;
        this.icon = icon;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getUploader() {
        return uploader;
    }

    public String getIcon() {
        return icon;
    }

    public String getDmId() {
        return dmId;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getState() {
        return state;
    }

    public long getSoFar() {
        return soFar;
    }

    public long getTotal() {
        return total;
    }
}
