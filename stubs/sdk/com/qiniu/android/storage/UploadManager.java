// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UploadManager): a form upload
// (token, key, file, "x:" params) posted through the app's OkHttp client, so that the app's server
// setting sends it to the backend stand-in; the handlers are called on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.lannetix.okhttp.OkHttpUtils;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts one multipart form (token, the key when not null, each "x:" param with a non-empty value,
 * then the file) to a fixed URL through the app's OkHttp client, not to Qiniu's upload hosts as
 * the Qiniu SDK does; every result reaches the completion handler on the main thread.
 */
public final class UploadManager {
    private static final String UPLOAD_URL = "https://upload.qiniu.example/qiniu/upload";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void put(File file, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        UploadOptions opt = options != null ? options : new UploadOptions(null, null, false, null, null);
        upload(RequestBody.create(MediaType.parse(opt.mimeType), file), file.getName(), key, token, completionHandler, opt);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        UploadOptions opt = options != null ? options : new UploadOptions(null, null, false, null, null);
        upload(RequestBody.create(MediaType.parse(opt.mimeType), data), "?", key, token, completionHandler, opt);
    }

    private void upload(RequestBody fileBody, String fileName, final String key, String token,
                        final UpCompletionHandler completionHandler, final UploadOptions options) {
        // The signal is checked only here, before anything is sent; the Qiniu SDK also checks it
        // while an upload runs.
        if (options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("token", token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        for (Map.Entry<String, String> e : options.params.entrySet()) {
            if (e.getKey().startsWith("x:") && e.getValue() != null && !e.getValue().isEmpty()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        body.addFormDataPart("file", fileName, fileBody);
        Request request = new Request.Builder().url(UPLOAD_URL).post(body.build()).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                int status = e instanceof ConnectException ? ResponseInfo.CannotConnectToHost : ResponseInfo.NetworkError;
                complete(completionHandler, key, new ResponseInfo(status, e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                JSONObject json = null;
                String error = null;
                try {
                    json = new JSONObject(text);
                    error = json.has("error") ? json.optString("error") : null;
                } catch (JSONException e) {
                    error = text;
                }
                if (response.code() != 200 && error == null) {
                    error = response.message();
                }
                // Progress is reported once, at 1.0 after a success, rather than as the body is
                // sent.
                if (response.code() == 200 && error == null && options.progressHandler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            options.progressHandler.progress(key, 1.0);
                        }
                    });
                }
                complete(completionHandler, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private void complete(final UpCompletionHandler completionHandler, final String key, final ResponseInfo info,
                          final JSONObject response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, info, response);
            }
        });
    }
}
