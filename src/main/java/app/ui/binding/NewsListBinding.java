/*
 * Gives typed access to a list screen under a ConstraintLayout root: a SwipeRefreshLayout, a
 * RecyclerView, an empty-state text and a ViewStub, each stored once.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a ConstraintLayout.
 */
public final class NewsListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ViewStub reference stays useful only until the stub is inflated; after that the stub
     * leaves the hierarchy and the inflated view takes its place.
     */
    @NonNull
    public final ViewStub viewStub;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatTextView tvEmpty;

    /**
     * Stores the five views as given; nothing ties them to rootView.
     */
    public NewsListBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub viewStub, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppCompatTextView tvEmpty) {
        this.rootView = rootView;
        this.viewStub = viewStub;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
