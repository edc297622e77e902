/*
 * Listens for a network becoming available. When NetworkUtils confirms a connection, it queues a
 * DispatchTask with code 4 on the ReportManager's single-thread executor, so that task runs there
 * rather than on the connectivity callback thread.
 */
package app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import ads.tradplus.DispatchTask;
import net.NetworkUtils;

public final class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {

    public final ReportManager manager;

    public final Context context;

    public NetworkAvailableCallback(ReportManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onAvailable(Network network) {
        Context context = this.context;
        if (NetworkUtils.isConnected(context)) {
            ReportManager manager = this.manager;

            DispatchTask task = new DispatchTask(4, manager, context);
            manager.executor.execute(task);
        }
    }
}
