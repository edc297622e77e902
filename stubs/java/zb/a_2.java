/*
 * Stand-in for Play in-app review's request call (short name zb.a_2), which is not served here.
 * The request as handed to a connection; with no connection here it is never run.
 */
package zb;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class a_2 implements Runnable {

    private final TaskCompletionSource source;

    public a_2(b_2 service, TaskCompletionSource source, TaskCompletionSource result) {
        this.source = source;
    }

    @Override
    public void run() {
        source.trySetException(new IllegalStateException("No review service"));
    }
}
