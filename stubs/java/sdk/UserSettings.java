// Stand-in for the Facebook SDK's user settings (UserSettingsManager), which is not served here: no
// Facebook app is configured, so the SDK's own reporting stays off.
package sdk;

public final class UserSettings {
    private UserSettings() {
    }

    public static boolean isReportingEnabled() {
        return false;
    }
}
