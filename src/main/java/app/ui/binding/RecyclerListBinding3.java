/*
 * Pairs a ConstraintLayout root with a RecyclerView inside it, both final and set only by the
 * constructor; getRoot returns the ConstraintLayout, while list gives direct access to the
 * RecyclerView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


public final class RecyclerListBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView list;

    public RecyclerListBinding3(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.list = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
