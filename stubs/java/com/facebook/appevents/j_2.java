/*
 * Stand-in for the Facebook SDK's app event queue (short name com.facebook.appevents.j_2), which is not served here.
 * Nothing is queued here, so a flush has nothing to send.
 */
package com.facebook.appevents;

public final class j_2 {

    private j_2() {
    }

    public static void d(q_2 reason) {
    }
}
