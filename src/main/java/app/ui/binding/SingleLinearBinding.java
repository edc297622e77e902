/*
 * Exposes only a LinearLayout root through getRoot; this binding has no child fields, so children
 * are looked up on that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SingleLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SingleLinearBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
