/*
 * Wraps a layout whose only bound view is its NestedScrollView root, which getRoot returns; any
 * children are reached through that view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class ScrollViewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  public ScrollViewBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
