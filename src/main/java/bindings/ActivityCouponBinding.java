package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of layout activity_coupon (CouponActivity), which names no view of it but the root. */
public final class ActivityCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public ActivityCouponBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
