/*
 * Holds a ConstraintLayout root with a RecyclerView and a SwipeRefreshLayout, both stored by the
 * constructor as final fields; getRoot returns the root, and nothing here sets an adapter or a
 * refresh listener.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class SwipeListBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public SwipeListBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

}
