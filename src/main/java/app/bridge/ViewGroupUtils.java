/*
 * Turns layout suppression on or off for a ViewGroup, calling the platform method directly from
 * SDK 29 on.
 */
package app.bridge;

import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class ViewGroupUtils {
    public static boolean useSuppressLayout = true;

    public static void suppressLayout(@NonNull ViewGroup viewGroup, boolean z) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupApi29.setSuppressLayout(viewGroup, z);
        } else if (useSuppressLayout) {
            try {
                ViewGroupApi29.setSuppressLayout(viewGroup, z);
            } catch (NoSuchMethodError unused) {
                useSuppressLayout = false;
            }
        }
    }

    public static final class ViewGroupApi29 {
        public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
            return viewGroup.getChildDrawingOrder(i);
        }

        public static void setSuppressLayout(ViewGroup viewGroup, boolean z) {
            viewGroup.suppressLayout(z);
        }
    }
}
