package report;

import android.content.Context;

/**
 * Stand-in for the reporting SDK that BackgroundInitCoroutine initialises at start; the SDK can't
 * be had here. It keeps the application context it is given.
 */
public final class ReportSdk {
    private static Context context;

    private ReportSdk() {
    }

    public static void init(Context context) {
        ReportSdk.context = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
