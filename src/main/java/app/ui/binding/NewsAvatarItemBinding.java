/*
 * Typed holder for a ConstraintLayout row with a shaped image and two text views, named title and
 * subtitle. The constructor stores the references it receives without lookups or checks, and
 * getRoot returns the row's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


public final class NewsAvatarItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public NewsAvatarItemBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView avatar,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.root = root;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
