package com.lannetix.utils;

import android.app.Activity;

/**
 * Share of a red packet won by shaking: the share sheet of the shake H5 page, for the user.
 */
public class UmengShakeByShakeRed extends UmengShare {

    public UmengShakeByShakeRed(Activity activity, int userId) {
        // Only an id: every value(i) is "", so the link and picture come from the setters. ShakeH5
        // shares as inner type "4".
        super(activity, ShareType.ShakeH5, userId);
    }
}
