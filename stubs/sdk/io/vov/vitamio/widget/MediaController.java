// Stand-in for Vitamio (io.vov.vitamio, not served by any registry): Vitamio's playback controls, as Android's
// android.widget.MediaController, which the stand-in VideoView takes.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MediaController extends android.widget.MediaController {
    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
