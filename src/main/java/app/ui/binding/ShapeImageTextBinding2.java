/*
 * Groups a ConstraintLayout root with a shapeable image and three text views: titleText,
 * subtitleText and timeText. The constructor stores the references unchanged and does no lookup.
 * Its three TextView parameters share a type, so their order alone decides which field each view
 * lands in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeImageTextBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    public ShapeImageTextBinding2(@NonNull ConstraintLayout root,
            @NonNull ShapeableImageView imageView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView timeText) {
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
