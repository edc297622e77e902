package ads.id;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's own version code and application context.
 */
public final class PackageVersionInfo {

    private PackageVersionInfo() {
    }

    /** The installed version code, or -1 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The application context of context, or null for a null context. */
    public static Context getAppContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
