/*
 * Stand-in for Google One Tap sign-in (com.google.android.gms.auth.api.identity.Identity), which is not served here.
 * Hands out the stand-in sign-in client.
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {

    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient();
    }
}
