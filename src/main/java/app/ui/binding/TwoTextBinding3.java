/*
 * Exposes a ConstraintLayout root and its two TextViews through final fields, returning the root
 * from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class TwoTextBinding3 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /** First text view. */
    @NonNull
    public final TextView firstText;

    /** Second text view. */
    @NonNull
    public final TextView secondText;

    /**
     * Both texts are TextView, so the order of firstText and secondText alone decides which view
     * each field names.
     */
    public TwoTextBinding3(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView firstText,
            @NonNull TextView secondText
    ) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
