/*
 * Holds the single data-binding id constant _all, fixed at 0.
 */
package com.lannetix.lannetix;

public class BR {
    public static final int _all = 0;
}
