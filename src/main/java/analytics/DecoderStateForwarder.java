/*
 * A callback that keeps an a_2 object, an f_2 object and an eventType. Its a(Object) casts the
 * argument to c_2 and forwards it to e_2.b when eventType is 0, and to e_2.d otherwise.
 */
package analytics;

import com.maticoo.sdk.video.exo.analytics.c_2;
import com.maticoo.sdk.video.exo.analytics.e_2;
import com.maticoo.sdk.video.exo.decoder.f_2;
import com.maticoo.sdk.video.exo.util.q_2;

public final class DecoderStateForwarder implements q_2 {
    public final int eventType;
    public final com.maticoo.sdk.video.exo.analytics.a_2 analytics;
    public final f_2 decoder;

    public DecoderStateForwarder(com.maticoo.sdk.video.exo.analytics.a_2 analytics, f_2 decoder, int eventType) {
        this.eventType = eventType;
        this.analytics = analytics;
        this.decoder = decoder;
    }

    @Override
    public final void a(Object t) {
        // Any eventType other than 0 takes the e_2.d branch; a non-c_2 argument fails the cast.
        switch (eventType) {
            case 0:
                e_2.b(this.analytics, this.decoder, (c_2)t);
                return;
            default:
                e_2.d(this.analytics, this.decoder, (c_2)t);
                return;
        }
    }

}
