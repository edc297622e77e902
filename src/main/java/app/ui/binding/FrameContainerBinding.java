/*
 * Pairs a ConstraintLayout root with one FrameLayout child, named container, so content can be
 * placed into it. Both references are set once and never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a ConstraintLayout.
 */
public final class FrameContainerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * No lookup happens here; the caller supplies both views.
     */
    public FrameContainerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
