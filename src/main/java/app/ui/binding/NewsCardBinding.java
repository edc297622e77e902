/*
 * Holds the views of a card whose root is a MaterialCardView: an icon, a shaped cover image, a
 * LinearLayout for content, a label and a divider view. The caller supplies every view and the
 * constructor only stores them. getRoot returns the card itself, so the card is the view that gets
 * added to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;


public final class NewsCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final View divider;

  public NewsCardBinding(@NonNull MaterialCardView root, @NonNull AppCompatImageView icon,
      @NonNull ShapeableImageView cover, @NonNull LinearLayout content,
      @NonNull AppCompatTextView label, @NonNull View divider) {
    this.root = root;
    this.icon = icon;
    this.cover = cover;
    this.content = content;
    this.label = label;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
