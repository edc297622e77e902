package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's own preferences ("AD-PREFERENCESNEW", the file CoreUtils.getStoredRevenue reads):
 * the per-instance show-rate counters and limit flags of AdConsumptionUtils, the stored ad
 * revenue and the top-x level per user (DispatchTask, which imports it as prefs.PrefsStore).
 * A null context has no store: reads give 0 and writes do nothing. Note putInt takes the value
 * before the key, as its callers pass them.
 */
public final class PrefsUtils {
    private static final String NAME = "AD-PREFERENCESNEW";

    private PrefsUtils() {}

    public static SharedPreferences getPreferences(Context context) {
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        SharedPreferences prefs = getPreferences(context);
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }

    public static void putInt(Context context, int value, String key) {
        SharedPreferences prefs = getPreferences(context);
        if (prefs != null) prefs.edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPreferences(context);
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPreferences(context);
        if (prefs != null) prefs.edit().putBoolean(key, value).apply();
    }
}
