/*
 * Exposes the MIPUSH_RECEIVE permission name as a string constant.
 */
package com.lannetix.lannetix;

public final class Manifest {
    public static final class permission {
      public static final String MIPUSH_RECEIVE="com.lannetix.lannetix.permission.MIPUSH_RECEIVE";
    }
}
