/*
 * Lets the given activity show over the lock screen by calling setShowWhenLocked(true) on it.
 */
package app.settings2;

public final class ShowWhenLockedUtil {
    public static void enableShowWhenLocked(NotificationSettingsCompatActivity notificationSettingsCompatActivity) {
        notificationSettingsCompatActivity.setShowWhenLocked(true);
    }
}
