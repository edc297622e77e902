/*
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn), which is not served here.
 * Nobody is signed in here.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
