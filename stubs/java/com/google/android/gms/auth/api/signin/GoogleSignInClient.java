/*
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInClient), which is not served here.
 * Its sign-in intent names an action nothing here answers, so a launched sign-in comes back cancelled.
 * Nobody is signed in, so signing out is done at once.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
