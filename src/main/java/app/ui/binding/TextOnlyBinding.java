/*
 * Wraps a layout whose root is a single text view. bind checks that view for null and casts it,
 * and the constructor stores it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is itself a single TextView, with no child views (item_discovery_category).
 */
public final class TextOnlyBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public TextOnlyBinding(@NonNull TextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView, and a root that is
        // not a TextView throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TextOnlyBinding((TextView) rootView);
    }
}
