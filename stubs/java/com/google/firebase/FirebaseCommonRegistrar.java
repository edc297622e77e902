/*
 * Stand-in for Firebase core's component registrar (com.google.firebase.FirebaseCommonRegistrar), which is not rebuilt here.
 * Only the version extractors the app's merged callbacks call; no library version is reported.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseCommonRegistrar {

    public static String b(Context context) {
        return "";
    }

    public static String c(Context context) {
        return "";
    }
}
