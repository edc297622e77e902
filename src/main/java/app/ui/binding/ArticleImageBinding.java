/*
 * Holds the views of one layout so callers reach them as typed fields instead of repeated lookups:
 * a ConstraintLayout root, an icon, a shaped image and a text. The constructor only stores the
 * four references it is given, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


public final class ArticleImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView text;

  public ArticleImageBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon,
      @NonNull ShapeableImageView avatar, @NonNull TextView text) {
    this.root = root;
    this.icon = icon;
    this.avatar = avatar;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
