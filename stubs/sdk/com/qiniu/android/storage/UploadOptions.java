// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UploadOptions): the "x:" params,
// mime type, crc flag, progress handler and cancellation signal of one upload.
package com.qiniu.android.storage;

import java.util.HashMap;
import java.util.Map;

public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params != null ? params : new HashMap<String, String>();
        this.mimeType = mimeType != null ? mimeType : "application/octet-stream";
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
