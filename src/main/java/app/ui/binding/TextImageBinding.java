/*
 * Holds a ConstraintLayout root with one TextView and one AppCompatImageView, as given to the
 * constructor. The two getters at the end return the same two views under other names, without
 * doing any lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final AppCompatImageView imageView;

    public TextImageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull AppCompatImageView appCompatImageView) {
        this.rootView = constraintLayout;
        this.textView = textView;
        this.imageView = appCompatImageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /** The views under their ids' names, as LocalEmptyView reads them. */
    @androidx.annotation.NonNull
    public TextView getChangeName() {
        return textView;
    }

    /**
     * Returns the same object as the imageView field.
     */
    @androidx.annotation.NonNull
    public AppCompatImageView getIconLocation() {
        return imageView;
    }
}
