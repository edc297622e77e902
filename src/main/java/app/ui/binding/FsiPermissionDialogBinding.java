/*
 * Holds typed references to the views of a permission dialog layout, all passed in through the
 * constructor. Nothing here inflates or looks up views, so whoever builds it must find every view
 * itself and pass non-null references in the constructor's parameter order. The fields are final
 * and public. Two getters expose the notification tip views under other names and return the same
 * objects as the public fields.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that FsiPermissionDialog looks up in its layout, in the order it passes them. */
public final class FsiPermissionDialogBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can read the root either way.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionOpen;

  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnOk;

  /**
   * Same type as the root, so passing the root in this slot, or this view in the root's slot,
   * still compiles.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSecondCheck;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNewNotificationClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNewNotificationTips2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTotal;

  /**
   * Nine parameters share the type AppCompatTextView, so swapping two of them, such as tvDetail1
   * and tvDetail2, compiles and stores each view under the other's name; arguments must follow
   * this parameter list exactly.
   */
  public FsiPermissionDialogBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView actionClose, @NonNull androidx.appcompat.widget.AppCompatTextView actionOpen, @NonNull android.widget.TextView btnCancel, @NonNull android.widget.TextView btnOk, @NonNull androidx.constraintlayout.widget.ConstraintLayout clSecondCheck, @NonNull androidx.appcompat.widget.AppCompatTextView tvDetail1, @NonNull androidx.appcompat.widget.AppCompatTextView tvDetail2, @NonNull androidx.appcompat.widget.AppCompatTextView tvLocation, @NonNull androidx.appcompat.widget.AppCompatTextView tvNewNotificationClose, @NonNull androidx.appcompat.widget.AppCompatTextView tvNewNotificationTips2, @NonNull androidx.appcompat.widget.AppCompatTextView tvTip, @NonNull androidx.appcompat.widget.AppCompatTextView tvTotal) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionOpen = actionOpen;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.clSecondCheck = clSecondCheck;
    this.tvDetail1 = tvDetail1;
    this.tvDetail2 = tvDetail2;
    this.tvLocation = tvLocation;
    this.tvNewNotificationClose = tvNewNotificationClose;
    this.tvNewNotificationTips2 = tvNewNotificationTips2;
    this.tvTip = tvTip;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /** The second check's points tip (tv_new_notification_tips2), as FsiSecondCheckCoroutine names it. */
  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getSecondCheckText() {
    // Returns the field itself, so anything done through this getter or through
    // tvNewNotificationTips2 acts on one view.
    return tvNewNotificationTips2;
  }

  /** The second check's close tip (tv_new_notification_close), as FsiSecondCheckCoroutine names it. */
  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getCloseTipsText() {
    // Returns the field itself, the same view as tvNewNotificationClose.
    return tvNewNotificationClose;
  }
}
