/*
 * Bundles nine views of a dialog layout into one object behind ViewBinding, without looking
 * anything up itself. There is no inflate or bind: the creator finds the views and passes them to
 * the constructor. getRoot returns the public rootView field. Nothing checks that the views are
 * non-null or belong to the same tree.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that ReadingMasterDialogFragment looks up in its layout, in the order it passes them. */
public final class ReadingMasterBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView actionClose;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnCheckNow;

  /**
   * content is a ConstraintLayout of its own, held apart from rootView, which is also a
   * ConstraintLayout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivEventIllustration;

  @NonNull
  public final android.widget.TextView tvEventDesc;

  @NonNull
  public final android.widget.TextView tvEventTitle;

  @NonNull
  public final android.widget.TextView tvRemainingTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Arguments are stored by position. The four TextView parameters share a type, so only their
   * order at the call site keeps, for example, tvTitle and tvEventTitle apart.
   */
  public ReadingMasterBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView actionClose, @NonNull com.google.android.material.button.MaterialButton btnCheckNow, @NonNull androidx.constraintlayout.widget.ConstraintLayout content, @NonNull androidx.appcompat.widget.AppCompatImageView ivEventIllustration, @NonNull android.widget.TextView tvEventDesc, @NonNull android.widget.TextView tvEventTitle, @NonNull android.widget.TextView tvRemainingTime, @NonNull android.widget.TextView tvTitle) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.btnCheckNow = btnCheckNow;
    this.content = content;
    this.ivEventIllustration = ivEventIllustration;
    this.tvEventDesc = tvEventDesc;
    this.tvEventTitle = tvEventTitle;
    this.tvRemainingTime = tvRemainingTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
