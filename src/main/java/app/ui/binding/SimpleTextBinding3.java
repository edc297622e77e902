/*
 * Pairs a ConstraintLayout root with the one TextView inside it, so callers can set the text
 * directly and add the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class SimpleTextBinding3 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /** Primary text view. */
    @NonNull
    public final TextView text;

    /**
     * Stores both views unchanged, with no lookup.
     */
    public SimpleTextBinding3(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView text
    ) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
