/*
 * A callback that keeps three collaborators and an eventType selector. When a(Object) is called,
 * it casts the argument to c_2 and passes it, with the kept values, to e_2.a for eventType 0 or to
 * e_2.b for any other value.
 */
package analytics;

import com.maticoo.sdk.video.exo.M;
import com.maticoo.sdk.video.exo.analytics.c_2;
import com.maticoo.sdk.video.exo.analytics.e_2;
import com.maticoo.sdk.video.exo.decoder.k_2;
import com.maticoo.sdk.video.exo.util.q_2;

public final class AnalyticsEventForwarder implements q_2 {
    public final int eventType;
    public final com.maticoo.sdk.video.exo.analytics.a_2 analytics;
    public final M player;
    public final k_2 decoder;

    public AnalyticsEventForwarder(com.maticoo.sdk.video.exo.analytics.a_2 analytics, M player, k_2 decoder, int eventType) {
        this.eventType = eventType;
        this.analytics = analytics;
        this.player = player;
        this.decoder = decoder;
    }

    @Override
    public final void a(Object t) {
        // Only 0 is singled out; every other value, negatives included, goes to e_2.b. An argument
        // that is not a c_2 throws ClassCastException.
        switch (eventType) {
            case 0:
                e_2.a(this.analytics, this.player, this.decoder, (c_2)t);
                return;
            default:
                e_2.b(this.analytics, this.player, this.decoder, (c_2)t);
                return;
        }
    }

}
