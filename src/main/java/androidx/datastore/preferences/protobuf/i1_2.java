package androidx.datastore.preferences.protobuf;

import android.app.Application;

/**
 * Scrambled compiler-merged holder: the application and factory the event view models are built
 * from once background init sets them (application, factory, initialized) and the report log
 * switch (showReportLog).
 */
public final class i1_2 {
    public static Application application;
    public static Object factory;
    public static boolean initialized;
    public static boolean showReportLog;

    private i1_2() {
    }
}
