/*
 * Holds a ConstraintLayout with title, subtitle and action texts, each reachable as a final field;
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class TitleTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /** Title text view. */
    @NonNull
    public final TextView titleText;

    /** Subtitle text view. */
    @NonNull
    public final TextView subtitleText;

    /** Action text view. */
    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Arguments map to fields in order; titleText and subtitleText are both TextView, so
     * exchanging them compiles, while actionText must be an AppCompatTextView.
     */
    public TitleTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull AppCompatTextView actionText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
