/*
 * Stand-in for a Facebook SDK internal class (short name com.facebook.internal.s_2), which is not served here.
 * Only the callback interface the app's merged runnable calls.
 */
package com.facebook.internal;

public final class s_2 {

    public interface a_2 {
        void a();
    }

    private s_2() {
    }
}
