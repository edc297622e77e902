/*
 * Holds one AppCompatTextView under a ConstraintLayout root. The constructor stores it as text and
 * again as tvClose, and both fields are final, so they always point at the same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  /** The same view as text, under the name its dialog uses. */
  @NonNull
  public final AppCompatTextView tvClose;

  public TextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
    this.tvClose = this.text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
