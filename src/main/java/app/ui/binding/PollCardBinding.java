/*
 * Exposes four MaterialCardViews, five TextViews and a divider. There is no separate root field;
 * getRoot returns cardOne.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a MaterialCardView.
 */
public final class PollCardBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView cardOne;

    @NonNull
    public final MaterialCardView cardTwo;

    @NonNull
    public final MaterialCardView cardThree;

    @NonNull
    public final MaterialCardView cardFour;

    @NonNull
    public final TextView tvOne;

    @NonNull
    public final TextView tvTwo;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView tvThree;

    @NonNull
    public final TextView tvFour;

    @NonNull
    public final TextView tvFive;

    /**
     * cardOne is both a card slot and the root. The four cards share a type, as do the five text
     * views, so argument order alone decides which field gets which view.
     */
    public PollCardBinding(@NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo, @NonNull MaterialCardView cardThree, @NonNull MaterialCardView cardFour, @NonNull TextView tvOne, @NonNull TextView tvTwo, @NonNull View divider, @NonNull TextView tvThree, @NonNull TextView tvFour, @NonNull TextView tvFive) {
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.divider = divider;
        this.tvThree = tvThree;
        this.tvFour = tvFour;
        this.tvFive = tvFive;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns cardOne, so the binding's root is the first card passed to the constructor.
        return cardOne;
    }

}
