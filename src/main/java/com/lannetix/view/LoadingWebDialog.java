package com.lannetix.view;

import android.content.Context;

/**
 * The loading dialog shown while a web page loads.
 */
public class LoadingWebDialog extends LoadingDialog {
    /**
     * Same as LoadingDialog; adds nothing of its own.
     */
    public LoadingWebDialog(Context context) {
        super(context);
    }
}
