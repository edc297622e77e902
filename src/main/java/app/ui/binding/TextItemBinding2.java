/*
 * Gives callers the root ConstraintLayout and its label text as final fields; getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class TextItemBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView label;

    /**
     * Stores rootView and label as given, with no lookups; label is the third argument, after the
     * image view.
     */
    public TextItemBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconView,
            @NonNull AppCompatTextView label
    ) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
