/*
 * Holds typed references to the views of the fragment_topic_news layout, rooted in a
 * ConstraintLayout. inflate builds the view tree without attaching it, attaches it by hand when
 * asked and passes the root to bind. bind finds list_tag, swipe_refresh and rv_topic_news in that
 * order and throws with the resource name of the first id it cannot find.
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

/** Binding of layout fragment_topic_news: one field per view with an id. */
public final class FragmentTopicNewsBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listTag;

  /**
   * A child found by id inside the root, not the root itself.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTopicNews;

  public FragmentTopicNewsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView listTag, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.recyclerview.widget.RecyclerView rvTopicNews) {
    this.rootView = rootView;
    this.listTag = listTag;
    this.swipeRefresh = swipeRefresh;
    this.rvTopicNews = rvTopicNews;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; with
    // attachToParent true a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_topic_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicNewsBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failure branch knows which lookup broke out.
    int id;
    missingId: {
      id = R.id.list_tag;
      androidx.recyclerview.widget.RecyclerView listTag = ViewBindings.findChildViewById(rootView, id);
      if (listTag == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.rv_topic_news;
      androidx.recyclerview.widget.RecyclerView rvTopicNews = ViewBindings.findChildViewById(rootView, id);
      if (rvTopicNews == null) {
        break missingId;
      }
      // All three lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragmentTopicNewsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, listTag, swipeRefresh, rvTopicNews);
    }
    // Example: if swipe_refresh is absent, list_tag was already found, id holds
    // R.id.swipe_refresh, and rv_topic_news is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
