package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import d5.a_2;

/**
 * Binding with a single card on a ConstraintLayout root. Both references are final and marked
 * non-null.
 */
public final class MaterialCardBinding implements a_2 {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialCardView card;

    public MaterialCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card) {
        this.root = root;
        this.card = card;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
