/*
 * Inflates fragment_my_content without a parent and resolves the list, a NestedScrollView and a
 * SwipeRefreshLayout by id, returning a binding only when all three are found. The lookups run in
 * that fixed order, and a failed one skips the rest and throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.gson.internal.ViewFinder;

import app.resource.LayoutRes;
import resource.ResourceIds;

public final class MyContentFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Resolved from the id list.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public MyContentFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MyContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_* attributes are dropped, so whoever adds the
        // root later supplies its params.
        View root = inflater.inflate(LayoutRes.fragment_my_content, null, false);
        int id;
        // id is updated before each lookup; for example, a layout with list and scroll_view but no
        // swipe_refresh throws with swipe_refresh's name.
        missingId: {
            id = ResourceIds.list;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(id, root);
            if (recyclerView == null)
                break missingId;
            id = ResourceIds.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.find(id, root);
            if (scrollView == null)
                break missingId;
            id = ResourceIds.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewFinder.find(id, root);
            if (swipeRefresh == null)
                break missingId;
            // The root is cast only after all lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new MyContentFragmentBinding((ConstraintLayout) root, recyclerView, scrollView, swipeRefresh);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
