/*
 * Empty support-library Fragment subclass that adds no behaviour of its own.
 */
package com.lannetix.lannetix;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{

}
