/*
 * When the ad id lookup finishes, logs the stored task's exception, if any, to CrashLogger, tagged
 * with the ids. A task without an exception logs nothing.
 */
package fcm;

import com.google.android.gms.tasks.Task;

import ads.id.AdIdManager;

import app.util2.CrashLogger;

public final class FcmTokenFailureListener implements AdIdManager.IdCallback2 {
    public final Task task;

    public FcmTokenFailureListener(Task task) {
        this.task = task;
    }

    @Override
    public final void onIds(AdIdManager.IdPair ids) {
        Exception e = this.task.getException();
        if (e != null) {
            CrashLogger.INSTANCE.logException("FcmToken:" + ids, e);
        }
    }
}
