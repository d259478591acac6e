/*
 * Supplies an Android View on demand to whoever holds the implementation.
 */
package com.lannetix.school.callback;

import android.view.View;

public interface ViewProvider {
    View getView();
}
