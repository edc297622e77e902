/*
 * Stand-in for a Facebook SDK app-events class (short name com.facebook.appevents.p_2), which is not served here.
 * Only its instance.
 */
package com.facebook.appevents;

public final class p_2 {

    public static final p_2 a = new p_2();

    private p_2() {
    }
}
