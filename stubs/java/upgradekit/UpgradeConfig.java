package upgradekit;

import upgrade.UpgradeListener;

/** Stand-in for the in-app upgrade SDK's settings: the broadcast action and the listener. */
public final class UpgradeConfig {
    public static String action;
    public static UpgradeListener listener;

    private UpgradeConfig() {
    }
}
