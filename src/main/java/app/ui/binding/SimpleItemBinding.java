/*
 * Wraps a single ConstraintLayout with no child references, so getRoot is the only way in and the
 * caller finds any child views itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public SimpleItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
