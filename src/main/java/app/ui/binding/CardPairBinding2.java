/*
 * Holds a card whose inner ConstraintLayout carries two icons and two texts, each a final field;
 * getRoot returns the CardView itself, not the inner content layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class CardPairBinding2 implements ViewBinding {

    @NonNull
    public final CardView rootView;

    /** Inner layout wrapper.*/
    @NonNull
    public final ConstraintLayout content;

    /** First icon.*/
    @NonNull
    public final AppCompatImageView firstIcon;

    /** Second icon.*/
    @NonNull
    public final AppCompatImageView secondIcon;

    /** First text.*/
    @NonNull
    public final AppCompatTextView firstText;

    /** Second text.*/
    @NonNull
    public final AppCompatTextView secondText;

    /**
     * Each argument goes to the field of the same name with no checks; the two icons share one
     * type and the two texts another, so their order must match the layout's first and second
     * items or they silently trade places.
     */
    public CardPairBinding2(
            @NonNull CardView rootView,
            @NonNull ConstraintLayout content,
            @NonNull AppCompatImageView firstIcon,
            @NonNull AppCompatImageView secondIcon,
            @NonNull AppCompatTextView firstText,
            @NonNull AppCompatTextView secondText
    ) {
        this.rootView = rootView;
        this.content = content;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
