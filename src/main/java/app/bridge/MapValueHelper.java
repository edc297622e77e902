package app.bridge;

import android.app.ActivityManager;

/**
 * Reads the importance of this app's process (foreground, visible, cached ...), which the
 * foreground trackers take as their first state before any activity callback arrives.
 */
public final class MapValueHelper {

    private MapValueHelper() {
    }

    public static ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info;
    }

    public static ActivityManager.RunningAppProcessInfo currentProcessInfo() {
        return getProcessInfo();
    }
}
