/*
 * Groups a ConstraintLayout root with an inner ConstraintLayout, a FrameLayout and two divider
 * views, so code holding one object can reach all five. The constructor only stores the references
 * passed in, and nothing here inflates or finds views, so the caller must supply existing views in
 * the declared parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintFrameBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    public ConstraintFrameBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout,
            @NonNull View topDivider, @NonNull View bottomDivider) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
