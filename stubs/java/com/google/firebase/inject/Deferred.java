/*
 * Stand-in for Firebase inject (com.google.firebase.inject.Deferred), which is not rebuilt here.
 * Only the nested handler interface the app implements.
 */
package com.google.firebase.inject;

public interface Deferred<T> {

    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
