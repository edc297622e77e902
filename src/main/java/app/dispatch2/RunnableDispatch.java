package app.dispatch2;

import android.content.Context;

import androidx.fragment.app.l_2;

import app.common.AudioConfig;
import app.media.EventDispatcher;
import app.ui.callback.ActivityCallback;
import app.ui.callback.AudioSinkHolder;

import com.maticoo.sdk.video.exo.m0_2;
import com.maticoo.sdk.video.exo.source.u_2;
import com.maticoo.sdk.video.guava.Z;

import java.util.ArrayList;

import ad.loader.AdCacheLoader;

// ====================================================================================
// Message Dispatch - Runnable-based callbacks
// ====================================================================================

/**
 * Runnable-based message dispatch.
 * Handles: kind=0 (player callback)
 *          kind=1 (delayed fallback request)
 *          other  (format change forwarded to the player's listener)
 */
public final class RunnableDispatch implements Runnable {
    /**
     * Selects the branch in run(): 0 for the player callback, 1 for the delayed fallback request,
     * and every other value for the format-change forward.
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
            case 0:
                // Forward to the player callback
                ((m0_2) target).a(
                        (Z) arg1,
                        (u_2) arg2);
                break;
            case 1:
                // Start delayed fallback request
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                AdCacheLoader loader = (AdCacheLoader) target;
                l_2.g(sb, loader.placementId, "] 延迟开始兜底请求", "algorithm");
                // arg1 must be a Context and arg2 a raw ArrayList. The three trailing flags are
                // fixed for every delayed request.
                loader.loadFallback((Context) arg1, (ArrayList) arg2, true, false, true);
                break;
            default:
                // Forward the format change to the player's listener
                EventDispatcher dispatcher = (EventDispatcher) target;
                int version = AudioConfig.version;
                AudioSinkHolder audioSinkHolder = dispatcher.listener.this$0;
                audioSinkHolder.listener.onFormatChanged((androidx.media3.common.a_2) arg1, (ActivityCallback) arg2);
                break;
        }
    }
}
