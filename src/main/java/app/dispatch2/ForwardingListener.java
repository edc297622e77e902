package app.dispatch2;

import com.maticoo.sdk.video.exo.U0;
import com.maticoo.sdk.video.exo.r0_2;
import com.maticoo.sdk.video.exo.source.a_2;
import com.maticoo.sdk.video.exo.source.v_2;

// ====================================================================================
// Forwarding Listener - Delegate forwarding v_2 implementation
// ====================================================================================

/**
 * Forwarding v_2 that delegates to another listener.
 */
public final class ForwardingListener implements v_2 {
    /**
     * Wrapped listener. Every call to a is passed straight through with the same arguments; this
     * class keeps no other state.
     */
    public final r0_2 delegate;

    public ForwardingListener(r0_2 listener) {
        this.delegate = listener;
    }

    @Override
    public void a(a_2 mediaSource, U0 timeline) {
        // Delegate to wrapped listener
        delegate.a(mediaSource, timeline);
    }
}
