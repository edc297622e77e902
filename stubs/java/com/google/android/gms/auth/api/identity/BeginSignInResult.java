/*
 * Stand-in for Google One Tap sign-in (com.google.android.gms.auth.api.identity.BeginSignInResult), which is not served here.
 * Only the member the app reads; the stand-in client never hands one out.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public final class BeginSignInResult {

    private final PendingIntent pendingIntent;

    private BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
