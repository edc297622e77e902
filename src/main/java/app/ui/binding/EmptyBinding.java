/*
 * Wraps a layout that exposes only its root ConstraintLayout, so the binding holds no child views
 * and getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class EmptyBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public EmptyBinding(
            @NonNull ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
