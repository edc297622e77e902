package setup;

import android.app.Application;

/**
 * Stand-in for the setup SDK that BackgroundInitCoroutine initialises at start (with no options);
 * the SDK can't be had here. It keeps the application and the options it is given.
 */
public final class SetupHelper {
    private static Application application;
    private static Object options;

    private SetupHelper() {
    }

    public static void init(Application application, Object options) {
        SetupHelper.application = application;
        SetupHelper.options = options;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
