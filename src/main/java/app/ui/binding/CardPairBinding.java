/*
 * Groups a LinearLayout row with a card and two image views for the callers that fill them. Every
 * reference comes from the constructor, and none is looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardPairBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /** The card that holds the tip. */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final AppCompatImageView imageTwo;

    /**
     * The card parameter is stored under the field name cardView, so callers read it as cardView,
     * not imageOneCard.
     */
    public CardPairBinding(@NonNull LinearLayout root, @NonNull CardView imageOneCard,
            @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo) {
        this.root = root;
        this.cardView = imageOneCard;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
