/*
 * Wraps the views of a card that has an avatar, two images and two text lines, with a CardView at
 * the top that getRoot returns. One view is published twice: newsTitle is assigned the same object
 * as title.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;

import androidx.viewbinding.ViewBinding;

public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  /** The same views under the names their readers use (the layout ids). */
  @NonNull
  public final AppCompatTextView newsTitle;

  public AvatarCardBinding(@NonNull CardView rootView, @NonNull AvatarView avatar,
      @NonNull ConstraintLayout layout, @NonNull ShapeableImageView image,
      @NonNull ShapeableImageView cover, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.layout = layout;
    this.image = image;
    this.cover = cover;
    this.title = title;
    this.subtitle = subtitle;
    // This is aliasing, not copying. Both fields refer to one AppCompatTextView, so text or
    // listeners set through either field show up on the same view, and there is no second title
    // view.
    this.newsTitle = title;
  }

  /**
   * Returns the CardView passed to the constructor; that card is what gets attached.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
