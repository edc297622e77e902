package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import d5.a_2;

/**
 * A ConstraintLayout root wrapping a single TextView. The constructor stores both arguments as
 * given.
 */
public final class SimpleTextBinding2 implements a_2 {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView text;

  public SimpleTextBinding2(@NonNull ConstraintLayout root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
