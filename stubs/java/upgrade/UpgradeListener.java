package upgrade;

/**
 * Stand-in for the in-app upgrade SDK's listener that the app hands to upgradekit.UpgradeConfig;
 * the SDK can't be had here, and no upgrade is ever offered, so it is never called.
 */
public class UpgradeListener {
    public void onUpgrade(String action) {
    }
}
