/*
 * Holds views of a reactions layout that were already found elsewhere, behind the ViewBinding
 * interface. Other bindings here inflate their own layout; this one has only a constructor and
 * getRoot. Whoever creates it must locate all thirteen views and pass them in the constructor's
 * order, and nothing checks them. rootView is public, so callers can read it directly as well as
 * through getRoot.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that ReactionDetailDialog looks up in its layout, in the order it passes them. */
public final class ReactionDetailBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.cardview.widget.CardView actionClose;

  @NonNull
  public final android.widget.LinearLayout llAngry;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.LinearLayout llInterest;

  @NonNull
  public final android.widget.LinearLayout llLike;

  @NonNull
  public final android.widget.LinearLayout llNointerest;

  @NonNull
  public final android.widget.LinearLayout llSuprise;

  @NonNull
  public final android.widget.TextView tvAngry;

  @NonNull
  public final android.widget.TextView tvInterest;

  @NonNull
  public final android.widget.TextView tvLike;

  @NonNull
  public final android.widget.TextView tvNonInterest;

  @NonNull
  public final android.widget.TextView tvSurprise;

  /**
   * Each argument goes straight into the field of the same name. Arguments of the same type, such
   * as the six LinearLayouts and five TextViews, are told apart only by position, so swapping two
   * at a call site compiles but binds the wrong views.
   */
  public ReactionDetailBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.cardview.widget.CardView actionClose, @NonNull android.widget.LinearLayout llAngry, @NonNull android.widget.LinearLayout llContent, @NonNull android.widget.LinearLayout llInterest, @NonNull android.widget.LinearLayout llLike, @NonNull android.widget.LinearLayout llNointerest, @NonNull android.widget.LinearLayout llSuprise, @NonNull android.widget.TextView tvAngry, @NonNull android.widget.TextView tvInterest, @NonNull android.widget.TextView tvLike, @NonNull android.widget.TextView tvNonInterest, @NonNull android.widget.TextView tvSurprise) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.llAngry = llAngry;
    this.llContent = llContent;
    this.llInterest = llInterest;
    this.llLike = llLike;
    this.llNointerest = llNointerest;
    this.llSuprise = llSuprise;
    this.tvAngry = tvAngry;
    this.tvInterest = tvInterest;
    this.tvLike = tvLike;
    this.tvNonInterest = tvNonInterest;
    this.tvSurprise = tvSurprise;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
