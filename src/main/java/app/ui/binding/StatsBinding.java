/*
 * Groups three AppCompatTextViews under a ConstraintLayout root. The constructor only stores them,
 * and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a ConstraintLayout.
 */
public final class StatsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvFirst;

    @NonNull
    public final AppCompatTextView tvSecond;

    @NonNull
    public final AppCompatTextView tvThird;

    /**
     * The three text views share a type, so argument order alone decides which lands in tvFirst,
     * tvSecond and tvThird; nothing is checked here.
     */
    public StatsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvFirst, @NonNull AppCompatTextView tvSecond, @NonNull AppCompatTextView tvThird) {
        this.rootView = rootView;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
