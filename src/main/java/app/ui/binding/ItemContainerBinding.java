/*
 * Pairs a constraint-layout root with a nested TextImageBinding for its content, and offers that
 * same nested binding under a second accessor name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class ItemContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextImageBinding content;

    public ItemContainerBinding(@NonNull ConstraintLayout root, @NonNull TextImageBinding content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    /** content under its id's name (action_change_location), as LocalEmptyView reads it. */
    @androidx.annotation.NonNull
    public TextImageBinding getActionChangeLocation() {
        // Returns the very object stored in content, not a new binding, so both names share one
        // object.
        return content;
    }
}
