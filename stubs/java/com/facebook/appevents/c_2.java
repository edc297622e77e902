/*
 * Stand-in for the Facebook SDK's app event (short name com.facebook.appevents.c_2), which is not served here.
 * w is the event's name.
 */
package com.facebook.appevents;

public final class c_2 {

    /** The event's name. */
    public final String w;

    c_2(String name) {
        this.w = name;
    }
}
