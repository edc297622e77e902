/*
 * Stand-in for the Facebook SDK (com.facebook.login.LoginManager), which is not served here.
 * No login service here: every login ends as cancelled by the user.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.e_2;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (callbackManager instanceof e_2) {
            ((e_2) callbackManager).loginCallback = callback;
        }
    }

    public void logInWithReadPermissions(Activity activity, CallbackManager callbackManager, Collection<String> permissions) {
        logIn(activity, callbackManager, permissions);
    }

    /**
     * Unlike the real SDK, this starts no login: it calls onCancel at once on the callback
     * registered on an e_2, or does nothing without one.
     */
    public void logIn(Activity activity, CallbackManager callbackManager, Collection<String> permissions) {
        if (callbackManager instanceof e_2) {
            FacebookCallback<LoginResult> callback = ((e_2) callbackManager).loginCallback;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
