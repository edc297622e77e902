package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatTextView titleOne;

  @NonNull
  public final AppCompatTextView titleTwo;

  @NonNull
  public final View divider;

  /**
   * imageOne and imageTwo share a type, as do titleOne and titleTwo, so swapping either pair
   * compiles but binds the wrong view. A ShapeableImageView also fits either image slot, because
   * it extends AppCompatImageView.
   */
  public ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageOne,
      @NonNull ShapeableImageView shapeImage, @NonNull AppCompatImageView imageTwo,
      @NonNull AppCompatTextView titleOne, @NonNull AppCompatTextView titleTwo,
      @NonNull View divider) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.shapeImage = shapeImage;
    this.imageTwo = imageTwo;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
