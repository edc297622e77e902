/*
 * Holds a ConstraintLayout root with an image, a text and a divider view, stored as given with no
 * lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ShapeImageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView text;

  /**
   * The divider comes last among the arguments, though it is declared first among the fields.
   */
  public ShapeImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView image, @NonNull TextView text, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
