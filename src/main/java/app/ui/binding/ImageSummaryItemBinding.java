package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Constructor-only holder, and getRoot returns rootView.
 */
public final class ImageSummaryItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final AppCompatTextView summaryText;

    /**
     * titleText and summaryText are both AppCompatTextView. Passing them in the wrong order
     * compiles but binds text to the wrong view.
     */
    public ImageSummaryItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText, @NonNull ShapeableImageView imageView, @NonNull AppCompatTextView summaryText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
