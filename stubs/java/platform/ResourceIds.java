package platform;

import android.app.Application;

import listener.ShortcutListener;

/**
 * Stand-in for the SDK that NewsApplicationInitCoroutine initialises with a ShortcutListener (not
 * the app's resource id table); it can't be had here. It keeps the application and the listener.
 */
public final class ResourceIds {
    private static Application application;
    private static ShortcutListener listener;

    private ResourceIds() {
    }

    public static void initialize(Application application, ShortcutListener listener) {
        ResourceIds.application = application;
        ResourceIds.listener = listener;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
