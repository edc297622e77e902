/*
 * Holds the views of the location choice dialog under a ConstraintLayout root: a close control,
 * two city name texts and two city item containers. It has no inflate or bind; the constructor
 * only stores the views it is given.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that LocationChooseDialog looks up in its layout, in the order it passes them. */
public final class LocationChooseBinding implements ViewBinding {
  /**
   * rootView is public here, so it is readable directly as well as through getRoot.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView actionClose;

  @NonNull
  public final android.widget.TextView cityName1;

  @NonNull
  public final android.widget.TextView cityName2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemCity1;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemCity2;

  /**
   * No lookup or null check happens here; the arguments are kept exactly as passed.
   */
  public LocationChooseBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.card.MaterialCardView actionClose, @NonNull android.widget.TextView cityName1, @NonNull android.widget.TextView cityName2, @NonNull androidx.constraintlayout.widget.ConstraintLayout itemCity1, @NonNull androidx.constraintlayout.widget.ConstraintLayout itemCity2) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.cityName1 = cityName1;
    this.cityName2 = cityName2;
    this.itemCity1 = itemCity1;
    this.itemCity2 = itemCity2;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
