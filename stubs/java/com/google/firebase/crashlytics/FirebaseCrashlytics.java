/*
 * Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics), which is not rebuilt here.
 * Nothing is sent anywhere: recorded exceptions and log lines go to the Android log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public void setCustomKey(String key, String value) {
    }

    public void setUserId(String identifier) {
    }
}
