/*
 * Holds final references to the views of a row under a RelativeLayout root: an icon, an
 * AvatarView, name and time texts and a divider. The constructor only stores what it is given, so
 * finding the views is left to the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.telrenia.android.localnews.widget.AvatarView;

import androidx.viewbinding.ViewBinding;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final View divider;

  public AvatarItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AvatarView avatar, @NonNull TextView name, @NonNull TextView time,
      @NonNull View divider) {
    this.rootView = rootView;
    this.icon = icon;
    this.avatar = avatar;
    this.name = name;
    this.time = time;
    this.divider = divider;
  }

  /**
   * Returns the RelativeLayout root as a plain View for code that only knows ViewBinding.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
