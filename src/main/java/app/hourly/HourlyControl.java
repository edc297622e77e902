package app.hourly;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

/**
 * On-the-hour control: apps woken together at the top of the hour spread their ad config
 * requests over a random delay instead of sending them at once.
 */
public final class HourlyControl {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HourlyControl() {
    }

    /** True in the first minute of an hour. */
    public static boolean isActive() {
        return Calendar.getInstance().get(Calendar.MINUTE) == 0;
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
