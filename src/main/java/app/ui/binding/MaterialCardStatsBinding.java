/*
 * Groups a ConstraintLayout root with a material card and six text views, giving callers one
 * object for filling the whole card. The constructor stores each reference unchanged and does no
 * lookup, so the caller must pass views already found, in the order textOne through textSix.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardStatsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    @NonNull
    public final AppCompatTextView textFour;

    @NonNull
    public final AppCompatTextView textFive;

    @NonNull
    public final AppCompatTextView textSix;

    /**
     * The parameters are positional and all six texts share the type AppCompatTextView, so
     * swapping two text arguments still compiles but routes values into the wrong views.
     */
    public MaterialCardStatsBinding(@NonNull ConstraintLayout root,
            @NonNull MaterialCardView cardView, @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo, @NonNull AppCompatTextView textThree,
            @NonNull AppCompatTextView textFour, @NonNull AppCompatTextView textFive,
            @NonNull AppCompatTextView textSix) {
        this.root = root;
        this.cardView = cardView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
