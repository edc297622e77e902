/*
 * Holds a constraint-layout item with a primary and a secondary text view, all supplied to the
 * constructor. There is no lookup step, so callers must pass views that belong to the matching
 * layout themselves.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class ItemCountBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    public ItemCountBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView primaryText,
                               @NonNull AppCompatTextView secondaryText) {
        this.root = root;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
