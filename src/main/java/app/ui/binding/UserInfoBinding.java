package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;

import d5.a_2;

/**
 * Keeps both a ShapeableImageView and an AvatarView under one ConstraintLayout root. The
 * constructor stores each argument as given, without checks.
 */
public final class UserInfoBinding implements a_2 {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  public UserInfoBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView image,
      @NonNull AvatarView avatarView, @NonNull TextView name, @NonNull TextView time) {
    this.root = root;
    this.image = image;
    this.avatarView = avatarView;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
