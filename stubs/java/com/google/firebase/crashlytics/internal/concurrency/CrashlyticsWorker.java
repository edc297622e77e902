/*
 * Stand-in for Crashlytics internals (com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker), which is not rebuilt here.
 * Only the continuation body that the app's merged callback class calls: it runs the runnable.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.Task;

public class CrashlyticsWorker {

    public static Object d(Runnable runnable, Task task) {
        runnable.run();
        return null;
    }
}
