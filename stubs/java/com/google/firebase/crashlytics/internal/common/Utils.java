/*
 * Stand-in for Crashlytics internals (com.google.firebase.crashlytics.internal.common.Utils), which is not rebuilt here.
 * Only the continuation body that the app's merged callback class calls: it releases the latch.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public class Utils {

    public static Object a(CountDownLatch latch, Task task) {
        latch.countDown();
        return null;
    }
}
