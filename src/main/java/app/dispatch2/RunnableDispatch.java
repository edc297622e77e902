package app.dispatch2;

import android.content.Context;

import androidx.fragment.app.l_2;

import java.util.ArrayList;

import ad.loader.AdCacheLoader;

// ====================================================================================
// Message Dispatch - Runnable-based callbacks
// ====================================================================================

/**
 * Runnable-based message dispatch.
 * Handles: kind=1 (delayed fallback request)
 * Left out, as nothing builds them and their bodies reach types that exist nowhere here: kind 0
 * (the Maticoo player's callback, `m0_2`, `Z`) and the default (a media3 audio format change
 * forwarded through `EventDispatcher`/`AudioSinkHolder`). Only AdCacheLoader builds this class,
 * with kind 1.
 */
public final class RunnableDispatch implements Runnable {
    /**
     * Selects the branch in run(): 1 for the delayed fallback request (the other kinds are left
     * out, see above).
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Parameter names fit only some kinds. Each argument must match the cast in run() for the
     * chosen kind, or the mismatch surfaces as a ClassCastException when run() executes, not here.
     */
    public RunnableDispatch(Object manager, Object mediaSource,
                                           Object timeline, int kind) {
        this.kind = kind;
        this.target = manager;
        this.arg1 = mediaSource;
        this.arg2 = timeline;
    }

    @Override
    public void run() {
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        switch (kind) {
            case 1:
                // Start delayed fallback request
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                AdCacheLoader loader = (AdCacheLoader) target;
                l_2.g(sb, loader.placementId, "] 延迟开始兜底请求", "algorithm");
                // arg1 must be a Context and arg2 a raw ArrayList. The three trailing flags are
                // fixed for every delayed request.
                loader.loadAdList((Context) arg1, (ArrayList) arg2, true, false, true);
                break;
        }
    }
}
