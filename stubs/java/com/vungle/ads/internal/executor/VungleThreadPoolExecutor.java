// Stand-in for the Vungle SDK's VungleThreadPoolExecutor, which is not served here: its internal steps
// do nothing, as no Vungle work is ever queued.
package com.vungle.ads.internal.executor;

public class VungleThreadPoolExecutor {
    public static void a(VungleThreadPoolExecutor executor) {
    }

    public static void b(VungleThreadPoolExecutor executor) {
    }
}
