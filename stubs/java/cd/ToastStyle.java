package cd;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for the toast library's style (the library is served by no registry here): e() makes
 * the toast's view, c() is its gravity, d()/f() its x/y offsets, a()/b() its horizontal/vertical
 * margins.
 */
public interface ToastStyle {
    View e(Context context);

    default int c() {
        return Gravity.CENTER;
    }

    default int d() {
        return 0;
    }

    default int f() {
        return 0;
    }

    default float a() {
        return 0f;
    }

    default float b() {
        return 0f;
    }
}
