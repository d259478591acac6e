// Stand-in for the app's copy of a video-recorder helper (com.record, not served by any registry): the camera's video
// sizes (its preview sizes where it reports no separate video sizes), and their order by width, then height.
package com.record;

import android.hardware.Camera;

import java.util.Comparator;
import java.util.List;

public class CameraSizes {
    public static List<Camera.Size> getSupportedSizes(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        return sizes != null ? sizes : parameters.getSupportedPreviewSizes();
    }

    public static class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size a, Camera.Size b) {
            return a.width != b.width ? a.width - b.width : a.height - b.height;
        }
    }
}
