/*
 * Minimal binding for a layout that has only a ConstraintLayout root and no bound children;
 * getRoot returns the view it was built with.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class RootLayoutBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public RootLayoutBinding2(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
