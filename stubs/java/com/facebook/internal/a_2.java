/*
 * Stand-in for the Facebook SDK's app call (short name com.facebook.internal.a_2), which is not served here.
 * a() is the call's id.
 */
package com.facebook.internal;

import java.util.UUID;

public final class a_2 {

    private final UUID callId = UUID.randomUUID();

    public UUID a() {
        return callId;
    }
}
