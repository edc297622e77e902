/*
 * Pairs a LinearLayout root with one FrameLayout child; with no bind or inflate here, the
 * constructor's caller must find both views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout frame;

    public FrameListBinding(@NonNull LinearLayout root, @NonNull FrameLayout frame) {
        this.root = root;
        this.frame = frame;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
