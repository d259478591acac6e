// Stand-in for the app's copy of a recorder helper (com.record, not served by any registry): records the intents it is
// handed, in order, and logs each; it starts none of them.
package com.record;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IntentRecorder {
    private static final List<Intent> recorded = new ArrayList<>();

    public static void record(Intent intent) {
        recorded.add(intent);
        Log.i("IntentRecorder", String.valueOf(intent));
    }
}
