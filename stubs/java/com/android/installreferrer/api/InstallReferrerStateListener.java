/*
 * Stand-in for the Play install referrer client (com.android.installreferrer.api.InstallReferrerStateListener), which is not served here.
 * The listener interface.
 */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
