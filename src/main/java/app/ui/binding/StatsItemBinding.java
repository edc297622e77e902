/*
 * Holds a ConstraintLayout with seven text views and six divider views, each stored under two
 * names. The constructor stores the thirteen references in the generic fields and then in alias
 * fields: nameText is tvAll, valueText is tvBusiness, and so on through statusText and tvStories.
 * The dividers pair dividerOne with vBusiness through dividerSix with vStories. There is one text
 * more than there are dividers, so tvAll has no v partner.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StatsItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView sourceText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final View dividerFive;

    @NonNull
    public final View dividerSix;

    /** The same views under the names their readers use. */
    @NonNull
    public final AppCompatTextView tvAll;

    @NonNull
    public final AppCompatTextView tvBusiness;

    @NonNull
    public final AppCompatTextView tvEntertainment;

    @NonNull
    public final AppCompatTextView tvHealth;

    @NonNull
    public final AppCompatTextView tvSci;

    @NonNull
    public final AppCompatTextView tvSport;

    @NonNull
    public final AppCompatTextView tvStories;

    @NonNull
    public final View vBusiness;

    @NonNull
    public final View vEntertainment;

    @NonNull
    public final View vHealth;

    @NonNull
    public final View vSci;

    @NonNull
    public final View vSport;

    @NonNull
    public final View vStories;

    /**
     * All seven text arguments share one type and all six dividers share another, so their order
     * must match the alias mapping below; swapping two compiles and attaches a name to the wrong
     * view.
     */
    public StatsItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView countText, @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView sourceText, @NonNull AppCompatTextView statusText, @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View dividerFour, @NonNull View dividerFive, @NonNull View dividerSix) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.countText = countText;
        this.timeText = timeText;
        this.sourceText = sourceText;
        this.statusText = statusText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        // The alias assignments reuse the constructor arguments, so writes through either name
        // reach the same view; for example, tvSci.setText changes timeText, because both hold the
        // same object.
        this.tvAll = nameText;
        this.tvBusiness = valueText;
        this.tvEntertainment = labelText;
        this.tvHealth = countText;
        this.tvSci = timeText;
        this.tvSport = sourceText;
        this.tvStories = statusText;
        this.vBusiness = dividerOne;
        this.vEntertainment = dividerTwo;
        this.vHealth = dividerThree;
        this.vSci = dividerFour;
        this.vSport = dividerFive;
        this.vStories = dividerSix;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
