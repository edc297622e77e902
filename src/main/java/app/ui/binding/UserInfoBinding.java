/*
 * Holds a ConstraintLayout root with a shaped image, an AvatarView and two text views for a media
 * name and a time. The views come in through the constructor, already found by the caller, and are
 * kept as final fields; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;


public final class UserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView tvMediaName;

  @NonNull
  public final TextView time;

  public UserInfoBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView imageView,
      @NonNull AvatarView avatarView, @NonNull TextView tvMediaName, @NonNull TextView time) {
    this.root = root;
    this.imageView = imageView;
    this.avatarView = avatarView;
    this.tvMediaName = tvMediaName;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
