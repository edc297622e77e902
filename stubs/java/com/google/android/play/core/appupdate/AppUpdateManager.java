/*
 * Stand-in for Play in-app update (com.google.android.play.core.appupdate.AppUpdateManager), which is not served here.
 * No store here: no update is ever available, no flow starts and nothing is downloaded.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface AppUpdateManager {

    Task<AppUpdateInfo> getAppUpdateInfo();

    void registerListener(InstallStateUpdatedListener listener);

    boolean startUpdateFlowForResult(AppUpdateInfo info, Activity activity, AppUpdateOptions options, int requestCode)
            throws IntentSender.SendIntentException;

    Task<Void> completeUpdate();
}
