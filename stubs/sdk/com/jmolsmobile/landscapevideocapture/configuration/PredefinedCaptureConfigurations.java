// Stand-in for LandscapeVideoCapture (com.jmolsmobile.landscapevideocapture, not served by any registry): the preset
// capture sizes and qualities.
package com.jmolsmobile.landscapevideocapture.configuration;

public class PredefinedCaptureConfigurations {
    public enum CaptureResolution {
        RES_1440P(2560, 1440), RES_1080P(1920, 1080), RES_720P(1280, 720), RES_480P(640, 480);

        public final int width;
        public final int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum CaptureQuality {
        HIGH(20), MEDIUM(10), LOW(5);

        /** bit rate in bits per pixel per second, times 100 */
        public final int bitrateFactor;

        CaptureQuality(int bitrateFactor) {
            this.bitrateFactor = bitrateFactor;
        }
    }
}
