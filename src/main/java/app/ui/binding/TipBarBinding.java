/*
 * Pairs a LinearLayout root with a single text label, both stored as given by the constructor,
 * with getRoot returning the root; nothing here looks views up or checks them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;


public final class TipBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView label;

  public TipBarBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
