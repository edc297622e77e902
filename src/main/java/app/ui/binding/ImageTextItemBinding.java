/*
 * Holds references to a ConstraintLayout row with a top and a bottom divider, a shaped image, and
 * title and subtitle text views, all supplied through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageTextItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Both dividers share the View type and both texts share TextView, so passing either pair in
     * swapped order compiles and silently exchanges them.
     */
    public ImageTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerTop, @NonNull ShapeableImageView imageView, @NonNull View dividerBottom, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.dividerTop = dividerTop;
        this.imageView = imageView;
        this.dividerBottom = dividerBottom;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
