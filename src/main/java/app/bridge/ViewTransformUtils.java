/*
 * Picks a view helper by SDK level once, in the static initializer, and routes bounds, visibility
 * flag and alpha changes through it. translationAlpha exposes that helper's alpha as an animatable
 * property, which FadeTransition animates.
 */
package app.bridge;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.annotation.NonNull;

public final class ViewTransformUtils {
    public static ViewBoundsUtils transitionImpl;
    public static final Property<View, Float> translationAlpha;

    public static void setLeftTopRightBottom(@NonNull View view, int i, int i2, int i3, int i4) {
        transitionImpl.setLeftTopRightBottom(view, i, i2, i3, i4);
    }

    /**
     * Delegates to setViewFlags, so i replaces only the view's visibility bits.
     */
    public static void setTransitionVisibility(@NonNull View view, int i) {
        transitionImpl.setViewFlags(view, i);
    }

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            transitionImpl = new ViewBoundsUtilsApi29();
        } else {
            transitionImpl = new ViewBoundsUtils();
        }
        final Class<Float> cls = Float.class;
        translationAlpha = new Property<View, Float>(cls, "translationAlpha") {
            @Override // android.util.Property
            public Float get(View view) {
                return ViewTransformUtils.transitionImpl.getAlpha(view);
            }

            @Override // android.util.Property
            public void set(View view, Float f) {
                // Unboxing means a null value throws NullPointerException here.
                ViewTransformUtils.transitionImpl.setAlpha(view, f.floatValue());
            }
        };
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override // android.util.Property
            public Rect get(View view) {
                return view.getClipBounds();
            }

            @Override // android.util.Property
            public void set(View view, Rect rect) {
                view.setClipBounds(rect);
            }
        };
    }
}
