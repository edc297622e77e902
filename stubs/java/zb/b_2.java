/*
 * Stand-in for Play in-app review's service (short name zb.b_2), which is not served here.
 * There is no Play Store here: the service has no connection (a is null), so every request fails.
 */
package zb;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public final class b_2 {

    /** The shared logger under its short name. */
    public static final Logger c = new Logger("ReviewService");

    /** The connection to the store's review service; none here. */
    public final Connection a;
    /** The app's package name. */
    public final String b;

    public b_2(Context context) {
        this.a = null;
        this.b = context.getPackageName();
    }

    public static final class Connection {
        private final Handler handler;

        private Connection(Handler handler) {
            this.handler = handler;
        }

        public Handler a() {
            return handler;
        }
    }

    public static final class Logger {
        public final String a;

        Logger(String tag) {
            this.a = tag;
        }

        public void a(String format, Object... args) {
            if (Log.isLoggable("PlayCore", Log.INFO)) {
                Log.i("PlayCore", ac.g_2.c(a, String.format(format, args)));
            }
        }
    }
}
