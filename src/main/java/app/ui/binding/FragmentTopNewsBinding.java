/*
 * Holds typed references to the views of the fragment_top_news layout, whose root is a
 * SwipeRefreshLayout. inflate builds the tree unattached, adds it to the parent by hand when
 * asked, and passes the root to bind. bind looks up eight child ids in order, stops at the first
 * missing one and throws with its resource name. When all are found it builds the binding with the
 * root passed twice, once as the root and once as swipeRefresh.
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

/** Binding of layout fragment_top_news: one field per view with an id. */
public final class FragmentTopNewsBinding implements ViewBinding {
  @NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  /**
   * Not looked up by id: bind passes the root view for this parameter too, so swipeRefresh and
   * rootView are the same object.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollView;

  @NonNull
  public final android.widget.LinearLayout clContentLayout;

  @NonNull
  public final android.widget.TextView hotTitle;

  @NonNull
  public final android.widget.TextView hotMore;

  @NonNull
  public final android.widget.TextView tvAddWidgetTip;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHotNews;

  /**
   * Holds the view with id scroll_view, which bind receives as a FrameLayout; the NestedScrollView
   * is the separate nestedScrollView field.
   */
  @NonNull
  public final android.widget.FrameLayout scrollView;

  @NonNull
  public final android.widget.TextView tvMore;

  public FragmentTopNewsBinding(@NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.core.widget.NestedScrollView nestedScrollView, @NonNull android.widget.LinearLayout clContentLayout, @NonNull android.widget.TextView hotTitle, @NonNull android.widget.TextView hotMore, @NonNull android.widget.TextView tvAddWidgetTip, @NonNull androidx.recyclerview.widget.RecyclerView rvHotNews, @NonNull android.widget.FrameLayout scrollView, @NonNull android.widget.TextView tvMore) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.nestedScrollView = nestedScrollView;
    this.clContentLayout = clContentLayout;
    this.hotTitle = hotTitle;
    this.hotMore = hotMore;
    this.tvAddWidgetTip = tvAddWidgetTip;
    this.rvHotNews = rvHotNews;
    this.scrollView = scrollView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; attaching happens
    // in the next step, and a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.fragment_top_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopNewsBinding bind(@NonNull View rootView) {
    // Declared before the block so that after a break it still names the lookup that failed.
    int id;
    missingId: {
      // Lookups run in this order and the first missing id wins: if both hot_title and tv_more are
      // absent, the message names hot_title and tv_more is never checked.
      id = R.id.nested_scroll_view;
      androidx.core.widget.NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.cl_content_layout;
      android.widget.LinearLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }
      id = R.id.hot_title;
      android.widget.TextView hotTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotTitle == null) {
        break missingId;
      }
      id = R.id.hot_more;
      android.widget.TextView hotMore = ViewBindings.findChildViewById(rootView, id);
      if (hotMore == null) {
        break missingId;
      }
      id = R.id.tv_add_widget_tip;
      android.widget.TextView tvAddWidgetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWidgetTip == null) {
        break missingId;
      }
      id = R.id.rv_hot_news;
      androidx.recyclerview.widget.RecyclerView rvHotNews = ViewBindings.findChildViewById(rootView, id);
      if (rvHotNews == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      android.widget.FrameLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.tv_more;
      android.widget.TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }
      // The root is cast once for each of the two slots; a root that is not a SwipeRefreshLayout
      // throws ClassCastException here rather than a missing-view error.
      return new FragmentTopNewsBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, nestedScrollView, clContentLayout, hotTitle, hotMore, tvAddWidgetTip, rvHotNews, scrollView, tvMore);
    }
    // getResourceName turns the failed int id into its full resource name, so the message reads as
    // the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
