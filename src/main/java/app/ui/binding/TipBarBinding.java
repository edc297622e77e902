package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import d5.a_2;

/**
 * A LinearLayout root with one label. Both fields are final and set only by the constructor.
 */
public final class TipBarBinding implements a_2 {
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
