/*
 * Holds a ConstraintLayout root and ten views under it: two cards, a FrameLayout, an icon, an
 * inner ConstraintLayout, two shaped images and three text views. The constructor stores each
 * argument in the matching field without checking any of them, and getRoot returns the outer root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;


public final class NewsDetailBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialCardView cardA;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialCardView cardB;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeableImageView imageA;

  @NonNull
  public final ShapeableImageView imageB;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  /**
   * Several parameters share a type: cardA and cardB, imageA and imageB, and the three texts.
   * Passing them in the wrong order still compiles and mixes up the fields without any error, so
   * keep the argument order the same as the field list.
   */
  public NewsDetailBinding2(@NonNull ConstraintLayout root, @NonNull MaterialCardView cardA,
      @NonNull FrameLayout frame, @NonNull MaterialCardView cardB,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout container,
      @NonNull ShapeableImageView imageA, @NonNull ShapeableImageView imageB,
      @NonNull TextView textA, @NonNull TextView textB, @NonNull TextView textC) {
    this.root = root;
    this.cardA = cardA;
    this.frame = frame;
    this.cardB = cardB;
    this.icon = icon;
    this.container = container;
    this.imageA = imageA;
    this.imageB = imageB;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
