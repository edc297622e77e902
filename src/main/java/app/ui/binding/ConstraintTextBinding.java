/*
 * Wraps a ConstraintLayout root and one TextView, both given to the constructor. Nothing here
 * inflates a layout or searches for views, and getRoot returns the layout as passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;

    public ConstraintTextBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
