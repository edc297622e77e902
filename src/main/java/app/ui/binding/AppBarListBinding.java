/*
 * Holds final references to the views of a screen with an app bar above a list: a
 * CoordinatorLayout root, an AppBarLayout, an HRecyclerView header list, a RecyclerView and a
 * SwipeRefreshLayout. There is no inflate or bind method here, so whoever builds it must already
 * have found each view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.telrenia.android.localnews.widget.HRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class AppBarListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HRecyclerView headerList;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public AppBarListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull HRecyclerView headerList, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerList = headerList;
    this.list = list;
    this.refresh = refresh;
  }

  /**
   * Satisfies ViewBinding, so code that only knows the interface gets the CoordinatorLayout root
   * as a plain View.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
