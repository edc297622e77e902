/*
 * Pairs a ConstraintLayout root with a shapeable image and a title text. The constructor stores
 * the three references as given, getRoot returns the root as a plain View, and nothing in the
 * class looks up or checks a view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeableCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final TextView titleText;

    public ShapeableCardBinding(@NonNull ConstraintLayout root,
            @NonNull ShapeableImageView imageView, @NonNull TextView titleText) {
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
