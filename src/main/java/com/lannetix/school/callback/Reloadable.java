/*
 * A single no-argument hook that asks the implementer to reload its content.
 */
package com.lannetix.school.callback;

public interface Reloadable {
    void reload();
}
