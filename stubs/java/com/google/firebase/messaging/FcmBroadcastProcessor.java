/*
 * Stand-in for Firebase Cloud Messaging internals (com.google.firebase.messaging.FcmBroadcastProcessor), which is not rebuilt here.
 * Only the continuation body that the app's merged callback class calls.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FcmBroadcastProcessor {

    public static Object d(Task<?> task) {
        return null;
    }
}
