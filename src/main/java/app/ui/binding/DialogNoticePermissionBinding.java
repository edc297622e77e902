/*
 * Holds the root ConstraintLayout of a permission notice dialog and nine of its child views, all
 * supplied through the constructor. Unlike the inflate-and-bind classes, it has no inflate or bind
 * method and does no lookup of its own. Whoever constructs it therefore decides which view fills
 * each field, and must pass each one non-null as the annotations require. rootView is public here
 * and getRoot returns that same object, so both paths yield one root.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that NoticePermissionDialog looks up in its layout, in the order it passes them. */
public final class DialogNoticePermissionBinding implements ViewBinding {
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

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSecondCheck;

  @NonNull
  public final android.widget.LinearLayout llTip3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCountDown;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNotificationTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTip;

  /**
   * Assigns each argument to the field of the same name with no checks. The parameter order is the
   * contract: several parameters share a type, so swapping two of them still compiles but silently
   * mislabels the views.
   */
  public DialogNoticePermissionBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView actionClose, @NonNull androidx.appcompat.widget.AppCompatTextView actionOpen, @NonNull android.widget.TextView btnCancel, @NonNull android.widget.TextView btnOk, @NonNull androidx.constraintlayout.widget.ConstraintLayout clSecondCheck, @NonNull android.widget.LinearLayout llTip3, @NonNull androidx.appcompat.widget.AppCompatTextView tvCountDown, @NonNull androidx.appcompat.widget.AppCompatTextView tvNotificationTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionOpen = actionOpen;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.clSecondCheck = clSecondCheck;
    this.llTip3 = llTip3;
    this.tvCountDown = tvCountDown;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
