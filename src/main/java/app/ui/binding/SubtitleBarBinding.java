/*
 * Typed holder for a LinearLayout root and one text label; the constructor stores both and getRoot
 * returns the root. It has the same shape as TipBarBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;


public final class SubtitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView label;

  public SubtitleBarBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
