/*
 * Inflates fragment_foryou_news and keeps its ConstraintLayout root, RecyclerView list and
 * SwipeRefreshLayout. inflate looks up three ids in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.internal.ViewFinder;

import app.resource.LayoutRes;
import resource.ResourceIds;
import androidx.viewbinding.ViewBinding;

public final class ForYouNewsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public ForYouNewsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.list = list;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForYouNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached here and the caller must add getRoot to a
    // container itself.
    View root = inflater.inflate(LayoutRes.fragment_foryou_news, null, false);
    int id;
    // id is set before each lookup so that after a break it names the missing view; for example,
    // with list present but swipe_refresh absent, the message names swipe_refresh.
    missingId: {
      // The empty_content ViewStub must exist for inflation to succeed, but it is not kept in the
      // binding.
      id = ResourceIds.empty_content;
      ViewStub emptyContent = (ViewStub) ViewFinder.findChild(id, root);
      if (emptyContent == null) {
        break missingId;
      }

      id = ResourceIds.list;
      RecyclerView list = (RecyclerView) ViewFinder.findChild(id, root);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.swipe_refresh;
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewFinder.findChild(id, root);
      if (refresh == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout.
      return new ForYouNewsBinding((ConstraintLayout) root, list, refresh);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
