/*
 * Holds an item's views under a ConstraintLayout root: a cover, an avatar and a further image, all
 * ShapeableImageView, together with name, time and count text views and a tag. The constructor
 * stores each view as passed, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ShapedInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  /**
   * The three images share one type, so arguments in the wrong order still compile. Only the
   * constructor order (cover, avatar, name, time, image) decides which view lands in which field.
   */
  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView count;

  @NonNull
  public final AppCompatTextView tag;

  public ShapedInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView cover,
      @NonNull ShapeableImageView avatar, @NonNull TextView name, @NonNull TextView time,
      @NonNull ShapeableImageView image, @NonNull TextView count, @NonNull AppCompatTextView tag) {
    this.rootView = rootView;
    this.cover = cover;
    this.avatar = avatar;
    this.name = name;
    this.time = time;
    this.image = image;
    this.count = count;
    this.tag = tag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
