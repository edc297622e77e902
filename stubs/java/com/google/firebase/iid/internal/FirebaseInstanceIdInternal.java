/*
 * Stand-in for Firebase instance id interop (com.google.firebase.iid.internal.FirebaseInstanceIdInternal), which is not rebuilt here.
 * Only the nested listener interface the app implements.
 */
package com.google.firebase.iid.internal;

public interface FirebaseInstanceIdInternal {

    interface NewTokenListener {
        void onNewToken(String token);
    }
}
