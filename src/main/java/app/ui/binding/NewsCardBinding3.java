package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a ConstraintLayout.
 */
public final class NewsCardBinding3 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A child of rootView here. getRoot never returns the card, so callers attach the root rather
     * than this view.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final TextView tvSource;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final TextView tvTime;

    /**
     * Stores the views as given with no null checks. tvSource and tvTime are both TextView, so
     * swapping them still compiles.
     */
    public NewsCardBinding3(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView, @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView ivIcon, @NonNull TextView tvSource, @NonNull AppCompatTextView tvTitle, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivCover = ivCover;
        this.ivIcon = ivIcon;
        this.tvSource = tvSource;
        this.tvTitle = tvTitle;
        this.tvTime = tvTime;
    }

    /**
     * Returns rootView, the ConstraintLayout, not cardView.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
