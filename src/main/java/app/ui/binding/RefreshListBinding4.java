package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ConstraintLayout root holding a ViewStub, a RecyclerView and a SwipeRefreshLayout as separate
 * fields.
 */
public final class RefreshListBinding4 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Once the stub is inflated it leaves the hierarchy, so from then on this field no longer
     * refers to a view on screen.
     */
    @NonNull
    public final ViewStub viewStub;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /** recyclerView under the name app.notice.ScrollRunnable reads it by. */
    @NonNull
    public final RecyclerView list;

    public RefreshListBinding4(@NonNull ConstraintLayout constraintLayout, @NonNull ViewStub viewStub, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = constraintLayout;
        this.viewStub = viewStub;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.list = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
