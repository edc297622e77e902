/*
 * Groups the browser mode screen's views as fields: the two selectable rows bigMode and noMode,
 * each with an icon and a label, plus the description text. With no inflate or bind here, the
 * constructor is the only way to build one. It checks nothing, so each argument must already be
 * the matching found view.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout activity_browser_mode (BrowserModeActivity, which looks its views up itself in
 * createBinding): the two mode rows, their icons and labels, and the description.
 */
public final class BrowserModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bigMode;

  @NonNull
  public final TextView browserDesc;

  @NonNull
  public final AppCompatImageView ivBig;

  @NonNull
  public final AppCompatImageView ivNo;

  @NonNull
  public final LinearLayout noMode;

  @NonNull
  public final TextView tvBig;

  @NonNull
  public final TextView tvNo;

  /**
   * Two image views and three text views share types, so swapping two of them compiles but wires
   * the wrong view.
   */
  public BrowserModeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bigMode,
      @NonNull TextView browserDesc, @NonNull AppCompatImageView ivBig,
      @NonNull AppCompatImageView ivNo, @NonNull LinearLayout noMode, @NonNull TextView tvBig,
      @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.bigMode = bigMode;
    this.browserDesc = browserDesc;
    this.ivBig = ivBig;
    this.ivNo = ivNo;
    this.noMode = noMode;
    this.tvBig = tvBig;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
