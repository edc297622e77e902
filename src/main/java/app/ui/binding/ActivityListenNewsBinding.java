/*
 * Binds activity_listen_news: a ConstraintLayout root with a ViewStub, a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree unattached and calls bind, which looks up empty,
 * list_listen_news and swipe_refresh in that order. It throws naming the first view that is
 * absent, so a returned binding holds all three.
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

/** Binding of layout activity_listen_news: one field per view with an id. */
public final class ActivityListenNewsBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Holds the ViewStub itself; once the stub is inflated it removes itself from the hierarchy, so
   * the inflated content has to be taken from the stub's inflate() result, not from this field.
   */
  @NonNull
  public final android.view.ViewStub empty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listListenNews;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  public ActivityListenNewsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.ViewStub empty, @NonNull androidx.recyclerview.widget.RecyclerView listListenNews, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.empty = empty;
    this.listListenNews = listListenNews;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is the addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_listen_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The stub can be found only while it is still in the tree, so bind has to run before the
      // stub is inflated.
      id = R.id.empty;
      android.view.ViewStub empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      id = R.id.list_listen_news;
      androidx.recyclerview.widget.RecyclerView listListenNews = ViewBindings.findChildViewById(rootView, id);
      if (listListenNews == null) {
        break missingId;
      }
      // The id is swipe_refresh while the field is swipeRefresh; a miss here is reported last,
      // after both earlier lookups passed.
      id = R.id.swipe_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even though all children were found.
      return new ActivityListenNewsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, empty, listListenNews, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
