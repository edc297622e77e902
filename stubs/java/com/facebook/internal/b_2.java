/*
 * Stand-in for the Facebook SDK's attribution identifiers (short name com.facebook.internal.b_2), which is not served here.
 * None are known here: a_2.a(context) answers an empty set.
 */
package com.facebook.internal;

import android.content.Context;

public final class b_2 {

    private b_2() {
    }

    public static final class a_2 {
        private a_2() {
        }

        public static b_2 a(Context context) {
            return new b_2();
        }
    }
}
