// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: e_2 holds its bundled player
// library's analytics hand-offs (a, b and d: an event from the collector to a listener, some with
// the format and decoder evaluation), as ActionDispatcher, SwitchingListenerAdapter and
// AnalyticsEventForwarder call them; the stand-in player plays nothing, so there is no event to
// pass on and each does nothing. (a, b, c and d also take decoder counters; two forms of a take
// a window index and a position, in either order.)
package com.maticoo.sdk.video.exo.analytics;

import com.maticoo.sdk.video.exo.M;
import com.maticoo.sdk.video.exo.decoder.f_2;
import com.maticoo.sdk.video.exo.decoder.k_2;

public final class e_2 {
    private e_2() {
    }

    public static void a(a_2 collector, c_2 listener) {
    }

    public static void d(a_2 collector, c_2 listener) {
    }

    public static void a(a_2 collector, M format, k_2 evaluation, c_2 listener) {
    }

    public static void b(a_2 collector, M format, k_2 evaluation, c_2 listener) {
    }

    public static void a(a_2 collector, f_2 counters, c_2 listener) {
    }

    public static void b(a_2 collector, f_2 counters, c_2 listener) {
    }

    public static void c(a_2 collector, f_2 counters, c_2 listener) {
    }

    public static void d(a_2 collector, f_2 counters, c_2 listener) {
    }

    public static void a(a_2 collector, int windowIndex, long positionUs, c_2 listener) {
    }

    public static void a(a_2 collector, long positionUs, int windowIndex, c_2 listener) {
    }
}
