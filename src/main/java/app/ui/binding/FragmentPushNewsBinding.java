/*
 * Binds the push news page. Its single inflate method both builds fragment_push_news and resolves
 * the stub, list and swipe_refresh children, since there is no separate bind method. Each child is
 * kept in two fields, a type-named one and an id-named alias, so list and recyclerView are the
 * same object, as are stub and viewStub, and swipeRefresh and swipeRefreshLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

public final class FragmentPushNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ViewStub viewStub;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /** recyclerView under the name app.notice.ScrollRunnable reads it by. */
    @NonNull
    public final RecyclerView list;
    /** viewStub and swipeRefreshLayout under the names PushNewsFragment and its empty state read. */
    @NonNull
    public final ViewStub stub;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The arguments come in inflate's lookup order: stub, list, swipe_refresh. Each one is stored
     * under both of its names.
     */
    public FragmentPushNewsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ViewStub viewStub, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = constraintLayout;
        this.viewStub = viewStub;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.list = recyclerView;
        this.stub = viewStub;
        this.swipeRefresh = swipeRefreshLayout;
    }

    /** Binds layout fragment_push_news, PushNewsFragment's page. */
    @NonNull
    public static FragmentPushNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, with parent supplying only the layout params, and
        // then attached by hand when asked. In that case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_push_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookup order is stub, list, swipe_refresh, and id holds the current one, so the
        // error names the first view that is absent. These lookups run after the optional addView,
        // so a failed binding still leaves the root in the parent.
        int id = R.id.stub;
        ViewStub stub = ViewBindings.findChildViewById(root, id);
        if (stub != null) {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(root, id);
            if (list != null) {
                id = R.id.swipe_refresh;
                SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(root, id);
                if (swipeRefresh != null) {
                    // The layout's root must be a ConstraintLayout, or this cast throws a
                    // ClassCastException.
                    return new FragmentPushNewsBinding((ConstraintLayout) root, stub, list, swipeRefresh);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
