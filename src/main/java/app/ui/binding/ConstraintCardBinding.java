package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds direct references to the card layout's views. Fields are final, so a new view hierarchy
 * needs a new binding.
 */
public final class ConstraintCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final MaterialButton actionButton;

    public ConstraintCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView cardView, @NonNull MaterialButton actionButton) {
        this.root = root;
        this.cardView = cardView;
        this.actionButton = actionButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
