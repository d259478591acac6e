// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): its settings; dialog is the app's own
// progress dialog, unset until the app sets it.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog = null;
}
