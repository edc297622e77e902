/*
 * Wraps fragment_search_list, a FrameLayout root with a SwipeRefreshLayout and a RecyclerView, and
 * also exposes each of the two under a second field name. inflate builds the layout, optionally
 * attaches it, and passes the root to bind. bind finds swipe_refresh and then rv, and either
 * builds the binding or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout fragment_search_list: one field per view with an id. */
public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rv;

  /** The same view as rv, under the name its dialog uses. */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /** The same view as swipeRefresh, under the name its dialog uses. */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  public ListFragmentBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.recyclerview.widget.RecyclerView rv) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.rv = rv;
    // The aliases copy the references just stored, so recyclerView == rv and refreshLayout ==
    // swipeRefresh hold for every instance. These two lines must stay after the assignments they
    // read.
    this.recyclerView = this.rv;
    this.refreshLayout = this.swipeRefresh;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout read is fragment_search_list. Its root must be a FrameLayout, because bind casts
    // it.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // swipe_refresh is looked up first, so if both ids are missing the message names
      // swipe_refresh.
      id = R.id.swipe_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.rv;
      androidx.recyclerview.widget.RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }
      return new ListFragmentBinding((android.widget.FrameLayout) rootView, swipeRefresh, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
