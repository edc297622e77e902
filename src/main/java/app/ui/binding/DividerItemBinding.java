/*
 * Holds a ConstraintLayout root and two divider views, set once by the constructor; getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DividerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    /**
     * The two text view arguments are accepted but not stored, so only the root and both dividers
     * stay reachable.
     */
    public DividerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textTop,
            @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull TextView textBottom) {
        this.rootView = rootView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

}
