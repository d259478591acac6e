/*
 * Shared app constants: a login-expired toast message, fixed external-storage directories for
 * video, music and files, and download database settings.
 */
package com.lannetix.utils;

public interface ConstantValue {

    /**
     * 提示登录已失效Toast
     */
    String TokenLosePrompt = "登录已失效，请重新登录";

    String VideoDir = "/mnt/sdcard/Sampleapp/video/";

    String MusicDir = "/mnt/sdcard/Sampleapp/music/";

    String LocalDir = "/mnt/sdcard/sampleapp/file/";

    String DOWNLOAD_DB_NAME = "db_download";

    int DOWNLOAD_DB_VERSION = 1;

    String TB_DOWNLOAD_NAME = "tb_download";

}
