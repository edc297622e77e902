/*
 * Stand-in for Play in-app update (com.google.android.play.core.install.model.AppUpdateType), which is not served here.
 * The update types.
 */
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
