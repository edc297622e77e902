/*
 * Keeps only its LinearLayout root. The constructor accepts an image, a ConstraintLayout and a
 * text view but stores none of them, so getRoot is all this binding exposes, and those views have
 * to be found through the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ShapedHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ShapedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull ConstraintLayout info,
      @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
