// Stand-in for LandscapeVideoCapture (com.jmolsmobile.landscapevideocapture, not served by any registry; the app's copy
// names its extras com.lannetix.*): the screen that records a video with the camera. No camera can record on this host,
// so it returns at once with the library's error result and message.
package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class VideoCaptureActivity extends Activity {
    public static final int RESULT_ERROR = 753245;
    public static final String EXTRA_OUTPUT_FILENAME = "com.lannetix.extraoutputfilename";
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.lannetix.extracaptureconfiguration";
    public static final String EXTRA_ERROR_MESSAGE = "com.lannetix.extraerrormessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(EXTRA_ERROR_MESSAGE, "No camera available for video capture");
        setResult(RESULT_ERROR, result);
        finish();
    }
}
