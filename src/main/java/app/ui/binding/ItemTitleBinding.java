package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import d5.a_2;

/**
 * getRoot returns the outer ConstraintLayout, not the LinearLayout container, so callers attaching
 * this item must use root.
 */
public final class ItemTitleBinding implements a_2 {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView text;

    public ItemTitleBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container, @NonNull TextView text) {
        this.root = root;
        this.container = container;
        this.text = text;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
