/*
 * An empty support-library Fragment subclass that adds no state or behaviour.
 */
package com.lannetix.lannetix;

import android.support.v4.app.Fragment;

public class BaseFragmentActivity extends Fragment {
}
