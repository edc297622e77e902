/*
 * Holds a root ConstraintLayout, a RecyclerView and a SwipeRefreshLayout supplied by the caller.
 * It has no inflate or bind method, so the constructor simply stores the three views and getRoot
 * hands back the root. Callers get the list and the refresh container as typed fields without any
 * id lookup here.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that EarthquakeFragment looks up in its layout, in the order it passes them. */
public final class EarthquakeBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  public EarthquakeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView list, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
