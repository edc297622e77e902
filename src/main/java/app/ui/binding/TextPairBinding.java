/*
 * Pairs a root ConstraintLayout with two TextViews, textView and textView42, stored as passed;
 * since both share one type, their order in the constructor is kept only by position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView42;

  public TextPairBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull TextView textView42) {
    this.rootView = rootView;
    this.textView = textView;
    this.textView42 = textView42;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
