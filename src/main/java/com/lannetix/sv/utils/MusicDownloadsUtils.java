/*
 * Turns a music address into a local file path and downloads only when no cached copy exists. The
 * file name is the MD5 of the address plus .mp3, so one address always maps to the same file under
 * MUSICDIR, and a second call returns the path at once. OnPath is called synchronously on a cache
 * hit, or from the download callback otherwise; on failure it is not called and a toast is shown
 * instead.
 */
package com.lannetix.sv.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lannetix.lannetix.PublicResource;
import com.lannetix.okhttp.OkHttpUtils;
import com.lannetix.okhttp.callback.FileCallBack;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 视界配乐下载：按地址下载到音乐目录（已下载过的直接用），把本地路径交给调用者
 */
public class MusicDownloadsUtils {
    public static final String MUSICDIR = PublicResource.FILE_PATH + File.separator + "svmusic";

    public interface OnPath {
        void getPath(String savePath);
    }

    /**
     * @param isShow 下载时是否显示加载框
     */
    public static void musicDownloads(final Activity activity, boolean isShow, String url, final OnPath onPath) {
        String fileName = StringUtils.md5(url) + ".mp3";
        File file = new File(MUSICDIR, fileName);
        if (file.exists()) {
            onPath.getPath(file.getAbsolutePath());
            return;
        }
        // The dialog exists only when isShow is true; both callbacks dismiss it first, so it
        // closes whichever way the request ends.
        final LoadingDialog loadingDialog = isShow ? new LoadingDialog(activity) : null;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(MUSICDIR, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(activity, "音乐下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The response object is cast to the saved File, and its absolute path is handed
                // to the caller.
                onPath.getPath(((File) response).getAbsolutePath());
            }
        });
    }
}
