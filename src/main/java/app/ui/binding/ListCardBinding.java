/*
 * Holds a card layout's root ConstraintLayout together with its CardView, LinearLayout and
 * RecyclerView, all set once by the constructor. With no bind or inflate method here, the caller
 * must locate those views itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListCardBinding
        implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final CardView cardView;

    @androidx.annotation.NonNull
    public final LinearLayout linearLayout;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the four views as given, with no checks. getRoot returns the first argument, so that
     * argument should be the layout's outermost view.
     */
    public ListCardBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                            @androidx.annotation.NonNull CardView cardView,
                            @androidx.annotation.NonNull LinearLayout linearLayout, @androidx.annotation.NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }
}
