/*
 * Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget.ShareDialog), which is
 * not served here. Nothing is shared: show() ends the share cancelled on the registered callback,
 * as the sign-in stand-ins end sign-in.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.a_2;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    private FacebookCallback<a_2> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<a_2> callback) {
        this.callback = callback;
    }

    public void show(ShareContent<?, ?> content) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
