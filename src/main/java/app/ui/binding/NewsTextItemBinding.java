/*
 * Holds a text item's root ConstraintLayout with two TextViews and one AppCompatTextView, set once
 * by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewsTextItemBinding
        implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final AppCompatTextView actionView;

    @androidx.annotation.NonNull
    public final TextView firstTextView;

    @androidx.annotation.NonNull
    public final TextView secondTextView;

    /**
     * actionView comes last among the parameters but first among the fields. firstTextView and
     * secondTextView share a type, so only their order keeps them apart.
     */
    public NewsTextItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                @androidx.annotation.NonNull TextView firstTextView, @androidx.annotation.NonNull TextView secondTextView,
                                @androidx.annotation.NonNull AppCompatTextView actionView) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }
}
