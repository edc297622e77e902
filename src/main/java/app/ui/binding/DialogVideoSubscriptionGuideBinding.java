/*
 * Holds a root ConstraintLayout, a MotionLayout, an action card, a content container, an image and
 * several text views, all passed in by the caller with no inflate or lookup step. The action card
 * is stored twice, as cardAction and as button, and both fields point to the same view object.
 * Code reading either field therefore acts on one card. getRoot returns the root given to the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that VideoSubscriptionGuideDialogFragment looks up in its layout, in the order it passes them. */
public final class DialogVideoSubscriptionGuideBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView cardAction;

  /** The action card under the name the motion's end handler reads (TransitionCompletedAction). */
  @NonNull
  public final View button;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivUp;

  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout motionSub;

  @NonNull
  public final android.widget.TextView textBecomeVipTitle;

  @NonNull
  public final android.widget.TextView textFeature1;

  @NonNull
  public final android.widget.TextView textFeature2;

  @NonNull
  public final android.widget.TextView textFeature3;

  @NonNull
  public final android.widget.TextView tvApp;

  @NonNull
  public final android.widget.TextView tvContinue;

  @NonNull
  public final android.widget.TextView tvUp;

  @NonNull
  public final android.widget.TextView tvVipSubTitle;

  /**
   * Takes thirteen arguments for fourteen fields, because button is filled from cardAction. Most
   * parameters share the TextView type, so argument order alone decides which text view each field
   * names.
   */
  public DialogVideoSubscriptionGuideBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.card.MaterialCardView cardAction, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContent, @NonNull androidx.appcompat.widget.AppCompatImageView ivUp, @NonNull androidx.constraintlayout.motion.widget.MotionLayout motionSub, @NonNull android.widget.TextView textBecomeVipTitle, @NonNull android.widget.TextView textFeature1, @NonNull android.widget.TextView textFeature2, @NonNull android.widget.TextView textFeature3, @NonNull android.widget.TextView tvApp, @NonNull android.widget.TextView tvContinue, @NonNull android.widget.TextView tvUp, @NonNull android.widget.TextView tvVipSubTitle) {
    this.rootView = rootView;
    this.cardAction = cardAction;
    // button receives cardAction itself, not a separate view. A listener or visibility change made
    // through button therefore also shows on cardAction.
    this.button = cardAction;
    this.clContent = clContent;
    this.ivUp = ivUp;
    this.motionSub = motionSub;
    this.textBecomeVipTitle = textBecomeVipTitle;
    this.textFeature1 = textFeature1;
    this.textFeature2 = textFeature2;
    this.textFeature3 = textFeature3;
    this.tvApp = tvApp;
    this.tvContinue = tvContinue;
    this.tvUp = tvUp;
    this.tvVipSubTitle = tvVipSubTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
