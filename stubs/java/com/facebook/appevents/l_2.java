/*
 * Stand-in for the Facebook SDK's app events logger statics (short name com.facebook.appevents.l_2), which is not served here.
 * a(context) is the app's anonymous device id: a random id kept in the app's preferences.
 */
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class l_2 {

    private l_2() {
    }

    public static synchronized String a(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
        String id = preferences.getString("anonymousAppDeviceGUID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("anonymousAppDeviceGUID", id).apply();
        }
        return id;
    }
}
