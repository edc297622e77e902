/*
 * Holds a ConstraintLayout root together with a MaterialCardView and a RecyclerView. The
 * constructor only stores the three references it receives; nothing here inflates a layout or
 * looks views up by id, and getRoot returns the constraint layout exactly as it was passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardListBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MaterialCardView materialCardView;
    @NonNull
    public final RecyclerView recyclerView;

    public CardListBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialCardView materialCardView, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.materialCardView = materialCardView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
