package app.activity;

import android.app.Activity;

/**
 * Tells whether an activity belongs to a given class or package: its class name starts with the
 * name given ("com.google.android.gms.ads.AdActivity", "sg.bigo.ads."). The ad code uses it to
 * find an ad network's full-screen activity on top. The callers name the same check several ways.
 */
public final class ActivityHelper {
    private ActivityHelper() {}

    public static boolean isFrom(Activity activity, String classOrPackage) {
        return activity != null && classOrPackage != null
                && activity.getClass().getName().startsWith(classOrPackage);
    }

    public static boolean isFromPackage(Activity activity, String packageName) {
        return isFrom(activity, packageName);
    }

    public static boolean isActivityOf(Activity activity, String classOrPackage) {
        return isFrom(activity, classOrPackage);
    }

    public static boolean isActivityOfPackage(Activity activity, String packageName) {
        return isFrom(activity, packageName);
    }

    public static boolean matchesActivity(Activity activity, String classOrPackage) {
        return isFrom(activity, classOrPackage);
    }

    public static boolean hasActivity(Activity activity, String classOrPackage) {
        return isFrom(activity, classOrPackage);
    }
}
