// Stand-in for the app's copy of a video-recorder helper (com.record, not served by any registry): names the recorder's
// folder after the app (its package, as Android names an app's data folder) and keeps the application it is given.
package com.record;

import android.app.Application;

public class RecordHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static String getFolderName() {
        return application != null ? application.getPackageName() : Application.getProcessName();
    }
}
