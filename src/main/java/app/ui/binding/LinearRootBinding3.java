/*
 * Wraps a layout whose only bound view is its LinearLayout root; getRoot returns that view, so any
 * children are reached by lookups on it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LinearRootBinding3(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
