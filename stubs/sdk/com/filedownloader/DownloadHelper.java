// Stand-in for the app's copy of a file-downloader helper (com.filedownloader, not served by any registry): queues
// downloads (url, name, uploader, icon), fetches them one by one through the app's own OkHttp client
// (com.lannetix.okhttp.OkHttpUtils, so the app's server setting applies) into the public Download folder, and refreshes
// the registered list adapters as they progress. release() stops the download in progress and what is queued.
package com.filedownloader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.lannetix.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHelper {
    private static final List<DownloadTask> tasks = new CopyOnWriteArrayList<DownloadTask>();
    private static final List<BaseAdapter> adapters = new CopyOnWriteArrayList<BaseAdapter>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static ExecutorService executor;
    private static volatile Call current;

    public static List<DownloadTask> getTasks() {
        return new ArrayList<DownloadTask>(tasks);
    }

    public static void registerAdapter(BaseAdapter adapter) {
        adapters.add(adapter);
    }

    public static void unregisterAdapter(BaseAdapter adapter) {
        adapters.remove(adapter);
    }

    public static synchronized void addDownloads(List<String> urls, List<String> names, List<String> uploaders, List<String> icons) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (url == null || find(url) != null) {
                continue;
            }
            String name = names.get(i) != null ? names.get(i) : url.substring(url.lastIndexOf('/') + 1);
            final DownloadTask task = new DownloadTask(url, name, uploaders.get(i), icons.get(i), new File(dir, name).getAbsolutePath());
            tasks.add(task);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    fetch(task);
                }
            });
        }
        notifyAdapters();
    }

    public static synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        Call call = current;
        if (call != null) {
            call.cancel();
        }
    }

    private static DownloadTask find(String url) {
        for (DownloadTask t : tasks) {
            if (t.getUrl().equals(url)) {
                return t;
            }
        }
        return null;
    }

    private static void fetch(DownloadTask task) {
        task.state = DownloadTask.DOWNLOADING;
        notifyAdapters();
        try {
            Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(task.getUrl()).build());
            current = call;
            Response response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                task.total = response.body().contentLength();
                File file = new File(task.getFilePath());
                file.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        task.soFar += n;
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            task.state = DownloadTask.COMPLETED;
        } catch (IOException e) {
            task.state = DownloadTask.FAILED;
        } finally {
            current = null;
        }
        notifyAdapters();
    }

    private static void notifyAdapters() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BaseAdapter adapter : adapters) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
