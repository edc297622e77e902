// Stand-in for the TopOn (AnyThink) SDK's web-bridge helper (com.anythink.expressad), which no
// registry here serves: a() is its after-encode hook, which has nothing to do here.
package com.anythink.expressad.atsignalcommon.windvane;

public final class h_2 {
    private h_2() {}

    public static void a() {
    }
}
