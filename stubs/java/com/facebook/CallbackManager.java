/*
 * Stand-in for the Facebook SDK (com.facebook.CallbackManager), which is not served here.
 * Factory.create() makes the stand-in manager (com.facebook.internal.e_2).
 */
package com.facebook;

import com.facebook.internal.e_2;

public interface CallbackManager {

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new e_2();
        }
    }
}
