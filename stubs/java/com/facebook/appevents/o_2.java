/*
 * Stand-in for a Facebook SDK app-events settings callback (short name com.facebook.appevents.o_2), which is not served here.
 * Nothing to do when the settings load or fail here.
 */
package com.facebook.appevents;

import com.facebook.internal.v_2;

public final class o_2 implements v_2.b_2 {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
