/*
 * Asks the given activity to turn the screen on when shown by calling setTurnScreenOn(true) on it.
 */
package app.settings2;

public final class TurnScreenOnUtil {
    public static void enableTurnScreenOn(NotificationSettingsCompatActivity notificationSettingsCompatActivity) {
        notificationSettingsCompatActivity.setTurnScreenOn(true);
    }
}
