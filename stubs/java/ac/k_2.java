/*
 * Stand-in for Play core's service call runnable (short name ac.k_2), which is not served here.
 * Runs the request it wraps.
 */
package ac;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class k_2 implements Runnable {

    private final Runnable request;

    public k_2(zb.b_2.Connection connection, TaskCompletionSource source, TaskCompletionSource result, Runnable request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
