/*
 * Holds a root RelativeLayout with an image icon and a text icon. There is no inflate or bind, so
 * whoever creates it must find both children and pass them in; getRoot returns the RelativeLayout
 * given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/** The views of view_avatar, merged into the AvatarView that holds them (the root). */
public final class ViewAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivMediaIcon;

  @NonNull
  public final TextView mediaIcon;

  public ViewAvatarBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView ivMediaIcon,
      @NonNull TextView mediaIcon) {
    this.rootView = rootView;
    this.ivMediaIcon = ivMediaIcon;
    this.mediaIcon = mediaIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
