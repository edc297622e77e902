/*
 * Holds a ConstraintLayout root with two image views, a title text and a divider, all passed to
 * the constructor and kept as final fields; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageFirst;

    @NonNull
    public final AppCompatImageView imageSecond;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Plain View type, so only View methods work on it without a cast.
     */
    @NonNull
    public final View divider;

    /**
     * imageFirst and imageSecond share a type, so swapping them compiles but binds each field to
     * the other view.
     */
    public ImageTextBinding2(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond,
            @NonNull AppCompatTextView titleText, @NonNull View divider) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

}
