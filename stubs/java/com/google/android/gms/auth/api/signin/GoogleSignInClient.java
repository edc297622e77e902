/*
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInClient), which is not served here.
 * Its sign-in intent names an action nothing here answers, so a launched sign-in comes back cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }
}
