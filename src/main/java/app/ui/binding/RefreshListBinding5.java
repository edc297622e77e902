/*
 * Holds a ConstraintLayout root with an emptyView, header and footer layouts, a RecyclerView and a
 * SwipeRefreshLayout, all given to the constructor; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding5 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as plain View, so a view of any type can fill it.
     */
    @NonNull
    public final View emptyView;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * headerLayout and footerLayout are both ConstraintLayout, so swapping those arguments
     * compiles; nothing here sets an adapter, a refresh listener or the emptyView's visibility.
     */
    public RefreshListBinding5(@NonNull ConstraintLayout rootView, @NonNull View emptyView,
            @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout footerLayout,
            @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

}
