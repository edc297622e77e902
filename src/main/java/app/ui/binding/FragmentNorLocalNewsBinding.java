/*
 * Binds fragment_nor_local_news: a ConstraintLayout root holding a RecyclerView list and a
 * SwipeRefreshLayout. inflate builds the layout without a parent and passes it to bind, which
 * looks up both required children and throws if either one is absent.
 */
package app.ui.binding;

import com.telrenia.android.localnews.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentNorLocalNewsBinding implements ViewBinding {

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

    public FragmentNorLocalNewsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list,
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

    /** Inflates fragment_nor_local_news. */
    @NonNull
    public static FragmentNorLocalNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root gets no parent layout params and is not
        // attached.
        return bind(inflater.inflate(R.layout.fragment_nor_local_news, null, false));
    }

    @NonNull
    public static FragmentNorLocalNewsBinding bind(@NonNull View rootView) {
        // Holds the id of the last lookup, so the throw below can name the missing view.
        int id;
        missingId: {
            // list is checked before swipe_refresh, so when both are missing, the message names
            // list.
            id = R.id.list;
            RecyclerView v0 = ViewBindings.findChildViewById(rootView, id);
            if (v0 == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            SwipeRefreshLayout v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentNorLocalNewsBinding((ConstraintLayout) rootView, v0, v1);
        }
        // getResourceName turns the numeric id into its readable name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
