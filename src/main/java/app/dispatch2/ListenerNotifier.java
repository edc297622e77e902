package app.dispatch2;

import android.util.Pair;

import app.common.ListenerSet;

import com.maticoo.sdk.video.exo.o0;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

// ====================================================================================
// Listener Notifier Dispatch - Listener callback notification (large variants)
// ====================================================================================

/**
 * Listener callback notifications.
 * Handles: kind=0 (player callback with a pair and a code)
 *          kind=1 (event sent to every listener that is not released)
 */
public final class ListenerNotifier implements Runnable {
    /**
     * Set by whichever constructor is used, never passed in: 0 for the player variant, 1 for the
     * listener-set variant.
     */
    public final int kind;
    public final Object listeners;
    /**
     * Holds the Pair for kind 0 and the Event for kind 1.
     */
    public final Object handler;
    public final int code;

    // Player callback variant
    public ListenerNotifier(
            o0 player, android.util.Pair pair, int code) {
        kind = 0;
        this.listeners = player;
        this.handler = pair;
        this.code = code;
    }

    // Listener set variant
    public ListenerNotifier(
            CopyOnWriteArraySet set,
            int code, ListenerSet.Event event) {
        kind = 1;
        this.listeners = set;
        this.code = code;
        this.handler = event;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((o0) listeners).a(
                        (android.util.Pair) this.handler, this.code);
                break;
            default:
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during invoke don't disturb this loop.
                Iterator it = ((CopyOnWriteArraySet) listeners).iterator();
                while (it.hasNext()) {
                    ListenerSet.ListenerHolder holder = (ListenerSet.ListenerHolder) it.next();
                    // Released holders are skipped entirely: no flag is recorded and needsEvent is
                    // left unchanged.
                    if (!holder.released) {
                        int flag = code;
                        // -1 means no flag to record
                        if (flag != -1) {
                            holder.flags.add(flag);
                        }
                        // The flag and needsEvent are updated before the listener is invoked, so
                        // both are already set if the listener reads them.
                        holder.needsEvent = true;
                        ((ListenerSet.Event) handler).invoke(holder.listener);
                    }
                }
                break;
        }
    }
}
