package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a MaterialCardView.
 */
public final class CardContainerBinding2 implements ViewBinding {

    /**
     * The only view this binding exposes. getRoot returns it.
     */
    @NonNull
    public final MaterialCardView root;

    // The ConstraintLayout argument is accepted but not kept.
    public CardContainerBinding2(@NonNull ConstraintLayout layout, @NonNull MaterialCardView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
