/*
 * Stand-in for the Facebook SDK (com.facebook.FacebookCallback), which is not served here.
 * The result callback interface.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
