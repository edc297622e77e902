package androidx.datastore.preferences.protobuf;

import android.app.Application;
import android.util.Log;
import java.util.Objects;

/**
 * Scrambled compiler-merged holder: the application and factory the event view models are built
 * from once background init sets them (n, u, v), the report log switch (w), Objects.equals (e)
 * and the report store's error log (a).
 */
public final class i1_2 {
    public static Application n;
    public static Object u;
    public static boolean v;
    public static boolean w;

    private i1_2() {
    }

    public static boolean e(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void a(String message, Throwable th) {
        Log.e("report", message, th);
    }
}
