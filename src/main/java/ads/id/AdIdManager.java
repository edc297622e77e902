package ads.id;

import android.content.Context;
import android.provider.Settings;

/**
 * The device ids the app reports with.
 */
public final class AdIdManager {

    private AdIdManager() {
    }

    /** The device's id for this app (Android's ANDROID_ID), or "" when there is none. */
    public static String getAppDudId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
