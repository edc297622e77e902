/*
 * Inflates or binds a screen with a frame, a swipe-refresh container and a list, finding each
 * child by id under the ConstraintLayout root. inflate has no parent and always hands its new view
 * to bind. bind checks fl_content, recycler_view and refresh_layout in that order and throws with
 * the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

public final class SwipeListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public SwipeListBinding(@NonNull ConstraintLayout root,
            @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /** Over layout fragment_read_news (ReadNewsFragment): fl_content > refresh_layout > recycler_view. */
    @NonNull
    public static SwipeListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent layout params and is returned detached.
        return bind(inflater.inflate(R.layout.fragment_read_news, null, false));
    }

    @NonNull
    public static SwipeListBinding bind(@NonNull View rootView) {
        // id is reassigned before each nested lookup, so when a check fails, id names that lookup.
        // For example, a missing recycler_view skips the refresh_layout search and reports
        // id/recycler_view.
        int id = R.id.fl_content;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.refresh_layout;
                SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {
                    // Casting to ConstraintLayout needs the layout's root to be one, and the cast
                    // is reached only after all three children are found.
                    return new SwipeListBinding((ConstraintLayout) rootView, frameLayout, recyclerView, refreshLayout);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
