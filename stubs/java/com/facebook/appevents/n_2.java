/*
 * Stand-in for the Facebook SDK's app events logger (short name com.facebook.appevents.n_2), which is not served here.
 * Events go to the Android log only; e logs an event.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class n_2 {

    public n_2(Context context, String applicationId) {
    }

    public void e(String eventName, Bundle parameters) {
        Log.d("AppEventsLogger", eventName + " " + parameters);
    }
}
