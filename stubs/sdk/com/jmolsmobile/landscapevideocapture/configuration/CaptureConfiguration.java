// Stand-in for LandscapeVideoCapture (com.jmolsmobile.landscapevideocapture, not served by any registry): how a video is
// captured (size, quality, limits), handed to VideoCaptureActivity as an intent extra.
package com.jmolsmobile.landscapevideocapture.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureQuality;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureResolution;

public class CaptureConfiguration implements Parcelable {
    private final CaptureResolution resolution;
    private final CaptureQuality quality;
    private final int maxDurationSecs;
    private final int maxFilesizeMb;
    private final boolean showTimer;
    private final boolean allowFrontFacingCamera;

    public CaptureConfiguration(CaptureResolution resolution, CaptureQuality quality, int maxDurationSecs,
                                int maxFilesizeMb, boolean showTimer, boolean allowFrontFacingCamera) {
        this.resolution = resolution;
        this.quality = quality;
        this.maxDurationSecs = maxDurationSecs;
        this.maxFilesizeMb = maxFilesizeMb;
        this.showTimer = showTimer;
        this.allowFrontFacingCamera = allowFrontFacingCamera;
    }

    private CaptureConfiguration(Parcel in) {
        resolution = CaptureResolution.values()[in.readInt()];
        quality = CaptureQuality.values()[in.readInt()];
        maxDurationSecs = in.readInt();
        maxFilesizeMb = in.readInt();
        showTimer = in.readInt() == 1;
        allowFrontFacingCamera = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(resolution.ordinal());
        out.writeInt(quality.ordinal());
        out.writeInt(maxDurationSecs);
        out.writeInt(maxFilesizeMb);
        out.writeInt(showTimer ? 1 : 0);
        out.writeInt(allowFrontFacingCamera ? 1 : 0);
    }

    public static final Creator<CaptureConfiguration> CREATOR = new Creator<CaptureConfiguration>() {
        @Override
        public CaptureConfiguration createFromParcel(Parcel in) {
            return new CaptureConfiguration(in);
        }

        @Override
        public CaptureConfiguration[] newArray(int size) {
            return new CaptureConfiguration[size];
        }
    };
}
