/*
 * Keeps a root LinearLayout and one plain View as final fields for its callers, and getRoot
 * returns the linear layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class ImageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View view;

  public ImageLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imageView,
      @NonNull ConstraintLayout layout, @NonNull View view, @NonNull TextView textView) {
    this.rootView = rootView;
    // view is the fourth argument, after the image view and the constraint layout, so positional
    // calls must keep that slot.
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
