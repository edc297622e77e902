/*
 * A callback holding an index, a position and an a_2 object, which passes them with its argument,
 * cast to c_2, to e_2.a.
 */
package analytics;

import com.maticoo.sdk.video.exo.analytics.c_2;
import com.maticoo.sdk.video.exo.analytics.e_2;
import com.maticoo.sdk.video.exo.util.q_2;

public final class PositionEventForwarder implements q_2 {
    public final com.maticoo.sdk.video.exo.analytics.a_2 analytics;
    public final long positionUs;
    public final int windowIndex;

    public PositionEventForwarder(int windowIndex, long positionUs, com.maticoo.sdk.video.exo.analytics.a_2 analytics) {
        this.analytics = analytics;
        this.positionUs = positionUs;
        this.windowIndex = windowIndex;
    }

    @Override
    public final void a(Object obj) {
        // The long is passed before the int, the reverse of the constructor's order;
        // WindowEventForwarder calls the int-then-long e_2.a instead.
        e_2.a(this.analytics, this.positionUs, this.windowIndex, (c_2)obj);
    }

}
