// Stand-in for the camera of zxing's Android scanner (com.google.zxing.client.android.camera.CameraManager, not served
// by any registry): the device's camera, which this host has none of. It hands over the frame it sees, which a test
// sets as a phone is held over a code; it sees nothing until then.
package com.google.zxing.client.android.camera;

import android.graphics.Bitmap;

public final class CameraManager {
    private static final CameraManager cameraManager = new CameraManager();
    private Bitmap frame;

    public static CameraManager get() {
        return cameraManager;
    }

    /** What the camera sees from now on. */
    public void see(Bitmap frame) {
        this.frame = frame;
    }

    /** The frame the camera sees, or null. */
    public Bitmap frame() {
        return frame;
    }
}
