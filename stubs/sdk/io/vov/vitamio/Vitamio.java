// Stand-in for Vitamio (io.vov.vitamio, not served by any registry; the real player is FFmpeg native code). Playback here
// goes through Android's own player (see widget.VideoView), so there are no native libraries to unpack.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean initialize(Context context) {
        return true;
    }
}
