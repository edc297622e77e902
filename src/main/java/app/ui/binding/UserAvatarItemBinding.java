package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * ConstraintLayout row holding two ShapeableImageViews, one AppCompatImageView and two TextViews.
 */
public final class UserAvatarItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ShapeableImageView firstImageView;
    @NonNull
    public final ShapeableImageView secondImageView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;

    /**
     * The two ShapeableImageView arguments map in order to firstImageView and secondImageView, and
     * the two TextViews map to firstTextView and secondTextView; swapping arguments swaps which
     * view each field reaches.
     */
    public UserAvatarItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull ShapeableImageView shapeableImageView2, @NonNull AppCompatImageView appCompatImageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.linearLayout = linearLayout;
        this.firstImageView = shapeableImageView;
        this.secondImageView = shapeableImageView2;
        this.imageView = appCompatImageView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
