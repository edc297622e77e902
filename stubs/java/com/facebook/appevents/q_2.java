/*
 * Stand-in for the Facebook SDK's event flush reason (short name com.facebook.appevents.q_2), which is not served here.
 * Only the type.
 */
package com.facebook.appevents;

public final class q_2 {

    private q_2() {
    }
}
