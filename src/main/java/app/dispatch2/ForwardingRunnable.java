/*
 * Holds one target and up to three arguments so a callback can be run later as a task, with kind
 * choosing which of three calls run() makes and how the stored objects are cast. The type of each
 * argument depends on kind, and a mismatched pairing fails with ClassCastException only when run()
 * executes.
 */
package app.dispatch2;

import android.util.Pair;
import android.webkit.WebView;

import app.source.LoadData;
import app.source.LoadInfo;
import app.source.SourceListener;

import com.anythink.basead.webtemplet.a.c_2;
import com.maticoo.sdk.video.exo.o0;
import com.maticoo.sdk.video.exo.source.k_2;
import com.maticoo.sdk.video.exo.source.p_2;

// ====================================================================================
// Forwarding Dispatch - Larger callback forwarding variants
// ====================================================================================

/**
 * Larger forwarding dispatch variants.
 * Handles: kind=0 (player callback with a pair and two extra params)
 *          kind=1 (source listener load event)
 *          other  (webview callback)
 */
public final class ForwardingRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Whatever the parameter names, the values are stored unchanged and in order: the first
     * becomes target, then arg1, arg2 and arg3.
     */
    public ForwardingRunnable(Object reader, Object manifest,
                                              Object info, Object streamKey, int kind) {
        this.kind = kind;
        this.target = reader;
        this.arg1 = manifest;
        this.arg2 = info;
        this.arg3 = streamKey;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Forward to the player callback
                k_2 sourceInfo =
                        (k_2) arg2;
                p_2 sourceListener =
                        (p_2) arg3;
                ((o0) target).c(
                        (android.util.Pair) arg1, sourceInfo, sourceListener);
                break;
            case 1:
                // Forward the load event to the source listener
                SourceListener.Dispatcher dispatcher = (SourceListener.Dispatcher) target;
                // The listener index and period come from the dispatcher itself, not from the
                // stored arguments, and arg1 is the listener that receives the load.
                int i = dispatcher.index;
                Object source = arg1;
                LoadInfo loadInfo = (LoadInfo) arg2;
                LoadData loadData =
                        (LoadData) arg3;
                ((SourceListener) source).onLoad(i, dispatcher.period, loadInfo, loadData);
                break;
            default:
                // Forward webview callback
                c_2 webViewDispatchHelper =
                        (c_2) target;
                String firstString = (String) arg2;
                String secondString = (String) arg3;
                // The helper instance is passed as the first argument of the static method d
                // rather than being the receiver.
                c_2.d(
                        webViewDispatchHelper, (WebView) arg1, firstString, secondString);
                break;
        }
    }
}
