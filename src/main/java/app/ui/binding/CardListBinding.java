package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds a card and its list under a ConstraintLayout root. getRoot returns that root rather than
 * cardView, so adding it to a parent adds the whole item.
 */
public final class CardListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final RecyclerView recyclerView;

    public CardListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
