/*
 * Streams a successful response body into destFileName inside destFileDir and returns that File as
 * the parsed result. As parseNetworkResponse, it runs on the network thread, so the copy blocks
 * that thread and not the main one.
 */
package com.lannetix.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the response body as destFileDir/destFileName and hands the saved {@link File} to
 * onResponse(Object, int, Headers).
 */
public abstract class FileCallBack extends Callback {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws IOException {
        File dir = new File(destFileDir);
        // The result of mkdirs is ignored; if the directory still does not exist, opening the file
        // below throws.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        // Copies in 2048-byte chunks until read returns -1. The finally block closes both streams
        // even when a read or write throws, and a file of the same name is overwritten.
        try {
            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
