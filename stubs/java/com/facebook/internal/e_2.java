/*
 * Stand-in for the Facebook SDK's callback manager (com.facebook.CallbackManager's implementation, short name e_2), which is not served here.
 * Keeps the login callback registered on it; b.a(requestCode, callback) registers a static callback.
 */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.HashMap;
import java.util.Map;

public final class e_2 implements CallbackManager {

    /** A callback for an activity result. */
    public interface a_2 {
        boolean a(int resultCode, Intent data);
    }

    /** The static callbacks, by request code. */
    public static final Statics b = new Statics();

    public static final class Statics {
        private final Map<Integer, a_2> callbacks = new HashMap<>();

        private Statics() {
        }

        public synchronized void a(int requestCode, a_2 callback) {
            if (!callbacks.containsKey(requestCode)) {
                callbacks.put(requestCode, callback);
            }
        }
    }

    /** The login callback registered through LoginManager. */
    public FacebookCallback loginCallback;
}
