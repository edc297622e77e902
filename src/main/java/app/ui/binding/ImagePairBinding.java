/*
 * Wraps two AppCompatImageViews, one of which is itself the root that getRoot returns, so the
 * binding's root is an image view rather than a layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;


public final class ImagePairBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView secondImageView;

  public ImagePairBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView secondImageView) {
    this.rootView = rootView;
    this.secondImageView = secondImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
