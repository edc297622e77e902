// Stand-in for the Vungle SDK's ThreadUtil, which is not served here: the SDK is never started and hands it no
// work, so its internal steps do nothing.
package com.vungle.ads.internal.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ThreadUtil {
    public static void a(Function0<Unit> block) {
    }

    public static void b(Function0<Unit> block) {
    }
}
