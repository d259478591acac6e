/*
 * Queues a download with the system DownloadManager, saved in the app's external Downloads folder
 * under the last segment of the URL. It registers the given listener on the application context
 * for completion broadcasts. The listener keeps the id returned by enqueue and ignores broadcasts
 * for other downloads. On its own download it unregisters itself and opens the file with an
 * ACTION_VIEW Intent, using the manager's Uri and MIME type.
 */
package com.lannetix.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a file with the system DownloadManager; the listener opens the file once its download
 * has completed.
 */
public class DownloadManagerUtil {

    public static long download(Context context, String url, AutoOpenDownloadCompleteListener listener) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        // The id is stored before registration, so no matching broadcast can be checked against
        // the default -1.
        listener.downloadId = manager.enqueue(request);
        context.getApplicationContext().registerReceiver(listener, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        return listener.downloadId;
    }

    public static class AutoOpenDownloadCompleteListener extends BroadcastReceiver {
        /**
         * Stays -1 until download sets it, the same default a broadcast without an id yields.
         */
        long downloadId = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != downloadId) {
                return;
            }
            // Unregisters at once, so each listener handles one download only.
            context.getApplicationContext().unregisterReceiver(this);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = manager.getUriForDownloadedFile(id);
            // A null Uri, as for a failed download, opens nothing.
            if (uri != null) {
                Intent open = new Intent(Intent.ACTION_VIEW);
                open.setDataAndType(uri, manager.getMimeTypeForDownloadedFile(id));
                // NEW_TASK is required because this context is not an Activity; the read grant
                // lets the viewer open the content Uri.
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(open);
            }
        }
    }
}
