/*
 * Binds activity_hot_news: bind finds a SwipeRefreshLayout and a RecyclerView below a LinearLayout
 * root, and the constructor stores them, exposing the list under two field names. Unlike the other
 * bindings here, the root field is public.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/**
 * Binding of layout activity_hot_news, the top hot news screen: the pull-to-refresh
 * (refreshLayout) around the list (rvHotNews, also recyclerView). rootView is the root.
 */
public final class ActivityHotNewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHotNews;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityHotNewsBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvHotNews) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvHotNews = rvHotNews;
    // recyclerView is not looked up separately; it is the same RecyclerView object as rvHotNews,
    // so changes through either field affect one view.
    this.recyclerView = rvHotNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only; attaching is the separate addView, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hot_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The refresh view is found by R.id.swipe_refresh, not by an id matching the field name
      // refreshLayout; the layout must give the view that id.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.rv_hot_news;
      RecyclerView rvHotNews = ViewBindings.findChildViewById(rootView, id);
      if (rvHotNews == null) {
        break missingId;
      }
      // Both lookups succeeded, so the constructor gets non-null views; the cast still requires
      // the root to be a LinearLayout.
      return new ActivityHotNewsBinding((LinearLayout) rootView, refreshLayout, rvHotNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
