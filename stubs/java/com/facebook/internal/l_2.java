/*
 * Stand-in for the Facebook SDK's dialog base (short name com.facebook.internal.l_2), which is not served here.
 * e is the automatic mode.
 */
package com.facebook.internal;

public final class l_2 {

    /** The automatic mode. */
    public static final Object e = new Object();

    private l_2() {
    }
}
