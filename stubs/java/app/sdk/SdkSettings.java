// Stand-in for the Facebook SDK's auto-logging setting (app events logged automatically), which is
// not served here: no Facebook app is configured, so automatic logging stays off.
package app.sdk;

public final class SdkSettings {
    private SdkSettings() {
    }

    public static boolean isAutoLogEnabled() {
        return false;
    }
}
