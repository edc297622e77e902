/*
 * Pairs a root FrameLayout with a second FrameLayout; it has no inflate or bind of its own, so
 * whoever constructs it must find both views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DualFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout secondFrame;

    public DualFrameBinding(@NonNull FrameLayout root, @NonNull FrameLayout secondFrame) {
        this.root = root;
        this.secondFrame = secondFrame;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
