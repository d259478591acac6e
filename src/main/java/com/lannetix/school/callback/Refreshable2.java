/*
 * A single no-argument hook that asks the implementer to refresh its content.
 */
package com.lannetix.school.callback;

public interface Refreshable2 {
    void refresh();
}
