package upgradekit;

import android.content.Context;

/**
 * Stand-in for the in-app upgrade SDK; it can't be had here. init keeps the application context;
 * no upgrade source exists on this machine, so nothing is ever offered to UpgradeConfig.listener.
 */
public final class UpgradeManager {
    private static Context context;

    private UpgradeManager() {
    }

    public static void init(Context context) {
        UpgradeManager.context = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
