/*
 * Stand-in for the Facebook SDK's share result (short name com.facebook.share.a_2), which is not served here.
 * Only the type; nothing is shared here.
 */
package com.facebook.share;

public final class a_2 {

    private a_2() {
    }
}
