package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ConstraintLayout root with three AppCompatTextViews.
 */
public final class ThreeTextBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;

    /**
     * The three text view arguments map in order to firstTextView, secondTextView and
     * thirdTextView, so argument order decides which view each field reaches.
     */
    public ThreeTextBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.firstTextView = appCompatTextView;
        this.secondTextView = appCompatTextView2;
        this.thirdTextView = appCompatTextView3;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
