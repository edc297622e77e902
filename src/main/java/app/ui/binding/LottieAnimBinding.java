package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Groups the root, an animation view, an image and two text views of one layout. References are
 * final once constructed.
 */
public final class LottieAnimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Parameter order (image, text, animation, subtitle) differs from field order. Text and subtitle
   * share a type, so swapping them compiles silently.
   */
  /** The same view as image, under the name its dialog uses. */
  @NonNull
  public final ShapeableImageView actionClose;

  /** The same view as text, under the name its dialog uses. */
  @NonNull
  public final AppCompatTextView actionOpen;

  /** The same view as animation, under the name its dialog uses. */
  @NonNull
  public final LottieAnimationView lottie;

  /** The same view as subtitle, under the name its dialog uses. */
  @NonNull
  public final AppCompatTextView tvNotificationAllow;

  public LottieAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView image, @NonNull AppCompatTextView text,
      @NonNull LottieAnimationView animation, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.animation = animation;
    this.subtitle = subtitle;
    this.actionClose = this.image;
    this.actionOpen = this.text;
    this.lottie = this.animation;
    this.tvNotificationAllow = this.subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
