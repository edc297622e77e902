/*
 * Holds a list layout with a SwipeRefreshLayout, a NestedScrollView, a RecyclerView and a
 * LinearLayout emptyContainer, all under a ConstraintLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;


public final class RefreshListBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout emptyContainer;

    /** RecyclerView showing the list items. */
    @NonNull
    public final RecyclerView list;

    /** NestedScrollView wrapper for scrolling support. */
    @NonNull
    public final NestedScrollView scrollView;

    /** SwipeRefreshLayout to support pull-to-refresh. */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The arguments are stored as given. Each has a distinct type, so the compiler rejects a
     * misordered call, but nothing checks that the views nest the way the layout defines.
     */
    public RefreshListBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout emptyContainer,
            @NonNull RecyclerView list,
            @NonNull NestedScrollView scrollView,
            @NonNull SwipeRefreshLayout refreshLayout
    ) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.list = list;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
