/*
 * Inflates the news-list fragment layout and exposes its root, content container, list, scroll
 * view and swipe-refresh layout as final fields. inflate inflates without a parent, finds each
 * child by ID in a fixed order and throws on the first one it cannot find. The constructor then
 * stores each view under its own name and again under alias fields that other list screens read.
 * Every alias refers to the very view of its primary field, so a change made through either name
 * affects both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.resource.LayoutRes;
import resource.ResourceIds;
import com.google.gson.internal.ViewFinder;

public final class FragmentNewsListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /** The root under the name the list screens read (rootLayout). */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final RecyclerView newsList;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /*
     * The same views under RefreshListBinding2's names (one binding under two names: the video list
     * screens' merged cases read them): refreshLayout, list/recyclerView, emptyContainer, scrollView.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Each argument is stored twice: rootView as rootLayout, swipeRefresh as refreshLayout,
     * newsList as both list and recyclerView, content as emptyContainer, and scroll as scrollView.
     */
    public FragmentNewsListBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull LinearLayout content,
                                   @NonNull RecyclerView newsList,
                                   @NonNull NestedScrollView scroll,
                                   @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.content = content;
        this.newsList = newsList;
        this.scroll = scroll;
        this.swipeRefresh = swipeRefresh;
        this.refreshLayout = swipeRefresh;
        this.list = newsList;
        this.recyclerView = newsList;
        this.emptyContainer = content;
        this.scrollView = scroll;
    }

    @NonNull
    public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back unattached and the caller must add it to a
        // view hierarchy itself.
        View root = inflater.inflate(LayoutRes.fragment_news_list, null, false);
        int id;
        // A break jumps past the return with id left on the lookup that failed. For example, a
        // layout that has content and news_list but lacks scroll reports the name of scroll.
        missingId:
        {
            id = ResourceIds.content;
            LinearLayout content = (LinearLayout) ViewFinder.find(id, root);
            if (content == null) {
                break missingId;
            }

            id = ResourceIds.news_list;
            RecyclerView newsList = (RecyclerView) ViewFinder.find(id, root);
            if (newsList == null) {
                break missingId;
            }

            id = ResourceIds.scroll;
            NestedScrollView scroll = (NestedScrollView) ViewFinder.find(id, root);
            if (scroll == null) {
                break missingId;
            }

            id = ResourceIds.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewFinder.find(id, root);
            if (swipeRefresh == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a root of another type throws
            // ClassCastException instead of the missing-view error.
            return new FragmentNewsListBinding((ConstraintLayout) root, content, newsList, scroll, swipeRefresh);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
