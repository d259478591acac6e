/*
 * Implementers must supply both methods, so the interface cannot be written as a lambda.
 */
package com.lannetix.listener;

import android.widget.TextView;

public interface OnPageSelectedListener {
    void onPageSelected(int position);
    void onPageBound(int index, TextView title);
}
