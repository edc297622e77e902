/*
 * Stand-in for Play in-app update (com.google.android.play.core.install.InstallState), which is not served here.
 * An install's status.
 */
package com.google.android.play.core.install;

public final class InstallState {

    private final int installStatus;

    InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
