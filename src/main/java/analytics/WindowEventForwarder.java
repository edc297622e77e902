/*
 * A callback holding an index, a position and an a_2 object, which passes them with its argument,
 * cast to c_2, to e_2.a.
 */
package analytics;

import com.maticoo.sdk.video.exo.analytics.c_2;
import com.maticoo.sdk.video.exo.analytics.e_2;
import com.maticoo.sdk.video.exo.util.q_2;

public final class WindowEventForwarder implements q_2 {
    public final com.maticoo.sdk.video.exo.analytics.a_2 analytics;
    public final int windowIndex;
    public final long positionUs;

    public WindowEventForwarder(int windowIndex, long positionUs, com.maticoo.sdk.video.exo.analytics.a_2 analytics) {
        this.analytics = analytics;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }

    @Override
    public final void a(Object obj) {
        // The int is passed before the long; PositionEventForwarder uses the long-then-int e_2.a
        // with the same kinds of values.
        e_2.a( this.analytics, this.windowIndex, this.positionUs, (c_2)obj);
    }

}
