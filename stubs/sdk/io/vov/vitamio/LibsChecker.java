// Stand-in for Vitamio (io.vov.vitamio, not served by any registry): checks that the player's libraries are ready; the
// Android player the stand-in uses always is.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
    public static boolean checkVitamioLibs(Activity activity) {
        return Vitamio.initialize(activity);
    }
}
