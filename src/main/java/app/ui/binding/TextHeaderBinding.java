package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import d5.a_2;

public final class TextHeaderBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is typed as a plain View, so callers reach only generic properties such as visibility
   * without a cast.
   */
  @NonNull
  public final View dividerView;

  public TextHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
