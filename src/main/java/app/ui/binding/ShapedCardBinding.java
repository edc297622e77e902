/*
 * Holds a MaterialCardView card with an inner layout and a nested WeatherBinding, plus an image
 * and two text views, under a ConstraintLayout root that getRoot returns. The constructor's image,
 * title and subtitle parameters are stored only as actionClose, tvAdd and tvMore, so those names
 * are the only way to reach those views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ShapedCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * A nested binding object rather than a view; its own views are reached through it.
   */
  @NonNull
  public final WeatherBinding info;

  /** The close icon, and the add and more buttons (the add-desk-widget tip pop reads them). */
  @NonNull
  public final ShapeableImageView actionClose;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvMore;

  public ShapedCardBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView image,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout layout,
      @NonNull WeatherBinding info, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.card = card;
    this.layout = layout;
    this.info = info;
    this.actionClose = image;
    this.tvAdd = title;
    this.tvMore = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
