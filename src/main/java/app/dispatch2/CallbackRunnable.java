package app.dispatch2;

import android.util.Pair;

import app.task.TaskListener;
import app.task.TaskRunner;

import com.maticoo.sdk.video.exo.M;
import com.maticoo.sdk.video.exo.decoder.k_2;
import com.maticoo.sdk.video.exo.o0;
import com.maticoo.sdk.video.exo.video.w_2;

// ====================================================================================
// Callback Dispatch - Additional callback delegation
// ====================================================================================

/**
 * Additional callback delegation.
 * Handles: kind=0 (error callback to the player)
 *          kind=1 (video listener callback)
 *          other  (task failure callback)
 */
public final class CallbackRunnable implements Runnable {
    /**
     * 0 and 1 pick the player error and video listener branches. Any other value reports a task
     * failure.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Parameter names don't fit every kind. For the default kind, target must be a
     * TaskRunner.Task.Callback, arg1 a TaskListener and arg2 a Throwable.
     */
    public CallbackRunnable(
            Object drmManager, Object session,
            Object sessions, int kind) {
        this.kind = kind;
        this.target = drmManager;
        this.arg1 = session;
        this.arg2 = sessions;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Forward the error to the player callback
                ((o0) target).a((Pair) arg1, (Exception) arg2);
                break;
            case 1:
                // Forward to the video listener
                ((w_2) target).b((M) arg1, (k_2) arg2);
                break;
            default:
                // Report the failure of the outer task
                TaskRunner.Task task = ((TaskRunner.Task.Callback) target).this$0;
                ((TaskListener) arg1).onError(task, (Throwable) arg2);
                break;
        }
    }
}
