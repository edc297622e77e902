/*
 * Holds two FrameLayouts: the first constructor argument is the root returned by getRoot, and the
 * second is kept in frameLayout. Nothing here inflates a layout or looks views up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TwoFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout frameLayout;

    public TwoFrameBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.frameLayout = frameLayout2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
