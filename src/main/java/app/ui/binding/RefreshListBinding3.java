package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a list and its swipe-to-refresh layout, so callers reach both through this object instead
 * of searching the view tree.
 */
public final class RefreshListBinding3 implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * 列表
     */
    @NonNull
    public final RecyclerView list;

    /**
     * 刷新
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListBinding3(@NonNull ConstraintLayout root, @NonNull RecyclerView list,
                               @NonNull SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
