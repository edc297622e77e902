/*
 * Stand-in for Crashlytics internals (com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator), which is not rebuilt here.
 * Only the continuation body that the app's merged callback class calls; it reports nothing here.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {

    public static Object b(SessionReportingCoordinator coordinator, Task task) {
        return task.isSuccessful();
    }
}
