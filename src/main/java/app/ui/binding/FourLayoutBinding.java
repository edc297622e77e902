package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root and three children are all ConstraintLayout. Only argument position tells
 * them apart.
 */
public final class FourLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout first;

  @NonNull
  public final ConstraintLayout second;

  @NonNull
  public final ConstraintLayout third;

  /**
   * All four parameters share one type, so any reordering compiles and silently crosses the
   * references.
   */
  public FourLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout first, @NonNull ConstraintLayout second,
      @NonNull ConstraintLayout third) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
