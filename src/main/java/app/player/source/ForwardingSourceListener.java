/*
 * Implements v_2 by forwarding each a(source, event) call to the wrapped W's three-argument a
 * method, with null as the first argument and the source and event passed on unchanged.
 */
package app.player.source;

import com.maticoo.sdk.video.exo.U0;
import com.maticoo.sdk.video.exo.source.W;
import com.maticoo.sdk.video.exo.source.v_2;

public final class ForwardingSourceListener implements v_2 {
    public final W delegate;

    public ForwardingSourceListener(W listener) {
        this.delegate = listener;
    }

    @Override
    public final void a(com.maticoo.sdk.video.exo.source.a_2 source, U0 event) {
        this.delegate.a(null, source, event);
    }
}
