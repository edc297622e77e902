/*
 * Reads and writes a view's alpha through the transition-alpha methods, falling back to plain
 * alpha once those are found missing, and rewrites a view's visibility flag bits by reflection.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class ViewAlphaUtils {
    public static Field mViewFlagsField;
    /**
     * Static and shared by all instances: the first NoSuchMethodError turns it false, and from
     * then on only plain alpha is read and written.
     */
    public static boolean useTransitionAlpha = true;
    /**
     * Marks that the reflective lookup of mViewFlags was tried; it runs once, and if the field is
     * missing mViewFlagsField stays null and setViewFlags does nothing.
     */
    public static boolean viewFlagsResolved;

    @SuppressLint("NewApi")
    public float getAlpha(@NonNull View view) {
        if (useTransitionAlpha) {
            try {
                return ViewAlphaApi29.getTransitionAlpha(view);
            } catch (NoSuchMethodError unused) {
                useTransitionAlpha = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint("NewApi")
    public void setAlpha(@NonNull View view, float f) {
        if (useTransitionAlpha) {
            try {
                ViewAlphaApi29.setTransitionAlpha(view, f);
                return;
            } catch (NoSuchMethodError unused) {
                useTransitionAlpha = false;
            }
        }
        view.setAlpha(f);
    }

    @SuppressLint("SoonBlockedPrivateApi")
    public void setViewFlags(@NonNull View view, int i) {
        if (!viewFlagsResolved) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                mViewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
            }
            viewFlagsResolved = true;
        }
        Field field = mViewFlagsField;
        if (field != null) {
            // -13 clears bits 4 and 8; for flags 0b1101 and i = 4 the result is 0b0101. An
            // IllegalAccessException leaves the flags unchanged.
            try {
                // Replace the visibility bits of mViewFlags with the given value
                mViewFlagsField.setInt(view, (field.getInt(view) & -13) | i);
            } catch (IllegalAccessException unused2) {
            }
        }
    }

    public static final class ViewAlphaApi29 {
        public static float getTransitionAlpha(View view) {
            return view.getTransitionAlpha();
        }

        public static void setTransitionAlpha(View view, float f) {
            view.setTransitionAlpha(f);
        }
    }
}
