/*
 * Holds the views of a list screen: a ConstraintLayout root, a ViewStub, a RecyclerView, a
 * SwipeRefreshLayout and a nested NoticePermissionBinding. The constructor stores them as given
 * and performs no lookup.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class RecyclerRefreshStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewStub container;

  @NonNull
  public final RecyclerView list;

  /**
   * A whole binding rather than a view, so its views are reached through it.
   */
  @NonNull
  public final NoticePermissionBinding noticePermission;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public RecyclerRefreshStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub container, @NonNull RecyclerView list,
      @NonNull NoticePermissionBinding noticePermission, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.container = container;
    this.list = list;
    this.noticePermission = noticePermission;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
