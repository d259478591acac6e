// Stand-in for RxDownload 2 (zlc.season.rxdownload2, not served by any registry): keeps the download records (in the app's preferences, where the library keeps a database) and fetches a file.
package zlc.season.rxdownload2.entity;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadStore {
    private final SharedPreferences prefs;

    public DownloadStore(Context context) {
        prefs = context.getSharedPreferences("rxdownload2_records", Context.MODE_PRIVATE);
    }

    public synchronized List<DownloadRecord> readAll() {
        List<DownloadRecord> records = new ArrayList<DownloadRecord>();
        try {
            JSONArray array = new JSONArray(prefs.getString("records", "[]"));
            for (int i = 0; i < array.length(); i++) {
                DownloadRecord record = new DownloadRecord();
                record.fromJson(array.getJSONObject(i));
                records.add(record);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return records;
    }

    /** Adds the bean's record (or restarts the one for the same url); answers false when it is already being fetched. */
    public synchronized boolean add(DownloadBean bean, String defaultSavePath) {
        List<DownloadRecord> records = readAll();
        for (DownloadRecord r : records) {
            if (r.url.equals(bean.url) && (r.flag == DownloadFlag.WAITING || r.flag == DownloadFlag.STARTED)) {
                return false;
            }
        }
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).url.equals(bean.url)) {
                records.remove(i);
            }
        }
        DownloadRecord record = new DownloadRecord();
        record.url = bean.url;
        record.saveName = bean.saveName != null ? bean.saveName : bean.url.substring(bean.url.lastIndexOf('/') + 1);
        record.savePath = bean.savePath != null ? bean.savePath : defaultSavePath;
        record.extra1 = bean.extra1;
        record.extra2 = bean.extra2;
        record.flag = DownloadFlag.WAITING;
        record.date = System.currentTimeMillis();
        records.add(record);
        write(records);
        return true;
    }

    synchronized void update(String url, int flag, long downloadSize, long totalSize) {
        List<DownloadRecord> records = readAll();
        for (DownloadRecord r : records) {
            if (r.url.equals(url)) {
                r.flag = flag;
                r.downloadSize = downloadSize;
                r.totalSize = totalSize;
            }
        }
        write(records);
    }

    private void write(List<DownloadRecord> records) {
        JSONArray array = new JSONArray();
        try {
            for (DownloadRecord r : records) {
                array.put(r.toJson());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("records", array.toString()).commit();
    }

    /** Fetches the bean's url into its file, trying once more per retry; records the outcome. */
    public void fetch(OkHttpClient client, DownloadBean bean, String defaultSavePath, int retries) {
        String savePath = bean.savePath != null ? bean.savePath : defaultSavePath;
        String saveName = bean.saveName != null ? bean.saveName : bean.url.substring(bean.url.lastIndexOf('/') + 1);
        File target = new File(savePath, saveName);
        // Each attempt requests the whole file in one stream and rewrites the target from its
        // first byte, while RxDownload 2 resumes a download with range requests over several
        // threads.
        for (int attempt = 0; attempt <= retries; attempt++) {
            update(bean.url, DownloadFlag.STARTED, 0, 0);
            try {
                Response response = client.newCall(new Request.Builder().url(bean.url).build()).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    target.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // No progress is recorded while bytes are copied; downloadSize and
                        // totalSize are only written on completion, whereas RxDownload 2 reports
                        // progress as the download runs.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                        }
                    } finally {
                        out.close();
                    }
                    update(bean.url, DownloadFlag.COMPLETED, done, total < 0 ? done : total);
                    return;
                } finally {
                    response.close();
                }
            } catch (IOException ex) {
                update(bean.url, DownloadFlag.FAILED, 0, 0);
            }
        }
    }
}
