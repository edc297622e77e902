/*
 * Stand-in for Play in-app update (com.google.android.play.core.install.InstallStateUpdatedListener), which is not served here.
 * The listener interface.
 */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
